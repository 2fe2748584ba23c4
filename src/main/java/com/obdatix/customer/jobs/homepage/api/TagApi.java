/*
 * Retrofit declaration for a form-encoded POST that fetches a tag entity using the given fields,
 * sent with a Multi-Domain-Name header of api.
 */
package com.obdatix.customer.jobs.homepage.api;

import com.obdatix.customer.jobs.homepage.bean.JianzhiTagEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TagApi {

    @POST("tagCenter/coreTag/getById")
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<JianzhiTagEntity>>> requestTag(@FieldMap Map<String, String> params);

}
