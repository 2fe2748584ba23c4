package stubs.server;

import android.content.Context;

import com.drabevia.sdk.mdsdk.SdkConfig;
import com.google.gson.Gson;
import com.obdatix.common.util.AppConfig;
import com.obdatix.qtsconfigurationcenter.ConfigFileStore;
import com.obdatix.qtsconfigurationcenter.ConfigManager;
import com.quanovan.mobile.config.ConfigCenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The setting that points the app's hosts at the server stand-in, made before the app starts: the app's
 * stored remote configuration (the one ConfigCenter reads) gets every host key set to the stand-in, and
 * ConfigManager gets its context and its server's retrofit as ConfigCenter would give them, so that the
 * values are read from the first initializer on (DiscipleHttpInit's UserHost, ApiHost, AuthCredit, QTBao,
 * Statistics, TrackApiHost) and the configuration itself comes from the stand-in (ConfigHost); and the
 * ad-task SDK's server (SdkConfig.serverUrl); and the two hosts that DiscipleHttpInit takes from AppConfig alone,
 * PERSONAL (AppConfig.dataServerUrl) and upload (AppConfig.apiRootUrl), which AppConfig.judgeEnv leaves as set. A test or the start calls it before the Application's
 * initializers run, e.g. in onCreate of a subclass of the manifest's Application before super.onCreate().
 */
public final class AppHosts {
    public static final String[] HOST_KEYS =
            {"UserHost", "ApiHost", "AuthCredit", "QTBao", "Statistics", "TrackApiHost", "ConfigHost"};

    public static void pointAt(Context context, String url) {
        Map<String, String> hosts = new LinkedHashMap<>();
        for (String key : HOST_KEYS) {
            hosts.put(key, url);
        }
        ConfigFileStore.writeToFile(context, ConfigCenter.DATA_ID + ConfigCenter.GROUP, new Gson().toJson(hosts));
        new ConfigManager.ConfigBuilder().setContext(context).setBaseUrl(url).build();
        SdkConfig.serverUrl = url;
        AppConfig.dataServerUrl = url;
        AppConfig.apiRootUrl = url;
    }
}
