package com.obdatix.disciplehttp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.ResponseValidator;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * The steps of the transformers: checking a response, and saving and reading cached ones.
 */
public final class CacheFunctions {
    private static final String PREFS = "disciple_http_cache";
    private static final Gson GSON = new Gson();

    private CacheFunctions() {
    }

    /**
     * Takes the body out of a response: an HTTP error status or a missing body gives
     * BadNetException, a lost login LoginException (after validator.loginInvalid()), and an
     * answer that the validator finds wrong BusinessException.
     */
    public static <T extends Response<R>, R extends BaseResponse> Function<T, R> newInstanceFunction(final ResponseValidator validator) {
        return new Function<T, R>() {
            @Override
            public R apply(T response) throws Exception {
                if (!response.isSuccessful()) {
                    throw new BadNetException(response.code(), response.message());
                }
                R body = response.body();
                if (body == null) {
                    throw new BadNetException(response.code(), "empty response");
                }
                Integer code = body.getCode();
                String msg = body.getMsg();
                Boolean success = body.getSuccess();
                if (validator.isLoginInvalid(code, msg, success)) {
                    validator.loginInvalid();
                    throw new LoginException(code == null ? 0 : code, msg);
                }
                if (validator.isErrorResponse(code, msg, success)) {
                    throw new BusinessException(code == null ? 0 : code, msg);
                }
                return body;
            }
        };
    }

    public static <R extends BaseResponse> Function<R, R> saveCacheFunction(final Context context, final String key) {
        return new Function<R, R>() {
            @Override
            public R apply(R response) throws Exception {
                if (context != null) {
                    prefs(context).edit().putString(key, GSON.toJson(response)).apply();
                }
                return response;
            }
        };
    }

    /**
     * Reads what is cached under a key as the given type. Raw, so that the transformer's own
     * response type carries through the chain that follows.
     */
    @SuppressWarnings("rawtypes")
    public static Function getCacheFunction(final Context context, final Type type) {
        return new Function<String, CacheEntity<BaseResponse>>() {
            @Override
            public CacheEntity<BaseResponse> apply(String key) throws Exception {
                String json = context == null ? null : prefs(context).getString(key, null);
                BaseResponse response = null;
                if (json != null) {
                    try {
                        response = GSON.fromJson(json, type);
                    } catch (RuntimeException e) {
                        response = null;
                    }
                }
                return new CacheEntity<>(response);
            }
        };
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
