/*
 * Asks the user center which webview entry to show, through one form-encoded POST tagged with the
 * "api" domain key, and returns the answer as a WebEntity.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WebSkipApi {

    /**
     * Map entries are sent as form fields. A null key or value makes Retrofit throw when it builds
     * the request.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("qtbUserCenter/qtb/baseData/webview/showed")
    Observable<Response<BaseResponse<WebEntity>>> getWebSkipButton(@FieldMap Map<String, String> params);

}
