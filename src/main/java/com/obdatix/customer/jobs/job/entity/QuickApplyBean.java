/*
 * Describes the outcome of an apply action: contact details and tips, a follow-up code in
 * secondStatus, apply ids, boxed flags, counters and a resume reminder. Accessors pass values
 * straight through, and toString prints most fields but leaves out contactNo, contactWay, tips and
 * greenBeans.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

public class QuickApplyBean implements Serializable {
    /**
     * Public fields without accessors, so they are set and read directly.
     */
    public String contactNo;
    public int contactWay;
    public String tips;
    /**
     * Defaults to 0 when unset, a value not among the listed codes.
     */
    private int secondStatus; // 1是报名、抽签，2是报名后快速报名，3是推荐未招聘
    /**
     * Both ids start at 0L rather than null, yet the setters accept null, and unboxing a null Long
     * into a long throws NullPointerException.
     */
    private Long partJobApplyId = 0L;
    private Long partJobAdvanceApplyId = 0L;
    /**
     * Boxed flags default to null, giving three states: true, false and never set; unboxing null
     * throws NullPointerException, so check before using them in a condition.
     */
    private Boolean hasRemuse;
    private Boolean practiceRemuse;
    private Boolean userAuthenticate;
    /**
     * Null until set, so absence stays distinguishable from 0.
     */
    private Integer blackTime;
    /**
     * Starts as an empty string, so it reads as "" rather than null until a setter changes it.
     */
    private String successPage = "";
    /**
     * 简历提醒
     */
    private String remindAddResume;
    /**
     * Primitive counters and codes default to 0 when never set, which cannot be told apart from a
     * real 0.
     */
    private int authApply;
    private int registerApply;
    private int remainingApplyCount;
    private int resumrApply;
    // 绿豆数量，奖励金额
    private int greenBeans;

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public Long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(Long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public Long getPartJobAdvanceApplyId() {
        return partJobAdvanceApplyId;
    }

    public void setPartJobAdvanceApplyId(Long partJobAdvanceApplyId) {
        this.partJobAdvanceApplyId = partJobAdvanceApplyId;
    }

    public Boolean getHasRemuse() {
        return hasRemuse;
    }

    public void setHasRemuse(Boolean hasRemuse) {
        this.hasRemuse = hasRemuse;
    }

    public Boolean getPracticeRemuse() {
        return practiceRemuse;
    }

    public void setPracticeRemuse(Boolean practiceRemuse) {
        this.practiceRemuse = practiceRemuse;
    }

    public Boolean getUserAuthenticate() {
        return userAuthenticate;
    }

    public void setUserAuthenticate(Boolean userAuthenticate) {
        this.userAuthenticate = userAuthenticate;
    }

    public Integer getBlackTime() {
        return blackTime;
    }

    public void setBlackTime(Integer blackTime) {
        this.blackTime = blackTime;
    }

    public String getSuccessPage() {
        return successPage;
    }

    public void setSuccessPage(String successPage) {
        this.successPage = successPage;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public void setRemindAddResume(String remindAddResume) {
        this.remindAddResume = remindAddResume;
    }

    public int getAuthApply() {
        return authApply;
    }

    public void setAuthApply(int authApply) {
        this.authApply = authApply;
    }

    public int getRegisterApply() {
        return registerApply;
    }

    public void setRegisterApply(int registerApply) {
        this.registerApply = registerApply;
    }

    public int getRemainingApplyCount() {
        return remainingApplyCount;
    }

    public void setRemainingApplyCount(int remainingApplyCount) {
        this.remainingApplyCount = remainingApplyCount;
    }

    public int getResumrApply() {
        return resumrApply;
    }

    public void setResumrApply(int resumrApply) {
        this.resumrApply = resumrApply;
    }

    /**
     * greenBeans has accessors but does not appear in toString output.
     */
    public int getGreenBeans() {
        return greenBeans;
    }

    public void setGreenBeans(int greenBeans) {
        this.greenBeans = greenBeans;
    }

    @Override
    public String toString() {
        // Text values are wrapped in single quotes, so a null one shows as 'null'; boxed fields
        // print a bare null.
        return "QuickApplyBean{" +
                "partJobApplyId=" + partJobApplyId +
                ", partJobAdvanceApplyId=" + partJobAdvanceApplyId +
                ", hasRemuse=" + hasRemuse +
                ", practiceRemuse=" + practiceRemuse +
                ", userAuthenticate=" + userAuthenticate +
                ", blackTime=" + blackTime +
                ", successPage='" + successPage + '\'' +
                ", remindAddResume='" + remindAddResume + '\'' +
                ", authApply=" + authApply +
                ", registerApply=" + registerApply +
                ", remainingApplyCount=" + remainingApplyCount +
                ", resumrApply=" + resumrApply +
                ", secondStatus=" + secondStatus +
                '}';
    }
}
