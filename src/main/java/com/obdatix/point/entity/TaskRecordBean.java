package com.obdatix.point.entity;

/** One row of the points task list (down 0: not done yet). */
public class TaskRecordBean {
    public int type;
    public String title;
    public String subHead;
    public int coin;
    public String downMsg;
    public String plan;
    public int down;
}
