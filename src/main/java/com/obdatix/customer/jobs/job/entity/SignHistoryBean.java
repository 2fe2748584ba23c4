/*
 * Holds one entry of the sign-up history: the apply id, ready-made countdown and submit-time
 * texts, and the job as a WorkBean. No field has a default, so each getter returns null or 0 until
 * set. Serializing this class also writes the nested WorkBean, which is Serializable too.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 微兼职
 */
@Keep
public class SignHistoryBean implements Serializable {
    private int partJobApplyId;//报名ID
    private String countDown;//剩余时间文案
    private String createTime;//投递时间文案
    private WorkBean partJobVO;//职位信息

    public int getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(int partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public WorkBean getPartJobVO() {
        return partJobVO;
    }

    public void setPartJobVO(WorkBean partJobVO) {
        this.partJobVO = partJobVO;
    }
}
