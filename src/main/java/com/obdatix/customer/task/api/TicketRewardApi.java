/*
 * Retrofit calls for task cards and rewards: listing, receiving, querying and exchanging cards,
 * the exchange-task mall entry, and video-reward and doubling info for two incentive flows. Each
 * is a form-encoded POST with the api domain header. Each returns a cold Observable of a Retrofit
 * Response wrapping BaseResponse, so callers check both the HTTP status and the envelope, and
 * every subscription sends a new request.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.entity.DuiBaEntity;
import com.obdatix.customer.task.entity.DoubleGuideEntity;
import com.obdatix.customer.task.entity.DoubleRewardEntity;
import com.obdatix.customer.task.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.SpeedBackDoubleGuideEntity;
import com.obdatix.customer.task.entity.SpeedBackDoubleRaiseEntity;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The four /taskThird/incentive paths begin with a slash and resolve from the host root. The tuia
 * paths are appended to the base URL path, so a deeper base URL changes only the tuia paths.
 * queryVideoReward and queryDoubleRewardInfo hit different endpoints but parse into the same
 * DoubleRewardEntity. receiveTicket returns a list of TicketDetailBean, while exchangeTicket
 * returns one. getTicketList shares its name with TaskApplyApi.getTicketList but calls ticket/list
 * and returns a TicketListBean.
 */
public interface TicketRewardApi {
    /**
     * 任务卡列表
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TicketListBean>>> getTicketList(@FieldMap Map<String, String> args);

    /**
     * 任务卡-领取
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> args);

    /**
     * 任务卡-查询
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> args);

    /**
     * 任务卡-兑换
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/exchange")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TicketDetailBean>>> exchangeTicket(@FieldMap Map<String, String> args);

    /**
     * 兑换任务
     */
    @FormUrlEncoded
    @POST("integralCenter/app/userSign/duiba/shopping/mall")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<DuiBaEntity>>> getExchangeTask(@FieldMap Map<String, String> args);

    /**
     * 视频奖励信息
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/award")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryVideoReward(@FieldMap Map<String, String> args);

    /**
     * 视频加倍引导信息
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/get/chance")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<DoubleGuideEntity>>> queryDoubleGuideInfo(@FieldMap Map<String, String> args);

    /**
     * 查询奖励加倍信息
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/get/popup")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryDoubleRewardInfo(@FieldMap Map<String, String> args);

    /**
     * 获取跳转链接
     */
    @FormUrlEncoded
    @POST("taskThird/tuia/get/jumpUrl")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<SpeedBackDoubleGuideEntity>>> querySpeedDoubleGuideInfo(@FieldMap Map<String, String> args);

    /**
     * 查询奖励是否加倍
     */
    @FormUrlEncoded
    @POST("taskThird/tuia/get/popup")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<SpeedBackDoubleRaiseEntity>>> querySpeedDoubleInfo(@FieldMap Map<String, String> args);

}
