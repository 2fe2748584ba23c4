/*
 * Reads and writes app settings through several SharedPreferences files chosen by name, plus a few
 * values routed through SharedPrefsUtil and PrefenceDao. The popup, custom, lesswinmore and getup
 * files are opened with MODE_PRIVATE and written with commit, which writes synchronously. Most
 * other values live in "qtsprf" or "qts_share_info", are opened with MODE_MULTI_PROCESS and
 * written with apply, which updates memory at once and writes to disk in the background. Each
 * getter passes its own default for a missing key. Longitude, latitude and head image are filtered
 * before storing, and the sign-success dialog flag is compared with today's formatted date.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.db.PrefenceDao;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.MapBean;

/**
 * 功能描述: 操作SharedPreferences
 */
@Keep
public class SPUtil {
    /**
     * commit writes synchronously on the calling thread, and its boolean result is not passed back
     * to the caller.
     */
    public static void setStringPopupValue(Context context, String key, String value) {
        context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * String and boolean popup values share the "qtspopup" file, so reading a key with the getter
     * of the other type throws ClassCastException.
     */
    public static void setBoolPopupValue(Context context, String key, boolean value) {
        context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void setWechatAuthOpenId(Context context, String openId) {
        // apply returns at once, and a getWechatOpenId call right afterwards in the same process
        // already sees the new value.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("wechatAuthOpenId", openId).apply();
    }

    public static String getWechatOpenId(Context context) {
        // Returns an empty string, not null, when no id was stored.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("wechatAuthOpenId", "");
    }

    public static void setAlipayAuthUserId(Context context, String openId) {
        // Writes the "alipayAuthOpenId" key, the same key getAlipayAuthOpenId reads.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("alipayAuthOpenId", openId).apply();
    }

    public static String getAlipayAuthOpenId(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("alipayAuthOpenId", "");
    }

    public static String getStringPopupValue(Context context, String key, String defaultValue) {
        // Returns defaultValue only when the key is absent; a key that was stored keeps its value
        // even if it is an empty string.
        return context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean getBoolPopupValue(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("qtspopup", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * 用户是否樯首次点击了自定义
     */
    public static void setCustomShowValue(Context context, String key, String value) {
        // The separate "qtscustom" file means these keys cannot clash with the keys in the popup
        // file.
        context.getSharedPreferences("qtscustom", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getCustomShowValue(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("qtscustom", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * 多干多用的第一次判断
     */
    public static void setFirstLessWinMore(Context context, boolean isFist) {
        // The key "isFirst" is also used by setFirstGetUpPunch, but in the "qtsgetup" file, so the
        // two flags stay apart only because their files differ.
        context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE).edit().putBoolean("isFirst", isFist).commit();
    }


    public static boolean getFirstLessWinMore(Context context, boolean isFist) {
        // The isFist argument is the default returned when nothing is stored; it is never written.
        return context.getSharedPreferences("qtslesswinmore", Context.MODE_PRIVATE).getBoolean("isFirst", isFist);
    }

    /**
     * 首次早起打卡
     */
    public static void setFirstGetUpPunch(Context context, boolean isFirst) {
        context.getSharedPreferences("qtsgetup", Context.MODE_PRIVATE).edit().putBoolean("isFirst", isFirst).commit();
    }

    public static boolean getFirstGetUpPunch(Context context, boolean isFirst) {
        return context.getSharedPreferences("qtsgetup", Context.MODE_PRIVATE).getBoolean("isFirst", isFirst);
    }


    /**
     * 经纬度，含"E"的值不保存
     */
    public static void setLongitude(Context context, String longitude) {
        // longitude must be non-null because contains is called on it. A value with an "E", such
        // as the exponent form "1.0E-5", is not written, so the previously stored longitude stays.
        if (!longitude.contains("E")) {
            context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("longitude", longitude).apply();
        }
    }

    public static String getLongitude(Context context) {
        // Falls back to an empty string when nothing is stored.
        String longitude = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("longitude", "");
        // A stored value containing "E" is overwritten with "" and an empty string is returned.
        // Because "" has no "E", the call to setLongitude does write it.
        if (longitude.contains("E")) {
            setLongitude(context, "");
            longitude = "";
        }
        return longitude;
    }

    public static void setLatitude(Context context, String latitude) {
        // latitude must be non-null, and a value containing "E" leaves the previously stored
        // latitude in place.
        if (!latitude.contains("E")) {
            context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("latitude", latitude).apply();
        }
    }

    public static String getLatitude(Context context) {
        String latitude = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("latitude", "");
        // Same cleanup as getLongitude: the bad value is replaced with "" in the file, and "" is
        // returned at once, without waiting for apply to reach disk.
        if (latitude.contains("E")) {
            setLatitude(context, "");
            latitude = "";
        }
        return latitude;
    }


    public static void setLocationCity(Context context, String city) {//保存定位的城市
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("locationCity", city).apply();
    }

    public static String getLocationCity(Context context) {//获取定位的城市
        // Falls back to a fixed city name when nothing was stored. getLocationAddress uses the
        // same fallback.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("locationCity", "杭州市");
    }

    public static String getLocationAddress(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("locationAddress", "杭州市");
    }

    public static void setLocationAddress(Context context, String address) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("locationAddress", address).apply();
    }


    public static void setLocationCityId(Context context, int cityId) {//保存定为获取的cityId
        // Stored as an int under "locationCityTownId". getLocationCityId reads that key and
        // returns 0 when none is stored.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt("locationCityTownId", cityId).apply();
    }

    public static int getLocationCityId(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt("locationCityTownId", 0);
    }

    public static void setPerfectResume(Context context, boolean perfectInfo) {//个人信息是否已经填写，兼职
        // The part-time flag and the internship flag below use separate keys, and each defaults to
        // false.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("perfectResume", perfectInfo).apply();
    }

    public static boolean getPerfectResume(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("perfectResume", false);
    }

    public static void setPerfectInternResume(Context context, boolean perfectInfo) {//个人信息是否已经填写，实习
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("perfectInternResume", perfectInfo).apply();
    }

    public static boolean getPerfectInternResume(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("perfectInternResume", false);
    }

    /**
     * 用户状态码
     */

    public static void setAuthStatus(Context context, String authStatus) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("authStatus", authStatus).apply();
    }

    public static String getAuthStatus(Context context) {
        // Returns "NOT_SUBMIT" until setAuthStatus has stored a status.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("authStatus", "NOT_SUBMIT");
    }

    public static void setChance(Context context, int chance) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt("chance", chance).apply();
    }

    public static int getChance(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt("chance", 0);
    }


    public static void setzmScore(Context context, int zmScore) {
        // Delegates to SharedPrefsUtil, passing "qtsprf" as the file name, rather than opening the
        // file directly like the methods around it.
        SharedPrefsUtil.put(context, "zmscore", zmScore, "qtsprf");
    }

    public static int getzmScore(Context context) {
        return SharedPrefsUtil.getInt(context, "zmscore", 0, "qtsprf");
    }


    /**
     * 健康证
     */
    public static void setHealthCertificete(Context context, String url) {
        // Stored under the plain key "url" in "qtsprf", so anything else that writes "url" to this
        // file overwrites this value.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("url", url).apply();
    }

    public static String getHealthCertificete(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("url", "");
    }

    /**
     * 绑定生产账号"midSource"
     */
    public static void setBindAccountInfo(Context context, String midSource) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("midSource", midSource).apply();
    }

    public static String getBindAccountInfo(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("midSource", "");
    }


    public static void setFirstShare(Context context, long shareId) {
        // Each share id gets its own boolean, keyed by its decimal text. For example, shareId 42
        // sets key "42" to true in "qts_share_info".
        context.getSharedPreferences("qts_share_info", Context.MODE_MULTI_PROCESS).edit().putBoolean(String.valueOf(shareId), true).apply();
    }

    public static boolean getFirstShare(Context context, long shareId) {
        // Returns false for any id never passed to setFirstShare, so true means the id was already
        // recorded.
        return context.getSharedPreferences("qts_share_info", Context.MODE_MULTI_PROCESS).getBoolean(String.valueOf(shareId), false);
    }

    public static String getHeadImage(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("headImg", "");
    }

    public static void setHeadImg(Context context, String url) {
        // An exact match on the first URL is replaced with the second URL.
        if ("https://images.example/default-avatar20170707.png-100".equals(url)) {
            url = "https://images.example/1573546543109_816.png-100";
        }
        // Any non-empty URL that contains the "default-avatar20170707.png" file name is also
        // replaced, which covers variants with other suffixes. A null or empty url skips both
        // checks and is stored as it is.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("default-avatar20170707.png")) {
                url = "https://images.example/1573546543109_816.png-100";
            }
        }
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("headImg", url).apply();
    }


    /**
     * 用户是否设置了性别
     */
    public static void setSex(Context context, String sex) {
        // Stored through PrefenceDao instead of SharedPreferences, so changes to the "qtsprf" file
        // do not affect it.
        new PrefenceDao(context).insert(new MapBean("sex", sex));
    }

    public static String getSex(Context context) {
        return new PrefenceDao(context).getValue("sex");
    }


    public static void setLocationTime(Context context, Long locationTime) {
        // locationTime is a boxed Long and is unboxed for putLong, so passing null throws
        // NullPointerException.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putLong("LocationTime", locationTime).apply();
    }

    public static Long getLocationTime(Context context) {
        // The stored long is boxed on return, and it is 0 when no time was stored.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getLong("LocationTime", 0);
    }


    public static int getMessageCount(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getInt("messageCount", 0);
    }

    public static void setMessageCount(Context context, int messageCount) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt("messageCount", messageCount).apply();
    }


    /**
     * 判断定位的城市是否与手动选择的一致
     */
    public static void setCityChange(Context context, boolean cityChange) {
        // The key is "cityChange", which getCityChanged reads with a default of false.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("cityChange", cityChange).apply();
    }

    public static boolean getCityChanged(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("cityChange", false);
    }

    public static void setLineupCount(Context context, int lineupCount) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putInt("lineup", lineupCount).apply();
    }

    public static void setCompanyPayNotify(Context context, boolean isShowPopNotify) {//是否显示公司支付状态弹框
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("isshowPop", isShowPopNotify).apply();
    }

    public static boolean getCompanyPayNotify(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("isshowPop", false);
    }

    /**
     * 启动页的跳转地址
     */
    public static void setStartPosition(Context context, String applyId) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("startPosition", applyId).apply();
    }

    public static String getStartPosition(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("startPosition", "");
    }

    public static void setLogUpdate(Context context, String logUpdate) {//log日志上传的时间
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("logUpdate", logUpdate).apply();
    }

    public static String getLogUpdate(Context context) {
        // Returns the text "-1" when no upload time was stored.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("logUpdate", "-1");
    }

    /**
     * 隐私是否显示过
     *
     * @param isShowed
     */
    public static void setPrivacy(Context context, boolean isShowed) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("isShowedPrivacy", isShowed).apply();
    }

    public static boolean getPrivacy(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("isShowedPrivacy", false);
    }


    public static void setEnv(Context context, String env) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("environment", env).apply();
    }

    public static String getEnv(Context context) {
        // Falls back to CommonAppInit.DEFAULT_ENV until setEnv is called.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("environment", CommonAppInit.DEFAULT_ENV);
    }


    /**
     * 任务首页 新任务弹框 是否已经展示
     *
     * @param isShowed
     */
    public static void setTaskHomeNewTaskPopup(Context context, boolean isShowed) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("showTaskHomeNewTaskPopup", isShowed).apply();
    }

    public static boolean getTaskHomeNewTaskPopup(Context context) {
        // Defaults to true when the flag was never written.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("showTaskHomeNewTaskPopup", true);
    }

    /**
     * 筛选考勤下的 选择时间
     */
    public static void setDirectionalTicketDate(Context context, String date) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("directionalTicketDate", date).apply();
    }

    public static String getDirectionalTicketDate(Context context) {
        // Returns null, not an empty string, when nothing is stored, so callers must check for
        // null.
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("directionalTicketDate", null);
    }


    public static String getCuid(Context context){
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("cuid", "");
    }

    public static void setCuid(Context context,String cuid){
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("cuid", cuid).apply();
    }


    /**
     * 兼职-性别,职业,生日,保存
     */
    public static void setCustomJobInfo(Context context, @NonNull CustomJobResp jobInfo){
        // All three fields go through one editor and one apply, so they are written together. The
        // profession int is stored under "customJobInfo_user".
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit()
                .putString("customJobInfo_birthday",jobInfo.getBirthday())
                .putString("customJobInfo_sex",jobInfo.getSex())
                .putInt("customJobInfo_user",jobInfo.getProfession()).apply();
    }

    /**
     * Always returns a new, non-null object. Missing fields come back as null for birthday and sex
     * and 0 for profession, so a user with nothing saved gets an object with those defaults.
     */
    @NonNull
    public static CustomJobResp getCustomJobInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        CustomJobResp customJobResp = new CustomJobResp();
        customJobResp.setBirthday(sp.getString("customJobInfo_birthday", null));
        customJobResp.setSex(sp.getString("customJobInfo_sex", null));
        customJobResp.setProfession(sp.getInt("customJobInfo_user", 0));
        return customJobResp;
    }

    /**
     *兼职搜索-首页推荐弹框最近一次展示
     */
    public static void setRecommendJobShowed(Context context, @NonNull boolean isShowed){
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("RecommendJobState",isShowed).apply();
    }
    public static boolean isRecommendJobShowed(Context context){
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("RecommendJobState", false);
    }

    public static void setNotifyOpenDialogShowTime(Context context, long time) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putLong("notifyOpenDialogShowTime", time).apply();
    }

    public static long getNotifyOpenDialogShowTime(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getLong("notifyOpenDialogShowTime", 0);
    }

    /**
     * 广告诊断标志
     */
    public static void setAdDiagnose(Context context, boolean isAdDiagnose) {
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putBoolean("isAdDiagnose", isAdDiagnose).apply();
    }

    public static boolean getAdDiagnose(Context context) {
        return context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getBoolean("isAdDiagnose", false);
    }

    /**
     * 一天内只显示一次签到成功推荐框
     *
     */
    public static void setTodayHasShowSignSuccessRecommendDialog(Context context) {
        // Stores today's date as text formatted with DateUtils.COMPACT_DATE_FORMAT, not as a
        // boolean, so the flag stops counting once the date changes.
        context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).edit().putString("hasShowSignSuccessRecommendDialog", DateUtils.getNowTime(DateUtils.COMPACT_DATE_FORMAT)).apply();
    }

    public static boolean getTodayHasShowSignSuccessRecommendDialog(Context context) {
        String hasShowSignSuccessRecommendDialog = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS).getString("hasShowSignSuccessRecommendDialog", "");
        // An empty or missing value returns false. Otherwise the stored text must equal today's
        // date in the same format: a value saved yesterday no longer matches, so the result is
        // false and the dialog counts as not yet shown today.
        return !TextUtils.isEmpty(hasShowSignSuccessRecommendDialog) ? hasShowSignSuccessRecommendDialog.equals(DateUtils.getNowTime(DateUtils.COMPACT_DATE_FORMAT)) : false;
    }

}
