/*
 * Holds one sign-up record for a part-time job as plain data: the job itself as a WorkBean, the
 * company, the list of apply records, review and second-stage states, countdown and ranking texts,
 * evaluation flags and the merchant contact details. Nothing is computed, since each getter
 * returns its field unchanged and each setter stores its argument. Code that fills the bean, such
 * as a parser or a screen, sets the fields, and views read them back. Most string fields start as
 * empty strings, so a fresh instance answers "" rather than null until a setter writes something
 * else. The class is Serializable, so it can travel whole through Java serialization together with
 * its nested objects.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 兼职报名列表
 */

@Keep
public class SignDetailBean implements Serializable {

    /**
     * Java serialization checks this number when reading a stored instance back, so changing it
     * makes bytes written with the earlier value fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 55L;

    /**
     * 是否显示抢到了，如果显示说明抢到了
     */
    public boolean autoAdmit;
    private long partJobApplyId;//兼职的申请id(attr)
    private long partJobId;//兼职id（兼职编号）(attr)
    /**
     * company has no default and stays null until set, so views must guard against a record that
     * came without one.
     */
    private CompanyMode company;
    /**
     * The getter returns this stored list itself, so it is null until set, and a caller that
     * changes the returned list changes this bean's list.
     */
    private ArrayList<WApplyRecordBean> applyRecords;
    private WorkBean partJob;
    private String applySerialNo = "";//兼职编号(attr)
    private String userRemark = "";

    /**
     * status and secondStatus are two separate ints with separate getters, so code that shows a
     * state must read the one it means; both read 0 when never set.
     */
    private int status;//投递状态
    private String failReason = "";

    private String completeTime = ""; //审核完成时间 (attr)
    /**
     * Unlike countDown below it, countDownStr has no empty-string default, so it is null until set
     * and toString then prints it as 'null'.
     */
    private String countDownStr;
    private String countDown = "";

    private int userAdvanceApplySort;//抢到了排名
    private String statusExplain = "";//抢到了，没抢到说明
    private boolean showWinner;
    private String statusDesc = "";
    private boolean call;
    private boolean fillAnswer;
    /**
     * whetherEvaluation and todayWhetherEvaluation are stored beside this object as independent
     * flags, and nothing in this class keeps them in step with it.
     */
    private PartJobEvaluationBasic partJobEvaluation;
    private boolean whetherEvaluation;
    private boolean todayWhetherEvaluation;
    //联系商家的方式 1-拨打电话 2-联系电话
    private int partJobContactWay;
    //联系商家的电话号码
    private String partJobContactNo;

    /**
     * 1报名中，2待阅读考试，3通过考试，4未通过考试
     * <p>
     * 待开工可以联系商家
     * 报名中和审核中可以选择撤回
     */
    private int secondStatus;

    /**
     * secondStatusValue has no default and is null until set, unlike statusDesc and statusExplain
     * above.
     */
    private String secondStatusValue;
    /**
     * sort, complaintId and complaintStatus are ints that read 0 when unset; they are reached only
     * through their accessors and are not printed by toString.
     */
    private int sort;
    private int complaintId;
    private int complaintStatus;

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

    public PartJobEvaluationBasic getPartJobEvaluation() {
        return partJobEvaluation;
    }

    public void setPartJobEvaluation(PartJobEvaluationBasic partJobEvaluation) {
        this.partJobEvaluation = partJobEvaluation;
    }

    public boolean isFillAnswer() {
        return fillAnswer;
    }

    public void setFillAnswer(boolean fillAnswer) {
        this.fillAnswer = fillAnswer;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public ArrayList<WApplyRecordBean> getApplyRecords() {
        return applyRecords;
    }

    public void setApplyRecords(ArrayList<WApplyRecordBean> applyRecords) {
        this.applyRecords = applyRecords;
    }

    public CompanyMode getCompany() {
        return company;
    }

    public void setCompany(CompanyMode company) {
        this.company = company;
    }

    public String getStatusExplain() {
        return statusExplain;
    }

    public void setStatusExplain(String statusExplain) {
        this.statusExplain = statusExplain;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getUserAdvanceApplySort() {
        return userAdvanceApplySort;
    }

    public void setUserAdvanceApplySort(int userAdvanceApplySort) {
        this.userAdvanceApplySort = userAdvanceApplySort;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getApplySerialNo() {
        return applySerialNo;
    }

    public void setApplySerialNo(String applySerialNo) {
        this.applySerialNo = applySerialNo;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public WorkBean getPartJob() {
        return partJob;
    }

    public void setPartJob(WorkBean partJob) {
        this.partJob = partJob;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getSecondStatusValue() {
        return secondStatusValue;
    }

    public void setSecondStatusValue(String secondStatusValue) {
        this.secondStatusValue = secondStatusValue;
    }

    public boolean isShowWinner() {
        return showWinner;
    }

    public void setShowWinner(boolean showWinner) {
        this.showWinner = showWinner;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logs. It leaves out autoAdmit, call, fillAnswer, the
        // evaluation fields, the contact fields, sort and the complaint fields, so those never
        // show in a printed record. Nested company, applyRecords and partJob print through their
        // own toString.
        return "SignDetailBean{" +
                "partJobApplyId=" + partJobApplyId +
                ", partJobId=" + partJobId +
                ", company=" + company +
                ", applyRecords=" + applyRecords +
                ", partJob=" + partJob +
                ", secondStatus=" + secondStatus +
                ", secondStatusValue='" + secondStatusValue + '\'' +
                ", applySerialNo='" + applySerialNo + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", status=" + status +
                ", failReason='" + failReason + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", countDownStr='" + countDownStr + '\'' +
                ", countDown='" + countDown + '\'' +
                ", userAdvanceApplySort=" + userAdvanceApplySort +
                ", statusExplain='" + statusExplain + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", showWinner=" + showWinner +
                '}';
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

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
}
