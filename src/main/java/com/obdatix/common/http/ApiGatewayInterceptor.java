package com.obdatix.common.http;

import android.app.Application;
import android.text.TextUtils;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.util.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Signs each request for the API gateway with RequestSigner: the x-ca-* headers and their
 * HMAC-SHA256 signature under the environment's secret (AppConfig.envName). Without a secret the
 * request goes unsigned.
 */
public class ApiGatewayInterceptor implements Interceptor {

    private final Application application;

    public ApiGatewayInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String secret = AppConfig.envName;
        if (TextUtils.isEmpty(secret)) {
            return chain.proceed(request);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(RequestSigner.SignHeaders.X_CA_APPKEY, CommonAppInit.appKey);
        headers.put(RequestSigner.SignHeaders.X_CA_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        headers.put(RequestSigner.SignHeaders.X_CA_NONCE, UUID.randomUUID().toString());
        List<String> signHeaders = new ArrayList<>(headers.keySet());
        HttpUrl url = request.url();
        Map<String, String> query = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        Map<String, String> form = new HashMap<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                form.put(body.name(i), body.value(i));
            }
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        builder.header(RequestSigner.SignHeaders.X_CA_SIGNATURE_HEADERS, TextUtils.join(",", signHeaders));
        builder.header(RequestSigner.SignHeaders.X_CA_SIGNATURE, RequestSigner.sign(secret, request.method(),
                url.encodedPath(), headers, query, form, signHeaders));
        return chain.proceed(builder.build());
    }
}
