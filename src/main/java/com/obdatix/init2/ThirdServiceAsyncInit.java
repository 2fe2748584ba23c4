/*
 * Sets up page routing and registers this object as RouteBuilder's custom navigation, then loads
 * QtsRMethod and region data on a separate thread. performCustomNavigation handles the "QTSThird"
 * and "TUIA" jump keys: it requests a URL from AdTaskApi and opens it in the "/common/baseweb"
 * page. The app field is set during initialization and is used by the navigation callbacks, so
 * navigation only works after onAppCreate has run.
 */
package com.obdatix.init2;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.api.AdTaskApi;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.FileUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.init.BaseInitializer;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc   第三方服务初始化
 */
public class ThirdServiceAsyncInit extends BaseInitializer implements RouteBuilder.CustomNavigation {
    /**
     * Null until initThirdServiceAsync runs; it serves as the context for requests and navigation.
     */
    private Application app;
    private AdTaskApi thirdService;

    @Override
    public String tag() {
        return "ThirdServiceAsyncInit";
    }


    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }


    @Override
    protected void onAppCreate(Application application) {
        initThirdServiceAsync(application);
    }

    /**
     *  第三方服务初始化，部分在子线程中进行
     */
    public void initThirdServiceAsync(final Application application) {
        app = application;
        // Any env other than "PRODUCE", including null, turns on ARouter debugging and logging.
        if (!"PRODUCE".equals(CommonAppInit.env)) {
            ARouter.openDebug(); // 开启调试模式
            ARouter.openLog();     // 打印日志
        }
        // RouteBuilder receives mode 0 in the PRODUCE env and 1 otherwise.
        RouteBuilder.init(application, "PRODUCE".equals(CommonAppInit.env) ? 0 : 1);
        // From this point on, custom jump keys are routed to performCustomNavigation on this
        // instance.
        RouteBuilder.setCustomNavigation(this);
        initRouteRegistry(application);

        // The thread is not awaited, so MiscUtils.regionProvinces keeps its previous value until
        // the thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QtsRMethod.getInstance().init(application);
                MiscUtils.regionProvinces = FileUtils.getAssetsRegion(application);
            }
        }).start();
    }

    /**
     * 初始化 RouteRegistry
     */
    private void initRouteRegistry(Application application) {
        RouteRegistry.init(application);
    }

    @Override
    public void performCustomNavigation(String jumpKey, Bundle bundle) {
        // Created lazily on first navigation, after ServiceFactory has been initialized. It is
        // created even for jump keys not handled below.
        if (thirdService == null) {
            thirdService = ServiceFactory.create(AdTaskApi.class);
        }
        // Only "QTSThird" and "TUIA" are handled. Any other jump key does nothing.
        if ("QTSThird".equals(jumpKey)) {
            Map<String, String> bodyMap = new HashMap<>();
            // The device code sent to the server comes from ApiSignUtil.getOriginIMEI.
            bodyMap.put("deviceCode", ApiSignUtil.getOriginIMEI(app));
            thirdService.requestThirdJumpUrl(bodyMap).compose(new DefaultTransformer<>(app)).subscribe(new ToastObserver<BaseResponse<String>>(app) {


                @Override
                public void onNext(BaseResponse<String> baseResponse) {

                    // Only a successful response with non-empty data opens the web page, with the
                    // URL passed under "prdUrl".
                    if (baseResponse.getSuccess() && !TextUtils.isEmpty(baseResponse.getData())) {
                        Bundle bdl = new Bundle();
                        bdl.putString("prdUrl", baseResponse.getData());
                        RouteBuilder.newInstance("/common/baseweb").withBundle(bdl).navigation(app);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // The login page opens only for a LoginException when LogoutChecker reports a
                    // logout; super.onError runs in every case.
                    if (throwable instanceof LoginException && LogoutChecker.isLogout(getContext()))
                        RouteBuilder.newInstance("/login/login").navigation();
                    super.onError(throwable);
                }

                // Overridden without calling super, so the ToastObserver completion logic does not
                // run.
                @Override
                public void onComplete() {

                }
            });
        } else if ("TUIA".equals(jumpKey)) {
            Map<String, String> parmas = new HashMap<>();
            // The url is added only when the bundle exists and holds a non-empty value; otherwise
            // the request is sent with an empty map.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
                parmas.put("url", bundle.getString("url"));
            }
            thirdService.requestTuiJumpUrl(parmas).compose(new DefaultTransformer<>(app)).subscribe(new ToastObserver<BaseResponse<String>>(app) {

                @Override
                public void onNext(BaseResponse<String> baseResponse) {

                    // Handled the same way as the QTSThird response.
                    if (baseResponse.getSuccess() && !TextUtils.isEmpty(baseResponse.getData())) {
                        Bundle bdl = new Bundle();
                        bdl.putString("prdUrl", baseResponse.getData());
                        RouteBuilder.newInstance("/common/baseweb").withBundle(bdl).navigation(app);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable instanceof LoginException && LogoutChecker.isLogout(getContext()))
                        RouteBuilder.newInstance("/login/login").navigation();
                    super.onError(throwable);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
