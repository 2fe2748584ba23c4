/*
 * Holds the app's server addresses and shared string constants as static fields, chosen once when
 * the class is first loaded. The static block passes CommonAppInit.env to judgeEnv, which fills
 * the per-environment URL fields and also sets AppConstants.serverEnvType and envName, so these
 * values depend on what env holds at that first access. judgeEnv can be called again later to
 * switch environments. URL fields with initializers keep the same value in every environment, and
 * the remaining fields are fixed tag strings and keys that other code reads by name.
 */
package com.obdatix.common.util;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.constants.AppConstants;

/**
 * Describe: api环境变量类、版本管理类以及常用常量和一些变量
 */

public class AppConfig {

    /**
     * Set at declaration and never touched by judgeEnv, so it keeps this address whatever
     * environment is selected.
     */
    public static String dataServerUrl = "http://203.0.113.1:19480/";
    public static String cliImUrl = "https://cli.im/";
    /**
     * Stays null until judgeEnv matches one of its four environment names; an unrecognised env
     * leaves this and the other uninitialised URL fields below null.
     */
    public static String apiUrl;
    //接入点api服务
    public static String apiRootUrl = "https://api.parttime.example/";
    public static String authUrl;
    public static String qtbaoUrl;
    public static String ptpUrl;
    public static String shareMoneyUrl;
    public static String mobileUrl;
    public static String safeAnswerUrl;
    public static String topicBetUrl;
    public static String treeLevelUrl;
    public static String creditScoreRuleUrl;
    public static String talentAssessmentUrl;
    public static String evaluationUrl;
    public static String famousePrisesUrl;
    public static String smallTopicUrl;
    public static String mainApiUrl;
    /**
     * Holds whichever CommonAppInit secret the selected case picks: the pro value for PRODUCE and
     * PRE, the dev value for DEV and TEST.
     */
    public static String envName;

    static {
        // Runs once, when AppConfig is first initialised, after the static fields declared above
        // it have their initial values. A null env makes the string switch throw
        // NullPointerException, which surfaces as a class initialisation error; an unknown string
        // falls through to default and changes nothing.
        judgeEnv(CommonAppInit.env);
    }

    //版本号

    public static final String versionName = "4.35.0";


    public static final String promotionAdPartJobApplyTag = "PROMOTIONAD_PART_JOB_APPLY";
    public static final String subscribePartJobApplyTag = "SUBSCRIBE_PART_JOB_APPLY";
    /**
     * Not final, so other code can reassign it at runtime; judgeEnv never changes it.
     */
    public static String defaultStatus = "0";

    /**
     * Only the fields assigned in the matching case change, so calling this again to switch
     * environments keeps earlier values elsewhere. Each named case assigns the same set of
     * per-environment URL fields.
     */
    public static void judgeEnv(String env) {
        // Matching is exact and case-sensitive, e.g. "dev" takes the default branch and leaves
        // every field as it was.
        switch (env) {
            case "PRODUCE"://发布环境
                // Only the production case uses 4; DEV, PRE and TEST all set 3, so code reading
                // serverEnvType alone cannot tell those three apart.
                AppConstants.serverEnvType = 4;
                envName = CommonAppInit.commonProSecret;
                //请求接口地址
                apiUrl = "https://api.parttime.example/";
                authUrl = "https://auth.parttime.example?token=";
                qtbaoUrl = "https://wallet.parttime.example?token=";
                ptpUrl = "https://ptp.parttime.example/";
                shareMoneyUrl = "https://m.parttime.example/app/shareofmoney";
                mobileUrl = "https://mobile.parttime.example";
                safeAnswerUrl = "https://m.parttime.example/app/safeAnswer/home";
                topicBetUrl = "https://m.parttime.example/app/topicBetHome";
                treeLevelUrl = "https://m.parttime.example/app/treeLevel";
                creditScoreRuleUrl="https://m.parttime.example/app/creditScoreRule";
                talentAssessmentUrl="http://m.parttime.example/app/talentAssessment";
                evaluationUrl="http://m.parttime.example/app/evaluation";
                famousePrisesUrl = "https://m.parttime.example/app/famousePrises";
                smallTopicUrl="https://m.parttime.example/act/smalltopic/smallindex";
                mainApiUrl="https://ptp.parttime.example/";
                break;
            case "DEV"://开发环境
                AppConstants.serverEnvType = 3;
                envName = CommonAppInit.commonDevSecret;
                // This case assigns mainApiUrl first while the others assign it last; the order
                // has no effect because each assignment is independent.
                mainApiUrl = "https://dev-api.parttime.example/";
                apiUrl = "https://dev-api.parttime.example/";
                authUrl = "http://dev-auth.parttime.example?token=";
                qtbaoUrl = "https://dev-wallet.parttime.example?token=";
                ptpUrl = "https://dev-ptp.parttime.example/";
                shareMoneyUrl = "https://dev-m.parttime.example/app/shareofmoney";
                mobileUrl = "http://203.0.113.2:7002";
                safeAnswerUrl="https://dev-m.parttime.example/app/safeAnswer/home";
                topicBetUrl = "https://dev-m.parttime.example/app/topicBetHome";
                treeLevelUrl = "https://dev-m.parttime.example/app/treeLevel";
                creditScoreRuleUrl="https://dev-m.parttime.example/app/creditScoreRule";
                talentAssessmentUrl="http://dev-m.parttime.example/app/talentAssessment";
                evaluationUrl="http://dev-m.parttime.example/app/evaluation";
                famousePrisesUrl = "https://dev-m.parttime.example/app/famousePrises";
                smallTopicUrl="https://dev-m.parttime.example/act/smalltopic/smallindex";
                break;
            case "PRE"://预发环境
                AppConstants.serverEnvType = 3;
                // Pre-release pairs the production secret with the pre- hosts, so it differs from
                // PRODUCE in its serverEnvType and URLs but not in envName.
                envName = CommonAppInit.commonProSecret;
                //请求接口地址
                apiUrl = "https://pre-api.parttime.example/";
                authUrl = "https://pre-auth.parttime.example?token=";
                qtbaoUrl = "https://pre-wallet.parttime.example?token=";
                ptpUrl = "https://pre-ptp.parttime.example/";
                shareMoneyUrl = "https://pre-m.parttime.example/app/shareofmoney";
                // Same mobile host and port (7003) as TEST, while DEV uses 7002.
                mobileUrl = "http://203.0.113.2:7003";
                safeAnswerUrl="https://pre-m.parttime.example/app/safeAnswer/home";
                topicBetUrl = "https://pre-m.parttime.example/app/topicBetHome";
                treeLevelUrl = "https://pre-m.parttime.example/app/treeLevel";
                creditScoreRuleUrl="https://pre-m.parttime.example/app/creditScoreRule";
                talentAssessmentUrl="http://pre-m.parttime.example/app/talentAssessment";
                evaluationUrl="http://pre-m.parttime.example/app/evaluation";
                famousePrisesUrl = "https://pre-m.parttime.example/app/famousePrises";
                smallTopicUrl="https://pre-m.parttime.example/act/smalltopic/smallindex";
                mainApiUrl="https://pre-api.parttime.example/";
                break;
            case "TEST"://测试环境
                AppConstants.serverEnvType = 3;
                envName = CommonAppInit.commonDevSecret;
                //请求接口地址
                apiUrl = "https://test-api.parttime.example/";
                authUrl = "https://test-auth.parttime.example?token=";
                qtbaoUrl = "https://test-wallet.parttime.example?token=";
                ptpUrl = "https://test-ptp.parttime.example/";
                shareMoneyUrl = "https://test-m.parttime.example/app/shareofmoney";
                mobileUrl = "http://203.0.113.2:7003";
                safeAnswerUrl="https://test-m.parttime.example/app/safeAnswer/home";
                topicBetUrl = "https://test-m.parttime.example/app/topicBetHome";
                treeLevelUrl = "https://test-m.parttime.example/app/treeLevel";
                creditScoreRuleUrl="https://test-m.parttime.example/app/creditScoreRule";
                talentAssessmentUrl="http://test-m.parttime.example/app/talentAssessment";
                evaluationUrl="http://test-m.parttime.example/app/evaluation";
                famousePrisesUrl = "https://test-m.parttime.example/app/famousePrises";
                smallTopicUrl="https://test-m.parttime.example/act/smalltopic/smallindex";
                mainApiUrl="https://test-api.parttime.example/";
                break;

            // Leaves every field unchanged, including serverEnvType, so a first call with an
            // unknown name keeps the per-environment URL fields null.
            default:
                break;
        }
    }

    /**
     * Fixed across environments, unlike the URLs set in judgeEnv.
     */
    public final static String pinanPdfBaseUrl = "http://static.parttime.example/pinanbaoxian-pdf/";
    /**
     * Ends in ?token= like authUrl and qtbaoUrl, so a token value goes at the end; this one points
     * at the production auth host in every environment.
     */
    public static final String zmxyAuthUrl = "https://auth.parttime.example/auth/zmxy/myauthentication?token=";

    //点击的标签
    public static final String posterSliderApplyTag = "POSTER_SLIDER_APPLY";
    public static final String companyPosterApplyTag = "COMPANY_POSTER_APPLY";
    public static final String partJobShareApplyTag = "PART_JOB_SHARE_APPLY";
    public static final String searchPartJobApplyTag = "SEARCH_PART_JOB_APPLY";
    public static final String pushPartJobApplyTag = "PUSH_PART_JOB_APPLY";
    public static final String guessYouLikeApplyTag = "GUESS_YOU_LIKE_APPLY";
    public static final String partJobLabelApplyTag = "PART_JOB_LABEL_APPLY";
    public static final String otherTag = "OTHER";
    public static final String homePageRecommendationTag = "HOME_PAGE_RECOMMENDATION";

    public static final String partJobCommonTag = "PART_JOB_COMMON";
    public static final String practiceTag = "PRACTICE";
    public static final String partJobLabelListTag = "PART_JOB_LABEL_LIST";
    public static final String taskBaseDetailTag = "TASK_BASE_DETAIL";
    public static final String companyPosterTag = "COMPANY_POSTER";

    public static final String partJobTag = "PART_JOB";
    public static final String boutiquePartJobTag = "BOUTIQUE_PART_JOB";
    /**
     * Unlike the uppercase tags around it, this value is camelCase and must be kept exactly as
     * written.
     */
    public static final String tabBarModeTag = "tabBarMode";

    //查看消息变量的key
    public static final String messageFlagTag = "MESSAGE_FLAG";
    //删除回话变量的key
    public static final String deleteHuihuaTag = "DELETE_HUIHUA";
    //创建群聊变量的key
    public static final String addGroupTag = "ADD_GROUP";

    /**
     * Lowercase keys, kept separate from the uppercase tags above.
     */
    public static final String clickItemsTag = "qts_click_items";
    public static final String clickInternItemsTag = "qts_click_intern_items";

}
