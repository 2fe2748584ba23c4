/*
 * Serializable, Keep-annotated holder for a task incentive response: a coin value, a money amount,
 * two incentive flags, a reward type, a type, a business id, and nested holders for a jump URL and
 * a video. TYPE_INTERACTIVE and TYPE_VIDEO name two values for type, but nothing in the class
 * checks that type holds either one. Because the outer class is Serializable, both nested classes
 * implement Serializable too; Java serialization of the outer object would throw
 * NotSerializableException if a non-null field held a non-serializable type.
 */
package com.galrarel.customer.signin.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TaskIncentiveResp implements Serializable{
    public static final int TYPE_INTERACTIVE = 1;//选择答题
    public static final int TYPE_VIDEO = 2;//选择激励视频

    private int bean;
    /**
     * hasIncentive and incentive are two separate flags, and both start as false until set.
     */
    private boolean hasIncentive;
    private boolean incentive;
    private JumpBean jump;
    private double money;
    private int rewardType;
    private int type;
    private VideoBean video;
    /**
     * Unlike the fields above it, businessId has its accessors defined after the other getters and
     * setters.
     */
    private int businessId;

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
     * Wraps a single jump URL string, which stays null until set.
     */
    @Keep
    public static class JumpBean implements Serializable{

        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
    /**
     * Carries the same four values as GoldInfoBean.Video, but behind private fields with
     * accessors; uid starts at 0 and the strings start as null.
     */
    @Keep
    public static class VideoBean implements Serializable{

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
