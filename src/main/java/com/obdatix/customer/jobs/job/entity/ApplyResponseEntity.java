/*
 * Holds the result of a job application: top-level counts, a tip and a main job id, plus a list of
 * PartJobList rows that describe each job and its company contact details. It is a plain data
 * holder, so its values come only through the setters or through reflection-based deserialization.
 * The outer getPartJobList and most String getters in the nested class turn null into an empty
 * value, so callers can read them without null checks.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ApplyResponseEntity implements Serializable {

    private int successCount;
    private String tips;
    private int queueCount;
    private int successCompanyCount;
    private int mainPartJobId;
    /**
     * May be null; read it through getPartJobList rather than directly.
     */
    private List<PartJobList> partJobList;

    public int getMainPartJobId() {
        return mainPartJobId;
    }

    public void setMainPartJobId(int mainPartJobId) {
        this.mainPartJobId = mainPartJobId;
    }

    public List<PartJobList> getPartJobList() {
        // When the field is null, each call returns a new empty ArrayList. Adding to that list
        // stores nothing on this object; only setPartJobList changes the stored list.
        return partJobList == null?new ArrayList<PartJobList>():partJobList;
    }

    public void setPartJobList(List<PartJobList> partJobList) {
        this.partJobList = partJobList;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public int getSuccessCompanyCount() {
        return successCompanyCount;
    }

    public void setSuccessCompanyCount(int successCompanyCount) {
        this.successCompanyCount = successCompanyCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * One job row in the result. Its String getters return "" for null, except getDistance, which
     * returns the field as stored, so code that formats the distance must handle null itself.
     */
    public static class PartJobList implements Serializable{

        private String address;
        private String brandName;
        private int companyId;
        private String companyLogo;
        private String companyName;
        private String contactMobile;
        private String contactNo;
        private int contactWay;
        private String contacter;
        private String jobPlatform;
        private int partJobApplyId;
        private int partJobId;
        private int showMobile;
        private String title;
        private boolean whiteCompany;
        /**
         * Public with no accessor, unlike the other fields, so code reads and writes it directly.
         * As a non-transient field it is also included in Java serialization.
         */
        public boolean isClick;
        private String distance;

        public String getAddress() {
            // Same null-to-"" pattern as the other String getters here: a missing address shows as
            // empty text, not as "null".
            return address == null ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBrandName() {
            return brandName == null ? "" : brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyLogo() {
            return companyLogo == null ? "" : companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContactMobile() {
            return contactMobile == null ? "" : contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getContactNo() {
            return contactNo == null ? "" : contactNo;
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

        public String getContacter() {
            return contacter == null ? "" : contacter;
        }

        public void setContacter(String contacter) {
            this.contacter = contacter;
        }

        public String getJobPlatform() {
            return jobPlatform == null ? "" : jobPlatform;
        }

        public void setJobPlatform(String jobPlatform) {
            this.jobPlatform = jobPlatform;
        }

        public int getPartJobApplyId() {
            return partJobApplyId;
        }

        public void setPartJobApplyId(int partJobApplyId) {
            this.partJobApplyId = partJobApplyId;
        }

        public int getPartJobId() {
            return partJobId;
        }

        public void setPartJobId(int partJobId) {
            this.partJobId = partJobId;
        }

        /**
         * showMobile and contactWay are plain ints with no range check here; whatever value is set
         * is returned unchanged.
         */
        public int getShowMobile() {
            return showMobile;
        }

        public void setShowMobile(int showMobile) {
            this.showMobile = showMobile;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isWhiteCompany() {
            return whiteCompany;
        }

        public void setWhiteCompany(boolean whiteCompany) {
            this.whiteCompany = whiteCompany;
        }

        public String getDistance() {
            // No null guard here, unlike the other String getters in this class.
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
