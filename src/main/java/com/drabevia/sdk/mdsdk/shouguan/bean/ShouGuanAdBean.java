package com.drabevia.sdk.mdsdk.shouguan.bean;

import java.io.Serializable;
import java.util.List;

/** One CPA (TMSDK) task as the ad server answers it to sgtask/usertask. */
public class ShouGuanAdBean implements Serializable {
    private String id;
    private String order_id;
    private String mUniqueKey;
    private int task_type;
    private String from;
    private String mPkgName;
    private String mMainTitle;
    private String mSubTitle;
    private String mIconUrl;
    private String mDownloadUrl;
    private String mJumpUrl;
    private String mVideoUrl;
    private String mBtnText;
    private int mStyleId;
    private String price;
    private String uprice;
    private String uprice_all;
    private String usign_price_total;
    private String price_all_exdw;
    private String sign_price_total_exdw;
    private String exchange;
    private double size;
    private int duration;
    private int io;
    private int io_report_delay;
    private int submit_status;
    private List<String> activityList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getmUniqueKey() { return mUniqueKey; }
    public void setmUniqueKey(String mUniqueKey) { this.mUniqueKey = mUniqueKey; }
    public int getTask_type() { return task_type; }
    public void setTask_type(int task_type) { this.task_type = task_type; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getMPkgName() { return mPkgName; }
    public void setMPkgName(String mPkgName) { this.mPkgName = mPkgName; }
    public String getMMainTitle() { return mMainTitle; }
    public void setMMainTitle(String mMainTitle) { this.mMainTitle = mMainTitle; }
    public String getMSubTitle() { return mSubTitle; }
    public void setMSubTitle(String mSubTitle) { this.mSubTitle = mSubTitle; }
    public String getMIconUrl() { return mIconUrl; }
    public void setMIconUrl(String mIconUrl) { this.mIconUrl = mIconUrl; }
    public String getMDownloadUrl() { return mDownloadUrl; }
    public void setMDownloadUrl(String mDownloadUrl) { this.mDownloadUrl = mDownloadUrl; }
    public String getMJumpUrl() { return mJumpUrl; }
    public void setMJumpUrl(String mJumpUrl) { this.mJumpUrl = mJumpUrl; }
    public String getMVideoUrl() { return mVideoUrl; }
    public void setMVideoUrl(String mVideoUrl) { this.mVideoUrl = mVideoUrl; }
    public String getMBtnText() { return mBtnText; }
    public void setMBtnText(String mBtnText) { this.mBtnText = mBtnText; }
    public int getMStyleId() { return mStyleId; }
    public void setMStyleId(int mStyleId) { this.mStyleId = mStyleId; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getUprice() { return uprice; }
    public void setUprice(String uprice) { this.uprice = uprice; }
    public String getUprice_all() { return uprice_all; }
    public void setUprice_all(String uprice_all) { this.uprice_all = uprice_all; }
    public String getUsign_price_total() { return usign_price_total; }
    public void setUsign_price_total(String usign_price_total) { this.usign_price_total = usign_price_total; }
    public String getPrice_all_exdw() { return price_all_exdw; }
    public void setPrice_all_exdw(String price_all_exdw) { this.price_all_exdw = price_all_exdw; }
    public String getSign_price_total_exdw() { return sign_price_total_exdw; }
    public void setSign_price_total_exdw(String sign_price_total_exdw) { this.sign_price_total_exdw = sign_price_total_exdw; }
    public String getExchange() { return exchange; }
    public void setExchange(String exchange) { this.exchange = exchange; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = size; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getIo() { return io; }
    public void setIo(int io) { this.io = io; }
    public int getIo_report_delay() { return io_report_delay; }
    public void setIo_report_delay(int io_report_delay) { this.io_report_delay = io_report_delay; }
    public int getSubmit_status() { return submit_status; }
    public void setSubmit_status(int submit_status) { this.submit_status = submit_status; }
    public List<String> getActivityList() { return activityList; }
    public void setActivityList(List<String> activityList) { this.activityList = activityList; }
}
