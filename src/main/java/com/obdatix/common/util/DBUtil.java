/*
 * Stores per-user values such as tokens, ids, city and school choices, and guide or red-dot flags,
 * and reads them back. Every accessor builds a new PrefenceDao and goes through insert or
 * getValue, getIntValue or getBooleanValue. Numbers and booleans are turned into text before
 * insert, and the typed getters supply a default when nothing is stored. Two setters have side
 * effects: setToken sends a broadcast, and setTIMUserId posts a RefreshEvent. The last few methods
 * read android.os.Build fields directly and ignore the store.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obdatix.common.db.PrefenceDao;
import com.obdatix.common.entity.MapBean;
import com.obdatix.common.event.RefreshEvent;
import com.quanovan.qeventbus.EventBusProvider;

@Keep
public class DBUtil {
    /**
     * The token is inserted first, and the "updatemessageui" broadcast, with a null extra, goes
     * out only after insert returns.
     */
    public static void setToken(Context context, String token) {
        new PrefenceDao(context).insert(new MapBean("token", token));
        BroadcastUtil.sendBroad(context, "updatemessageui", null);
    }


    /**
     * Reads the "jwtToken" key, which is separate from the "token" key that setToken and getToken
     * use.
     */
    public static String getJwt(Context context) {
        return new PrefenceDao(context).getValue("jwtToken");
    }

    public static String getName(Context context) {
        return new PrefenceDao(context).getValue("name");
    }


    public static void setPhone(Context context, String phone) {
        new PrefenceDao(context).insert(new MapBean("phone", phone));
    }

    public static String getPhone(Context context) {
        return new PrefenceDao(context).getValue("phone");
    }

    public static void setName(Context context, String name) {
        new PrefenceDao(context).insert(new MapBean("name", name));
    }

    /**
     * @return 环信的用户Id，已废弃，环信暂时废弃，被腾讯的取代，两个字段都不压掉，所以改为IM
     */
    @Deprecated
    public static String getHXUsername(Context context) {
        // Deprecated alias that reads the "timName" key, so it returns whatever setTIMUserId last
        // stored.
        return getTIMUserId(context);
    }

    @Deprecated
    public static void setHXUsername(Context context, String xname) {
        new PrefenceDao(context).insert(new MapBean("xname", xname));
    }

    /**
     * @return 腾讯IM的用户ID
     */
    public static String getTIMUserId(Context context) {
        return new PrefenceDao(context).getValue("timName");
    }

    /**
     * Only a non-empty id posts a RefreshEvent, so clearing the id with null or "" stores it
     * quietly. Any exception from the event bus is printed and swallowed, so the insert below
     * still runs. The event is posted before the new id is stored, so whether a subscriber sees it
     * depends on when the bus delivers.
     */
    public static void setTIMUserId(Context context, String timName) {
        if (!TextUtils.isEmpty(timName)) {
            try {
                EventBusProvider.getEventBus().post(new RefreshEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new PrefenceDao(context).insert(new MapBean("timName", timName));
    }


    public static boolean isHistorySend(Context context) {
        // Returns false until setHistorySend has stored a value.
        return new PrefenceDao(context).getBooleanValue("HistorySend", false);
    }


    public static void setHistorySend(Context context, boolean state) {
        // The boolean becomes the text "true" or "false" through string concatenation, because
        // MapBean takes string values.
        new PrefenceDao(context).insert(new MapBean("HistorySend", state + ""));
    }

    /**
     * @return 环信的密码，已废弃，环信暂时废弃，被腾讯的取代，两个字段都不压掉，所以改为TIM
     */
    @Deprecated
    public static String getHXPassword(Context context) {
        return getTIMPassword(context);
    }

    /**
     * @return 腾讯IM的密码
     */
    public static String getTIMPassword(Context context) {
        return new PrefenceDao(context).getValue("timPassword");
    }

    public static void setTIMPassword(Context context, String timPassword) {
        new PrefenceDao(context).insert(new MapBean("timPassword", timPassword));
    }

    public static String getToken(Context context) {
        return new PrefenceDao(context).getValue("token");
    }


    public static void setUserId(Context context, int userId) {
        // The int is stored as decimal text, for example 1024 becomes "1024", and getUserId turns
        // it back into an int with getIntValue.
        new PrefenceDao(context).insert(new MapBean("userId", userId + ""));
    }

    public static int getUserId(Context context) {
        // Falls back to 0 when no user id is stored.
        return new PrefenceDao(context).getIntValue("userId", 0);
    }


    public static void setCityName(Context context, String cityName) {
        new PrefenceDao(context).insert(new MapBean("cityName", cityName));
    }

    public static String getCityName(Context context) {
        return new PrefenceDao(context).getValue("cityName");
    }


    public static void setCityId(Context context, int cityId) {
        new PrefenceDao(context).insert(new MapBean("cityId", cityId + ""));
    }

    public static int getCityId(Context context) {
        // Unlike the other int getters here, this one falls back to 87 instead of 0 when no city
        // id is stored.
        return new PrefenceDao(context).getIntValue("cityId", 87);
    }


    public static void setFilterCityId(Context context, int cityId) {
        new PrefenceDao(context).insert(new MapBean("filterCityId", cityId + ""));
    }

    public static int getFilterCityId(Context context) {
        // Kept under "filterCityId", apart from "cityId", so a filter choice never replaces the
        // selected city.
        return new PrefenceDao(context).getIntValue("filterCityId", 0);
    }

    public static void setCityOpen(Context context, boolean isOpen) {
        new PrefenceDao(context).insert(new MapBean("cityOpen", isOpen + ""));
    }

    @Deprecated
    public static boolean isCityOpen(Context context) {
        return true;
    }

    public static void setSchoolName(Context context, String SchoolName) {
        new PrefenceDao(context).insert(new MapBean("schoolName", SchoolName));
    }

    public static String getSchoolName(Context context) {
        return new PrefenceDao(context).getValue("schoolName");
    }


    public static void setSchoolId(Context context, int schoolId) {
        new PrefenceDao(context).insert(new MapBean("schoolId", schoolId + ""));
    }

    public static int getSchoolId(Context context) {
        return new PrefenceDao(context).getIntValue("schoolId", 0);
    }


    public static int getFirstGuide(Context context) {
        return new PrefenceDao(context).getIntValue("firstGuide", 0);
    }

    public static void setFirstGuide(Context context, int firstGuide) {
        new PrefenceDao(context).insert(new MapBean("firstGuide", firstGuide + ""));
    }

    public static boolean getAtHomeRedDot(Context context) {
        // Defaults to true, so the flag reads as true until setAtHomeRedDot writes a value.
        return new PrefenceDao(context).getBooleanValue("atHomeRedDot", true);
    }

    public static void setAtHomeRedDot(Context context, boolean isShowed) {
        new PrefenceDao(context).insert(new MapBean("atHomeRedDot", String.valueOf(isShowed)));
    }

    public static boolean getAtHomeGuidePopup(Context context) {
        return new PrefenceDao(context).getBooleanValue("atHomeGuide", true);
    }

    public static void setAtHomeGuidePopup(Context context, boolean isShowed) {
        new PrefenceDao(context).insert(new MapBean("atHomeGuide", String.valueOf(isShowed)));
    }

    /**
     * The caller picks the key, and it shares one store with every fixed key in this class, so
     * passing something like "token" would read or overwrite that value. A key that was never
     * written reads as true.
     */
    public static boolean getGuidePopup(Context context, @NonNull String key) {
        return new PrefenceDao(context).getBooleanValue(key, true);
    }

    public static void setGuidePopup(Context context, @NonNull String key, boolean show) {
        // String.valueOf writes "true" or "false", the same text form the other boolean setters
        // produce.
        new PrefenceDao(context).insert(new MapBean(key, String.valueOf(show)));
    }


    /**
     * 保存消息推送的token
     */
    public static void setPushToken(Context context, String pushToken) {
        // Kept apart from "defaultPushToken", so setting one push token leaves the other
        // unchanged.
        new PrefenceDao(context).insert(new MapBean("pushToken", pushToken));
    }

    /**
     * 获取消息推送的token
     */
    public static String getPushToken(Context context) {
        return new PrefenceDao(context).getValue("pushToken");
    }

    /**
     * 保存默认的消息推送token
     */
    public static void setDefaultPushToken(Context context, String defaultPushToken) {
        new PrefenceDao(context).insert(new MapBean("defaultPushToken", defaultPushToken));
    }

    public static String getDefaultPushToken(Context context) {
        return new PrefenceDao(context).getValue("defaultPushToken");
    }

    public static String getSalaryTicketUrl(Context context) {
        return new PrefenceDao(context).getValue("salaryTicketUrl");
    }

    public static void setSalaryTicketUrl(Context context, String salaryTicketUrl) {
        new PrefenceDao(context).insert(new MapBean("salaryTicketUrl", salaryTicketUrl));
    }

    public static String getSalaryTicketGoodsId(Context context) {
        return new PrefenceDao(context).getValue("salaryTicketGoodsId");
    }

    public static void setSalaryTicketGoodsId(Context context, String salaryTicketGoodsId) {
        new PrefenceDao(context).insert(new MapBean("salaryTicketGoodsId", salaryTicketGoodsId));
    }

    public static String getEmail(Context context) {
        return new PrefenceDao(context).getValue("email");
    }

    public static void setEmail(Context context, String emial) {
        new PrefenceDao(context).insert(new MapBean("email", emial));
    }

    public static boolean showGuiStudyHomePagerPerWork(Context context) {
        // Defaults to true when the key has never been written.
        return new PrefenceDao(context).getBooleanValue("GuiStudyHomePagerPerWork", true);
    }

    public static boolean getLocationType(Context context) {//获取，是否需要定为，true，需要定为，false，不需要定位
        return new PrefenceDao(context).getBooleanValue("isNeedLocation", false);
    }

    /**
     * The Build getters below need no Context and read the device's build constants directly, not
     * the preference store.
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 操作系统品牌
     */
    public static String getSystemBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 操作系统生产厂商
     */
    public static String getSystemProduct() {
        return android.os.Build.MANUFACTURER;
    }


    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
