package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * How many reward videos the user may watch today, and how many are watched.
 */
public class IncentiveNumberResp implements Serializable {
    private int vedioNum;
    private int vedioNumFinish;

    public int getVedioNum() {
        return vedioNum;
    }

    public int getVedioNumFinish() {
        return vedioNumFinish;
    }
}
