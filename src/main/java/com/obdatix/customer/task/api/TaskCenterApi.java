/*
 * Retrofit calls for work on an applied task: recommended tasks, applied-task detail, submitting
 * and editing results, a ZfbRed fetch, image upload and marking today's task finished. All but the
 * upload are form-encoded POSTs with the api domain header. The upload is a multipart POST to a
 * full URL, which replaces the base URL entirely and sends no such header. Results come as an
 * Observable of a Retrofit Response, so the caller checks the HTTP status before reading the body.
 */
package com.obdatix.customer.task.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * getZfbRed's path starts with a slash, so it resolves from the host root and drops any path on
 * the base URL. With a base ending in /v1/, taskCenter/... resolves under /v1/, but
 * /thirdCenter/zfbRed/getByToken resolves to /thirdCenter/zfbRed/getByToken. Each Part passed to
 * requestUploadHealthImage becomes one section of the multipart body, in the order given.
 */
public interface TaskCenterApi {
    /**
     * 推荐任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/recommend")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskListBean>>> getRecommandTask(@FieldMap Map<String, String> args);

    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/detail")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TaskDetailBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * 提交任务
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/addResult")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<SubmitResultResp>>> submitTask(@FieldMap Map<String, String> args);

    /**
     * 修改结果
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/update/result")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> saveEdit(@FieldMap Map<String, String> args);

    /**
     * 支付宝广告任务获取红包
     */
    @FormUrlEncoded
    @POST("/thirdCenter/zfbRed/getByToken")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<ZfbRedBean>>> getZfbRed(@FieldMap Map<String, String> args);

    /**
     * 图片上传
     */
    @Multipart
    @POST("https://api.upload.example/uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... array);

    /**
     * 今日任务完成
     */
    @FormUrlEncoded
    @POST("integralCenter/app/day/task/finish")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<Object>>> taskFinish(@FieldMap Map<String, String> args);
}
