/*
 * Holds one part-time job as shown in lists and detail screens: address, pay, time, counts, tags,
 * labels, location, company type and favourite state. Most accessors pass their fields through,
 * but a few shape what callers get. getPartJobLogo and getPartJobTitle fall back from the partJob
 * fields to logo and title, getNewJobStandTime falls back to jobDate, and getLabels never returns
 * null. getSalaryUnit turns the number into text, isPersonal tests companyType, and getBondMoney
 * returns fixed text. getPartJobLogo may also rewrite logo, so calling it can change state. Other
 * beans here hold one of these, so it is Serializable.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兼职
 */

@Keep
public class WorkBean implements Serializable {

    /**
     * Changing this number makes instances serialized with the earlier value fail to load, and
     * that includes any WorkBean written inside a serialized SignDetailBean, SignHistoryBean or
     * WorkCollectBean.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<LabelStyle> labels;
    /**
     * Most String fields start as "", so their getters return empty text rather than null until a
     * setter or parser stores null.
     */
    private String addressDetail = "";
    private String addressBuilding = "";
    private int areaId = 0;
    private String bonus = "";
    private ChineseMode clearingForm;
    private int entryCount = 0;
    private String entryDeadline = "";
    private int jobCount = 0;
    private String jobTime = "";
    private long partJobId = 0L;
    private String partJobLogo = "";
    private String logo = "";
    private String partJobTitle = "";
    private String title = "";
    private ChineseMode salaryTimeUnit;
    /**
     * salaryUnit is a boxed Double with no default, so it is null until set; getSalaryUnit below
     * passes it through String.valueOf.
     */
    private Double salaryUnit;
    private String salary = "";
    private String sexRequire = "";
    private int townId = 0;
    private String welfare = "";
    private String distance = "";
    private String status = "";//1、停招，2：报名中
    private String jobTimeStandard = "";
    private String newJobStandTime = "";

    /**
     * 兼职时间标准文案    合并jobTimeStandard
     */
    private String jobDate = "";

    private String type = "";
    /**
     * latitude and longitude default to 0.0, so an unset position reads as the point 0,0 rather
     * than as missing.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String contactMobile;
    private int showMobile;
    /**
     * getPartJobTags returns this list with no null guard, unlike getLabels, so callers get null
     * when no tags were set.
     */
    private List<String> partJobTags;
    private String category = "";
    private String salaryTicketType = "";
    private String companyType;
    private double bondMoney;
    /**
     * hotScore defaults to the text "0" rather than "", so an unset score still reads as zero.
     */
    private String hotScore = "0";
    private String contacter;
    private String subhead;
    private boolean hasFavorite;
    /**
     * The favourite id and hasFavorite are set independently, and nothing here keeps the two
     * consistent.
     */
    private String partJobFavoriteId;

    private String recommendReason;

    private String brandName="";

    private BlackHoleBean resourceLocation;
    /**
     * position 位置
     */
    private String objectType = "";

    /**
     * 最新的实时时间
     */
    private boolean isNewTag;

    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    public ArrayList<LabelStyle> getLabels() {
        // When no labels were set, this returns a fresh empty list on each call and does not store
        // it, so items added to that list are lost. Only a list passed to setLabels is kept.
        return labels == null ? new ArrayList<>() : labels;
    }

    public void setLabels(ArrayList<LabelStyle> labels) {
        this.labels = labels;
    }

    public int getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(int showMobile) {
        this.showMobile = showMobile;
    }

    /**
     * Static accessor that returns the serial version constant, 1, and reads no instance state.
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


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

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

    public ChineseMode getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(ChineseMode clearingForm) {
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

    public String getPartJobLogo() {
        // 旧的默认 logo 替换为新的默认 logo
        if ("https://images.example/company_default_5.4.png-100".equals(logo)) {
            // The replacement is written to the field, not only returned, so once this getter has
            // run, getLogo also returns the second address.
            logo = "https://images.example/1573546543109_816.png-100";
        }
        // partJobLogo wins unless TextUtils.isEmpty finds it null or "", and then logo is
        // returned. For example, partJobLogo "" with logo "a.png" gives "a.png", while partJobLogo
        // "b.png" gives "b.png" whatever logo holds.
        return TextUtils.isEmpty(partJobLogo) ? logo : partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getPartJobTitle() {
        // Uses the same fallback as the logo: partJobTitle "" with title "Cashier" returns
        // "Cashier". If both are empty, title's own value, "" or null, is returned.
        return TextUtils.isEmpty(partJobTitle) ? title : partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }


    public ChineseMode getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(ChineseMode salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    public String getSalaryUnit() {
        // String.valueOf on the boxed Double gives "8.0" for 8.0, and gives the text "null" when
        // salaryUnit was never set. That text, not the number, goes to StringUtils.subZeroAndDot,
        // and its result is returned.
        return StringUtils.subZeroAndDot(String.valueOf(salaryUnit));
    }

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

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public boolean isPersonal() {
        // Requires an exact, case-sensitive match on "PERSONAL", so null or any other spelling
        // gives false. Because equals is called on the literal, a null companyType cannot throw.
        return "PERSONAL".equals(companyType);
    }

    public String getBondMoney() {
        // Returns the same fixed notice on every call and never reads bondMoney; the number stored
        // by the setter below shows up only in toString.
        return "该兼职已交保证金";
    }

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
        // Falls back to jobDate when newJobStandTime is null or "". jobTimeStandard is a separate
        // field and takes no part in this fallback.
        return TextUtils.isEmpty(this.newJobStandTime) ? jobDate:newJobStandTime;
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

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public BlackHoleBean getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(BlackHoleBean resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    @Override
    public String toString() {
        // Prints the raw partJobLogo and partJobTitle fields, not the fallback values the getters
        // return. It also leaves out labels, logo, title, jobDate, showMobile and isNewTag.
        return "WorkBean{" +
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
                ", partJobLogo='" + partJobLogo + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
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
                ", category='" + category + '\'' +
                ", salaryTicketType='" + salaryTicketType + '\'' +
                ", companyType='" + companyType + '\'' +
                ", bondMoney=" + bondMoney +
                ", hotScore='" + hotScore + '\'' +
                ", contacter='" + contacter + '\'' +
                ", subhead='" + subhead + '\'' +
                ", hasFavorite=" + hasFavorite +
                ", partJobFavoriteId='" + partJobFavoriteId + '\'' +
                ", newJobStandTime='" + newJobStandTime + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", brandName='" + brandName + '\'' +
                ", objectType='" + objectType + '\'' +
                ", resourceLocation=" + resourceLocation +
                '}';
    }
}
