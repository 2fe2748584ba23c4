package com.obdatix.common.http;

import android.app.Application;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LogoutChecker;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the app's common parameters to each request: appKey, version, channel, device id, town,
 * and the login token and jwt while a user is logged in.
 */
public class CommonLoginInterceptor implements Interceptor {

    /** The app key from the manifest (read by CommonAppInit, which runs first). */
    public static String appKey = CommonAppInit.appKey;

    private final Application application;

    public CommonLoginInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder()
                .setQueryParameter("appKey", appKey)
                .setQueryParameter("version", AppConfig.versionName)
                .setQueryParameter("channel", AppConfig.defaultStatus)
                .setQueryParameter("deviceId", ApiSignUtil.getIMEI(application))
                .setQueryParameter("townId", String.valueOf(DBUtil.getCityId(application)));
        Request.Builder builder = request.newBuilder();
        if (!LogoutChecker.isLogout(application)) {
            url.setQueryParameter("token", DBUtil.getToken(application));
            builder.header("jwt", String.valueOf(DBUtil.getJwt(application)));
        }
        return chain.proceed(builder.url(url.build()).build());
    }
}
