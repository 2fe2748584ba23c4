/*
 * Holds one internship posting as a mutable, serializable bean: the posting itself, its company
 * and location, its requirements, and whether the current user has applied. Every accessor stores
 * or returns its field unchanged, so nothing here validates, converts or derives values; the only
 * defaults are the empty strings for town name and detailed address. Java serialization writes
 * every non-transient field, so any non-null object placed in the list, ChineseMode or JobTitle
 * fields must itself be serializable or writing the bean fails. @Keep keeps the class and its
 * members from being removed or renamed by code shrinking.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;
import java.util.List;

@Keep
public class PracticesMode implements Serializable {

    /**
     * A primitive long, so an id that was never set reads as 0 and cannot be told apart from a
     * real 0.
     */
    private long practiceId;
    // 招聘类型
    private ChineseMode industry;
    // 标题
    private String title;
    // 企业名称
    private String companyName;
    /**
     * Entry and view counts are kept as text, so any arithmetic or comparison needs parsing first
     * and must cope with null or non-numeric strings.
     */
    private String entryCount;
    private String viewCount;
    /**
     * Held as a ChineseMode object rather than text, and null until set.
     */
    private ChineseMode workDays;
    private String logo;
    /**
     * Kept as text; no date format is enforced here.
     */
    private String createTime;

    // 所在城镇id
    private long townId;
    /**
     * Starts as an empty string so a fresh bean returns "" instead of null; passing null to the
     * setter brings null back.
     */
    private String townName = "";
    // 详细地址
    private String addressDetail = "";
    /**
     * Both coordinates default to 0.0 when never set, and 0.0, 0.0 is a real point, so this class
     * alone cannot show that a location is missing.
     */
    private double longitude;
    private double latitude;
    // 实习周期
    private String practiceCycle;
    // 亮点
    private String brightSpot;
    /**
     * Highlights are stored both as one string and as a list, and preferred majors likewise below;
     * the paired fields are set independently and nothing keeps them in step.
     */
    private List<BrightSpotMode> brightSpots;
    private String preferenceMajor;
    // 优先专业
    private List<MajorsMode> preferenceMajors;
    // 薪酬
    private String salary;
    // 学历要求
    private ChineseMode educationRequire;
    // 性别要求
    private String sexRequire;
    private String postRequire;
    private String workContent;
    /**
     * Posting status and verify status are free strings; no allowed values are defined in this
     * class.
     */
    private String practiceStatus;
    private String practiceVerifyStatus;

    // 所在岗位id
    private long positionId;
    // 我是否报名了该实习
    private boolean hasApply;
    // 报名id
    private long practiceApplyId;
    /**
     * Public field without accessors, read and written directly; townSort and weekWorkDays below
     * work the same way.
     */
    public String brandName;
    /**
     * 补充简历字数
     */
    private int practiceResumePerfect;
    public int townSort;
    /**
     * Marked deprecated, yet getPosition and setPosition still read and write it like any other
     * field.
     */
    private @Deprecated JobTitle position;
    /**
     * 是否有投递
     */
    private boolean hasRemuse;
    /**
     * 简历提醒
     */
    private String remindAddResume;
    /**
     * 周工时
     */
    public String weekWorkDays;

    public int getPracticeResumePerfect() {
        return practiceResumePerfect;
    }

    public void setPracticeResumePerfect(int practiceResumePerfect) {
        this.practiceResumePerfect = practiceResumePerfect;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public ChineseMode getIndustry() {
        return industry;
    }

    public void setIndustry(ChineseMode industry) {
        this.industry = industry;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(String entryCount) {
        this.entryCount = entryCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public ChineseMode getWorkDays() {
        return workDays;
    }

    public void setWorkDays(ChineseMode workDays) {
        this.workDays = workDays;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getPracticeCycle() {
        return practiceCycle;
    }

    public void setPracticeCycle(String practiceCycle) {
        this.practiceCycle = practiceCycle;
    }

    public String getBrightSpot() {
        return brightSpot;
    }

    public void setBrightSpot(String brightSpot) {
        this.brightSpot = brightSpot;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null until a list is set.
     */
    public List<BrightSpotMode> getBrightSpots() {
        return brightSpots;
    }

    public void setBrightSpots(List<BrightSpotMode> brightSpots) {
        this.brightSpots = brightSpots;
    }

    public String getPreferenceMajor() {
        return preferenceMajor;
    }

    public void setPreferenceMajor(String preferenceMajor) {
        this.preferenceMajor = preferenceMajor;
    }

    public List<MajorsMode> getPreferenceMajors() {
        return preferenceMajors;
    }

    public void setPreferenceMajors(List<MajorsMode> preferenceMajors) {
        this.preferenceMajors = preferenceMajors;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public ChineseMode getEducationRequire() {
        return educationRequire;
    }

    public void setEducationRequire(ChineseMode educationRequire) {
        this.educationRequire = educationRequire;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public String getPostRequire() {
        return postRequire;
    }

    public void setPostRequire(String postRequire) {
        this.postRequire = postRequire;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getPracticeStatus() {
        return practiceStatus;
    }

    public void setPracticeStatus(String practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public String getPracticeVerifyStatus() {
        return practiceVerifyStatus;
    }

    public void setPracticeVerifyStatus(String practiceVerifyStatus) {
        this.practiceVerifyStatus = practiceVerifyStatus;
    }

    /**
     * False both when the user has not applied and when the flag was never set; practiceApplyId is
     * stored separately and nothing here ties the two together.
     */
    public boolean isHasApply() {
        return hasApply;
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    public long getPracticeApplyId() {
        return practiceApplyId;
    }

    public void setPracticeApplyId(long practiceApplyId) {
        this.practiceApplyId = practiceApplyId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public JobTitle getPosition() {
        return position;
    }

    public void setPosition(JobTitle position) {
        this.position = position;
    }

    public boolean isHasRemuse() {
        return hasRemuse;
    }

    public void setHasRemuse(boolean hasRemuse) {
        this.hasRemuse = hasRemuse;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public void setRemindAddResume(String remindAddResume) {
        this.remindAddResume = remindAddResume;
    }

}
