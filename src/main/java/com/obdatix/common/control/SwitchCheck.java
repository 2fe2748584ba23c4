/*
 * Interprets switch values stored by SwitchHelper as booleans or an int; each check reads one or
 * two ids and compares strings, and the default passed to each read decides what an unset switch
 * means.
 */
package com.obdatix.common.control;

import android.content.Context;

public class SwitchCheck {

     /**
      * Ids become the suffix of SwitchHelper's SWITCH_ keys, so SWITCH_ID_19 reads key SWITCH_19.
      */
     public static final int SWITCH_ID_1 = 1;
    public static final int SWITCH_ID_2 = 2;
    public static final int SWITCH_ID_3 = 3;
    public static final int SWITCH_ID_4 = 4;
    public static final int SWITCH_ID_5 = 5;
    public static final int SWITCH_ID_6 = 6;
    public static final int SWITCH_ID_7 = 7;
    public static final int SWITCH_ID_8 = 8;
    public static final int SWITCH_ID_9 = 9;
    public static final int SWITCH_ID_11 = 11;
    public static final int SWITCH_ID_12 = 12;
    public static final int SWITCH_ID_13 = 13;

    public static final int SWITCH_ID_14 = 14;
    public static final int SWITCH_ID_15 = 15;
    public static final int SWITCH_ID_18 = 18;
    // 签到成功退出dialog
    public static final int SWITCH_ID_19 = 19;
    public static final int SWITCH_ID_20 = 20;

    public static final int SWITCH_ID_21 = 21;

    public static final int SWITCH_ID_22 = 22;

    public static final int SWITCH_ID_23 = 23;

    public static final int SWITCH_ID_24 = 24;

    public static final int SWITCH_ID_25 = 25;

    public static final int SWITCH_ID_26 = 26;

    public static final int SWITCH_ID_27 = 27;

    public static final int SWITCH_ID_28 = 28;

    public static final int SWITCH_ID_29 = 29;

    public static final int SWITCH_ID_30 = 30;

    public static final int SWITCH_ID_31 = 31;

    public static final int SWITCH_ID_33 = 33;

    public static final int SWITCH_ID_57 = 57;

    public static final int SWITCH_ID_51 = 51;

    public static final int SWITCH_ID_52 = 52;

    public static final int SWITCH_ID_53 = 53;

    public static final int SWITCH_ID_54 = 54;

    public static final int SWITCH_ID_55 = 55;

    public static final String SWITCH_VALUE_ON  = "1";

    public static final String SWITCH_VALUE_OFF = "0";

    public static final String SWITCH_VALUE_FULL = "2";

    /**
     * True only for a stored "2"; an unset switch reads as "1" and gives false.
     */
    public static boolean isFullAd(Context context,int type){
        return SwitchHelper.getSwitchValue(context, type, "1").equals("2");
    }
    /**
     * Hidden when either switch SWITCH_ID_11 or the given type is "0" or unset; showing needs both
     * set to something else.
     */
    public static boolean isHiddenAd(Context context,int type){
        return SwitchHelper.getSwitchValue(context, SWITCH_ID_11, "0").equals("0") ||
                SwitchHelper.getSwitchValue(context, type, "0").equals("0");
    }
    public static boolean isHidden(Context context, int id) {
        return SwitchHelper.getSwitchValue(context, id, "0").equals("0");
    }
    /**
     * Unset counts as "3", so a missing switch 1 hides tasks; isSimpleTask reads the same switch
     * with an empty default, so unset gives false there.
     */
    public static boolean isHiddenTask(Context context) {
        return SwitchHelper.getSwitchValue(context, SWITCH_ID_1, "3").equals("3");
    }

    public static boolean isSimpleTask(Context context) {
        return SwitchHelper.getSwitchValue(context,1).equals("1");
    }

    /**
     * Unlike isHidden, an unset switch reads "1" here, so for a missing id both isHidden and
     * isShow return true.
     */
    public static boolean isShow(Context context, int id) {
        return !SwitchHelper.getSwitchValue(context, id, "1").equals("0");
    }

    /**
     * Switch 3 picks one of four cases by value "1" to "4"; only this one has a default, so an
     * unset switch selects it and the other three return false.
     */
    public static boolean isSignInJumpToSuccess(Context context){
        return SwitchHelper.getSwitchValue(context,SWITCH_ID_3,"1").equals("1");
    }

    public static boolean isSignInJumpToIMWithoutMsgChange(Context context){
        return SwitchHelper.getSwitchValue(context,SWITCH_ID_3).equals("2");
    }

    public static boolean isSignInJumpToIMWithMsgChange(Context context){
        return SwitchHelper.getSwitchValue(context,SWITCH_ID_3).equals("3");
    }

    public static boolean isSignInJumpToIMWithMsgChangeNoTopBar(Context context){
        return SwitchHelper.getSwitchValue(context,SWITCH_ID_3).equals("4");
    }

    public static boolean isShowSignSuccessExitDialog(Context context) {
        return SwitchHelper.getSwitchValue(context, SWITCH_ID_19, "1").equals("2");
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored value is not a whole number; an
     * unset switch gives 1.
     */
    public static int getTodayActivityType(Context context) {
        return Integer.parseInt(SwitchHelper.getSwitchValue(context,SWITCH_ID_51,"1"));
    }
}
