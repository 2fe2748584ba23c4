package com.obdatix.api;

import com.obdatix.customer.entity.AdvStatusResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The app's ad and partner-jump endpoints. */
public interface AdTaskApi {

    /** Reports once that the ad SDK runs with this app id. */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/ad/diagnose")
    Observable<Response<BaseResponse<String>>> adDiagnose(@FieldMap Map<String, String> params);

    /** Whether the promotion (splash ad) is shown. */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/adv/status")
    Observable<Response<BaseResponse<AdvStatusResp>>> getAdvStatus(@FieldMap Map<String, String> params);

    /** The partner page's address for this device. */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/third/get/jumpUrl")
    Observable<Response<BaseResponse<String>>> requestThirdJumpUrl(@FieldMap Map<String, String> params);

    /** The TUIA activity page's address. */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/tuia/get/jumpUrl")
    Observable<Response<BaseResponse<String>>> requestTuiJumpUrl(@FieldMap Map<String, String> params);
}
