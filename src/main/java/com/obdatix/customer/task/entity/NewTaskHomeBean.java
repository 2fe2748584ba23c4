/*
 * Serializable snapshot of a task home screen. Four sections (read, play, commit, question) each
 * hold a TaskHomeVO with its TaskBean list, one JumpVO target and a list of mini-app tasks. Around
 * these sit counts, money totals, a ticket count, broadcast strings and an integer order list. The
 * nested classes are static and Serializable, so the whole tree can be passed as a single object.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewTaskHomeBean implements Serializable {

    public TaskHomeVO read;
    public TaskHomeVO play;
    public TaskHomeVO commit;
    public TaskHomeVO question;
    public int countCommit;
    public int countPlay;
    public double sumMoney;
    public double todayMoney;
    public int ticketIng;
    public double expectMoney;
    public double allMoney;
    public double money;
    public List<Integer> order;
    public List<String> broadcasts;
    public String orienteerMaxIncrease;
    public int orienteerTackCount;
    public int goodsId;

    /**
     * Every nested class implements Serializable because serializing the outer bean also writes
     * these non-transient fields, and it would fail on any type that did not.
     */
    public static class TaskHomeVO implements Serializable {
        public List<TaskBean> tasks;
        public JumpVO jump;
        public List<YytMiniAppTaskVO> yytTasks;
    }

    public static class JumpVO implements Serializable {
        public String jumpKey;
        public String title;
        public String subTitle;
        public String param;
    }

    public static class YytMiniAppTaskVO implements Serializable {
        public long id;
        public String miniProgramId;
        public String name;
        public int remain;
        public String logo;
        public String guide;
        public int duration;
        public double price;
        public String description;
        public String miniAppId;
        public String appId;
        public int status;
        public int jumpType;
        public String jumpUrl;
    }


}
