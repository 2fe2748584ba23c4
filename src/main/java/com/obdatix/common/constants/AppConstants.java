/*
 * Gathers app-wide constants: int codes, string keys and tags, web addresses, calendar content
 * URIs and a few writable static values. Primitive and string fields with constant initializers
 * are compile-time constants, which javac copies into each class that reads them, so a changed
 * value reaches a caller only once that caller is recompiled. wxAppId, wxAppSecret, screenWidth
 * and screenSize instead copy values from CommonAppInit and ScreenConfig once, when this class is
 * first initialized, and keep those copies if the sources change later. The non-final flags,
 * codeDF and serverEnvType are shared mutable state that any class can read or write.
 */
package com.obdatix.common.constants;

import android.net.Uri;
import android.provider.CalendarContract;

import com.obdatix.common.CommonAppInit;
import com.obdatix.lib.base.ScreenConfig;

/**
 * AppConstants
 */
public class AppConstants {
    /**
     * These three binary literals equal 140, 150 and 160, which go up in steps of ten; a single
     * wrong bit silently changes the value, so check any edit against the decimal note at the end
     * of the line.
     */
    public final static int codeA = 0b10001100; // 140

    public final static int codeB = 0b10010110; // 150

    public final static int codeC = 0b10100000; // 160

    /**
     * codeD to codeL are plain decimal codes with no meaning given in this class. Several repeat
     * values used elsewhere here: codeG equals codeM (10), and codeI equals codeN and codeAo (20).
     * A comparison against one therefore also matches the others, and two equal ones cannot both
     * be case labels in one switch.
     */
    public final static int codeD = 5;

    public final static int codeE = 6;

    public final static int codeF = 7;

    public final static int codeG = 10;

    public final static int codeH = 15;

    public final static int codeI = 20;

    public final static int codeJ = 99;

    public final static int codeK = 100;

    public final static int codeL = 200;

    /** 10. */
    public static final int codeM = 10;

    /** 20. */
    public static final int codeN = 20;

    /** 30. */
    public static final int codeO = 30;

    /** 40. */
    public static final int codeP = 40;

    /** string常量: WORK_ID. */
    public static final String workId = "WORK_ID";

    /** string: WORK_DETAIL. */
    public static final String workDetail = "WORK_DETAIL";

    /** 3. */
    public static final int codeAl = 3;

    /** 20. */
    public static final int codeAo = 20;

    /** 21. */
    public static final int codeAp = 21;

    /** 22. */
    public static final int codeAq = 22;

    /** 23. */
    public static final int codeAr = 23;

    /**
     * Each of these tag values is its field name in upper snake case; renaming a field leaves the
     * value, and any text stored or compared with it, unchanged.
     */
    public static final String updateHomeTag = "UPDATE_HOME_TAG";
    public static final String noHomeTag = "NO_HOME_TAG";
    public static final String mainUnregisterImTag = "MAIN_UNREGISTER_IM_TAG";
    public static final String staticWeb = "STATIC_WEB";
    public static final String companyIndex = "COMPANY_INDEX";
    public static final String partJobDetail = "PART_JOB_DETAIL";
    public static final String shareWeb = "SHARE_WEB";
    public static final String jumpSpecifiedAppPage = "JUMP_SPECIFIED_APP_PAGE";

    public static final String hxCount = "HX_COUNT";

    /** updatemessageui: updatemessageui. */
    public static final String updateMessageUi = "updatemessageui";

    /** UPDATE_MAINMESSAGE_COUNTS. */
    public static final String updateMainMessageCounts = "UPDATE_MAINMESSAGE_COUNTS";

    /** REFRESH_COMPANY_JOB_TOTAL_COUNT. */
    public static final String refreshCompanyJobTotalCount = "REFRESH_COMPANY_JOB_TOTAL_COUNT";

    /** MAIN_SELECT_TAB. */
    public static final String mainSelectTab = "MAIN_SELECT_TAB";
    /** REFRASH_HEADER_IMAGE . */
    public static final String refreshHeaderImage = "REFRASH_HEADER_IMAGE";

    /** advance success: ADVANCE_SUCCESS. */
    public static final String advanceSuccess = "ADVANCE_SUCCESS";

    /** topSort. */
    public static final String topSort = "TOPSORT";

    /** notice. */
    public static final String notices = "NOTICES";

    /** SPECIFIED. */
    public static final String specified = "SPECIFIED";

    /** ORDINARY. */
    public static final String ordinary = "ORDINARY";

    /** WITHDRAWAL. */
    public static final String withdrawal = "WITHDRAWAL";

    /** PERCENT. */
    public static final String percent = "PERCENT";

    /** FIXED_AMOUNT. */
    public static final String fixedAmount = "FIXED_AMOUNT";

    /** qts_calendar: qts_calendar. */
    public static final String calendarAccount = "qts_calendar";

    /** TEST_EMAIL. */
    public static final String testEmail = "test@mail.example";
    /** com.android.exchange. */
    public static final String exchangeAccountType = "com.android.exchange";

    /** qts_user: qts_user. */
    public static final String userAccountType = "qts_user";

    /** 1. */
    public static final String valueAA = "1";

    /** 2. */
    public static final String valueAB = "2";

    /** 3. */
    public static final String valueAC = "3";

    /** 4. */
    public static final String valueAD = "4";

    /** 5. */
    public static final String valueAE = "5";

    /** INT: INT. */
    public static final String typeInt = "INT";

    /** DOUBLE: DOUBLE. */
    public static final String typeDouble = "DOUBLE";

    /** BOOLEAN: BOOLEAN. */
    public static final String typeBoolean = "BOOLEAN";

    /** LONG: LONG. */
    public static final String typeLong = "LONG";

    /** package:: package:. */
    public static final String packagePrefix = "package:";

    /** 109. */
    public static final int codeAK = 0b01101101;

    /** 110. */
    public static final int codeAL = 0b01101110;

    /** 101. */
    public static final int codeAM = 0b01100101;

    /** 102. */
    public static final int codeAN = 0b01100110;

    /** 103. */
    public static final int codeAO = 0b01100111;

    /** 104. */
    public static final int codeAP = 0b01101000;

    /** 401. */
    public static final int codeAQ = 0b110010001;

    /** 402. */
    public static final int codeAR = 0b110010010;

    /** 403. */
    public static final int codeAS = 0b110010011;

    /** 404. */
    public static final int codeAT = 0b110010100;

    /** 0. */
    public static final int codeAU = 0b00000000;

    /** 1. */
    public static final int codeAV = 0b00000001;

    /** 2. */
    public static final int codeAW = 0b00000010;

    public static final String newApply = "NEW_APPLY"; // 新投递

    public static final String beViewed = "BE_VIEWED"; // 已被查看

    public static final String interview = "INTERVIEW"; // 邀面试

    public static final String beViewedAutoApplyFail = "BE_VIEWED_AUTO_APPLY_FAIL";

    public static final String autoApplyFail = "AUTO_APPLY_FAIL"; // 自动投递失败

    public static final String companyApplyFail = "CONPANY_APPLY_FAIL";

    public static final String partJob = "PART_JOB"; // 兼职

    public static final String practice = "PRACTICE"; // 实习

    /** true. */
    public static final boolean flagTrue = true;
    /** false. */
    public static final boolean flagFalse = false;

    /**
     * This is a separate key from updateMainMessageCounts: this value has an underscore between
     * MAIN and MESSAGE and no trailing S. A sender and a receiver must use the same one of the
     * two.
     */
    public static final String updateMainMessageCount = "UPDATE_MAIN_MESSAGE_COUNT";
    public static final String updateHomeFragmentData = "UPDATE_HOME_FRAGMENT_DATA";
    public static final String updateHomeFragmentVoteIndexData = "UPDATE_HOME_FRAGMENT_VOTE_INDEX_DATA";
    public static final String updateSignFragmentData = "UPDATE_SIGN_FRAGMENT_DATA";
    public static final String updateMeFragmentData = "UPDATE_ME_FRAGMENT_DATA";
    public static final String initialCouponFloatLayout = "INITIAL_COUPON_FLOAT_LAYOUT";
    public static final String updateHasIntern = "UPDATE_HAS_INTERN";

    public static final String updateSignTaskFragment = "UPDATE_SIGN_TASK_FRAGMENT";
    public static final String updateSignTaskItemFragment = "UPDATE_SIGN_TASK_ITEM_FRAGMENT";

    /**
     * Unlike the upper-case keys around it, this value is lower case, and string comparison is
     * case-sensitive, so "SEARCH_HISTORY" would not match it.
     */
    public static final String searchHistory = "search_history";

    public static final String updateExchangeMallFragment = "UPDATE_EXCHANGE_MALL_FRAGMENT";
    public static final String updateLoginSuccess = "UPDATE_LOGIN_SUCCESS";

    public static final String localBroadcastReadFinishAction = "LOCAL_BROADCAST_READ_FINISH_ACTION";

    /**
     * commonType holds the same text as commonTag below, and recommendType the same as
     * recommendTag. equals() treats each pair as a single value, so a check cannot tell which name
     * of a pair was used.
     */
    public static final String commonType = "common";
    public static final String recommendType = "recommend";

    public static final String highSchool = "HIGH_SCHOOL";
    public static final String college = "COLLEGE";
    public static final String other = "OTHER";

    public static final String commonTag = "common";
    public static final String recommendTag = "recommend";

    public static final String unlimitedText = "\u4e0d\u9650"; // 不限

    public static final String valueBG = "99";
    public static final String valueBH = "0";

    public static final String midBindAccount = "MID_BIND_ACCOUNT";
    public static final String fastLogin = "FAST_LOGIN";

    /**
     * codeBK to codeBN run from 0 to 3 in letter order, while codeBO to codeBQ start again at 0.
     * The two runs overlap in value, so a stored 1 does not by itself say which run it came from.
     */
    public final static int codeBK = 0;
    public final static int codeBL = 1;
    public final static int codeBM = 2;
    public final static int codeBN = 3;

    public final static int codeBO = 0;
    public final static int codeBP = 1;
    public final static int codeBQ = 2;

    public final static int codeBR = 10;
    public final static int codeBS = 20;
    public final static int codeBT = 30;
    public final static int codeBU = 50;
    public final static int codeBV = 100;

    /**
     * Unlike the runs above, these values are not in letter order: codeBW is 0, codeBX is 3,
     * codeBY is 1 and codeBZ is 2, so counting by letter gives the wrong value.
     */
    public final static int codeBW = 0;
    public final static int codeBX = 3;
    public final static int codeBY = 1;
    public final static int codeBZ = 2;

    public static final String campus = "CAMPUS";
    public static final String social = "SOCIAL";

    /**
     * codeBy and codeBz differ from codeBY and codeBZ above only in letter case. Java names are
     * case-sensitive, so they are separate fields with different values: codeBy is 0 against
     * codeBY's 1, and codeBz is 1 against codeBZ's 2. Picking the wrong case still compiles
     * without a warning.
     */
    public final static int codeBy = 0;

    public final static int codeBz = 1;

    public static final String homeTab = "HOME_TAB";

    /**
     * Same text as other ("OTHER"), so the two fields are interchangeable wherever values are
     * compared with equals().
     */
    public static final String otherTag = "OTHER";

    /** 1. */
    public static final int codeCB = 1;
    /** 2. */
    public static final int codeCC = 2;
    /** logo地址. */
    public static final String logoUrl = "https://cdn.example/logo_144.png";
    /**shareImageUrl*/
    public static final String shareImageUrl = "http://static.example/mini_app_share_img.jpg";

    public final static int codeCH = 6;

    /** 1. */
    public static final String valueCI = "1";

    /** 2. */
    public static final String valueCJ = "2";

    /** 3. */
    public static final String valueCK = "3";
    /** 4. */
    public static final String valueCL = "4";

    /** 5. */
    public static final String valueCM = "5";
    /** 6. */
    public static final String valueCN = "6";

    /** 7. */
    public static final String valueCO = "7";

    /** 8. */
    public static final String valueCP = "8";

    /** 20. */
    public static final int codeCQ = 20;
    /** 0. */
    public static final int codeCR = 0;
    /** 1. */
    public static final int codeCS = 1;

    /** -2. */
    public static final int codeCT = -2;


    /** 1. */
    public static final int codeCU = 1;

    /** 0. */
    public static final int codeCV = 0;

    /** HOME_PAGE_SEARCH_TAB_KEY. */
    public static final String homePageSearchTabKey = "HOME_PAGE_SEARCH_TAB_KEY";

    /**
     * This holds the same string as ActivityUrls.activityUrl below. The literal is written twice,
     * so editing one leaves the other at the old address.
     */
    public static final String homeActivityUrl = "https://m.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";

    public static final String newUserTaskFinish = "NEW_USER_TAST_FINISH";    //新用户任务完成
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 is computed in int and then widened to long; it stays below
     * the int maximum of 2,147,483,647. A new literal product for more days needs a long operand,
     * since 30 * 24 * 60 * 60 * 1000 in int is over that limit and wraps.
     */
    public static final long oneDayMillis = 24 * 60 * 60 * 1000;   //一天的时间毫秒

    /**
     * Fields of a nested interface are implicitly public, static and final, so this groups
     * constants read as AppConstants.ResultStatus.statusOk. ViewTypes and ActivityUrls below
     * follow the same pattern.
     */
    public interface ResultStatus {
        int statusOk = 0;
        int statusFailed = 1;
        int statusPending = 2;
        int statusLimit = 10000;
    }

    public interface ViewTypes {
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
        int typeFour = 4;
    }

    public interface ActivityUrls {
        String activityUrl = "https://m.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";
    }

    /** 0. */
    public static final int codeCa = 0;

    /** 1. */
    public static final int codeCb = 1;

    /** 2. */
    public static final int codeCc = 2;
    /** 3. */
    public static final int codeCd = 3;
    /** 4. */
    public static final int codeCe = 4;
    /** task apply result submit before expired: TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED. */
    public static final String taskApplyResultSubmitBeforeExpired = "TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED";
    /** task apply result submit :TASK_APPLY_RESULT_SUBMIT_EXPIRED. */
    public static final String taskApplyResultSubmitExpired = "TASK_APPLY_RESULT_SUBMIT_EXPIRED";
    /** task apply result submit :TASK_APPLY_AUDIT_PASS. */
    public static final String taskApplyAuditPass = "TASK_APPLY_AUDIT_PASS";
    /** task apply result submit :TASK_APPLY_AUDIT_REJECT. */
    public static final String taskApplyAuditReject = "TASK_APPLY_AUDIT_REJECT";

    /** 1. */
    public static final int codeCj = 1;
    /** 2. */
    public static final int codeCk = 2;

    /** 3. */
    public static final int codeCl = 3;
    public static final String authActivityUrl = "https://m.example/activity/v1?activityMark=c93fdeb6160a4c5f782b32dac7b54350";
    /**
     * 认证中.
     */
    public static final String authenticating = "AUTHENTICATING";
    /**
     * 成功.
     */
    public static final String success = "SUCCESS";
    /**
     * 失败.
     */
    public static final String fail = "FAIL";
    /**
     * 未提交.
     */
    public static final String notSubmit = "NOT_SUBMIT";
    /** 0. */
    public static final int codeCs = 0;
    /** BROADCAST_LOCATION_FINISH. */
    public static final String broadcastLocationFinish = "BROADCAST_LOCATION_FINISH";
    /** BROADCAST_LOCATION_FINISH_SELECT_CITY. */
    public static final String broadcastLocationFinishSelectCity = "BROADCAST_LOCATION_FINISH_SELECT_CITY";
    /** MALE. **/
    public static final String male = "MALE";
    /** FEMALE. **/
    public static final String female = "FEMALE";

    /** FIND_TAB. **/

    public static final String findTab = "FIND_TAB";

    /** 18. */
    public static final String valueDA = "18";
    /** 19. */
    public static final String valueDB = "19";
    /** 20. */
    public static final String valueDC = "20";
    /** 21. */
    public static final String valueDD = "21";
    /** 22. */
    public static final String valueDE = "22";


    /** 生产环境. */
    public static final String produceEnv = "PRODUCE";
    /** 开发环境. */
    public static final String devEnv = "DEV";
    /** 测试环境. */
    public static final String testEnv = "TEST";
    /** pre环境. */
    public static final String preEnv = "PRE";
    /** 1. */
    public static final String valueDK = "1";
    /** 2. */
    public static final String valueDL = "2";
    /** 3. */
    public static final String valueDM = "3";
    /** 4. */
    public static final String valueDN = "4";
    /** nim通知渠道id. */
    public static final String nimMessageChannelId = "nim_message_channel_001";

    /** 商品id. */
    public static final String goodsIdKey = "goodsId";

    /** logUserId. */
    public static final String logUserIdKey = "logUserId";

    /** 1. */
    public static final String valueDR = "1";

    /**
     * The text after ".png" is part of the requested address, as it is in defaultAvatarUrl and
     * companyDefaultImageUrl below, so keep it when editing.
     */
    public final static String qiniuDefaultImage ="https://image.example/1573546543109_816.png-100";

    /** DEFAULT_AVATAR_URL. */
    public static final String defaultAvatarUrl = "https://image.example/default-avatar20170707.png-100";

    /** default-avatar20170707.png. */
    public static final String defaultAvatarName = "default-avatar20170707.png";

    /** COMPANY_DEFAULT_IMAGE_URL. */
    public static final String companyDefaultImageUrl = "https://image.example/company_default_5.4.png-100";

    /** lead_key. */
    public static final String leadKey = "lead_key";
    /** one_click_login_key. */
    public static final String oneClickLoginKey = "one_click_login_key";
    /** jump_over_key. */
    public static final String jumpOverKey = "jump_over_key";

    /** new_login_key. */
    public static final String newLoginKey = "new_login_key";

    /**  0. */
    public static final int codeDa = 0b00000000;

    /**  2. */
    public static final int codeDb = 0b00000010;

    /**  3. */
    public static final int codeDc = 0b00000011;

    /**  4. */
    public static final int codeDd = 0b00000100;

    /**  6. */
    public static final int codeDe = 0b00000110;

    /**  7. */
    public static final int codeDf = 0b00000111;

    /** 微信小程序类型. */
    public static final String wxMiniType = "WXMini";

    /** userName. */
    public static final String userNameKey = "userName";

    /** path. */
    public static final String pathKey = "path";

    /**
     * valueDj to valueDz hold the strings "1" to "17" in letter order, with valueDo2 holding "6".
     * Some names differ only in case from fields above that have other values: valueDk "2" against
     * valueDK "1", valueDl "3" against valueDL "2", valueDm "4" against valueDM "3", valueDn "5"
     * against valueDN "4", and valueDr "9" against valueDR "1".
     */
    public static final String valueDj = "1";
    public static final String valueDk = "2";
    public static final String valueDl = "3";
    public static final String valueDm = "4";
    public static final String valueDn = "5";
    public static final String valueDo2 = "6";
    public static final String valueDp = "7";
    public static final String valueDq = "8";
    public static final String valueDr = "9";
    public static final String valueDs = "10";
    public static final String valueDt = "11";
    public static final String valueDu = "12";
    public static final String valueDv = "13";
    public static final String valueDw = "14";
    public static final String valueDx = "15";
    public static final String valueDy = "16";
    public static final String valueDz = "17";
    public static final String messageTab = "MESSAGE_TAB"; // 消息tab

    public static final String signInTab = "SIGN_IN_TAB"; // 签到tab

    public static final String featuredTab = "FEATURED_TAB"; // 精选tab

    public static final String taskTab = "TASK_TAB"; // 任务tab

    public static final String meTab = "ME_TAB"; // 我的tab

    /** 100. */
    public static final int codeJ2 = 100;

    /** 101. */
    public static final int codeK2 = 101;

    /** 100. */
    public static final int codeL2 = 100;


    /** 500. */
    public static final int codeM2 = 500;

    /** 501. */
    public static final int codeN2 = 501;

    /** 10. */
    public static final int codeO2 = 10;

    /** 30. */
    public static final int codeP2 = 30;

    /** 50. */
    public static final int codeQ2 = 50;

    /** 100. */
    public static final int codeR2 = 100;

    /** 25. */
    public static final int codeS2 = 25;

    /** 111. */
    public static final int codeT2 = 111;
    /** 112. */
    public static final int codeU2 = 112;
    /** 113. */
    public static final int codeV2 = 113;
    /** 101. */
    public static final int codeW2 = 101;
    /** 110. */
    public static final int codeX2 = 110;
    /** 120. */
    public static final int codeY2 = 120;
    /** 130. */
    public static final int codeZ2 = 130;

    /** WXAPPID. */
    public static String wxAppId =CommonAppInit.wxAppId;
    /** WX_APP_SECRET:. */
    public static String wxAppSecret = CommonAppInit.wxAppSecret;

    /** CalendarsContentUri. */
    public static final Uri calendarsContentUri = CalendarContract.Calendars.CONTENT_URI;
    /** EventsContentUri. */
    public static final Uri eventsContentUri = CalendarContract.Events.CONTENT_URI;
    /** RemindersContentUri. */
    public static final Uri remindersContentUri = CalendarContract.Reminders.CONTENT_URI;

    /**
     * This field and flagCu and flagCv are not final, so any class can change them at run time and
     * every reader sees the shared value. Each starts as false when the class is initialized in a
     * new process.
     */
    public static boolean flagCr = false;
    /** newMsgAlert. */
    public static String newMsgAlertKey ="newMsgAlert";

    public static boolean flagCu = false;
    public static boolean flagCv = false;

    /**
     * Read from ScreenConfig once, at class initialization. If ScreenConfig.screenWidth is set
     * after this class has loaded, this field keeps the older value.
     */
    public static int screenWidth = ScreenConfig.screenWidth;

    /**
     * Also reads ScreenConfig.screenWidth, so it starts with the same width as screenWidth.
     */
    public static int screenSize = ScreenConfig.screenWidth;

    /**
     * Not final, unlike the other codes, so it is a runtime field rather than an inlined constant.
     * A write to it is seen by later readers, and its starting value is 3.
     */
    public static int codeDF = 3;

    /** 1 test, 3 development or pre-release, 4 production; set by AppConfig.judgeEnv. */
    public static int serverEnvType = 4;

    /** Set once the main screen has been created; the web page goes back to it only when it was not. */
    public static boolean mainActivityCreated = false;

    /** Set with mainActivityCreated; the push receiver starts the loading screen while it is false, else the main screen. */
    public static boolean isAppStarted = false;

    /** Sent when the IM conversations change (login, logout). */
    public static final String TIM_CONVERSATION_CHANGED = "TIM_CONVERSATION_CHANGED";
}
