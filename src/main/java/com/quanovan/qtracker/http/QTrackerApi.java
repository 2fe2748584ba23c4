/*
 * Retrofit declarations of the tracker's upload endpoints. Each returns an RxJava Observable of
 * the raw Retrofit Response wrapping a BaseResponse, so callers can check the HTTP status as well
 * as the body. The POST calls send the serialized events form-encoded in a single spm field; the
 * daily, per-event and business variants differ only in path. The Multi-Domain-Name header names a
 * host key, QTRACKER_HOST_URL or QTRACKER_HOST_URL_NEW, instead of a URL, so the real host is
 * chosen outside these declarations.
 */
package com.quanovan.qtracker.http;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Response;

public interface QTrackerApi {

    /**
     * 上报数据: day
     *
     * @param spm 数据
     */
    @FormUrlEncoded
    @POST("pulsar/pulsar/day")
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    Observable<Response<BaseResponse>> postEventEveryDay(@Field("spm") String spm);

    /**
     * 上报数据: every time
     *
     * @param spm 数据
     */
    @FormUrlEncoded
    @POST("pulsar/pulsar")
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    Observable<Response<BaseResponse>> postEventEveryTime(@Field("spm") String spm);


    /**
     * 实时上报数据: every time
     *
     * @param spm 数据
     */
    @FormUrlEncoded
    @POST("pulsar/save")
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL_NEW")
    Observable<Response<BaseResponse>> postEventEveryTimeNew(@Field("spm") String spm);


    /**
     * 上报业务数据: day
     *
     * @param spm 数据
     */
    @FormUrlEncoded
    @POST("pulsar/pulsar/business/day")
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    Observable<Response<BaseResponse>> postEventEveryDayBusiness(@Field("spm") String spm);

    /**
     * 上报业务数据: every time
     *
     * @param spm 数据
     */
    @FormUrlEncoded
    @POST("pulsar/pulsar/business")
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    Observable<Response<BaseResponse>> postEventEveryTimeBusiness(@Field("spm") String spm);

    /**
     * Unlike the other calls, this is a GET that sends the events as the eventList query parameter
     * rather than a form field.
     */
    @Deprecated
    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    @GET("track/savePtp")
    Observable<Response<BaseResponse>> postEventListNew(@Query("eventList") String eventList);
}
