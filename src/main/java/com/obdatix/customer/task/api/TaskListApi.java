/*
 * Retrofit calls that fill task list screens: applied-task lists, mini-app task lists and the
 * user's own, the newest task list, exclusive tasks, category tabs and today's tasks, plus a
 * mini-app apply-state check and task detail. All are form-encoded POSTs with the api domain
 * header that return a cold Observable of a Retrofit Response wrapping BaseResponse. The request
 * runs on subscription, and non-2xx statuses reach onNext rather than onError.
 */
package com.obdatix.customer.task.api;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TaskListApi {
    /**
     * 需要拼接路径的报名任务列表接口
     */
    @Deprecated
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/{path}")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskList(@Path("path") String path, @FieldMap Map<String, String> args);

    /**
     * 我的任务
     */
    @FormUrlEncoded
    @POST("taskThird/yyt/miniApp/task/apply/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getMineThirdDemoList(@FieldMap Map<String, String> args);

    /**
     * 小程序任务列表
     */
    @FormUrlEncoded
    @POST("taskThird/yyt/miniApp/task/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getThirdDemoList(@FieldMap Map<String, String> args);

    /**
     * 任务列表
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/task/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getTaskList(@FieldMap Map<String, String> args);

    /**
     * 小程序任务报名状态
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/check/miniApp/task")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> checkTaskApplyState(@FieldMap Map<String, String> args);

    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/detail")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * 专属任务列表
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/exclusive/task/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<TaskBean>>>> getPrivateTaskList(@FieldMap Map<String, String> args);

    /**
     * 任务分类tab列表
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("taskCenter/foreClassify/getTab")
    Observable<Response<BaseResponse<List<TabResp>>>> getTab(@FieldMap Map<String, String> args);

    /**
     * 今日任务列表
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/newest/today/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TodaySmallTaskEntity>>> getTodayTaskList(@FieldMap Map<String, String> args);

    /**
     * 报名任务列表
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/newest/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskNewestList(@FieldMap Map<String, String> args);
}
