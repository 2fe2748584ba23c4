/*
 * Stores A/B test group values in the qts_ab_test preferences file under keys ABTEST_ plus the
 * test id, and reads them back with a caller default; saveAbTestData replaces the whole set.
 */
package com.obdatix.common.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.util.ListUtils;

import java.util.List;

public class AbTestHelper {

    private static String keyPrefix = "ABTEST_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("qts_ab_test", Context.MODE_MULTI_PROCESS);

    }

    public static String getSwitchValue(Context context, int abTestId){
        return getSwitchValue(context,abTestId,"");
    }

    public static String getSwitchValue(Context context, int swid, String defValue) {
        return getPrefs(context).getString(keyPrefix + swid, defValue);
    }

    /**
     * A bean with layout 1017 and groupIds "2" becomes key ABTEST_1017 with value "2"; the clear
     * runs first, so a null or empty list leaves no values and reads fall back to their defaults.
     */
    public static void saveAbTestData(Context context, List<ABGroupBean> abGroupIds){
        resetSwitchInfoList(context);

        if(!ListUtils.isEmpty(abGroupIds)){
            SharedPreferences.Editor editor = getPrefs(context).edit();
            for (ABGroupBean switchInfoBean : abGroupIds) {
                editor.putString(keyPrefix + switchInfoBean.getLayout(), switchInfoBean.getGroupIds());
            }
            editor.apply();
        }
    }

    public static void resetSwitchInfoList(Context context){
        getPrefs(context).edit().clear().apply();
    }
}
