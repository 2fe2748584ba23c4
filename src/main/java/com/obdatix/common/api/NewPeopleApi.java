/*
 * Endpoints behind the new-user flow: switch configuration, new-user resources, reward info, A/B
 * layout groups, the seven-day red-packet check-in (today's status, claiming and the next-day
 * reminder) and directed ticket query and claim. Every call is a form-encoded POST tagged with the
 * "api" domain key. Each returns an Observable of Response, so callers can check the HTTP status
 * before unwrapping BaseResponse.
 */
package com.obdatix.common.api;

import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TicketDetailBean;
import com.obdatix.common.entity.TodayTaskEntity;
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
 * getRedPackageStatus posts to the same path and expects the same TodayTaskEntity as
 * CommonApiService.getTodayTaskStatus, so both parse one response shape. getNewUserRedPackageInfo
 * and openTomorrowRemind use raw BaseResponse, which leaves their payload untyped.
 */
public interface NewPeopleApi {
    /**
     * 获取开关配置中心
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/applet/switch/list")
    Observable<Response<BaseResponse<List<SwitchInfoBean>>>> getSwitchInfo(@FieldMap Map<String, String> param);

    /**
     * 获取新人资源
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/userApp/resource/new/user/firstPage4320")
    Observable<Response<BaseResponse<NewPeopleResourceEntity>>> getNewPeopleResourceEntity(@FieldMap Map<String, String> params);

    /**
     * 首页获取奖励信息
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/new/user/red/get/info")
    Observable<Response<BaseResponse>> getNewUserRedPackageInfo(@FieldMap Map<String, String> params);

    /**
     * 推荐AB测
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("plate/user/moduleLayout/userModuleLayout")
    Observable<Response<BaseResponse<List<ABGroupBean>>>> getRecommedAB(@FieldMap Map<String, String> params);

    /**
     * 获取首页红包签到链接
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/sevenRed/today/data")
    Observable<Response<BaseResponse<TodayTaskEntity>>> getRedPackageStatus(@FieldMap Map<String, String> params);

    /**
     * 领取新人红包
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/sevenRed/receive")
    Observable<Response<BaseResponse<NewPeopleRedPackageEntity.Sign>>> receiveRedPackage(@FieldMap Map<String, String> param);

    /**
     * Turns on the next-day reminder for the seven-day red packet. Only success or failure comes
     * back, with no typed data.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/sevenRed/set/tomorrow/notice")
    Observable<Response<BaseResponse>> openTomorrowRemind(@FieldMap Map<String, String> params);

    /**
     * 领取新人奖励
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> params);

    /**
     * 查询定向发券接口
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> params);

}
