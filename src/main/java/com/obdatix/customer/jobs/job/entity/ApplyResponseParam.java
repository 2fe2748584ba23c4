/*
 * Carries the data around a job sign-up: the applicant's profile (name, sex, birthday, school,
 * photos), application counters and limits, share texts, and contact details for the job. Nearly
 * every member is a plain getter and setter pair with no cross-field logic, so any agreement
 * between fields is up to the code that fills the object. Only getBirthday and getPrompt guard
 * against null; the other String getters may return null. toString joins most fields into one line
 * for logging.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Kept from code shrinking so field names stay stable. It is Serializable, so the whole object,
 * including school and userImages, can be written with Java serialization, which also requires
 * those field types to be serializable.
 */
@Keep
public class ApplyResponseParam implements Serializable {

    /**
     * Named with an is prefix, so its accessors are isDisplayImage and setDisplayImage, and the
     * property those accessors imply is displayImage, not the field name.
     */
    private boolean isDisplayImage;

    public boolean isDisplayImage() {
        return isDisplayImage;
    }

    /**
     * The parameter is named displayImage, so it does not shadow the field, and the assignment
     * works without this.
     */
    public void setDisplayImage(boolean displayImage) {
        isDisplayImage = displayImage;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * A long here, while the rows in the application response store partJobApplyId as an int.
     */
    private long partJobApplyId;
    private boolean hasRemuse;
    private boolean practiceRemuse;
    private boolean userAuthenticate;
    private int blackTime;
    private String userHeadImg;
    private String userName;
    private String applyCount;
    private String partJobTitle;
    private String shareContent;
    private String userQRCode;
    private String birthday;
    /**
     * These four counters start at -1 rather than 0. An object whose setters were never called
     * reports -1, which callers can tell apart from a real count of zero.
     */
    private int remainingApplyCount = -1;
    private int registerApply = -1;
    private int resumrApply = -1;
    private int authApply = -1;
    private int successCount;
    private String remindAddResume;
    private int secondStatus;
    private String name;
    private int profession;
    /**
     * The getter returns this same instance, so changes made through it affect this object.
     */
    private SchoolEntity school;
    /**
     * sex is text while userSex is an int; both are stored separately and nothing here keeps them
     * in step.
     */
    private String sex;
    private int userSex;

    private int greenBeans;
    private boolean hasBaseInfo;
    private boolean expendApplyNum;
    private boolean educationRequire;
    private int educationType;
    /**
     * contactWay, contactNo and tips are public and have no accessors, so they are read and
     * written directly; toString still includes them.
     */
    public int contactWay;
    public String contactNo;
    public String tips;
    private String prompt;

    private String shareDesc;
    private String shareToast;

    private String announcedTime;

    private boolean whiteCompany;
    /**
     * Stored as the list the caller passed, and may be null, since getUserImages returns the field
     * as is.
     */
    private ArrayList<PhotoBean> userImages;

    public String getBirthday() {
        // A null birthday is returned as "", so a single emptiness check covers both the unset and
        // the empty case.
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPrompt() {
        // Same null-to-"" guard as getBirthday; these are the only two getters in the class that
        // do this.
        return prompt == null ? "" : prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public boolean isHasBaseInfo() {
        return hasBaseInfo;
    }

    public void setHasBaseInfo(boolean hasBaseInfo) {
        this.hasBaseInfo = hasBaseInfo;
    }

    public boolean isExpendApplyNum() {
        return expendApplyNum;
    }

    public void setExpendApplyNum(boolean expendApplyNum) {
        this.expendApplyNum = expendApplyNum;
    }

    public boolean isEducationRequire() {
        return educationRequire;
    }

    public void setEducationRequire(boolean educationRequire) {
        this.educationRequire = educationRequire;
    }

    public int getEducationType() {
        return educationType;
    }

    public void setEducationType(int educationType) {
        this.educationType = educationType;
    }


    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public boolean isHasRemuse() {
        return hasRemuse;
    }

    public void setHasRemuse(boolean hasRemuse) {
        this.hasRemuse = hasRemuse;
    }

    public boolean isPracticeRemuse() {
        return practiceRemuse;
    }

    public void setPracticeRemuse(boolean practiceRemuse) {
        this.practiceRemuse = practiceRemuse;
    }

    public boolean isUserAuthenticate() {
        return userAuthenticate;
    }

    public void setUserAuthenticate(boolean userAuthenticate) {
        this.userAuthenticate = userAuthenticate;
    }

    public int getBlackTime() {
        return blackTime;
    }

    public void setBlackTime(int blackTime) {
        this.blackTime = blackTime;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getUserQRCode() {
        return userQRCode;
    }

    public void setUserQRCode(String userQRCode) {
        this.userQRCode = userQRCode;
    }

    public int getRemainingApplyCount() {
        return remainingApplyCount;
    }

    public void setRemainingApplyCount(int remainingApplyCount) {
        // No range check: any int, including the -1 default or other negative values, is stored as
        // given.
        this.remainingApplyCount = remainingApplyCount;
    }

    public int getRegisterApply() {
        return registerApply;
    }

    public void setRegisterApply(int registerApply) {
        this.registerApply = registerApply;
    }

    public int getResumrApply() {
        return resumrApply;
    }

    public void setResumrApply(int resumrApply) {
        this.resumrApply = resumrApply;
    }

    public int getAuthApply() {
        return authApply;
    }

    public void setAuthApply(int authApply) {
        this.authApply = authApply;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public void setRemindAddResume(String remindAddResume) {
        this.remindAddResume = remindAddResume;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public SchoolEntity getSchool() {
        return school;
    }

    public void setSchool(SchoolEntity school) {
        this.school = school;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAnnouncedTime() {
        return announcedTime;
    }

    public void setAnnouncedTime(String announcedTime) {
        this.announcedTime = announcedTime;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareToast() {
        return shareToast;
    }

    public void setShareToast(String shareToast) {
        this.shareToast = shareToast;
    }


    public int getGreenBeans() {
        return greenBeans;
    }

    public void setGreenBeans(int greenBeans) {
        this.greenBeans = greenBeans;
    }

    public ArrayList<PhotoBean> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<PhotoBean> userImages) {
        this.userImages = userImages;
    }

    public boolean isWhiteCompany() {
        return whiteCompany;
    }

    public void setWhiteCompany(boolean whiteCompany) {
        this.whiteCompany = whiteCompany;
    }

    @Override
    public String toString() {
        // Builds a single-line description. String fields are wrapped in single quotes, null ones
        // print as null, and nested objects use their own toString. isDisplayImage, shareDesc,
        // shareToast and announcedTime are not included.
        return "ApplyResponseParam{" +
                "partJobApplyId=" + partJobApplyId +
                ", hasRemuse=" + hasRemuse +
                ", practiceRemuse=" + practiceRemuse +
                ", userAuthenticate=" + userAuthenticate +
                ", blackTime=" + blackTime +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", userName='" + userName + '\'' +
                ", applyCount='" + applyCount + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", userQRCode='" + userQRCode + '\'' +
                ", birthday='" + birthday + '\'' +
                ", remainingApplyCount=" + remainingApplyCount +
                ", registerApply=" + registerApply +
                ", resumrApply=" + resumrApply +
                ", authApply=" + authApply +
                ", successCount=" + successCount +
                ", remindAddResume='" + remindAddResume + '\'' +
                ", secondStatus=" + secondStatus +
                ", name='" + name + '\'' +
                ", profession=" + profession +
                ", school=" + school +
                ", sex='" + sex + '\'' +
                ", userSex=" + userSex +
                ", greenBeans=" + greenBeans +
                ", hasBaseInfo=" + hasBaseInfo +
                ", expendApplyNum=" + expendApplyNum +
                ", educationRequire=" + educationRequire +
                ", educationType=" + educationType +
                ", contactWay=" + contactWay +
                ", contactNo='" + contactNo + '\'' +
                ", tips='" + tips + '\'' +
                ", prompt='" + prompt + '\'' +
                ", whiteCompany=" + whiteCompany +
                ", userImages=" + userImages +
                '}';
    }
}
