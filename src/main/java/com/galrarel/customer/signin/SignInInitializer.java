/*
 * Fills shared static settings for the sign-in module when the application starts: four channel
 * strings built from the login app key, and ad ids, an ad URL and a game-center flag read from the
 * app's manifest meta-data. Other classes read these statics directly. CategoryGridAdapter reads
 * tuiaAdEgg, and RecommendListAdapter reads fullSignInId and adSignInId. initialize must therefore
 * run before those objects read them, or they see the defaults. Every value is assigned in turn
 * inside one try block, so a failure part way leaves the earlier fields set and the later ones at
 * their defaults.
 */
package com.galrarel.customer.signin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInitializer;

/**
 * des  初始化包
 */

public class SignInInitializer extends BaseInitializer {
    @Override
    public String tag() {
        return "SignInApplication";
    }

    //观看视频获得奖励失败文案
    public static final String rewardFailMessage="未观看完整视频，无法获得奖励";
    //拆开福袋失败文案
    public static final String redBagFailMessage="未观看完整视频，无法拆福袋";


    public static final String relievedSigninKey = "relieved_signin";

    public final static String appPackageName = "com.obdatix.mobile.android";

    /**
     * Assigned from QTS_TUIA_AD_EGG whenever meta-data exists; CategoryGridAdapter parses it as a
     * number to get an ad id.
     */
    public static String tuiaAdEgg = "";

    public static String tuiaAdUrl = "";

    public static int tuiaSignGameCenter = 0;

    /**
     * The numeric ids stay 0 unless their meta-data value is non-empty; RecommendListAdapter
     * chooses between fullSignInId and adSignInId when it is constructed.
     */
    public static long adSignInId = 0;
    public static long adBagId = 0;

    public static long ylhAdSignInId = 0;
    public static long ylhAdBagId = 0;

    public static long fullSignInId = 0;
    public static long fullBagId = 0;

    public static long signAdId = 0;

    public static String signInChannelOne = "";
    public static String signInChannelThree = "";
    public static String signInChannelTwo = "";
    public static String signInChannelFour = "";

    public static String signInFullVideoId = "";
    public static String unpackFullVideoId = "";

    public static String ylhVideoSignId = "";

    /**
     * These ids have no initializer, so they stay null until initialize assigns them, and they
     * stay null if the app declares no meta-data.
     */
    public static String ylhNewbieAdId;
    public static String csjNewbieAdId;
    public static String csjNewbieBannerId;

    public static String ylhTaskDoubleGoldAdId;
    public static String csjTaskDoubleGoldAdId;
    public static String csjTaskDoubleGoldBannerId;

    public static String ylhCreativeAdId;
    public static String csjCreativeAdId;
    public static String csjCreativeBannerId;

    public static String ylhAnswerDoubleGoldAdId;
    public static String csjAnswerDoubleGoldAdId;

    public static String ylhQuestionAdId;
    public static String csjQuestionAdId;

    public static String ylhAnswerInfoFlowAdId;
    public static String csjAnswerInfoFlowAdId;

    @Override
    protected void initialize(Application application) {
        super.initialize(application);
        // The app key is copied at call time, so a later change to CommonLoginInterceptor.appKey
        // is not reflected; an app key of "abc" gives "abc_1", "abc_3", "abc_2" and "abc_4".
        SignInInitializer.signInChannelOne = CommonLoginInterceptor.appKey + "_1";
        SignInInitializer.signInChannelThree = CommonLoginInterceptor.appKey + "_3";
        SignInInitializer.signInChannelTwo = CommonLoginInterceptor.appKey + "_2";
        SignInInitializer.signInChannelFour = CommonLoginInterceptor.appKey + "_4";

        try {
            // Without the GET_META_DATA flag Android leaves ApplicationInfo.metaData null, and
            // every assignment below would be skipped.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            // With no meta-data block, every field keeps its default: 0 for numbers, empty strings
            // where initialized, and null for the rest.
            if (appInfo.metaData != null) {
                SignInInitializer.tuiaAdEgg = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TUIA_AD_EGG"));
                // The empty check guards Long.parseLong, which throws on an empty string; a value
                // that is present but not numeric still throws and lands in the catch below.
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_AD_SIGN_IN_ID")))) {
                    SignInInitializer.adSignInId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_AD_SIGN_IN_ID")));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_AD_BAG_ID")))) {
                    SignInInitializer.adBagId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_AD_BAG_ID")));
                }

                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_SIGN_IN_ID")))) {
                    SignInInitializer.ylhAdSignInId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_SIGN_IN_ID")));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_BAG_ID")))) {
                    SignInInitializer.ylhAdBagId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_AD_BAG_ID")));
                }

                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_FULL_SIGN_IN_ID")))) {
                    SignInInitializer.fullSignInId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_FULL_SIGN_IN_ID")));
                }
                // Unlike tuiaAdEgg, tuiaAdUrl is overwritten only when the value is non-empty, so
                // an empty entry keeps the previous value.
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("TUIA_AD_URL")))) {
                    SignInInitializer.tuiaAdUrl = StringUtils2.getMetaData(appInfo.metaData.getString("TUIA_AD_URL"));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("TUIA_SIGN_GAME_CENTER")))) {
                    // The flag is parsed as an int, so a value of "1" gives 1; it keeps 0 when
                    // absent.
                    SignInInitializer.tuiaSignGameCenter = Integer.parseInt(StringUtils2.getMetaData(appInfo.metaData.getString("TUIA_SIGN_GAME_CENTER")));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SIGN_AD")))) {
                    SignInInitializer.signAdId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SIGN_AD")));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_FULL_BAG_ID")))) {
                    SignInInitializer.fullBagId = Long.parseLong(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_FULL_BAG_ID")));
                }
                // The string ids below are assigned without an emptiness check, so whatever
                // getMetaData returns replaces the field.
                SignInInitializer.signInFullVideoId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SIGN_IN_FULL_VIDEO"));
                SignInInitializer.unpackFullVideoId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_UNPACK_FULL_VIDEO"));
                SignInInitializer.ylhVideoSignId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_VIDEO_SIGN"));

                SignInInitializer.ylhNewbieAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_NEWBIE_AD_ID"));
                SignInInitializer.csjNewbieAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_NEWBIE_AD_ID"));
                SignInInitializer.csjNewbieBannerId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_NEWBIE_BANNER_ID"));

                SignInInitializer.ylhTaskDoubleGoldAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_TASK_DOUBLE_GOLD_AD_ID"));
                SignInInitializer.csjTaskDoubleGoldAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_TASK_DOUBLE_GOLD_AD_ID"));
                SignInInitializer.csjTaskDoubleGoldBannerId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_TASK_DOUBLE_GOLD_BANNER_ID"));

                SignInInitializer.ylhCreativeAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_CREATIVE_AD_ID"));
                SignInInitializer.csjCreativeAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_CREATIVE_AD_ID"));
                SignInInitializer.csjCreativeBannerId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_CREATIVE_BANNER_ID"));

                SignInInitializer.ylhAnswerDoubleGoldAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_ANSWER_DOUBLE_GOLD_AD_ID"));
                SignInInitializer.csjAnswerDoubleGoldAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_ANSWER_DOUBLE_GOLD_AD_ID"));

                SignInInitializer.ylhQuestionAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_QUESTION_AD_ID"));
                SignInInitializer.csjQuestionAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_QUESTION_AD_ID"));

                SignInInitializer.ylhAnswerInfoFlowAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_YLH_ANSWER_INFO_FLOW_AD_ID"));
                SignInInitializer.csjAnswerInfoFlowAdId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_CSJ_ANSWER_INFO_FLOW_AD_ID"));

            }
        } catch (Exception e) {
            // The catch covers a missing package (NameNotFoundException) and a non-numeric id
            // (NumberFormatException); the fields assigned before the failure keep their new
            // values.
            e.printStackTrace();
            // In debug builds the failure is rethrown so a bad manifest entry stops startup
            // instead of silently leaving defaults.
            if (CommonAppInit.debugEnabled) {
                throw new RuntimeException("初始化异常");
            }
        }
    }
}
