/*
 * Defines the event identifiers as public string constants and provides static helpers that wrap
 * an identifier into a QTStatisticsBean. An identifier may come with an optional resource,
 * part-job, task or practice id. All five simple...Action methods delegate to the private
 * statisticsAction, which fills one new bean per call and passes it to simpleStatisticsActionNew.
 * The two transferToStaticsBean overloads build the same kind of bean but return it to the caller
 * instead of passing it on. Across every helper, an id of exactly 0 means "absent" and is never
 * written into the bean. The class holds no mutable state, so the helpers need no call order.
 */
package com.obdatix.common.util.entity;

import android.content.Context;

import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.qtracker.statistics.QTStatisticsBean;

import java.util.List;

@Deprecated
public class StatisticsUtil {
    //兼职大厅
    public static final String TWENTY_MONEY_LIST_P = "P067";  //十元金刚区二级页面
    /**
     * Many ids come in _P/_C pairs whose values share the same digits and differ only in the
     * leading letter, as with P067 and C067 here. Keep both halves in step when editing one of
     * them.
     */
    public static final String TWENTY_MONEY_LIST_C = "C067";  //十元金刚区点击二级页面的区块

    /**
     * Values are not one fixed length. This family has three digits after the letter, while others
     * such as HOT_WORK_PREVIOUS_P have seven, so code that compares or stores these ids cannot
     * assume a set width.
     */
    public static final String TAG_LIST_P = "P006";  // 标签聚合列表页
    public static final String TAG_LIST_C = "C006";

    public static final String RECOMMEND_P = "P010";
    public static final String RECOMMEND_C = "C010";

    public static final String SIGN_SUCCESS_RECOMMEND_P = "P015";
    public static final String SIGN_SUCCESS_RECOMMEND_C = "C015";

    /**
     * This constant is deprecated on its own as well as through the class. Callers get a warning
     * naming it directly, but its value P021 still compiles and behaves like any other id.
     */
    @Deprecated
    public static final String HOME_THEME_P = "P021";
    @Deprecated
    public static final String HOME_THEME_C = "C021";

    public static final String WORK_LIST_CATEGORY_P = "P022";
    public static final String WORK_LIST_CATEGORY_C = "C022";

    public static final String PART_JOB_BANNER_LIST_P = "P005";  //兼职banner的二级页
    public static final String PART_JOB_BANNER_LIST_C = "C005";  //兼职banner点击的按钮

    /**
     * Here the C id is declared before its P partner, and PART_JOB_LIST_SORT_C below has no P
     * partner at all. A P id therefore cannot always be found by swapping the first letter of a C
     * id.
     */
    public static final String PART_JOB_LIST_C = "C004";  //七天周边兼职列表页line0
    public static final String PART_JOB_LIST_P = "P004";
    public static final String PART_JOB_LIST_SORT_C = "C003";  //七天周边兼职排序选择

    public static final String HOT_WORK_LIST_P = "P032";
    public static final String HOT_WORK_LIST_C = "C032";
    /**
     * These eight-character values append the four-digit suffix 0001 to a three-digit code. That
     * is the same shape used by most of the longer ids further down.
     */
    public static final String HOT_WORK_PREVIOUS_P = "P0330001";
    public static final String HOT_WORK_PREVIOUS_C = "C0330001";
    
    public static final String INTERN_LIST_P = "P034";
    public static final String INTERN_LIST_C = "C034";

    public static final String PART_JOB_CLASSIFICATION_P = "P047"; // 兼职分类二期新增页面
    public static final String PART_JOB_CLASSIFICATION_C = "C047";

    //产海报页
    public static final String HOME_POPUP_WINDOWS_C = "C0310001";
    public static final String HOME_POPUP_WINDOWS_P = "P0310001";
    //产首页活动浮窗
    public static final String HOME_FLOAT_WINDOW_C = "C081";
    public static final String HOME_FLOAT_WINDOW_P = "P081";
    //兼职竞聘页分享成功
    public static final String HOT_WORK_SUCCESS_RECOMMEND_P = "P030";
    public static final String HOT_WORK_SUCCESS_RECOMMEND_C = "C030";

    //搜索相关
    public static final String HOME_SEARCH_C = "C0420001";
    // 首页搜索列表页
    public static final String HOME_SEARCH_RESULT_P = "P043";
    public static final String HOME_SEARCH_RESULT_C = "C043";

    // 兼职列表点进搜索页
    public static final String PART_JOB_SEARCH_C = "C0460001";

    /**
     * The part-job detail click ids share the prefix C007 and number their suffixes 0001 to 0004.
     * Only the ADDRESS entry also has a P id, P0070003.
     */
    public static final String PART_JOB_DETAIL_COLLECT_C = "C0070001";
    public static final String PART_JOB_DETAIL_COMPANY_C = "C0070002";
    public static final String PART_JOB_DETAIL_ADDRESS_C = "C0070003";
    public static final String PART_JOB_DETAIL_ADDRESS_P = "P0070003";
    public static final String PART_JOB_DETAIL_SHARE_C = "C0070004";

    public static final String PART_JOB_DETAIL_SIGN_C = "C0080001";

    public static final String PART_JOB_DETAIL_SHARE_SUCCESS_C = "C0090002";
    public static final String PART_JOB_DETAIL_SIGN_CONFIRM_C = "C0090001";

    /**
     * These values extend the four-character PART_JOB_LIST_SORT_C value C003 with a four-digit
     * suffix.
     */
    public static final String PART_JOB_CATEGORY_SHOW_C = "C0030006";
    public static final String PART_JOB_CATEGORY_SUBMIT_C = "C0030007";
    public static final String PART_JOB_FILTER_SHOW_C = "C0030008";
    /**
     * RESET is 0010 and is declared before SUBMIT, which is 0009, so declaration order here does
     * not follow numeric order.
     */
    public static final String PART_JOB_FILTER_RESET_C = "C0030010";
    public static final String PART_JOB_FILTER_SUBMIT_C = "C0030009";

    /**
     * INTERN_LIST_SORT_C is the bare four-character code C052. The five constants after it reuse
     * that code plus suffixes 0001 to 0005, so the sort id and the category and filter ids share a
     * common prefix.
     */
    public static final String INTERN_LIST_SORT_C = "C052";
    public static final String INTERN_LIST_CATEGORY_SHOW_C = "C0520001";
    public static final String INTERN_LIST_CATEGORY_SUBMIT_C = "C0520002";
    public static final String INTERN_LIST_FILTER_SHOW_C = "C0520003";
    public static final String INTERN_LIST_FILTER_SUBMIT_C = "C0520004";
    public static final String INTERN_LIST_FILTER_RESET_C = "C0520005";

    //实习详情
    public static final String INTERN_DETAIL_OPEN_P = "P0350001";
    /**
     * The intern detail click ids use suffixes 0001 to 0005 under C035. The page-open id
     * INTERN_DETAIL_OPEN_P uses the same suffix 0001 under P035.
     */
    public static final String INTERN_DETAIL_SHARE_C = "C0350001";
    public static final String INTERN_DETAIL_SHARE_SUCCESS_C = "C0350002";
    public static final String INTERN_DETAIL_ADDRESS_C = "C0350003";
    public static final String INTERN_DETAIL_COMPANY_C = "C0350004";
    public static final String INTERN_DETAIL_COLLECTION_C = "C0350005";
    public static final String INTERN_DETAIL_SIGN_BUTTON_P = "P0360001";
    public static final String INTERN_DETAIL_SIGN_BUTTON_C = "C0360001";
    public static final String INTERN_DETAIL_CANCEL_SIGN_BUTTON_P = "C0360002";

    //实习报名成功
    public static final String INTERN_SIGN_SUCCESS_P = "P0370001";
    /**
     * Back, check and fill-resume are C0370001, C0370002 and C0370003, all under the same code as
     * the P0370001 page id above them.
     */
    public static final String INTERN_SIGN_SUCCESS_BACK_C = "C0370001";
    public static final String INTERN_SIGN_SUCCESS_CHECK_C = "C0370002";
    public static final String INTERN_SIGN_SUCCESS_FILL_RESUME_C = "C0370003";
    public static final String INTERN_SIGN_SUCCESS_BANNER_P = "P038";
    public static final String INTERN_SIGN_SUCCESS_BANNER_C = "C038";

    //signSuccessCheckSign
    public static final String SIGN_SUCCESS_CHECK_SIGN_C = "C0130001";
    public static final String SIGN_SUCCESS_AWARD_C = "C0130010";
    public static final String SIGN_SUCCESS_AWARD_P = "P0130010";

    public static final String SIGN_SUCCESS_P = "P0130001";
    public static final String SIGN_SUCCESS_BACK_C = "C0130002";
    public static final String SIGN_SUCCESS_SHARE_C = "C0130003";
    /**
     * Hot-work success ids use the code 029. The share action has both a C id with suffix 0001 and
     * a P id with suffix 0003.
     */
    public static final String HOT_WORK_SUCCESS_P = "P0290001";
    public static final String HOT_WORK_SUCCESS_SHARE_C = "C0290001";
    public static final String HOT_WORK_SUCCESS_SHARE_P = "P0290003";
    public static final String HOT_WORK_SUCCESS_CLOSE_C = "C0290002";
    /**
     * The name has no _P or _C ending, but the value starts with C and shares the C103 prefix with
     * the ADD_MONEY click ids. It takes suffix 0004, after their 0001 to 0003.
     */
    public static final String TASK_CENTER_COMMANDER = "C1030004";

    //detail Page
    public static final String WORK_DETAIL_P = "P0240001";
    public static final String WORK_DETAIL_SIGN_USER_P = "P0240002";
    @Deprecated
    public static final String WORK_DETAIL_SIGN_USER_C = "C0240002";
    /**
     * The one-click login ids share code 110. The page id ends in 0001, and the change-code,
     * success and failure clicks take 0001, 0002 and 0003.
     */
    public static final String ONE_CLICK_LOGIN_P = "P1100001" ;
    public static final String ONE_CLICK_LOGIN_CHANGE_CODE_C = "C1100001";
    public static final String ONE_CLICK_LOGIN_SUCCESS_C = "C1100002";
    public static final String ONE_CLICK_LOGIN_FAILED_C = "C1100003";

    public static final String TASK_CENTER_P = "P103000" ;
    public static final String TASK_CENTER_C = "C103000" ;

    //快捷报名模块
    public static final String QUICK_SIGN_OPEN_P = "P0110001";
    public static final String QUICK_SIGN_GET_CODE_C = "C0110001";
    public static final String QUICK_SIGN_CONFIRM_C = "C0120001";

    /**
     * These pairs show both shapes in one group: a three-digit code for the banner and
     * eight-character ids under 111 for the copy-jump and open-push actions.
     */
    public static final String SIGN_SUCCESS_BANNER_C = "C049";
    public static final String SIGN_SUCCESS_BANNER_P = "P049";
    public static final String SIGN_SUCCESS_COPY_JUMP_C = "C1110002";
    public static final String SIGN_SUCCESS_COPY_JUMP_P = "P1110002";
    public static final String SIGN_SUCCESS_OPEN_PUSH_C = "C1110001";

    //报名成功页去完善简历
    public static final String SIGN_SUCCESS_TO_RESUME_C = "C0140001";
    public static final String SIGN_SUCCESS_TO_RESUME_P = "P0140001";
    public static final String SIGN_SUCCESS_EXCHANGE_MALL_C = "C0140002";
    public static final String SIGN_SUCCESS_EXCHANGE_MALL_P = "P0140002";

    //重要页面打开事件
    public static final String APP_AD_PAGE_P = "P0190001";
    public static final String APP_AD_PAGE_C = "C0190001";

    /**
     * Exchange-mall ids mix lengths. The page is P0750002, the switch clicks use 087 and 088, and
     * the daily-task, ranking and banner pairs use bare three-digit codes.
     */
    public static final String EXCHANGE_MALL_P = "P0750002";
    public static final String EXCHANGE_MALL_SIGN_SWITCH_ON_C = "C0870001";
    public static final String EXCHANGE_MALL_SIGN_SWITCH_OFF_C = "C0880001";
    public static final String EXCHANGE_MALL_DAILY_TASK_P = "P076";
    public static final String EXCHANGE_MALL_DAILY_TASK_C = "C076";
    public static final String EXCHANGE_MALL_RANKING_LIST_P = "P080";
    public static final String EXCHANGE_MALL_RANKING_LIST_C = "C080";

    public static final String EXCHANGE_MALL_RANKING_MORE_P = "P0850001";
    public static final String EXCHANGE_MALL_RANKING_MORE_C = "C0850001";
    public static final String EXCHANGE_MALL_BANNER_P = "P078";
    public static final String EXCHANGE_MALL_BANNER_C = "C078";

    //青豆任务
    public static final String GREEN_BEAN_EVERYDAY_P = "P082";
    public static final String GREEN_BEAN_EVERYDAY_C = "C082";
    public static final String GREEN_BEAN_NORMAL_P = "P083";
    public static final String GREEN_BEAN_NORMAL_C = "C083";

    //step ---1:
    public static final String RESUME_STEP_ONE_P = "P1000001";
    public static final String USER_RESUME_OPEN_TO_OTHERS_C = "C1000004";
    //步骤二：技能和特长
    public static final String RESUME_STEP_TWO_P = "P1000002";
    //步骤三：选完成
    public static final String RESUME_STEP_THREE_P = "P1000003";

    //首页
    public static final String HOME_DAILY_TWENTY_MORE_C = "C0570";
    public static final String HOME_DAILY_TWENTY_MORE_P = "P0570";
    public static final String HOME_DAILY_TWENTY_JOB_C = "C0700";
    public static final String HOME_DAILY_TWENTY_JOB_P = "P0700";
    //总列表
    public static final String HOME_CHANGE_MORE_C = "C0600";
    public static final String HOME_CHANGE_MORE_P = "P0600";
    //本地
    public static final String HOME_LOCAL_CHANGE_MORE_C = "C0580";
    public static final String HOME_LOCAL_CHANGE_MORE_P = "P0580";
    public static final String HOME_LOCAL_PARTIME_C = "C0710";
    public static final String HOME_LOCAL_PARTIME_P = "P0710";
    //在家
    public static final String HOME_AT_HOME_CHANGE_MORE_C = "C0590";
    public static final String HOME_AT_HOME_CHANGE_MORE_P = "P0590";
    public static final String HOME_AT_HOME_JOB_C = "C0720";
    public static final String HOME_AT_HOME_JOB_P = "P0720";
    //有趣
    public static final String HOME_INTERESTING_CHANGE_MORE_C = "C0652";
    public static final String HOME_INTERESTING_CHANGE_MORE_P = "P0652";
    public static final String HOME_INTERESTING_JOB_C = "C0653";
    public static final String HOME_INTERESTING_JOB_P = "P0653";
    //有薪
    public static final String HOME_NOBEL_C = "C0656";
    public static final String HOME_NOBEL_P = "P0656";
    //志愿
    public static final String HOME_VOLUNTEER_C = "C0655";
    public static final String HOME_VOLUNTEER_P = "P0655";
    public static final String HOME_VOLUNTEER_CHANGE_MORE_C = "C0654";
    public static final String HOME_VOLUNTEER_CHANGE_MORE_P = "P0654";
    //全部
    public static final String HOME_MORE_JOB_C = "C0657";
    public static final String HOME_MORE_JOB_P = "P0657";
    //娱乐
    public static final String PLAY_PERFECT_WORK_C = "C0660";
    public static final String PLAY_PERFECT_WORK_P = "P0660";

    //app first start up
    public static final String APP_FIRST_STARTUP = "P0540001";

    //一键报名
    public static final String SIGN_SUCCESS_ONE_CLICK_C = "C0140003";

    //大数据搜索词统计
    public static final String HOME_SEARCH_HOT_JOB_C = "C0420003";
    public static final String HOME_SEARCH_HOT_INTERN_C = "C0420004";
    public static final String HOME_SEARCH_HISTORY_C = "C0420005";
    public static final String HOME_SEARCH_SUBMIT_C = "C0420002";

    //易赚模块
    public static final String EASY_TASK_DETAIL_SHARE_C = "C0170004";
    public static final String EASY_TASK_DETAIL_SHARE_SUCCESS_C = "C0170005";
    public static final String EASY_TASK_DETAIL_RECOMMEND_ONE_C = "C0170006";
    public static final String EASY_TASK_DETAIL_RECOMMEND_TWO_C = "C0170007";
    public static final String EASY_TASK_DETAIL_MORE_TASK_C = "C0170008";
    public static final String EASY_TASK_DETAIL_GET_CONFIRM_C = "C0180001";
    public static final String EASY_TASK_TO_MINE_C = "C0510001";
    public static final String EASY_TASK_DETAIL_GET_P = "P0170001";
    public static final String EASY_TASK_DETAIL_GET_C = "C0170001";
    public static final String EASY_TASK_DETAIL_CHECK_PROGRESS_P = "P0170003";
    public static final String EASY_TASK_DETAIL_CHECK_PROGRESS_C = "C0170003";
    public static final String EASY_TASK_DETAIL_P = "P0170002";

    public static final String EASY_TASK_SIGN_OPEN_P = "P0530001";
    public static final String EASY_TASK_SIGN_MORE_C = "C0530006";
    public static final String EASY_TASK_SIGN_PROCESSING_P = "P0530002";
    public static final String EASY_TASK_SIGN_RECOMMEND_ONE_C = "C0530004";
    public static final String EASY_TASK_SIGN_RECOMMEND_TWO_C = "C0530005";
    public static final String EASY_TASK_SIGN_SUBMIT_C = "C0530003";
    public static final String EASY_TASK_SIGN_TO_TASK_DETAIL_C = "C0530001";
    public static final String EASY_TASK_LIST_BANNER_C = "C026";
    public static final String EASY_TASK_LIST_P = "P016";
    public static final String EASY_TASK_LIST_C = "C016";

    //绿豆树
    public static final String GREEN_TREE_CLOSE_REMIND_C = "C0890005";
    public static final String GREEN_TREE_GET_REBIRTH_C = "C0890010";
    public static final String GREEN_TREE_INVITE_REBIRTH_C = "C0890013";
    public static final String GREEN_TREE_KILL_PET_C = "C0890009";
    public static final String GREEN_TREE_LOGIN_C = "C0890001";
    public static final String GREEN_TREE_MISSION_C = "C0890006";
    public static final String GREEN_TREE_MISSION_ITEM_C = "C0890007";
    public static final String GREEN_TREE_MORE_C = "C0890002";
    public static final String GREEN_TREE_OPEN_REMIND_C = "C0890004";
    public static final String GREEN_TREE_PURCHASE_REBIRTH_C = "C0890012";
    public static final String GREEN_TREE_RULE_C = "C0890003";
    public static final String GREEN_TREE_TOUCH_TREE_C = "C0890008";
    public static final String GREEN_TREE_USE_REBIRTH_C = "C0890011";

    /**
     * ADD_MONEY_P and its three clicks share code 103 with suffixes 0001 to 0003. The fourth
     * suffix, 0004, belongs to TASK_CENTER_COMMANDER.
     */
    public static final String ADD_MONEY_P = "P1030001";
    public static final String ADD_MONEY_EXCHANGE_C = "C1030001";
    public static final String ADD_MONEY_RULE_C = "C1030002";
    public static final String ADD_MONEY_HIS_C = "C1030003";

    //两步法
    public static final String RED_PACKET_DAY_ONE_C = "C0620001" ;
    public static final String RED_PACKET_DAY_ONE_P = "P0620001" ;

    public static final String RED_PACKET_DAY_TWO_C = "C0620002" ;
    public static final String RED_PACKET_DAY_TWO_P = "P0620002" ;

    public static final String RED_PACKET_DAY_THREE_C = "C0620003" ;
    public static final String RED_PACKET_DAY_THREE_P = "P0620003" ;

    //首页新人引导
    public static final String HOME_TAG_P = "P001";
    public static final String HOME_TAG_C = "C001";
    public static final String HOME_BANNER_P = "P000";
    public static final String HOME_BANNER_C = "C000";
    public static final String HOME_LIST_P = "P002";
    public static final String HOME_LIST_C = "C002";

    public static final String NEW_PEOPLE_LIST_P = "P069";
    public static final String NEW_PEOPLE_LIST_C = "C069";

    /**
     * The new-people follow-up ids extend code 069 from NEW_PEOPLE_LIST with suffixes 1001 to
     * 1005. Only the first two also have P ids.
     */
    public static final String NEW_PEOPLE_EDIT_USER_INFO_P = "P0691001";
    public static final String NEW_PEOPLE_EDIT_USER_INFO_C = "C0691001";

    public static final String NEW_PEOPLE_FOLLOW_WECHAT_P = "P0691002";
    public static final String NEW_PEOPLE_FOLLOW_WECHAT_C = "C0691002";

    public static final String NEW_PEOPLE_MONEY_WITH_DRAW_C = "C0691003";

    public static final String NEW_PEOPLE_QING_BEAN_EXCHANGE_C = "C0691004";

    public static final String NEW_PEOPLE_GUIDE_C = "C0691005";

    //在家赚钱默有页
    public static final String AT_HOME_TITLE_P= "P0631";
    public static final String AT_HOME_TITLE_C = "C0631";
    public static final String AT_HOME_LAN_P= "P0632";
    public static final String AT_HOME_LAN_C = "C0632";
    public static final String AT_HOME_BOTTOM_C = "C0633001";
    public static final String IN_LOCAL_TAG_P = "P0681";
    public static final String IN_LOCAL_TAG_C = "C0681";
    public static final String AT_HOME_ITEM_P = "P064";
    public static final String AT_HOME_ITEM_C = "C064";
    public static final String IN_LOCAL_ITEM_C = "C068";
    /**
     * The name has no _P or _C ending, but the value starts with C and uses the four-digit shape
     * of the entries around it.
     */
    public static final String IN_LOCAL_BOTTOM = "C0688";
    //访问主页主要数据
    public static final String HOME_AT_HOME_C = "C0591";
    public static final String HOME_AT_HOME_P = "P0591";
    public static final String HOME_LOCAL_P = "P0581";
    public static final String HOME_LOCAL_C = "C0581";
    public static final String HOME_TO_VOTE_C = "C0960001";
    public static final String HOME_INTERESTING_ITEM_C = "C073";
    public static final String HOME_INTERESTING_ITEM_P = "P073";
    public static final String HOME_INTERESTING_GRAB_C = "C0651";
    public static final String HOME_INTERESTING_GRAB_P = "P0651";

    //竞聘线上工作
    public static final String JOB_ONLINE_ICON_P = "P1201";
    public static final String JOB_ONLINE_ICON_C = "C1201";
    public static final String JOB_ONLINE_JOB_P = "P1202";
    public static final String JOB_ONLINE_JOB_C = "C1202";

    //明星企业
    public static final String STAR_COMPANY_MORE_P = "P1110";
    public static final String STAR_COMPANY_MORE_C = "C1110";
    public static final String STAR_COMPANY_LIST_P = "P1111";
    public static final String STAR_COMPANY_LIST_C = "C1111";

    /**
     * The task-share entry page is P1010001. Its two share clicks take suffixes 0001 and 0002
     * under C101.
     */
    public static final String TASK_SHARE_ENTRY_P = "P1010001";
    public static final String TASK_SHARE_ENTRY_WECHAT_C = "C1010001";
    public static final String TASK_SHARE_ENTRY_TIMELINE_C = "C1010002";


    //兼职报名成功后微信登录策略
    public static final String LOGIN_PAGE_P = "P0500001";
    public static final String LOGIN_PAGE_CODE_SUCCESS_C = "C0500001";
    public static final String LOGIN_PAGE_PASSWORD_SUCCESS_C = "C0500002";
    public static final String LOGIN_PAGE_WECHAT_SUCCESS_C = "C0500003";
    public static final String LOGIN_PAGE_QQ_SUCCESS_C = "C0500004";
    public static final String LOGIN_CODE_P = "P0500002";
    public static final String LOGIN_PAGE_NEXT_C = "C0500005";
    public static final String LOGIN_BIND_PHONE_P = "P0500009";
    public static final String LOGIN_BIND_CODE_P = "P0500010";
    public static final String LOGIN_TO_PASS_C = "C0500006";
    public static final String LOGIN_VOICE_CALL_C = "C0500007";

    //用户信息填写
    public static final String USER_INFO_FILL_P = "P0270001";
    public static final String USER_INFO_FILL_SUBMIT_C = "C0270001";
    public static final String USER_INFO_FILL_CLOSE_C = "C0270002";

    public static final String APP_RETURN_FROM_BACKGROUND_P = "P0740001";

    public static final String APP_START_UP_P = "P0410001";
    public static final String BEAN_TASK_P = "P0820000";

    //赚钱红包
    public static final String ZFB_GET_RED_TOTAL_C = "C0821001";
    public static final String ZFB_GET_RED_REAL_C = "C0821002";
    public static final String ZFB_GET_RED_P = "P0821001";

    /**
     * The "me" page ids use code 099. Suffixes 0001 and 0002 are P ids and 0003 to 0007 are C ids,
     * with no id sharing a suffix across letters.
     */
    public static final String HOME_ME_P = "P0990001";
    public static final String HOME_ME_RESUME_TAG_P = "P0990002";
    public static final String HOME_ME_RESUME_ITEM_C = "C0990003";
    public static final String HOME_ME_VERIFY_TIME_C = "C0990004";
    public static final String HOME_ME_HEALTH_TIME_C = "C0990005";
    public static final String HOME_ME_TRUST_TIME_C = "C0990006";
    public static final String HOME_ME_GUIDE_C = "C0990007";

    public static final String HOME_PAGE_TAB_P = "P055000";

    //投票相关
    public static final String HOME_VOTE_P = "P0960001";
    //所有投票
    public static final String HOME_VOTE_ALL_C = "C0960002";
    /**
     * The vote list and history pages use suffixes 0001 and 0002 under P097. The vote-item pair
     * uses the bare three-digit code 098.
     */
    public static final String VOTE_LIST_P = "P0970001";
    //所有投票历史
    public static final String VOTE_HISTORY_P = "P0970002";
    //投票项目
    public static final String VOTE_LIST_ITEM_C = "C098";
    //投票项目进入项目
    public static final String VOTE_LIST_ITEM_P = "P098";


    // 统计单个点击事件
    private static void statisticsAction(Context context, String EventId, long resourceId , long partJobId, long taskId, long practiceId) {
        // A fresh bean is built on every call, so no event data is shared or carried over between
        // calls. The event id is always set; each numeric id is set only when it is non-zero.
        QTStatisticsBean qtStatisticsBean = new QTStatisticsBean();
        qtStatisticsBean.setEventId(EventId);
        // The zero check makes 0 mean "not supplied". For example, resourceId 0 and partJobId 42
        // give a bean with partJobId 42 and no resourceId set. Negative ids are not filtered out
        // and are set like any other non-zero value.
        if (resourceId != 0){
            qtStatisticsBean.setResourceId(resourceId);
        }
        if(partJobId != 0){
            qtStatisticsBean.setPartJobId(partJobId);
        }
        if(taskId != 0){
            qtStatisticsBean.setTaskId(taskId);
        }
        if(practiceId != 0){
            qtStatisticsBean.setPracticeId(practiceId);
        }
        // The filled bean is passed on to simpleStatisticsActionNew, whatever that method does
        // with it. statisticsAction itself returns nothing and reports no outcome to the caller.
        simpleStatisticsActionNew(context, qtStatisticsBean);
    }

    /**
     * Passes 0 for all four ids, so the resulting bean carries only the event id.
     */
    public static void simpleStatisticsAction(Context context, String EventId) {
        statisticsAction(context, EventId, 0, 0, 0, 0);
    }

    /**
     * Only the resource id slot is filled. For example, calling this with resourceId 7 and
     * TAG_LIST_C yields a bean with event id C006 and resourceId 7. Passing 0 gives the same bean
     * as simpleStatisticsAction.
     */
    public static void simpleStatisticsResourceIdAction(Context context, String EventId, long resourceId) {
        statisticsAction(context, EventId, resourceId, 0, 0, 0);
    }

    /**
     * Fills only the part-job id. For example, 42 with PART_JOB_DETAIL_SIGN_C yields event id
     * C0080001 and partJobId 42, leaving resource, task and practice unset.
     */
    public static void simpleStatisticsPartJobIdAction(Context context, String EventId, long partJobId) {
        statisticsAction(context, EventId, 0, partJobId, 0, 0);
    }

    /**
     * Fills only the task id slot. A taskId of 0 leaves the bean holding the event id alone.
     */
    public static void simpleStatisticsTaskIdAction(Context context, String EventId, long taskId) {
        statisticsAction(context, EventId, 0, 0, taskId, 0);
    }

    /**
     * The parameter is named practiceId but the method name says Intern. The value ends up in
     * setPracticeId, and 0 again means "not set".
     */
    public static void simpleStatisticsInternIdAction(Context context, String EventId, long practiceId) {
        statisticsAction(context, EventId, 0, 0, 0, practiceId);
    }

    /**
     * 待废弃
     */
    @Deprecated
    public static QTStatisticsBean transferToStaticsBean(int resourceId, String key) {
        // The int argument is handed straight to setResourceId. As with the other helpers, 0
        // leaves the resource id unset, and the event id is always set from key.
        final QTStatisticsBean mStaticsBean = new QTStatisticsBean();
        mStaticsBean.setEventId(key);
        if (resourceId != 0) {
            mStaticsBean.setResourceId(resourceId);
        }
        return mStaticsBean;
    }

    /**
     * The JumpEntity overload reads only resourceId from the entity. A null entity is tolerated
     * and produces a bean with just the event id.
     */
    public static QTStatisticsBean transferToStaticsBean(JumpEntity jumpEntity, String key) {
        final QTStatisticsBean mStaticsBean = new QTStatisticsBean();
        mStaticsBean.setEventId(key);
        // The null test comes before the field read, so a null jumpEntity short-circuits and never
        // throws. An entity whose resourceId is 0 is treated the same as a null entity.
        if (jumpEntity != null && jumpEntity.resourceId  != 0) {
            mStaticsBean.setResourceId(jumpEntity.resourceId);
        }
        // The bean is returned unsent. Reporting happens only if the caller passes it on, for
        // example to simpleStatisticsActionNew or in a list to simpleListStatisticsAction.
        return mStaticsBean;
    }


    // 空实现，不上报
    public static void simpleStatisticsActionNew(Context context, QTStatisticsBean qTStatisticsBean) {
    }

    // 空实现，不上报
    public static void simpleListStatisticsAction(Context context, List<QTStatisticsBean> list) {
    }

    // 空实现，不上报
    public static void uploadStatisticPoint(Context context) {
    }
}
