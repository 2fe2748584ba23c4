/*
 * Holds the reply about a task reward: a type, a business id, a bean count and a money amount, two
 * reward flags, a reward type, and two nested parts holding a jump target and video data. Callers
 * compare type with TYPE_INTERACTIVE or TYPE_VIDEO to choose a branch. Nothing here checks that
 * type holds one of those values or that the matching nested part is set.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskIncentiveResp implements Serializable {

    /**
     * 类型 1-互动类  2-视频类
     */
    public static final int TYPE_INTERACTIVE = 1;
    /**
     * getType returns the stored int unchanged, so a reply carrying another value, or 0 when
     * unset, matches neither this constant nor TYPE_INTERACTIVE.
     */
    public static final int TYPE_VIDEO = 2;

    private int type;
    private int businessId;
    private int bean;
    private double money;
    private JumpBean jump;
    private VideoBean video;
    /**
     * hasIncentive and incentive are two independent flags with their own setters, and no code
     * here derives one from the other.
     */
    private boolean hasIncentive;
    private boolean incentive;
    private int rewardType;

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public boolean isHasIncentive() {
        return hasIncentive;
    }

    public void setHasIncentive(boolean hasIncentive) {
        this.hasIncentive = hasIncentive;
    }

    public boolean isIncentive() {
        return incentive;
    }

    public void setIncentive(boolean incentive) {
        this.incentive = incentive;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    /**
     * The nested classes are Serializable as well, because Java serialization of a
     * TaskIncentiveResp throws NotSerializableException when it reaches a non-null field whose
     * type is not.
     */
    @Keep
    public static class JumpBean implements Serializable {

        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * The video fields are stored as received and returned unchanged, with no checks. The strings
     * are null and uid is 0 until set.
     */
    @Keep
    public static class VideoBean implements Serializable {

        private String mediaExtra;
        private String sign;
        private String transId;
        private int uid;

        public String getMediaExtra() {
            return mediaExtra;
        }

        public void setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
