/*
 * Holds one user's sign-up record for a part-time job: company and job details, contact data, a
 * status code, evaluation and chat flags, and complaint state. Nearly every accessor passes its
 * field straight through; getPartJobLogo differs by swapping one exact old default logo address
 * for a new one and storing the swap back into the field. Some fields are declared below the
 * accessors that use them, which Java allows.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignBean implements Serializable {

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    private long partJobId;
    /**
     * 1：报名成功 2：打卡点到成功 3：抽签成功 4：打卡下班成功 5:录用 6:未录用（被拒绝) 7：未打卡 8，发起投诉 9、投诉成功 10、投诉失败
     */
    private int status;

    /**
     * The contact way is an int category code; no mapping of codes is given in this class.
     */
    public int getPartJobContactWay() {
        return partJobContactWay;
    }

    public void setPartJobContactWay(int partJobContactWay) {
        this.partJobContactWay = partJobContactWay;
    }

    public String getPartJobContactNo() {
        return partJobContactNo;
    }

    public void setPartJobContactNo(String partJobContactNo) {
        this.partJobContactNo = partJobContactNo;
    }

    /**
     * 简单联系方式，联系方式类别
     */
    private int partJobContactWay;
    /**
     * 填具体联系号码
     */
    private String partJobContactNo;
    /**
     * 是否可以评价
     */
    private boolean whetherEvaluation;
    /**
     * 当天是否可以评价
     */
    private boolean todayWhetherEvaluation;
    /**
     * 是否允许聊天
     */
    private boolean chat;

    /**
     * 显示电话
     */
    private int showMobile;
    /**
     * secondStatus 11已打卡 12未打卡
     */
    private int secondStatus;

    /**
     * Company uuid, account id and id are three separate strings; nothing here links or checks
     * them against each other.
     */
    private String companyUuid;

    /**
     * Kept as text with no enforced format.
     */
    private String jobDate;

    /**
     * 薪酬
     */
    private String salary;

    private String companyAccountId;

    private String companyId;

    /**
     * 地址详情
     */
    private String partJobAddressDetail;

    /**
     * 公司打电话的联系人
     */
    private String contacter;

    /**
     * 兼职报名编号
     */
    private long partJobApplyId;
    /**
     * Read through getPartJobLogo, which may rewrite this field.
     */
    private String partJobLogo;

    /**
     * 公司联系人手机号写入到详情页的一键拨号电话
     */
    private String partJobMobile;

    /**
     * 兼职名称
     */
    private String partJobTitle;

    /**
     * 用户id
     */
    private String userId;

    /**
     * Defaults to false; its accessors use get rather than is and sit at the end of the class.
     */
    private boolean call;

    /**
     * Both complaint fields default to 0, the no-complaint value in each code list.
     */
    private int complaintId; // 0 没有投诉 > 1 有，跳转投诉代码

    private int complaintStatus;  // （0、是没有投诉 1、投诉未处理 2、拒绝投诉 3、取消投诉）

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public int getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(int complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public boolean isWhetherEvaluation() {
        return whetherEvaluation;
    }

    public void setWhetherEvaluation(boolean whetherEvaluation) {
        this.whetherEvaluation = whetherEvaluation;
    }

    public boolean isTodayWhetherEvaluation() {
        return todayWhetherEvaluation;
    }

    public void setTodayWhetherEvaluation(boolean todayWhetherEvaluation) {
        this.todayWhetherEvaluation = todayWhetherEvaluation;
    }

    /**
     * Uses a get prefix for a primitive boolean, like getCall below.
     */
    public boolean getChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public int getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(int showMobile) {
        this.showMobile = showMobile;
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

    /**
     * Returns the raw code; no range check is made, so values outside 1 to 10 pass through
     * unchanged.
     */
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

    /**
     * Compares by exact string equality from the literal side, so a null logo is returned as null
     * without error and any other address is returned unchanged.
     */
    public String getPartJobLogo() {
        // 旧的默认企业logo替换为新的默认logo
        if ("https://images.example/company_default_5.4.png-100".equals(partJobLogo)) {
            // Writes the replacement into the field, so the getter changes state: after the first
            // read the bean holds, and would serialize, the new address; a later setter call with
            // the old address is swapped again on the next read.
            partJobLogo = "https://images.example/1573546543109_816.png-100";
        }
        return partJobLogo;
    }

    /**
     * Stores the value as given; the default-logo swap happens only when the getter runs.
     */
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
