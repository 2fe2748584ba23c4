/*
 * Serializable record of one part-time job application entry: the job and apply ids, title, date,
 * salary, address, logo, company and contact details, plus chat and call flags and two status
 * codes. Every field is private and reached through a matching getter and setter that stores the
 * value unchanged, so null strings and zero ids pass straight through. The boolean accessors are
 * named getChat and getCall rather than the usual is-prefixed form.
 */
package com.obdatix.customer.message.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignBean implements Serializable {

    /**
     * Read through getChat and getCall, and both are false until set.
     */
    private boolean chat;
    private boolean call;
    private String companyName;
    private long partJobId;
    /**
     * The class defines no constants for status or secondStatus, and both stay 0 until set.
     */
    private int secondStatus;
    private int status;
    /**
     * The company-side ids here are Strings, while partJobId and partJobApplyId are longs, so the
     * two groups need conversion before they can be compared.
     */
    private String companyUuid;//聊天Id
    /**
     * Stored as plain text, and this class does no date parsing or validation.
     */
    private String jobDate;//兼职日期
    /**
     * Kept as a String, so any currency text or range format passes through untouched.
     */
    private String salary;//劳务薪资
    private String companyAccountId;
    private String companyId;//企业id
    private String partJobAddressDetail;//工作地点
    private long partJobApplyId;//兼职申请
    private String partJobLogo;//公司头像
    /**
     * Held as a String, so a leading zero or plus sign in the number is preserved.
     */
    private String partJobMobile;//联系电话
    private String partJobTitle;//职位标题
    private String contacter;//联系人
    private String userId;//兼职bossId

    public boolean getChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getCompanyUuid() {
        return companyUuid;
    }

    public void setCompanyUuid(String companyUuid) {
        this.companyUuid = companyUuid;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getCompanyAccountId() {
        return companyAccountId;
    }

    public void setCompanyAccountId(String companyAccountId) {
        this.companyAccountId = companyAccountId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPartJobAddressDetail() {
        return partJobAddressDetail;
    }

    public void setPartJobAddressDetail(String partJobAddressDetail) {
        this.partJobAddressDetail = partJobAddressDetail;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getPartJobMobile() {
        return partJobMobile;
    }

    public void setPartJobMobile(String partJobMobile) {
        this.partJobMobile = partJobMobile;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCall(boolean call) {
        this.call = call;
    }
    public boolean getCall() {
        return call;
    }
}
