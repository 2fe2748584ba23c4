package com.obdatix.point.entity;

import java.util.List;

/** The check-in page: the days (vos), the coins so far and whether today is checked in (status 0: not yet). */
public class SignDetailResp {
    public int day;
    public int status;
    public int totalIcon;
    public int videoIcon;
    public List<VosBean> vos;
}
