/*
 * Describes an incentive reward for a task through private fields whose getters and setters store
 * and return values without any checks. Amounts come both as an int bean count and a double money
 * value. The nested JumpBean holds a single URL string, and VideoBean holds three strings and an
 * int uid. Both nested classes are static and serializable, so a whole response can pass through
 * Java serialization.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskIncentiveResp implements Serializable {
    /**
     * A new instance has type 0, which matches neither constant until setType is called.
     */
    public static final int TYPE_INTERACTIVE = 1;
    public static final int TYPE_VIDEO = 2;

    private int bean;
    private int businessId;
    /**
     * hasIncentive and incentive are independent flags, and setting one never changes the other.
     */
    private boolean hasIncentive;
    private boolean incentive;
    private JumpBean jump;
    /**
     * money is a double while bean is an int, so only money can carry a fractional amount.
     */
    private double money;
    //1:部分奖励，2：全部奖励
    private int rewardType;
    private int type;
    private VideoBean video;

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

    /**
     * Returns 0 when never set, a value outside the 1 and 2 listed on the field.
     */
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

    @Keep
    public static class VideoBean implements Serializable {

        private String mediaExtra;
        private String sign;
        private String transId;
        /**
         * Held as an int, so uid cannot exceed 2147483647.
         */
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
