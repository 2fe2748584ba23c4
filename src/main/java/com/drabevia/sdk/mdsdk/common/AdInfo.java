/*
 * A plain data holder for one ad entry, with a private field and a getter and setter pair for each
 * value. Accessor names do not follow the field names (getPackage_name for packageName, getTota
 * for totalText, getV for versionCode), so anything that reads this class through its getters and
 * setters sees those accessor spellings rather than the field names. Unset int fields read as 0
 * and unset String fields read as null.
 */
package com.drabevia.sdk.mdsdk.common;

public class AdInfo {
    /**
     * Read and written only through getDetailui and setDetailui, which use a lowercase "ui" unlike
     * the field.
     */
    private String detailUi;

    private int id;
    private String name;
    private String packageName;
    private String brief;
    private String img;
    private String download;
    private String imgSize;
    /**
     * Kept as text; it is separate from the int totalCount and from the String totalText.
     */
    private String total;
    /**
     * Exposed as getIsin/setIsin; the class puts no limit on its values.
     */
    private int isIn;
    private int pid;
    private String putTimeStart;
    private String putTimeEnd;
    private String apiUserActive;
    private int activeEnable;
    private int totalCount;
    private int days;
    /**
     * Reached only through getTota and setTota, so a search for "totalText" will not find its
     * callers.
     */
    private String totalText;
    private String detail;
    /**
     * Reached only through getV and setV.
     */
    private int versionCode;

    public String getDetailui() {
        return detailUi;
    }

    public void setDetailui(String detailui) {
        this.detailUi = detailui;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The underscore spelling is the public property name; renaming it changes what getter-based
     * readers see.
     */
    public String getPackage_name() {
        return packageName;
    }

    public void setPackage_name(String package_name) {
        this.packageName = package_name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getImgsize() {
        return imgSize;
    }

    public void setImgsize(String imgsize) {
        this.imgSize = imgsize;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIsin() {
        return isIn;
    }

    public void setIsin(int isin) {
        this.isIn = isin;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPut_time_start() {
        return putTimeStart;
    }

    public void setPut_time_start(String put_time_start) {
        this.putTimeStart = put_time_start;
    }

    public String getPut_time_end() {
        return putTimeEnd;
    }

    public void setPut_time_end(String put_time_end) {
        this.putTimeEnd = put_time_end;
    }

    public String getApi_user_active() {
        return apiUserActive;
    }

    public void setApi_user_active(String api_user_active) {
        this.apiUserActive = api_user_active;
    }

    public int getActive_enable() {
        return activeEnable;
    }

    public void setActive_enable(int active_enable) {
        this.activeEnable = active_enable;
    }

    public int getTotal_count() {
        return totalCount;
    }

    public void setTotal_count(int total_count) {
        this.totalCount = total_count;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getTota() {
        return totalText;
    }

    public void setTota(String tota) {
        this.totalText = tota;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getV() {
        return versionCode;
    }

    public void setV(int v) {
        this.versionCode = v;
    }
}
