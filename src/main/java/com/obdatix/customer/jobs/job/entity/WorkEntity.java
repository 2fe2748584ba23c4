/*
 * Holds one part-time job listing as a serializable bean: address, area and town ids, head counts,
 * dates, salary parts, coordinates, contact details, company type, tags, favourite state and
 * display labels, plus a few public fields that callers read and write directly. Most members are
 * plain getters and setters with no checks, so any value, null included, is stored as given. A few
 * accessors compute their result instead of returning the field, and toString prints most fields
 * for logging.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * String fields mostly start as "" and ints as 0, so a bean built with the no-arg constructor is
 * printable at once. A few fields start as null and stay null until a setter runs: jobDate,
 * salaryUnit, contactMobile, partJobTags, the KVBean fields and the favourite and recommend
 * strings.
 */
public class WorkEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds only while the
     * field layout stays compatible. Changing field types without bumping this value can make
     * deserialization fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 兼职详细地址
     */
    private String addressDetail = "";
    /**
     * 兼职楼栋
     */
    private String addressBuilding = "";
    /**
     * 兼职所属地区Id
     */
    private int areaId = 0;
    /**
     * 兼职奖励
     */
    private String bonus = "";
    /**
     * 兼职的结算方式
     */
    private KVBean clearingForm;
    /**
     * 兼职需要录用的人数
     */
    private int entryCount = 0;
    /**
     * 兼职报名截至时间
     */
    private String entryDeadline = "";
    /**
     * 兼职需要的的人数
     */
    private int jobCount = 0;
    /**
     * 兼职的每天的时间段
     */
    private String jobTime = "";
    /**
     * 兼职Id
     */
    private long partJobId = 0;
    /**
     * 兼职Logo
     */
    private String companyLogo = "";
    /**
     * 兼职名称
     */
    private String title = "";

    /**
     * Unlike most String fields above, this one has no "" default, so getJobDate returns null
     * until it is set.
     */
    private String jobDate; // 兼职日期

    /**
     * 兼职薪资单位
     */
    private KVBean salaryTimeUnit;
    /**
     * 兼职薪资数字
     */
    private Double salaryUnit;
    /**
     * Kept apart from salaryUnit and salaryTimeUnit. Nothing in this class builds this text from
     * those two fields.
     */
    private String salary = "";
    /**
     * 兼职对性别的要求
     */
    private String sexRequire = "";
    /**
     * 兼职所求地区Id
     */
    private int townId = 0;


    /**
     * 兼职的福利
     **/
    private String welfare = "";


    /**
     * 兼职距离
     */
    private String distance = "";

    /**
     * 兼职状态
     */
    private String status = "";

    /**
     * 兼职的工时标准
     */
    private String jobTimeStandard = "";


    /**
     * 兼职的工作类型,比如普兼 日结
     */
    private String type = "";

    /**
     * 兼职所在的纬度
     */
    private double latitude = 0;

    /**
     * 兼职所在的经度
     */
    private double longitude = 0;

    /**
     * Read by isPersonal. It stays null until setCompanyType runs, and isPersonal is false while
     * it is null.
     */
    private KVBean companyType;

    /**
     * Static accessor for the serialization id. It does not depend on any instance state.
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

    public void setJobPattern(KVBean jobPattern) {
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

    public List<String> getPartJobTags() {
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        this.partJobTags = partJobTags;
    }

    /**
     * 联系手机号
     */
    private String contactMobile;

    /**
     * 兼职标签
     */
    private List<String> partJobTags;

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

    public void setClearingForm(KVBean clearingForm) {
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
     * Returns text, not the stored Double, so the getter and setter types differ (String out,
     * Double in). String.valueOf turns the Double into text, for example 150.0 becomes "150.0",
     * and StringUtils.subZeroAndDot then reshapes that text. If salaryUnit was never set,
     * String.valueOf passes the literal "null" on.
     */
    public String getSalaryUnit() {
        return StringUtils.subZeroAndDot(String.valueOf(salaryUnit));
    }

    /**
     * Stores the boxed Double as given. A null here is not rejected and flows into getSalaryUnit
     * as described above.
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

    /**
     * These three public fields have no accessors and are left out of toString, so callers must
     * set and read them directly.
     */
    public int jobLineType;
    public String qtsRemark;
    public KVBean cycleType;

    public KVBean getCompanyType() {
        return companyType;
    }

    public void setCompanyType(KVBean companyType) {
        this.companyType = companyType;
    }

    /**
     * True only when companyType is set and its key equals "PERSONAL" exactly. Putting the
     * constant first in equals means a null key also yields false instead of throwing.
     */
    public boolean isPersonal() {
        return companyType != null && "PERSONAL".equals(companyType.getKey());
    }

    /**
     * Always returns the same fixed message whatever bondMoney holds. The stored amount is read
     * only by toString.
     */
    public String getBondMoney() {
        return "该兼职已交保证金";
    }

    /**
     * The setter takes a double while the getter returns String, so the two do not form a matching
     * bean property pair.
     */
    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    /**
     * 保证金
     */
    private double bondMoney;
    /**
     * 热度
     */
    private String hotScore = "0";
    /**
     * 接口联系人
     */
    private String contacter;
    /**
     * 副标题(服务项目）
     */
    private String subhead;
    /**
     * 兼职的工作性质,比如固定岗，流动岗
     */
    private KVBean jobPattern;
    /**
     * Paired with partJobFavoriteId below. Both are set from outside, and this class never keeps
     * them in step.
     */
    private boolean hasFavorite;

    /**
     * Accessors follow the boolean naming style (isNewTag/setNewTag) over the public field
     * declared below, so callers may also write the field directly.
     */
    public boolean isNewTag() {
        return isNewTag;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }

    /**
     * Public and not included in toString.
     */
    public boolean isNewTag;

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

    /**
     * Held as a String, while partJobId is a long.
     */
    private String partJobFavoriteId;

    private String newJobStandTime;

    public String getNewJobStandTime() {
        return newJobStandTime;
    }

    public void setNewJobStandTime(String newJobStandTime) {
        this.newJobStandTime = newJobStandTime;
    }

    private String recommendReason;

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

    /**
     * Declared down here but used by getSalaryTicketType and setSalaryTicketType near the top of
     * the class. It defaults to "" rather than null.
     */
    private String salaryTicketType = "";

    private int objectType;

    private String brandName = "";

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    private JumpEntity resourceLocation;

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
     * sourceTag starts null and moduleTitle starts "". Both are public, have no accessors and are
     * left out of toString.
     */
    public String sourceTag;// 来源
    public String moduleTitle = "";// 模块标题

    /**
     * Public, so it can be null even though getLabels hides that from callers using the getter.
     */
    public ArrayList<LabelStyle> labels;

    /**
     * Never returns null. When labels is null, a new empty list is returned but not stored, so
     * items added to that returned list are lost. Call setLabels to keep a list.
     */
    public ArrayList<LabelStyle> getLabels() {
        if (labels == null) {
            return new ArrayList<>();
        }
        return labels;
    }

    public void setLabels(ArrayList<LabelStyle> labels) {
        this.labels = labels;
    }

    /**
     * Prints the private fields in declaration order, including bondMoney, whose value
     * getBondMoney never exposes. The public fields, isNewTag and labels are not printed.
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
}
