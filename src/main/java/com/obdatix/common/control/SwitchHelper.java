/*
 * Keeps switch values in the qts_switch preferences file under SWITCH_ plus the switch type,
 * replacing the whole set on each save, and separately reads plain keys from the qtsprf file.
 */
package com.obdatix.common.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SwitchHelper {
    public static final String GOLD_WATCH_VIDEO_KEY = "GOLD_WATCH_VIDEO";
    private static String KEY_PREFIX = "SWITCH_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("qts_switch", Context.MODE_MULTI_PROCESS);

    }

    /**
     * Empty-string default, so callers comparing against a value get false when the switch is
     * unset.
     */
    public static String getSwitchValue(Context context, int swid){
        return getSwitchValue(context,swid,"");
    }

    public static String getSwitchValue(Context context, int swid, String defValue) {
        return getPrefs(context).getString(KEY_PREFIX + swid, defValue);
    }

    public static void saveSwitchInfoList(Context context,List<SwitchInfoBean> switchInfoBens){
        resetSwitchInfoList(context);

        SharedPreferences prefs = getPrefs(context);
        // Because of the clear above, a null or empty list leaves every switch unset, so readers
        // fall back to their defaults.
        if(switchInfoBens != null && switchInfoBens.size()>0){
            SharedPreferences.Editor editor = prefs.edit();
            for (SwitchInfoBean switchInfoBean : switchInfoBens) {
                editor.putString(KEY_PREFIX + switchInfoBean.getSwitchType(), switchInfoBean.getSwitchValue());
            }
            editor.apply();
        }
    }
    public static String getSwitchInfo(Context context, String key){
       return  getSwitchInfo(context,key,"");
    }
    /**
     * Reads the key as given, without KEY_PREFIX, from qtsprf, which nothing in this class writes.
     */
    public static String getSwitchInfo(Context context,String key,String defaultValue){
        SharedPreferences sharedPreferences =context.getSharedPreferences("qtsprf",Context.MODE_MULTI_PROCESS);
        String value =sharedPreferences.getString(key,defaultValue);
        return value;
    }
    public static void resetSwitchInfoList(Context context){
        getPrefs(context).edit().clear().apply();
    }
}
