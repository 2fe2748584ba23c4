package com.obdatix.point.entity;

/** The coins granted once the rewarded video is done (point/sign/ad/done). */
public class AdDoneResp {
    public int coin;
}
