/*
 * Holds one user's profile as a Serializable bean made of numbers, flags, strings, nested beans
 * and lists. Every field has a plain getter and setter that stores or returns the reference as is,
 * with no validation or copying. Most @NonNull strings and several lists start with an empty
 * value, while the other references start as null until something assigns them. Three checks read
 * the key of the sex bean, and isOther also rewrites that key. The nested IntTask type describes
 * the entries of the integralTask list.
 */
package com.obdatix.customer.me.entity;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class UserEntity implements Serializable {
    private @Nullable String authenticateStatus;
    private boolean haveHealthCertificate; //是否有健康证
    private boolean perfectResume; //是否完善简历
    private boolean status;
    private int zmScore; //芝麻分数
    private int coin; //工币数量
    private String evaluationStar;// 招工官评星
    private int schoolId;
    private @Nullable String schoolName;  //学校名称
    private @Nullable String schoolType;
    private int practiceSurplusNum;//实习通知还能填写数量
    private int applyCount = 0;
    private @NonNull String email = ""; //邮箱
    private @NonNull String headImg = ""; //头像
    private @Nullable String healthCertificate = "";
    private @NonNull String introduction = ""; //描述
    private @NonNull String money = ""; //钱包金额
    private @NonNull String name = ""; //姓名
    /**
     * These list fields start as empty ArrayLists. Their setters accept null, though, so code that
     * reads them still needs a null check.
     */
    private @Nullable List<PracticeBean> socialPractices = new ArrayList<>(); //社会实践
    private @Nullable List<PracticeBean> userSchoolPractices = new ArrayList<>(); // 校园实践
    /**
     * There is no initializer, so sex is null on a fresh instance until setSex runs. That is why
     * isMale, isFemale and isOther test for null first.
     */
    private @NonNull KVBean sex;
    private @Nullable TaskScoreEntity taskScore;//职业能力评估结果
    private @Nullable List<CertificateBean> userCertificates = new ArrayList<>(); //荣誉证书
    /**
     * Unlike the neighbouring lists, userEducations has no default and starts as null. The single
     * userEducation field further down is stored separately from it.
     */
    private @Nullable List<UserEduBean> userEducations;
    private @Nullable List<PhotoBean> userImages = new ArrayList<>(); //相册
    /**
     * Starts as null, with no empty-list default.
     */
    private @Nullable List<UserTagVos> userTags; //标签
    private @NonNull String birthday = ""; //出生日期
    private int profession = 0; //专业主修大类
    private @Nullable List<Integer> userFreeTimeMatchIds = new ArrayList<>();
    private @Nullable UserTaskApplyStatisticsBean userTaskApplyStatistics;
    private @Nullable String userUuid;
    /**
     * Starts as null until it is set.
     */
    private @Nullable List<PersonalVariableMenu> personalVariableMenu;
    private int userId = 0;
    private int favoriteCount = 0;
    private int applyNumber = 0;//简历申请中和进行中的兼职数
    /**
     * From here down the fields carry no nullness annotations. midSource and mobile default to an
     * empty string, while userEducation, userApplyStatistics, score and integralTask start as
     * null.
     */
    private String midSource = "";
    private UserEduBean userEducation;
    private String mobile = "";
    private UserApplyStatisticBean userApplyStatistics;
    private String score;//能量值
    private List<IntTask> integralTask;//積分任務組
    private int openResume;
    /**
     * //简历不完善需要
     */
    private @Nullable
    String resumeFinishTitle;

    public int getCoin() {
        return this.coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getApplyCount() {
        return this.applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public @NonNull String getEmail() {
        return this.email;
    }

    public void setEmail(@NonNull String email) {
        this.email = email;
    }

    public @NonNull String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(@NonNull String headImg) {
        this.headImg = headImg;
    }

    public @Nullable
    String getHealthCertificate() {
        return healthCertificate;
    }

    public void setHealthCertificate(@Nullable String healthCertificate) {
        this.healthCertificate = healthCertificate;
    }

    public @NonNull String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(@NonNull String introduction) {
        this.introduction = introduction;
    }

    public @NonNull String getMoney() {
        return this.money;
    }

    public void setMoney(@NonNull String money) {
        this.money = money;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @Nullable
    public List<PersonalVariableMenu> getPersonalVariableMenu() {
        return personalVariableMenu;
    }

    public void setPersonalVariableMenu(@Nullable List<PersonalVariableMenu> personalVariableMenu) {
        this.personalVariableMenu = personalVariableMenu;
    }

    public int getPracticeSurplusNum() {
        return practiceSurplusNum;
    }

    public void setPracticeSurplusNum(int practiceSurplusNum) {
        this.practiceSurplusNum = practiceSurplusNum;
    }

    public @Nullable
    UserTaskApplyStatisticsBean getUserTaskApplyStatistics() {
        return userTaskApplyStatistics;
    }

    public void setUserTaskApplyStatistics(@Nullable UserTaskApplyStatisticsBean userTaskApplyStatistics) {
        this.userTaskApplyStatistics = userTaskApplyStatistics;
    }

    public @NonNull
    KVBean getSex() {
        return sex;
    }

    public void setSex(@NonNull KVBean sex) {
        this.sex = sex;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * entity. The other list getters behave the same way.
     */
    public @Nullable
    List<PracticeBean> getSocialPractices() {
        return socialPractices;
    }

    public void setSocialPractices(@Nullable List<PracticeBean> socialPractices) {
        this.socialPractices = socialPractices;
    }

    public @Nullable List<PracticeBean> getUserSchoolPractices() {
        return userSchoolPractices;
    }

    public void setUserSchoolPractices(@Nullable List<PracticeBean> userSchoolPractices) {
        this.userSchoolPractices = userSchoolPractices;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public @Nullable TaskScoreEntity getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(@Nullable TaskScoreEntity taskScore) {
        this.taskScore = taskScore;
    }

    public @Nullable List<CertificateBean> getUserCertificates() {
        return userCertificates;
    }

    public void setUserCertificates(@Nullable List<CertificateBean> userCertificates) {
        this.userCertificates = userCertificates;
    }

    /**
     * There is no nullness annotation here, and the field has no default, so it can return null.
     */
    public UserEduBean getUserEducation() {
        return userEducation;
    }

    public void setUserEducation(UserEduBean userEducation) {
        this.userEducation = userEducation;
    }

    public @Nullable
    List<UserEduBean> getUserEducations() {
        return userEducations;
    }

    public void setUserEducations(@Nullable List<UserEduBean> userEducations) {
        this.userEducations = userEducations;
    }

    public @Nullable
    List<PhotoBean> getUserImages() {
        return userImages;
    }

    public void setUserImages(@Nullable List<PhotoBean> userImages) {
        this.userImages = userImages;
    }

    public @Nullable
    List<UserTagVos> getUserTags() {
        return userTags;
    }

    public void setUserTags(@Nullable List<UserTagVos> userTags) {
        this.userTags = userTags;
    }

    public @Nullable
    String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(@Nullable String userUuid) {
        this.userUuid = userUuid;
    }

    public int getZmScore() {
        return zmScore;
    }

    public void setZmScore(int zmScore) {
        this.zmScore = zmScore;
    }

    public @NonNull
    String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(@NonNull String birthday) {
        this.birthday = birthday;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public @Nullable
    String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(@Nullable String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public @Nullable
    List<Integer> getUserFreeTimeMatchIds() {
        return userFreeTimeMatchIds;
    }

    public void setUserFreeTimeMatchIds(@Nullable List<Integer> userFreeTimeMatchIds) {
        this.userFreeTimeMatchIds = userFreeTimeMatchIds;
    }

    @Nullable
    public String getResumeFinishTitle() {
        return resumeFinishTitle;
    }

    public void setResumeFinishTitle(@Nullable String resumeFinishTitle) {
        this.resumeFinishTitle = resumeFinishTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getEvaluationStar() {
        return evaluationStar;
    }

    public void setEvaluationStar(String evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public boolean isPerfectResume() {
        return perfectResume;
    }

    public void setPerfectResume(boolean perfectResume) {
        this.perfectResume = perfectResume;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public String getMidSource() {
        return midSource;
    }

    public void setMidSource(String midSource) {
        this.midSource = midSource;
    }

    public boolean isHaveHealthCertificate() {
        return haveHealthCertificate;
    }

    public void setHaveHealthCertificate(boolean haveHealthCertificate) {
        this.haveHealthCertificate = haveHealthCertificate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserApplyStatisticBean getUserApplyStatistics() {
        return userApplyStatistics;
    }

    public void setUserApplyStatistics(UserApplyStatisticBean userApplyStatistics) {
        this.userApplyStatistics = userApplyStatistics;
    }

    /**
     * Null until setIntegralTask is called, because the field has no default.
     */
    public List<IntTask> getIntegralTask() {
        return integralTask;
    }

    public void setIntegralTask(List<IntTask> integralTask) {
        this.integralTask = integralTask;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getOpenResume() {
        return openResume;
    }

    public void setOpenResume(int openResume) {
        this.openResume = openResume;
    }

    /**
     * True only when sex is set and its key equals "MALE" exactly. The constant's equals is
     * called, so a null key simply gives false, and "male" in lower case does not match.
     */
    public boolean isMale() {
        if (this.sex != null && "MALE".equals(this.sex.key)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isMale against "FEMALE", with the same null and case rules.
     */
    public boolean isFemale() {
        if (this.sex != null && "FEMALE".equals(this.sex.key)) {
            return true;
        }
        return false;
    }

    /**
     * Has a side effect: on a match it overwrites sex.key with "MALE" before returning true. For
     * example, with the key "OTHER" the first call returns true and leaves the key as "MALE". A
     * second isOther() then returns false and isMale() returns true, so the order of calls
     * matters.
     */
    public boolean isOther() {
        if (this.sex != null && "OTHER".equals(this.sex.key)) {
            //            显示男
            this.sex.key = "MALE";
            return true;
        }
        return false;

    }


    /**
     * Because IntTask is a non-static inner class, each instance keeps a reference to its
     * enclosing UserEntity, which gets serialized along with it. It can only be constructed
     * through an existing UserEntity.
     */
    public class IntTask implements Serializable {
        private String score;//能量值
        private int finish;
        private String taskSign;
        /**
         * show, jumpUrl and bntContent are public fields that are read and written directly, while
         * score, finish and taskSign go through accessors.
         */
        public boolean show;
        public String jumpUrl;
        public String bntContent;


        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getFinish() {
            return finish;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }

        public void setTaskSign(String taskSign) {
            this.taskSign = taskSign;
        }

        public String getTaskSign() {
            return taskSign;
        }
    }
}
