package com.obdatix.disciplehttp;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the api services: one Retrofit over OkHttp for the app (init), and auxiliary ones under
 * their own keys (initAuxiliaryRetrofit). A request whose "Multi-Domain-Name" header names a key
 * given to addBaseUrl goes to that base URL instead of the default one.
 */
public class ServiceFactory {
    public static final String DOMAIN_HEADER = "Multi-Domain-Name";

    private static volatile ServiceFactory instance;
    private static final Map<String, Retrofit> auxiliary = new ConcurrentHashMap<>();

    private final Retrofit retrofit;
    private final Map<String, HttpUrl> baseUrls = new ConcurrentHashMap<>();

    private ServiceFactory(Context context, Builder builder) {
        retrofit = builder.build(context, this);
    }

    public static void init(Context context, Builder builder) {
        instance = new ServiceFactory(context, builder);
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    public static void initAuxiliaryRetrofit(Context context, Builder builder, String key) {
        auxiliary.put(key, new ServiceFactory(context, builder).retrofit);
    }

    public static <T> T create(Class<T> service) {
        if (instance == null) {
            throw new IllegalStateException("ServiceFactory.init has not run");
        }
        return instance.retrofit.create(service);
    }

    public static <T> T create(String key, Class<T> service) {
        Retrofit retrofit = auxiliary.get(key);
        if (retrofit == null) {
            throw new IllegalStateException("no retrofit under " + key);
        }
        return retrofit.create(service);
    }

    /**
     * Requests whose "Multi-Domain-Name" header is key go to url.
     */
    public void addBaseUrl(String key, String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (key != null && httpUrl != null) {
            baseUrls.put(key, httpUrl);
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** Moves a request that names a registered domain onto that domain's base URL. */
    private Request resolveDomain(Request request) {
        String key = request.header(DOMAIN_HEADER);
        if (key == null) {
            return request;
        }
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_HEADER);
        HttpUrl domain = baseUrls.get(key.trim());
        if (domain != null) {
            HttpUrl url = request.url();
            String path = url.encodedPath();
            String defaultPath = retrofit.baseUrl().encodedPath();
            if (path.startsWith(defaultPath)) {
                path = path.substring(defaultPath.length());
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String base = domain.toString();
            HttpUrl target = HttpUrl.parse((base.endsWith("/") ? base : base + "/") + path
                    + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));
            if (target != null) {
                newRequest.url(target);
            }
        }
        return newRequest.build();
    }

    /** Told when a request fails on the network. */
    public interface NetCrashCallback {
        void onNetCrashhCallback(Throwable e);
    }

    public static class Builder {
        private String baseUrl;
        private long timeout = 30L;
        private boolean debug;
        private long cacheSize;
        private int cacheInvalidSec;
        private NetCrashCallback netCrashCallback;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Seconds, for connecting, reading and writing alike. */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** Bytes of the HTTP cache; 0 keeps none. */
        public Builder cacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /** How long a cached GET answer stays fresh, in seconds. */
        public Builder cacheInvalidSec(int cacheInvalidSec) {
            this.cacheInvalidSec = cacheInvalidSec;
            return this;
        }

        public Builder setNetCrashhCallback(NetCrashCallback callback) {
            this.netCrashCallback = callback;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public boolean isDebug() {
            return debug;
        }

        Retrofit build(Context context, final ServiceFactory factory) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("ServiceFactory.Builder needs a baseUrl");
            }
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    try {
                        return chain.proceed(factory.resolveDomain(chain.request()));
                    } catch (IOException e) {
                        if (netCrashCallback != null) {
                            netCrashCallback.onNetCrashhCallback(e);
                        }
                        throw e;
                    }
                }
            });
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (cacheSize > 0 && context != null) {
                client.cache(new Cache(new File(context.getCacheDir(), "disciple_http"), cacheSize));
                if (cacheInvalidSec > 0) {
                    client.addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            if (!"GET".equals(chain.request().method())) {
                                return response;
                            }
                            return response.newBuilder().removeHeader("Pragma")
                                    .header("Cache-Control", "public, max-age=" + cacheInvalidSec).build();
                        }
                    });
                }
            }
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }
}
