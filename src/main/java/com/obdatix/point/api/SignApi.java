/*
 * Declares the Retrofit endpoints for daily sign-in: sign-in details, posting a sign-in, an ad
 * order number, claiming the doubled reward after an ad, and task completion records. Every method
 * posts its map as form-encoded fields with the same routing header. Each returns an Observable of
 * the raw Retrofit Response, so callers can see the HTTP status as well as the BaseResponse body.
 */
package com.obdatix.point.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.AdDoneResp;
import com.obdatix.point.entity.SignDetailResp;
import com.obdatix.point.entity.SignResultResp;
import com.obdatix.point.entity.TaskDetailResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds each call lazily, so no request is sent until the returned Observable is
 * subscribed to. Callers fill the field map themselves, because no parameter names are fixed here.
 */
public interface SignApi {

    /**
     * 获取签到详情
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/primary/activity/sign/index")
    Observable<Response<BaseResponse<SignDetailResp>>> getSignDetail(@FieldMap Map<String, String> params);

    /***
     * 签到
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/primary/activity/punchCard")
    Observable<Response<BaseResponse<SignResultResp>>> postSign(@FieldMap Map<String, String> params);

    /**
     * 获取广告订单号
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/primary/sign/get/order/id")
    Observable<Response<BaseResponse<String>>> getAdOrder(@FieldMap Map<String, String> params);

    /**
     * 广告完成，双倍领取
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/primary/sign/redouble")
    Observable<Response<BaseResponse<AdDoneResp>>> postAdDone(@FieldMap Map<String, String> params);


    /**
     * 任务完成详情
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("drinkCenter/primary/user/taskrecord")
    Observable<Response<BaseResponse<TaskDetailResp>>> getTaskDetail(@FieldMap Map<String, String> params);
}
