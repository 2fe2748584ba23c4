/*
 * Retrofit calls for third-party and incentive features around tasks: top tab resources,
 * directional tickets, the new-user home aggregate, cpa callback status and user id, and incentive
 * counts and popup eligibility. Each method is a form-encoded POST with the api domain header. Its
 * result arrives as an Observable of a Retrofit Response around BaseResponse, so HTTP errors show
 * up as unsuccessful responses and only I/O failures reach onError.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.CpaFinshAdData;
import com.obdatix.customer.task.entity.CpaUserInfo;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.IncentiveNumberResp;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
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
 * getCpaTaskFinish and getCpaUserInfo start with a slash, so they resolve from the host root and
 * drop any path in the base URL. The other paths are appended to that path. getIncentiveTask calls
 * taskThird/incentive/mjb/get/chance, a different endpoint from
 * TicketRewardApi.queryDoubleGuideInfo at /taskThird/incentive/get/chance. getTaskTopTabList
 * returns a list of JumpEntity, the type TaskApplyApi.getPromotion returns singly.
 */
public interface ThirdTaskApi {
    /**
     * 顶部tab
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<JumpEntity>>>> getTaskTopTabList(@FieldMap Map<String, String> args);

    /**
     * 查询定向优惠券
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/query/only")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<DirectionalTicketBean>>>> getDirectionalTicket(@FieldMap Map<String, String> args);

    /**
     * 新人首页聚合接口
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/v2/task/home")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<NewTaskHomeBean>>> getNewTaskHome(@FieldMap Map<String, String> args);

    /**
     * 汇川cpa获取回传状态
     */
    @FormUrlEncoded
    @POST("/taskThird/yyt/cpa/record/end")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<CpaFinshAdData>>>> getCpaTaskFinish(@FieldMap Map<String, String> args);

    /**
     * 汇川cpa的userId
     */
    @FormUrlEncoded
    @POST("/taskThird/yyt/cpa/userInfo")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<CpaUserInfo>>> getCpaUserInfo(@FieldMap Map<String, String> args);

    /**
     * 查询激励体系次数
     */
    @FormUrlEncoded
    @POST("taskThird/incentive/mjb/number")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<IncentiveNumberResp>>> getIncentiveNumber(@FieldMap Map<String, String> args);

    /**
     * 判断是否符合弹窗条件
     */
    @FormUrlEncoded
    @POST("taskThird/incentive/mjb/get/chance")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskIncentiveResp>>> getIncentiveTask(@FieldMap Map<String, String> args);
}
