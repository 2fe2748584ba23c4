package com.quanovan.mobile.config;

import android.content.Context;

import com.obdatix.qtsconfigurationcenter.ConfigManager;
import com.obdatix.qtsconfigurationcenter.callback.ConfigCallback;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;

/**
 * The app's remote configuration: values of the app's configuration (hosts, switches, version control) by key,
 * read through ConfigManager from memory or from the configuration last stored on the device, with the
 * caller's default when there is none; and the requests that refresh a configuration from its server.
 */
public class ConfigCenter {
    /** The app's own configuration; other configurations (e.g. "relieved_signin") share its group. */
    public static final String DATA_ID = "relieved";
    public static final String GROUP = "com.obdatix.mobile.android";
    static final String APP_KEY = "relieved";
    /** The key of the configuration server's address in the app's configuration, and its default. */
    static final String CONFIG_HOST_KEY = "ConfigHost";
    static final String CONFIG_HOST = "https://config.example/";

    public static String getValue(String key, String defaultValue) {
        return ConfigManager.Companion.getValue(key, defaultValue, DATA_ID, GROUP);
    }

    public static void updateConfigs(Context context, String dataId, String group, ConfigCallback callback) {
        init(context);
        ConfigManager.updateConfigs(new RequestEntity(APP_KEY, dataId, group), callback);
    }

    /** Refreshes the app's configuration, which holds the version control keys (updateChannel...). */
    public static void getVersionControl(Context context) {
        refreshAppConfig(context);
    }

    /** Refreshes the app's configuration, which holds the API signing switch. */
    public static void getApiSignSwitch(Context context) {
        refreshAppConfig(context);
    }

    /** Refreshes the app's configuration, which holds the ids of the jobs that open QQ. */
    public static void getJumpQQPartJobIds(Context context) {
        refreshAppConfig(context);
    }

    private static void refreshAppConfig(Context context) {
        init(context);
        ConfigManager.updateConfigs(new RequestEntity(APP_KEY, DATA_ID, GROUP));
    }

    /** The first call with a context gives ConfigManager its context and its server's retrofit. */
    private static synchronized void init(Context context) {
        if (ConfigManager.Companion.getMConfigContext() == null && context != null) {
            ConfigManager.ConfigBuilder builder = new ConfigManager.ConfigBuilder().setContext(context);
            builder.setBaseUrl(getValue(CONFIG_HOST_KEY, CONFIG_HOST)).build();
        }
    }
}
