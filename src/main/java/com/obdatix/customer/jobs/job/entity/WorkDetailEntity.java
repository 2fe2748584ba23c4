/*
 * Holds the details of one part-time job posting as a serializable bean: company, salary,
 * location, requirements, application state, sharing text, plus three nested helper types for
 * images, a notice template and a custom sign-up flow. Each getter and setter works on its own
 * field, with no shared state and no required call order. Some String and List getters turn a null
 * field into "" or a new empty ArrayList, so callers of those never see null. Every other getter
 * returns the stored value as is, null included. toString joins many of the fields, but not all,
 * into one line for logging.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.entity.WorkSecondClassEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class WorkDetailEntity implements Serializable {

  /**
   * Both flags default to false when never set, so a missing value reads as "not allowed".
   */
  private boolean contactBeforeApply;//是否可以马上沟通  true：可以  false：不可以
  private boolean hasAdvanceApply;//是否可以预报名  true：可以  false：不可以


  /**
   * Public as well as having accessors. Reading the field directly skips the null-to-"" mapping
   * that getSecureTipsImage applies.
   */
  public String secureTipsImage;
  /**
   * These three counts default to 0 and no setter checks them, so negative or inconsistent values
   * are stored unchanged.
   */
  private int admitCount; // 入选人数
  private int allApplyCount; // 总报名人数
  private int applySuccessCount; // 成功报名人数

  private int classId;
  private String brandName;
  private String companyLogo;
  private String companyPicture;//	公司图片
  /**
   * Primitive boolean, so an absent value cannot be told apart from an explicit false.
   */
  private boolean companyWhite;//	是否内推公司
  private String contactNo;//	兼职电话
  /**
   * Public with no accessor and left out of toString. contactWay, per its own comment, tells which
   * of this and contactNo applies.
   */
  public String contactNoFuzzy;// 模糊兼职电话
  /**
   * The setter accepts any int. Only the codes in the trailing comment carry meaning, and nothing
   * here rejects other values.
   */
  private int contactWay;//	兼职电话方式（1精准 2模糊）
  /**
   * Read through getRecommendList, which never returns null. See that getter for the catch when
   * the field is still null.
   */
  private List<RecommendWorkEntity> recommendList;//	内推推荐兼职
  /**
   * getSalaryVO returns this as is, so callers must handle null when no salary object was set.
   */
  private SalaryEntity salaryVO;//	兼职薪资
  private CompanyEvaluationEntity companyEnterprisesEvaluationVO; //工作评价
  private CompanyBrandEntity companyFamousBrandVO;  // 企业品牌信息
  /**
   * The getter has no null guard, unlike companyLogo and similar fields.
   */
  private String qingtuanbaoProctionUrl; //保险
  /**
   * Stored as int rather than boolean, so a value other than 0 or 1 passes through untouched.
   */
  private int showAddress; // 是否显示地址  0:不显示 1:显示
  private int channelId;//渠道id  19 清团宝 默认0
  /**
   * Public with no accessor and not printed by toString. It is read and written directly.
   */
  public ArrayList<LabelStyle> labels;// 标签

  /**
   * Element type is the inner class ImageV0 declared below, so each element carries a reference to
   * an enclosing WorkDetailEntity.
   */
  private List<ImageV0> welfareList;
  /**
   * These ids default to 0 until set, so 0 cannot be told apart from an id that was never filled
   * in.
   */
  private long activityId;//	团队id	Number
  private long partJobId;//	兼职id	Number
  private long jobTypeId;//	兼职id	Number
  private long partJobApplyId;//	兼职申请ID	Number
  private String title;//	标题	String
  private TownVO publishTown;//	发布地区	Object
  private String addressDetail;//	工作地点	String
  private String bonus;//	赏金	String
  private KVBean category;//	职位类型	Object
  private KVBean clearingForm;//	结算方式	Object
  private CompanyEntity company;//	发布企业	Object
  private KVBean companyType;//	企业类型	Object
  private String contentPrompt;//	职位详情信息	String
  private KVBean cycleType;//	工作周期	Object
  private String deadline; // 接单截至时间	String
  private int entryCount;//	入选人数	Number
  private boolean hasApply;//	是否报名	boolean
  private boolean hasFavorite;//	是否收藏	boolean
  private int partJobFavoriteId;//	收藏ID	Number
  private String heightRequire;//	身高要求	String
  private String interviewAddress;//	面试地点	String
  private String interviewTime;//	面试时间	String
  private KVBean sexRequire;//	性别要求	Object
  private int jobCount;//	招聘人数	Number
  private String jobTime;//	招聘时段	String
  private String jobDate;//	招聘日期列表	String
  private String jobDateDesc;//  日期描述
  private String jobDesc;//	工作描述	String
  private int applyBalance;//	(报名)剩余数量	Number
  private String applyBeginTime;//	（开始）报名时间	String
  private long applyCountdown;//	（开始）报名倒计时（毫秒）	NUmber
  private boolean expendApplyNum;//	是否已推广报名人数	boolean
  private List<CompanyImage> jobPhotos;//	工单图片	Array
  /**
   * Both coordinates start at 0.0. A job left at 0.0/0.0 looks the same as one truly placed at
   * that point.
   */
  private double longitude = 0.0; // 经度
  private double latitude = 0.0;//	纬度
  private boolean needHeight;//	是否身高要求	boolean
  private boolean needHealth;//	是否体检要求	boolean
  private boolean needInterview;//	是否面试要求	boolean
  private String partJobApplyStatus;//	兼职申请状态	String
  private String qualityBackground;//	资质背景	String
  private String qualityUrl;//	资质地址	String
  private String salary;//	工资	String
  private ShareContentClassifys shareContentClassifys;//	分享内容（对象）
  private String sharePicture;//	公司分享后图片地址	String
  private String shareUrl;//	公司分享后连接	String
  private String status;//	工单状态	String
  private List<SignUserEntity> users;//	已报名列表	array
  private String welfare; // 福利标签
  private long jobFlashId;//  1闪电单 0普通单 非判断方式
  private boolean buyingPatterns; // 包销判断
  private String announcedTime;//公示时间
  private String beginTime;// 兼职开始时间
  private long entryCountDown;// 入选结果倒计时
  private String shareDesc;//：兼职分享描述
  private String shareImgAfter;//：快去分享呀～
  private String shareImgBefore;//：就差这一步我就能成为公理会员啦～
  /**
   * Starts as "" so getShareToast returns "" until a setter call. setShareToast(null) still stores
   * null, since the setter does not guard.
   */
  private String shareToast = "";//”：“分享操作导致的提示信息，报名成功后分享-分享这份兼职给好友吧，邀请即可获得佣金",
  private WorkSecondClassEntity classification; // 兼职二级分类信息
  private String partJobLogo ;// 兼职Logo
  private int viewCount; // 职位被查看次数

  public boolean isContactBeforeApply() {
    return contactBeforeApply;
  }

  public void setContactBeforeApply(boolean contactBeforeApply) {
    this.contactBeforeApply = contactBeforeApply;
  }

  /**
   * A separate field from the other type-like values. None of them is derived from another here.
   */
  private int memberType;//  会员类型
  /**
   * Separate from jobTypeId (long) and jobLineType (int). Each has its own accessor and none is
   * computed from the others.
   */
  private int jobType; // 工作模式
  private String titleSimple;//简化后的标题
  private String applyBeginTimeDesc; // 报名时间描述
  /**
   * Boxed Double, so it can be null. Unboxing it into a double, for example in arithmetic, then
   * throws NullPointerException.
   */
  private Double salaryUnit; // 薪资单价
  /**
   * Enum-like holder from the common package. The getter returns it as stored, possibly null.
   */
  private ChineseMode salaryTimeUnit; // 薪资单位
  //地址信息
  private Long townId;//村的id
  private int areaId;//地区id
  /**
   * Starts as "" so the getter returns "" until set. The getter has no null check, so a null
   * passed to the setter comes back as null.
   */
  private String addressBuilding = "";//地址大厦详情信息
  /**
   * Kept as text rather than a number, so any distance math has to parse it first.
   */
  private String distance;//兼职距离
  private String distanceText;//距离说明

  public int getMemberType() {
    return memberType;
  }

  public void setMemberType(int memberType) {
    this.memberType = memberType;
  }

  public int getJobType() {
    return jobType;
  }

  public void setJobType(int jobType) {
    this.jobType = jobType;
  }

  /**
   * Null maps to "", so callers can use string methods on the result directly. For example, an
   * unset titleSimple yields "" with length 0.
   */
  public String getTitleSimple() {
    return titleSimple ==null? "":titleSimple;
  }

  public void setTitleSimple(String titleSimple) {
    this.titleSimple = titleSimple;
  }

  /**
   * Same null-to-"" mapping as getTitleSimple.
   */
  public String getApplyBeginTimeDesc() {
    return applyBeginTimeDesc ==null? "":applyBeginTimeDesc;
  }

  public void setApplyBeginTimeDesc(String applyBeginTimeDesc) {
    this.applyBeginTimeDesc = applyBeginTimeDesc;
  }

  /**
   * Only this getter maps null to "". Code that reads the public field secureTipsImage directly
   * can still see null.
   */
  public String getSecureTipsImage() {
    return secureTipsImage ==null? "":secureTipsImage;
  }

  public void setSecureTipsImage(String secureTipsImage) {
    this.secureTipsImage = secureTipsImage;
  }

  public int getAdmitCount() {
    return admitCount;
  }

  public void setAdmitCount(int admitCount) {
    this.admitCount = admitCount;
  }

  public int getAllApplyCount() {
    return allApplyCount;
  }

  public void setAllApplyCount(int allApplyCount) {
    this.allApplyCount = allApplyCount;
  }

  public int getApplySuccessCount() {
    return applySuccessCount;
  }

  public void setApplySuccessCount(int applySuccessCount) {
    this.applySuccessCount = applySuccessCount;
  }

  public int getClassId() {
    return classId;
  }

  public void setClassId(int classId) {
    this.classId = classId;
  }

  /**
   * Null becomes "", so an unset brand name shows as empty text.
   */
  public String getBrandName() {
    return brandName ==null? "":brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public CompanyEvaluationEntity getCompanyEnterprisesEvaluationVO() {
    return companyEnterprisesEvaluationVO;
  }

  public void setCompanyEnterprisesEvaluationVO(
      CompanyEvaluationEntity companyEnterprisesEvaluationVO) {
    this.companyEnterprisesEvaluationVO = companyEnterprisesEvaluationVO;
  }

  public CompanyBrandEntity getCompanyFamousBrandVO() {
    return companyFamousBrandVO;
  }

  public void setCompanyFamousBrandVO(CompanyBrandEntity companyFamousBrandVO) {
    this.companyFamousBrandVO = companyFamousBrandVO;
  }

  /**
   * Null becomes "" here. Getters further down, such as getPartJobLogo, do not do this.
   */
  public String getCompanyLogo() {
    return companyLogo ==null? "":companyLogo;
  }

  public void setCompanyLogo(String companyLogo) {
    this.companyLogo = companyLogo;
  }

  public String getCompanyPicture() {
    return companyPicture ==null? "":companyPicture;
  }

  public void setCompanyPicture(String companyPicture) {
    this.companyPicture = companyPicture;
  }

  public boolean isCompanyWhite() {
    return companyWhite;
  }

  public void setCompanyWhite(boolean companyWhite) {
    this.companyWhite = companyWhite;
  }

  /**
   * Returns "" when unset. Callers deciding between this and contactNoFuzzy use getContactWay.
   */
  public String getContactNo() {
    return contactNo ==null? "":contactNo;
  }

  public void setContactNo(String contactNo) {
    this.contactNo = contactNo;
  }

  public int getContactWay() {
    return contactWay;
  }

  public void setContactWay(int contactWay) {
    this.contactWay = contactWay;
  }

  /**
   * When the field is null a fresh empty list is built on every call and is not stored. Items
   * added to that returned list are lost, so use setRecommendList to attach a list.
   */
  public List<RecommendWorkEntity> getRecommendList() {
    return recommendList == null? new ArrayList<RecommendWorkEntity>() : recommendList;
  }

  public void setRecommendList(List<RecommendWorkEntity> recommendList) {
    this.recommendList = recommendList;
  }

  /**
   * May return null. No default SalaryEntity is created.
   */
  public SalaryEntity getSalaryVO() {
    return salaryVO;
  }

  public void setSalaryVO(SalaryEntity salaryVO) {
    this.salaryVO = salaryVO;
  }

  public String getQingtuanbaoProctionUrl() {
    return qingtuanbaoProctionUrl;
  }

  public void setQingtuanbaoProctionUrl(String qingtuanbaoProctionUrl) {
    this.qingtuanbaoProctionUrl = qingtuanbaoProctionUrl;
  }

  /**
   * Like getRecommendList: a null field yields a new, unstored ArrayList on each call, so changes
   * to it do not persist.
   */
  public List<ImageV0> getWelfareList() {
    return welfareList ==null? new ArrayList<ImageV0>():welfareList;
  }

  public int getShowAddress() {
    return showAddress;
  }

  public void setShowAddress(int showAddress) {
    this.showAddress = showAddress;
  }

  public int getChannelId() {
    return channelId;
  }

  public void setChannelId(int channelId) {
    this.channelId = channelId;
  }

  public void setWelfareList(List<ImageV0> welfareList) {
    this.welfareList = welfareList;
  }

  public long getActivityId() {
    return activityId;
  }

  public void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public long getPartJobId() {
    return partJobId;
  }

  public void setPartJobId(long partJobId) {
    this.partJobId = partJobId;
  }

  public long getJobTypeId() {
    return jobTypeId;
  }

  public void setJobTypeId(long jobTypeId) {
    this.jobTypeId = jobTypeId;
  }

  public long getPartJobApplyId() {
    return partJobApplyId;
  }

  public void setPartJobApplyId(long partJobApplyId) {
    this.partJobApplyId = partJobApplyId;
  }

  /**
   * No null guard, so the result is null if the title was never set, unlike getTitleSimple.
   */
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TownVO getPublishTown() {
    return publishTown;
  }

  public void setPublishTown(TownVO publishTown) {
    this.publishTown = publishTown;
  }

  public String getAddressDetail() {
    return addressDetail;
  }

  public void setAddressDetail(String addressDetail) {
    this.addressDetail = addressDetail;
  }

  public String getBonus() {
    return bonus;
  }

  public void setBonus(String bonus) {
    this.bonus = bonus;
  }

  public KVBean getCategory() {
    return category;
  }

  public void setCategory(KVBean category) {
    this.category = category;
  }

  public KVBean getClearingForm() {
    return clearingForm;
  }

  public void setClearingForm(KVBean clearingForm) {
    this.clearingForm = clearingForm;
  }

  /**
   * Returns the stored CompanyEntity or null. No empty placeholder is built.
   */
  public CompanyEntity getCompany() {
    return company;
  }

  public void setCompany(CompanyEntity company) {
    this.company = company;
  }

  public KVBean getCompanyType() {
    return companyType;
  }

  public void setCompanyType(KVBean companyType) {
    this.companyType = companyType;
  }

  public String getContentPrompt() {
    return contentPrompt;
  }

  public void setContentPrompt(String contentPrompt) {
    this.contentPrompt = contentPrompt;
  }

  public KVBean getCycleType() {
    return cycleType;
  }

  public void setCycleType(KVBean cycleType) {
    this.cycleType = cycleType;
  }

  public String getDeadline() {
    return deadline;
  }

  public void setDeadline(String deadline) {
    this.deadline = deadline;
  }

  public int getEntryCount() {
    return entryCount;
  }

  public void setEntryCount(int entryCount) {
    this.entryCount = entryCount;
  }

  /**
   * Primitive flags like this one default to false if the value is never supplied.
   */
  public boolean isHasApply() {
    return hasApply;
  }

  public void setHasApply(boolean hasApply) {
    this.hasApply = hasApply;
  }

  public boolean isHasFavorite() {
    return hasFavorite;
  }

  public void setHasFavorite(boolean hasFavorite) {
    this.hasFavorite = hasFavorite;
  }

  public int getPartJobFavoriteId() {
    return partJobFavoriteId;
  }

  public void setPartJobFavoriteId(int partJobFavoriteId) {
    this.partJobFavoriteId = partJobFavoriteId;
  }

  public String getHeightRequire() {
    return heightRequire;
  }

  public void setHeightRequire(String heightRequire) {
    this.heightRequire = heightRequire;
  }

  public String getInterviewAddress() {
    return interviewAddress;
  }

  public void setInterviewAddress(String interviewAddress) {
    this.interviewAddress = interviewAddress;
  }

  public String getInterviewTime() {
    return interviewTime;
  }

  public void setInterviewTime(String interviewTime) {
    this.interviewTime = interviewTime;
  }

  public KVBean getSexRequire() {
    return sexRequire;
  }

  public void setSexRequire(KVBean sexRequire) {
    this.sexRequire = sexRequire;
  }

  public int getJobCount() {
    return jobCount;
  }

  public void setJobCount(int jobCount) {
    this.jobCount = jobCount;
  }

  public String getJobTime() {
    return jobTime;
  }

  public void setJobTime(String jobTime) {
    this.jobTime = jobTime;
  }

  public String getJobDate() {
    return jobDate;
  }

  public void setJobDate(String jobDate) {
    this.jobDate = jobDate;
  }

  public String getJobDateDesc() {
    return jobDateDesc;
  }

  public void setJobDateDesc(String jobDateDesc) {
    this.jobDateDesc = jobDateDesc;
  }

  public String getJobDesc() {
    return jobDesc;
  }

  public void setJobDesc(String jobDesc) {
    this.jobDesc = jobDesc;
  }

  /**
   * Plain int with no lower bound. A remaining count below zero is stored as given.
   */
  public int getApplyBalance() {
    return applyBalance;
  }

  public void setApplyBalance(int applyBalance) {
    this.applyBalance = applyBalance;
  }

  public String getApplyBeginTime() {
    return applyBeginTime;
  }

  public void setApplyBeginTime(String applyBeginTime) {
    this.applyBeginTime = applyBeginTime;
  }

  /**
   * Per the field comment this is in milliseconds. It is a long, so large countdowns do not
   * overflow an int.
   */
  public long getApplyCountdown() {
    return applyCountdown;
  }

  public void setApplyCountdown(long applyCountdown) {
    this.applyCountdown = applyCountdown;
  }

  public boolean isExpendApplyNum() {
    return expendApplyNum;
  }

  public void setExpendApplyNum(boolean expendApplyNum) {
    this.expendApplyNum = expendApplyNum;
  }

  /**
   * Unlike getWelfareList, this returns null when unset, so callers must check before iterating.
   */
  public List<CompanyImage> getJobPhotos() {
    return jobPhotos;
  }

  public void setJobPhotos(List<CompanyImage> jobPhotos) {
    this.jobPhotos = jobPhotos;
  }

  /**
   * Returns 0.0 when never set, because of the field initializer.
   */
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

  public boolean isNeedHeight() {
    return needHeight;
  }

  public void setNeedHeight(boolean needHeight) {
    this.needHeight = needHeight;
  }

  public boolean isNeedHealth() {
    return needHealth;
  }

  public void setNeedHealth(boolean needHealth) {
    this.needHealth = needHealth;
  }

  public boolean isNeedInterview() {
    return needInterview;
  }

  public void setNeedInterview(boolean needInterview) {
    this.needInterview = needInterview;
  }

  /**
   * Free-form String. No code here checks it against a set of known states.
   */
  public String getPartJobApplyStatus() {
    return partJobApplyStatus;
  }

  public void setPartJobApplyStatus(String partJobApplyStatus) {
    this.partJobApplyStatus = partJobApplyStatus;
  }

  public String getQualityBackground() {
    return qualityBackground;
  }

  public void setQualityBackground(String qualityBackground) {
    this.qualityBackground = qualityBackground;
  }

  public String getQualityUrl() {
    return qualityUrl;
  }

  public void setQualityUrl(String qualityUrl) {
    this.qualityUrl = qualityUrl;
  }

  public String getSalary() {
    return salary;
  }

  public void setSalary(String salary) {
    this.salary = salary;
  }

  public ShareContentClassifys getShareContentClassifys() {
    return shareContentClassifys;
  }

  public void setShareContentClassifys(ShareContentClassifys shareContentClassifys) {
    this.shareContentClassifys = shareContentClassifys;
  }

  public String getSharePicture() {
    return sharePicture;
  }

  public void setSharePicture(String sharePicture) {
    this.sharePicture = sharePicture;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Returns null when no list was set. There is no empty-list fallback.
   */
  public List<SignUserEntity> getUsers() {
    return users;
  }

  public void setUsers(List<SignUserEntity> users) {
    this.users = users;
  }

  public String getWelfare() {
    return welfare;
  }

  public void setWelfare(String welfare) {
    this.welfare = welfare;
  }

  /**
   * Stored as a long. The field comment warns against using it as the flash-order test.
   */
  public long getJobFlashId() {
    return jobFlashId;
  }

  public void setJobFlashId(long jobFlashId) {
    this.jobFlashId = jobFlashId;
  }

  public boolean isBuyingPatterns() {
    return buyingPatterns;
  }

  public void setBuyingPatterns(boolean buyingPatterns) {
    this.buyingPatterns = buyingPatterns;
  }

  public String getAnnouncedTime() {
    return announcedTime;
  }

  public void setAnnouncedTime(String announcedTime) {
    this.announcedTime = announcedTime;
  }

  public String getBeginTime() {
    return beginTime;
  }

  public void setBeginTime(String beginTime) {
    this.beginTime = beginTime;
  }

  public long getEntryCountDown() {
    return entryCountDown;
  }

  public void setEntryCountDown(long entryCountDown) {
    this.entryCountDown = entryCountDown;
  }

  public String getShareDesc() {
    return shareDesc;
  }

  public void setShareDesc(String shareDesc) {
    this.shareDesc = shareDesc;
  }

  public String getShareImgAfter() {
    return shareImgAfter;
  }

  public void setShareImgAfter(String shareImgAfter) {
    this.shareImgAfter = shareImgAfter;
  }

  public String getShareImgBefore() {
    return shareImgBefore;
  }

  public void setShareImgBefore(String shareImgBefore) {
    this.shareImgBefore = shareImgBefore;
  }

  public String getShareToast() {
    return shareToast;
  }

  public void setShareToast(String shareToast) {
    this.shareToast = shareToast;
  }

  public String getPartJobLogo() {
    return partJobLogo;
  }

  public void setPartJobLogo(String partJobLogo) {
    this.partJobLogo = partJobLogo;
  }

  public int getViewCount() {
    return viewCount;
  }

  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }

  /**
   * Returns the boxed value, so a caller assigning it to a double must first check for null.
   */
  public Double getSalaryUnit() {
    return salaryUnit;
  }

  public void setSalaryUnit(Double salaryUnit) {
    this.salaryUnit = salaryUnit;
  }

  public ChineseMode getSalaryTimeUnit() {
    return salaryTimeUnit;
  }

  public void setSalaryTimeUnit(ChineseMode salaryTimeUnit) {
    this.salaryTimeUnit = salaryTimeUnit;
  }

  /**
   * Returns a boxed Long that may be null. The declaration has no initializer.
   */
  public Long getTownId() {
    return townId;
  }

  public void setTownId(Long townId) {
    this.townId = townId;
  }

  /**
   * Primitive int, so it reads 0 when never set.
   */
  public int getAreaId() {
    return areaId;
  }

  public void setAreaId(int areaId) {
    this.areaId = areaId;
  }

  /**
   * Initialised to "", but a later setAddressBuilding(null) makes this return null.
   */
  public String getAddressBuilding() {
    return addressBuilding;
  }

  public void setAddressBuilding(String addressBuilding) {
    this.addressBuilding = addressBuilding;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  /**
   * Null maps to "", so the distance explanation can be shown without a check.
   */
  public String getDistanceText() {
    return distanceText ==null? "":distanceText;
  }

  public void setDistanceText(String distanceText) {
    this.distanceText = distanceText;
  }

  /********* 入选截止时间 ***********/
  private String entryDeadline;

  /**
   * Returned as stored. The value is never parsed or validated here.
   */
  public String getEntryDeadline() {
    return entryDeadline;
  }

  public void setEntryDeadline(String entryDeadline) {
    this.entryDeadline = entryDeadline;
  }


  /********* 体检要求值 ***********/
  private String healthRequire;//0 无 1要求

  /**
   * Held as a String, so any check against the codes in its field comment must compare strings,
   * not ints.
   */
  public String getHealthRequire() {
    return healthRequire;
  }

  public void setHealthRequire(String healthRequire) {
    this.healthRequire = healthRequire;
  }

  private String createTime;
  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  private String duration;
  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  private String partJobImg;
  public String getPartJobImg() {
    return partJobImg;
  }

  public void setPartJobImg(String partJobImg) {
    this.partJobImg = partJobImg;
  }

  /**
   * Plain List with no initializer. getPartJobTags returns null until a list is set.
   */
  private List<String> partJobTags;
  public List<String> getPartJobTags() {
    return partJobTags;
  }

  public void setPartJobTags(List<String> partJobTags) {
    this.partJobTags = partJobTags;
  }


  private String miniAppShare;

  public String getMiniAppShare() {
    return miniAppShare;
  }

  public void setMiniAppShare(String miniAppShare) {
    this.miniAppShare = miniAppShare;
  }

  private String targetUrl;

  public String getTargetUrl() {
    return targetUrl;
  }

  public void setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
  }

  private String subhead;//副标题说明

  public String getSubhead() {
    return subhead;
  }

  public void setSubhead(String subhead) {
    this.subhead = subhead;
  }

  public boolean isHasAdvanceApply() {
    return hasAdvanceApply;
  }

  public void setHasAdvanceApply(boolean hasAdvanceApply) {
    this.hasAdvanceApply = hasAdvanceApply;
  }

  private String jobApplyStartTime;//预报名开始时间

  public String getJobApplyStartTime() {
    return jobApplyStartTime;
  }

  public void setJobApplyStartTime(String jobApplyStartTime) {
    this.jobApplyStartTime = jobApplyStartTime;
  }

  /**
   * Stored as a double, so amounts are subject to binary floating-point rounding.
   */
  private double bondMoney;//	double	保证金

  public double getBondMoney() {
    return bondMoney;
  }

  public void setBondMoney(double bondMoney) {
    this.bondMoney = bondMoney;
  }

  private String jobApplyStartTimeStr;

  public String getJobApplyStartTimeStr() {
    return jobApplyStartTimeStr;
  }

  public void setJobApplyStartTimeStr(String jobApplyStartTimeStr) {
    this.jobApplyStartTimeStr = jobApplyStartTimeStr;
  }


  private String salaryTicketDesc; // 返点薪资描述
  public String getSalaryTicketDesc() {
    return salaryTicketDesc;
  }

  public void setSalaryTicketDesc(String salaryTicketDesc) {
    this.salaryTicketDesc = salaryTicketDesc;
  }

  private String companyStarCount; //一线采样接口使用
  public String getCompanyStarCount() {
    return companyStarCount;
  }

  public void setCompanyStarCount(String companyStarCount) {
    this.companyStarCount = companyStarCount;
  }

  public WorkSecondClassEntity getClassification() {
    return classification;
  }

  public void setClassification(WorkSecondClassEntity classification) {
    this.classification = classification;
  }

  /**
   * Declared just before its accessors. The getter returns null until set.
   */
  private ApplyResponseParam applyResponseParam;
  public ApplyResponseParam getApplyResponseParam() {
    return applyResponseParam;
  }

  public void setApplyResponseParam(ApplyResponseParam applyResponseParam) {
    this.applyResponseParam = applyResponseParam;
  }

  /**
   * Plain int. Values outside the codes listed in this comment are stored without complaint.
   */
  private int partJobStatus;//兼职工单状态0：等待上线  1：开始报名  2：报名结束 ，即将开始  3：工单开始 4：工单已经结束 5：工单取消/逾期

  public int getPartJobStatus() {
    return partJobStatus;
  }

  public void setPartJobStatus(int partJobStatus) {
    this.partJobStatus = partJobStatus;
  }

  private String partJobImage;

  public String getPartJobImage() {
    return partJobImage;
  }

  public void setPartJobImage(String partJobImage) {
    this.partJobImage = partJobImage;
  }

  /**
   * The explicit 0 equals the Java default for an int field, so an unset diploma and an explicit 0
   * look the same.
   */
  private int diploma = 0;//   Number	学历要求。格式参考行业建议

  /**
   * Reads the field declared a few lines below. Java allows a method to use a field declared later
   * in the class. This is separate from Template.secureTips.
   */
  public String getSecureTips() {
    return secureTips;
  }

  public void setSecureTips(String secureTips) {
    this.secureTips = secureTips;
  }

  private String secureTips;

  public int getDiploma() {
    return diploma;
  }

  public void setDiploma(int diploma) {
    this.diploma = diploma;
  }

  /**
   * Kept as a String even though its codes are digits, so comparisons must use strings such as
   * "1", not the int 1.
   */
  private String buttonStatus;// 工单按钮状态1:可报名2:已报名未支付3:待发布4:已下架5:已报名无法再报6:招聘中7:已截止8:已失效

  public String getButtonStatus() {
    return buttonStatus;
  }

  public void setButtonStatus(String buttonStatus) {
    this.buttonStatus = buttonStatus;
  }

  /**
   * Per the field comment, a positive value means queueing. The default 0 reads as not queueing.
   */
  private int queueCount;//排队人数（大于0表示正在排队）

  public int getQueueCount() {
    return queueCount;
  }

  public void setQueueCount(int queueCount) {
    this.queueCount = queueCount;
  }

  /**
   * The getter and setter come before the field declaration, which the language permits. This
   * field is not included in toString.
   */
  public String getTuanContentPrompt() {
    return tuanContentPrompt;
  }

  public void setTuanContentPrompt(String tuanContentPrompt) {
    this.tuanContentPrompt = tuanContentPrompt;
  }

  private String tuanContentPrompt;


  public int getJobLineType() {
    return jobLineType;
  }

  public void setJobLineType(int jobLineType) {
    this.jobLineType = jobLineType;
  }

  /**
   * Defaults to 0 when absent, which per this comment is the non-assembly-line case.
   */
  private int jobLineType;//流水线工作类型 0非流水线职位  1流水线职位

  /**
   * Builds one line with string concatenation. Null fields print as "null", String fields are
   * wrapped in single quotes, and nested objects use their own toString. It reads welfareList
   * directly, so an unset list prints "null" rather than "[]". It leaves out, among others, the
   * contact fields, the apply counts, labels, queueCount, tuanContentPrompt and
   * customizeApplyProcess.
   */
  @Override
  public String toString() {
    return "WorkDetailEntity{" +
        "activityId=" + activityId +
        ", partJobId=" + partJobId +
        ", jobTypeId=" + jobTypeId +
        ", partJobApplyId=" + partJobApplyId +
        ", title='" + title + '\'' +
        ", publishTown=" + publishTown +
        ", addressDetail='" + addressDetail + '\'' +
        ", bonus='" + bonus + '\'' +
        ", category=" + category +
        ", clearingForm=" + clearingForm +
        ", company=" + company +
        ", companyType=" + companyType +
        ", contentPrompt='" + contentPrompt + '\'' +
        ", cycleType=" + cycleType +
        ", deadline='" + deadline + '\'' +
        ", entryCount=" + entryCount +
        ", hasApply=" + hasApply +
        ", hasFavorite=" + hasFavorite +
        ", partJobFavoriteId=" + partJobFavoriteId +
        ", heightRequire='" + heightRequire + '\'' +
        ", interviewAddress='" + interviewAddress + '\'' +
        ", interviewTime='" + interviewTime + '\'' +
        ", sexRequire=" + sexRequire +
        ", jobCount=" + jobCount +
        ", jobTime='" + jobTime + '\'' +
        ", jobDate='" + jobDate + '\'' +
        ", jobDateDesc='" + jobDateDesc + '\'' +
        ", jobDesc='" + jobDesc + '\'' +
        ", applyBalance=" + applyBalance +
        ", applyBeginTime='" + applyBeginTime + '\'' +
        ", applyCountdown=" + applyCountdown +
        ", expendApplyNum=" + expendApplyNum +
        ", jobPhotos=" + jobPhotos +
        ", longitude=" + longitude +
        ", latitude=" + latitude +
        ", needHeight=" + needHeight +
        ", needHealth=" + needHealth +
        ", needInterview=" + needInterview +
        ", partJobApplyStatus='" + partJobApplyStatus + '\'' +
        ", qualityBackground='" + qualityBackground + '\'' +
        ", qualityUrl='" + qualityUrl + '\'' +
        ", salary='" + salary + '\'' +
        ", shareContentClassifys=" + shareContentClassifys +
        ", sharePicture='" + sharePicture + '\'' +
        ", shareUrl='" + shareUrl + '\'' +
        ", status='" + status + '\'' +
        ", users=" + users +
        ", welfare='" + welfare + '\'' +
        ", welfareList=" + welfareList +
        ", jobFlashId=" + jobFlashId +
        ", buyingPatterns=" + buyingPatterns +
        ", announcedTime='" + announcedTime + '\'' +
        ", beginTime='" + beginTime + '\'' +
        ", entryCountDown=" + entryCountDown +
        ", shareDesc='" + shareDesc + '\'' +
        ", shareImgAfter='" + shareImgAfter + '\'' +
        ", shareImgBefore='" + shareImgBefore + '\'' +
        ", shareToast='" + shareToast + '\'' +
        ", classification=" + classification +
        ", secureTipsImage='" + secureTipsImage + '\'' +
        ", partJobLogo='" + partJobLogo + '\'' +
        ", viewCount=" + viewCount +
        ", salaryUnit=" + salaryUnit +
        ", salaryTimeUnit=" + salaryTimeUnit +
        ", townId=" + townId +
        ", areaId=" + areaId +
        ", addressBuilding='" + addressBuilding + '\'' +
        ", distance='" + distance + '\'' +
        ", distanceText='" + distanceText + '\'' +
        ", entryDeadline='" + entryDeadline + '\'' +
        ", healthRequire='" + healthRequire + '\'' +
        ", createTime='" + createTime + '\'' +
        ", duration='" + duration + '\'' +
        ", partJobImg='" + partJobImg + '\'' +
        ", partJobTags=" + partJobTags +
        ", miniAppShare='" + miniAppShare + '\'' +
        ", targetUrl='" + targetUrl + '\'' +
        ", subhead='" + subhead + '\'' +
        ", hasAdvanceApply=" + hasAdvanceApply +
        ", jobApplyStartTime='" + jobApplyStartTime + '\'' +
        ", bondMoney=" + bondMoney +
        ", jobApplyStartTimeStr='" + jobApplyStartTimeStr + '\'' +
        ", salaryTicketDesc='" + salaryTicketDesc + '\'' +
        ", companyStarCount='" + companyStarCount + '\'' +
        ", applyResponseParam=" + applyResponseParam +
        ", partJobStatus=" + partJobStatus +
        ", partJobImage='" + partJobImage + '\'' +
        ", diploma=" + diploma +
        ", buttonStatus='" + buttonStatus + '\'' +
        ", qingtuanbaoProctionUrl='" + qingtuanbaoProctionUrl + '\'' +
        ", salaryVO=" + salaryVO +
        ", secureTips='" + secureTips + '\'' +
        ", channelId=" + channelId +
        ", jobLineType=" + jobLineType +
        ", template=" + template +
        '}';
  }

  /**
   * A non-static inner class, so creating one needs an enclosing instance (outer.new ImageV0()).
   * Serializing an ImageV0 also serializes its enclosing WorkDetailEntity through the implicit
   * outer reference.
   */
  public class ImageV0 implements Serializable{
    private String imageName;
    private String imageMax;
    private String imageMin;

    /**
     * Each of the three getters maps null to "", so image fields never come back null.
     */
    public String getImageName() {
      return imageName ==null? "":imageName;
    }

    public void setImageName(String imageName) {
      this.imageName = imageName;
    }

    public String getImageMax() {
      return imageMax ==null? "":imageMax;
    }

    public void setImageMax(String imageMax) {
      this.imageMax = imageMax;
    }

    public String getImageMin() {
      return imageMin ==null? "":imageMin;
    }

    public void setImageMin(String imageMin) {
      this.imageMin = imageMin;
    }
  }

  /**
   * Declared after toString, which already prints it. Field order does not matter to methods in
   * Java.
   */
  private Template template;
  @Keep
  public class Template implements Serializable{
    /**
     * The setter does not enforce the 0–3 range in this comment, so any int is stored.
     */
    private int templateId;//模板ID，长度约束：0-3
    /**
     * Separate from the outer class's secureTips field. Setting one does not change the other.
     */
    private String secureTips;//布告栏内容
    private String subTitle;//布告栏标题
    private String backgroundUrl;//背景图片url

    /**
     * All four Template getters return values as stored, with no null-to-"" mapping.
     */
    public String getBackgroundUrl() {
      return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
      this.backgroundUrl = backgroundUrl;
    }

    public String getSecureTips() {
      return secureTips;
    }

    public void setSecureTips(String secureTips) {
      this.secureTips = secureTips;
    }

    public String getSubTitle() {
      return subTitle;
    }

    public void setSubTitle(String subTitle) {
      this.subTitle = subTitle;
    }

    public int getTemplateId() {
      return templateId;
    }

    public void setTemplateId(int templateId) {
      this.templateId = templateId;
    }
  }

  public Template getTemplate() {
    return template;
  }

  public void setTemplate(Template template) {
    this.template = template;
  }

  /**
   * Not printed by toString, and null until set.
   */
  private CustomizeApplyProcess customizeApplyProcess;//定制报名流程
  /**
   * Fields are public with no accessors, and the class is a non-static inner class, so instances
   * need an enclosing WorkDetailEntity.
   */
  public class CustomizeApplyProcess implements Serializable{
    public String title;//顶部标题
    public String applyDesc;//报名流程
    public String applyButtonText;//下方按钮描述
    public String confirmButtonText;//下方按钮描述
  }

  /**
   * Returns null when no custom sign-up flow was set. Callers must check before reading its public
   * fields.
   */
  public CustomizeApplyProcess getCustomizeApplyProcess() {
    return customizeApplyProcess;
  }

  public void setCustomizeApplyProcess(CustomizeApplyProcess customizeApplyProcess) {
    this.customizeApplyProcess = customizeApplyProcess;
  }
}
