package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A "perfect job" sheet: its photos, button and sign-ups.
 */
public class PerfectJobDetailResp implements Serializable {
    public long partJobId;
    public long applyId;
    public boolean signAble;
    public List<String> images;
    public List<String> headImgs;
    public String btnContext;
    public int applyCnt;

    public boolean isSignAble() {
        return signAble;
    }
}
