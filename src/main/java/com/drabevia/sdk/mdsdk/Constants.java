package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.monitor.MonitorService;

/** The SDK's preference names and keys, report status codes and ad server addresses. */
public class Constants {
    /** One preference file holds everything the SDK stores; the three names the files use are the same file. */
    public static final String PREFS_NAME = "mdtec_sdk";
    public static final String PREF_NAME = PREFS_NAME;
    public static final String SP_NAME = PREFS_NAME;

    /** Keys that MdAdManager.init stores and the requests read (its second argument is the user's cuid). */
    public static final String KEY_CID = "cid";
    public static final String KEY_APP_KEY = "cuid";
    public static final String KEY_APP_SECRET = "secret";
    public static final String KEY_CPL_TITLE = "cpl_title";
    public static final String KEY_CUID = KEY_APP_KEY;
    public static final String KEY_SECRET = KEY_APP_SECRET;
    public static final String CID = KEY_CID;
    public static final String CUID = KEY_CUID;

    public static final String TITLE_BAR_COLOR = PrefKeys.TITLE_COLOR;
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String BACK_ICON = "back_icon";
    public static final String CHANNEL_ID = "channel_id";

    /** The CPA (TMSDK) task settings. */
    public static final String SUBMIT_POS = "submit_pos";
    public static final String SUBMIT_POS_H5 = "submit_pos_h5";
    public static final String TASK_DURATION = "task_duration";
    public static final String DURATION_H5 = "duration_h5";
    public static final String ACCOUNT_ID = "account_id";
    public static final String TASK_CACHE = "task_cache";

    /** Status codes of the task reports (AdRecordReporter). */
    public static final String STATUS_START_DOWNLOAD = "1";
    public static final String CODE_DOWNLOAD_SUCCESS = "2";
    public static final String CODE_INSTALLED = "3";
    public static final String CODE_TASK_FINISHED = "4";

    static final String SERVER = "https://adservice.example/";

    public static String getMonitorServiceName() {
        return MonitorService.class.getName();
    }

    public static String getAddRecordUrl() {
        return SERVER + "api/ads/addrecord";
    }

    public static String getMonitorUrl() {
        return SERVER + "api/ads/monitor";
    }

    /** Ends with "?token=", for the caller to append the token. */
    public static String getAppIsMyUrl() {
        return SERVER + "api/ads/appismy?token=";
    }
}
