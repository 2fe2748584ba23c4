/*
 * Serializable model of one part-time job's details: location, pay, company, contact, tags,
 * favorite state and display extras. Most fields are public and also wrapped by getters and
 * setters that pass values straight through, so either route reads the same data. A few accessors
 * do more: getSalaryUnit formats the boxed salaryUnit through StringUtils2, isPersonal tests the
 * company type key, and getBondMoney returns fixed text rather than the stored amount.
 * JobTagFormVO is a static nested tag record.
 */
package com.obdatix.common.entity;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 兼职详情响应
 *
 */
public class WorkEntity implements Serializable {

    /**
     * Public constant fixed at 1; changing it makes earlier serialized WorkEntity data fail to
     * deserialize, and getSerialversionuid returns this value.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Most String fields start as an empty string, so reads before any set give "" rather than
     * null; jobDate, contactMobile, contacter, subhead, logo and the other fields without an
     * initializer start null.
     */
    public String          addressDetail  = "";
    public String   addressBuilding= "";
    public int             areaId         = 0;
    public String          bonus          = "";
    /**
     * KVBean fields (clearingForm, salaryTimeUnit, companyType, jobPattern) have no default and
     * stay null until set; isPersonal checks for that on companyType only.
     */
    public KVBean        clearingForm;
    public int             entryCount     = 0;
    public String          entryDeadline  = "";
    public int             jobCount       = 0;
    public String          jobTime        = "";
    public long            partJobId      = 0;
    public String          companyLogo    = "";
    public String          companyName    = "";
    public String          title          = "";
    public String          jobDate;
    public KVBean          salaryTimeUnit;       // 薪资单位（天、小时）
    /**
     * Boxed Double, so it can be null; getSalaryUnit and toString both turn null into the text
     * "null".
     */
    public Double              salaryUnit;          // 薪资单价
    public String          salary         = "";
    public String          sexRequire     = "";
    public int             townId         = 0;
    public String          welfare        = "";
    public String          distance       = "";
    public String          status         = "";
    public String          jobTimeStandard= "";
    public String          type           = "";
    /**
     * Coordinates default to 0.0, so an unset position cannot be told apart from a real point at
     * 0,0.
     */
    public double          latitude       = 0.0;
    public double          longitude      = 0.0;
    public String          contactMobile;
    public List<String>    partJobTags;
    public String          salaryTicketType = "";
    public KVBean          companyType;
    public double          bondMoney;
    /**
     * Heat score kept as a String, defaulting to "0" rather than the empty string used by the
     * other text fields.
     */
    public String          hotScore    = "0";
    public String          contacter;
    public String          subhead;
    public String brandName    = "";
    public KVBean jobPattern;
    public String          logo;
    /**
     * Kept as a raw string; nothing in this class parses it into a time.
     */
    public String          newJobStandTime;//新老用户区分时间标准字符串
    public String          classImage; //图标
    public String          recommendReason;//推荐理由
    public String         qtsRemark;//备注
    /**
     * Public field that shares its name with the isNewTag() accessor; that method and setNewTag
     * read and write it.
     */
    public boolean         isNewTag;
    public String          sourceId;//招聘单位id
    public String          sourceTag;
    public String          dataSource;//数据来源
    public int             jobLineType;//规范化字段
    /**
     * Primitive boolean, so it reads false until set.
     */
    public boolean        hasFavorite;//是否收藏
    /**
     * Kept apart from hasFavorite; setHasFavorite and setPartJobFavoriteId each change only their
     * own field, so a caller updating favorite state must set both.
     */
    public String          partJobFavoriteId;//兼职收藏id（为null则没有收藏）
    /**
     * This class defines no constants for these codes, and nothing here checks the range.
     */
    public int             objectType;//（标识）0普通职位，1流水案例，2运维案例
    /**
     * May be null when absent; each entry's colourType is a boxed Integer and can be null too.
     */
    public List<JobTagFormVO> jobTagFormList;
    public JumpEntity      resourceLocation; //标签资源位置信息
    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    /**
     * Static accessor for the serialVersionUID constant, which is also public.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public KVBean getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(final KVBean jobPattern) {
        this.jobPattern = jobPattern;
    }

    public String getSalaryTicketType() {
        return salaryTicketType;
    }

    public void setSalaryTicketType(String salaryTicketType) {
        this.salaryTicketType = salaryTicketType;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    /**
     * Returns the list itself, not a copy, so changes made through the result show up in this
     * entity; the setter likewise keeps the caller's list.
     */
    public List<String> getPartJobTags() {
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        this.partJobTags = partJobTags;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public KVBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(final KVBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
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

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public KVBean getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(KVBean salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * Builds its text from the boxed value: salaryUnit 12.5 goes in as "12.5", 12.0 as "12.0" and
     * null as "null"; StringUtils2.subZeroAndDot then decides the final string.
     */
    public String getSalaryUnit() {
        return StringUtils2.subZeroAndDot(String.valueOf(salaryUnit));
    }

    /**
     * Stores the boxed value as it is, null included; only the getter turns it into text.
     */
    public void setSalaryUnit(Double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public KVBean getCompanyType() {
        return companyType;
    }

    public void setCompanyType(final KVBean companyType) {
        this.companyType = companyType;
    }

    /**
     * True only when companyType is set and its key equals "PERSONAL"; calling equals on the
     * literal also gives false, not an exception, when the key is null.
     */
    public boolean isPersonal(){
        return companyType != null && "PERSONAL".equals(companyType.getKey());
    }

    /**
     * Returns the same fixed text for every job and does not read bondMoney; the stored amount is
     * reached only through the public field or toString.
     */
    public String getBondMoney() {
        return "该兼职已交保证金";
    }

    /**
     * Stores the amount as a double, which getBondMoney never returns; the getter hands back a
     * String instead.
     */
    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public boolean isHasFavorite() {
        return hasFavorite;
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public String getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    public void setPartJobFavoriteId(String partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    public String getNewJobStandTime() {
        return newJobStandTime;
    }

    public void setNewJobStandTime(String newJobStandTime) {
        this.newJobStandTime = newJobStandTime;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getHotScore() {
        return hotScore;
    }

    public void setHotScore(String hotScore) {
        this.hotScore = hotScore;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public JumpEntity getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(JumpEntity resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Prints most fields, quoting strings, so a null String shows as 'null' and an empty one as
     * ''; companyName, logo, classImage, qtsRemark, isNewTag, sourceId, sourceTag, dataSource,
     * jobLineType and jobTagFormList are left out.
     */
    @Override
    public String toString() {
        return "WorkEntity{" +
                "addressDetail='" + addressDetail + '\'' +
                ", addressBuilding='" + addressBuilding + '\'' +
                ", areaId=" + areaId +
                ", bonus='" + bonus + '\'' +
                ", clearingForm=" + clearingForm +
                ", entryCount=" + entryCount +
                ", entryDeadline='" + entryDeadline + '\'' +
                ", jobCount=" + jobCount +
                ", jobTime='" + jobTime + '\'' +
                ", partJobId=" + partJobId +
                ", companyLogo='" + companyLogo + '\'' +
                ", title='" + title + '\'' +
                ", jobDate='" + jobDate + '\'' +
                ", salaryTimeUnit=" + salaryTimeUnit +
                ", salaryUnit=" + salaryUnit +
                ", salary='" + salary + '\'' +
                ", sexRequire='" + sexRequire + '\'' +
                ", townId=" + townId +
                ", welfare='" + welfare + '\'' +
                ", distance='" + distance + '\'' +
                ", status='" + status + '\'' +
                ", jobTimeStandard='" + jobTimeStandard + '\'' +
                ", type='" + type + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", contactMobile='" + contactMobile + '\'' +
                ", partJobTags=" + partJobTags +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType=" + companyType +
                ", bondMoney=" + bondMoney +
                ", hotScore='" + hotScore + '\'' +
                ", contacter='" + contacter + '\'' +
                ", subhead='" + subhead + '\'' +
                ", jobPattern=" + jobPattern +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId='" + partJobFavoriteId + '\'' +
                ", newJobStandTime='" + newJobStandTime + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType=" + objectType +
                ", resourceLocation=" + resourceLocation +
                '}';
    }
    /**
     * Static nested and Serializable, so tag entries in jobTagFormList are written out with the
     * WorkEntity and need no outer instance.
     */
    public static class JobTagFormVO implements Serializable{

        /**
         * value : 分类
         * colourType : 1
         */
        public String  value;
        public Integer colourType;//颜色类型
    }
}
