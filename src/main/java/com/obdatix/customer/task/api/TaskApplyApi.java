/*
 * Retrofit endpoints for applying to a task and the steps around it: recommended tasks, ticket
 * listing and receiving, a promotion jump, cancelling, applying, task detail and finishing a
 * mini-app task. Every method is a form-encoded POST whose fields come only from the given map.
 * Each returns a cold Observable that sends the request on subscription, so subscribing twice
 * sends it twice. The result is wrapped in a Retrofit Response, so a non-2xx status arrives
 * through onNext with a null body instead of onError.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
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
 * Paths have no leading slash, so they are appended to the base URL's path. getRecommandTask hits
 * the same path as TaskCenterApi.getRecommandTask. getTaskDetail hits the same path as
 * TaskListApi.getTaskDetail, while TaskCenterApi.getTaskDetail calls taskApplyUserApp/detail with
 * another type. cancelTask and finishTask use a raw BaseResponse, with untyped data. A null map,
 * key or value fails the request with IllegalArgumentException.
 */
public interface TaskApplyApi {
    /**
     * 推荐任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/recommend")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getRecommandTask(@FieldMap Map<String, String> args);

    /**
     * 领取优惠券列表
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/taskTicketList")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<TicketBean>>>> getTicketList(@FieldMap Map<String, String> args);

    /**
     * 领取当前任务的优惠券
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/currentTask/receive")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<ReceiveTicketBean>>>> receiveTickets(@FieldMap Map<String, String> args);

    /**
     * 获取推广跳转信息
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/answer/resource/promotion")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<JumpEntity>>> getPromotion(@FieldMap Map<String, String> args);

    /**
     * 取消申请任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/cancel/task")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> cancelTask(@FieldMap Map<String, String> args);

    /**
     * 申请任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/add")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskApplyBean>>> applyTask(@FieldMap Map<String, String> args);

    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/detail")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * 完成小程序任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/finish/miniApp/task")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> finishTask(@FieldMap Map<String, String> args);

}
