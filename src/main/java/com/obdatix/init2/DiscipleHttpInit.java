/*
 * Configures the shared ServiceFactory HTTP client once at app create, then registers named base
 * URLs that services select by key. Most hosts come from ConfigCenter, with an AppConfig value as
 * the fallback. The default base URL uses the ConfigCenter key UserHost with the fallback
 * AppConfig.apiUrl. This must run before any ServiceFactory.getInstance or create call.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.common.http.ApiGatewayInterceptor;
import com.obdatix.common.http.CommonLoginInterceptor;
import com.obdatix.common.util.AppConfig;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.base.init.BaseInitializer;
import com.quanovan.mobile.config.ConfigCenter;

/**
 * @desc httpMvp框架初始化
 */
public class DiscipleHttpInit extends BaseInitializer {
    @Override
    public String tag() {
        return "DiscipleHttpInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 2;
    }

    @Override
    protected void onAppCreate(Application application) {
        // The builder sets cacheSize 20971520, which is 20 × 1024 × 1024, and cacheInvalidSec
        // 86400, which is 24 hours in seconds; ApiGatewayInterceptor is added before
        // CommonLoginInterceptor.
        initHttp(application);
    }

    /**
     * 初始化 httpmvp 框架，以及配置一些全局的bean
     */
    private void initHttp(Application application) {
        //baseurl 默认使用 ConfigCenter 获取的 host，没有取到则使用 AppConfig 下 host
        ServiceFactory.init(application,
                new ServiceFactory.Builder()
                        .baseUrl(ConfigCenter.getValue("UserHost", AppConfig.apiUrl))
                        .timeout(30L)
                        .isDebug(!"PRODUCE".equals("PRODUCE"))
                        .addInterceptor(new ApiGatewayInterceptor(application))
                        .addInterceptor(new CommonLoginInterceptor(application))
                        .cacheSize(20971520L)
                        .cacheInvalidSec(86400)
                        .setNetCrashhCallback(new ServiceFactory.NetCrashCallback() {
                            // The network crash callback is empty, so throwables reported through
                            // it are discarded.
                            @Override
                            public void onNetCrashhCallback(Throwable e) {
                            }
                        }));
        // getInstance is valid here only because ServiceFactory.init has just run; each call maps
        // a key to a host.
        ServiceFactory.getInstance().addBaseUrl("PERSONAL", AppConfig.dataServerUrl);
        // "api" and QTRACKER_HOST_URL both read ConfigCenter "ApiHost" with the same fallback, so
        // they resolve to the same host.
        ServiceFactory.getInstance().addBaseUrl("api", ConfigCenter.getValue("ApiHost", AppConfig.apiUrl));
        // The PERSONAL, upload and promotion keys take AppConfig values directly, with no
        // ConfigCenter override.
        ServiceFactory.getInstance().addBaseUrl("upload", AppConfig.apiRootUrl);
        ServiceFactory.getInstance().addBaseUrl("auth", ConfigCenter.getValue("AuthCredit", AppConfig.authUrl));
        ServiceFactory.getInstance().addBaseUrl("qtBao", ConfigCenter.getValue("QTBao", AppConfig.qtbaoUrl));
        ServiceFactory.getInstance().addBaseUrl("statistic", ConfigCenter.getValue("Statistics", AppConfig.ptpUrl));
        ServiceFactory.getInstance().addBaseUrl("promotion", AppConfig.shareMoneyUrl);
        ServiceFactory.getInstance().addBaseUrl("QTRACKER_HOST_URL", ConfigCenter.getValue("ApiHost", AppConfig.apiUrl));
        // Unlike the other keys, this one falls back to AppConfig.mainApiUrl rather than apiUrl.
        ServiceFactory.getInstance().addBaseUrl("QTRACKER_HOST_URL_NEW", ConfigCenter.getValue("TrackApiHost", AppConfig.mainApiUrl));
    }
}
