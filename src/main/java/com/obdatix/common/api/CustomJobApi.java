/*
 * Two form-encoded calls under the resume service: getCustomJobInfo reads the user's custom job
 * types as a CustomJobResp, and updateCustomJobInfo posts edited fields and gets back an untyped
 * BaseResponse.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both calls carry the "api" domain key. The maps must hold no null keys or values, because
 * Retrofit fails on such an entry.
 */
public interface CustomJobApi {
    /**
     * 自定义工种列表接口
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/resume/mjb/info")
    Observable<Response<BaseResponse<CustomJobResp>>> getCustomJobInfo(@FieldMap Map<String, String> params);

    /**
     * 自定义工种保存接口
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/resume/mjb/save")
    Observable<Response<BaseResponse>> updateCustomJobInfo(@FieldMap Map<String, String> params);
}
