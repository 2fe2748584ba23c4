package com.drabevia.sdk.mdsdk.common;

import com.drabevia.sdk.mdsdk.model.JsParamsBean;

import java.io.Serializable;

/** One task of the ad server's lists; the JSON keys are the field names. */
public class AdData implements Serializable {
    private String id;
    private String type;
    private String name;
    private String logo;
    private String description;
    private String sign_description;
    private String package_name;
    private String download_link;
    private String size;
    private String price;
    private String uprice;
    private String price_all_exdw;
    private String sign_price_total_exdw;
    private String usign_price_total;
    private String uprice_all;
    private double exchange;
    private String from;
    private int duration;
    private int sign_duration;
    private String activities;
    private String sign_activities;
    private int sign;
    private int installed;
    private String date;
    private String todayTask;
    private String keyword;
    private String marketPackage;
    private int rank;
    private String appId;
    private String miniProgramId;
    private String jumpurl;
    private int jumptype;
    private String mUniqueKey;
    private int task_type;
    private JsParamsBean jsParamsBean;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSign_description() { return sign_description; }
    public void setSign_description(String sign_description) { this.sign_description = sign_description; }
    public String getPackage_name() { return package_name; }
    public void setPackage_name(String package_name) { this.package_name = package_name; }
    public String getDownload_link() { return download_link; }
    public void setDownload_link(String download_link) { this.download_link = download_link; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getUprice() { return uprice; }
    public void setUprice(String uprice) { this.uprice = uprice; }
    public String getPrice_all_exdw() { return price_all_exdw; }
    public void setPrice_all_exdw(String price_all_exdw) { this.price_all_exdw = price_all_exdw; }
    public String getSign_price_total_exdw() { return sign_price_total_exdw; }
    public void setSign_price_total_exdw(String sign_price_total_exdw) { this.sign_price_total_exdw = sign_price_total_exdw; }
    public String getUsign_price_total() { return usign_price_total; }
    public void setUsign_price_total(String usign_price_total) { this.usign_price_total = usign_price_total; }
    public String getUprice_all() { return uprice_all; }
    public void setUprice_all(String uprice_all) { this.uprice_all = uprice_all; }
    public double getExchange() { return exchange; }
    public void setExchange(double exchange) { this.exchange = exchange; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getSign_duration() { return sign_duration; }
    public void setSign_duration(int sign_duration) { this.sign_duration = sign_duration; }
    public String getActivities() { return activities; }
    public void setActivities(String activities) { this.activities = activities; }
    public String getSign_activities() { return sign_activities; }
    public void setSign_activities(String sign_activities) { this.sign_activities = sign_activities; }
    public int isSign() { return sign; }
    public void setSign(int sign) { this.sign = sign; }
    public int getInstalled() { return installed; }
    public void setInstalled(int installed) { this.installed = installed; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTodayTask() { return todayTask; }
    public void setTodayTask(String todayTask) { this.todayTask = todayTask; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getMarketPackage() { return marketPackage; }
    public void setMarketPackage(String marketPackage) { this.marketPackage = marketPackage; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public String getJumpurl() { return jumpurl; }
    public void setJumpurl(String jumpurl) { this.jumpurl = jumpurl; }
    public int getJumptype() { return jumptype; }
    public void setJumptype(int jumptype) { this.jumptype = jumptype; }
    public String getmUniqueKey() { return mUniqueKey; }
    public void setmUniqueKey(String mUniqueKey) { this.mUniqueKey = mUniqueKey; }
    public int getTask_type() { return task_type; }
    public void setTask_type(int task_type) { this.task_type = task_type; }
    public JsParamsBean getJsParamsBean() { return jsParamsBean; }
    public void setJsParamsBean(JsParamsBean jsParamsBean) { this.jsParamsBean = jsParamsBean; }
}
