/*
 * Retrofit endpoints for shared features: IM lookup, mini-program QR codes, contact numbers, log
 * upload, alerts, city lookup, warning-code check, tracking config, QR decoding and task progress.
 * Each method returns an RxJava Observable that sends its request only when subscribed. Most calls
 * send form-encoded fields and wrap the result in Response, so callers can read the HTTP status
 * and headers before unwrapping BaseResponse. The Multi-Domain-Name header tags a call with a
 * domain key ("api", "PERSONAL", "QRCODE_DECODE_URL"). The DingTalk call and the no-argument
 * qrcodeDecode use absolute URLs, which Retrofit sends as given instead of resolving against the
 * base URL.
 */
package com.obdatix.common.api;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.ContactsOpen;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * describe:包含通用的业务的接口
 */
public interface CommonApiService {

    /**
     * 根据兼职id获取企业im信息
     * @param partJobId 兼职id
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/getCompanyImInfoByPartJobId")
    Observable<Response<BaseResponse<IMAccount>>> getCompanyImInfoByPartJobId(@Field("partJobId") long partJobId);

    /**
     * 获取小程序二维码
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/weixin/smallProgram/app/getQRCodeLimit")
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String, String> params);

    /**
     * 获取关联联系方式
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/getcontactno")
    Observable<Response<BaseResponse<ContactsOpen>>> getContactNo(@FieldMap Map<String, Object> params);

    /**
     * 更新获取联系方式
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/updatecontactno")
    Observable<Response<BaseResponse<HashSet<String>>>> updateContactNo(@FieldMap Map<String, String> params);

    /**
     * log信息上传
     */
    @Headers({"Multi-Domain-Name:api"})
    @Multipart
    @POST("uploadCenter/file/log")
    Observable<Response<BaseResponse>> uploadLog(@Part MultipartBody.Part... parts);

    /**
     * 用户标记已联系
     *
     * @param partJobApplyId Id
     * @return status
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("jobApplyCenter/applyUserApp/signUserContacted")
    Observable<Response<BaseResponse<Object>>> uploadUserContacted(@Field("partJobApplyId") String partJobApplyId);

    /**
     * 报警钉钉提示
     * @param mDingRobot  dingRobot
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN")
    Observable<Response<BaseResponse<String>>> apiSignFailed(@Body DingRobot mDingRobot);

    /**
     * 发送消息通知统计
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("pushCenter/push/msgClick/addClick")
    Observable<Response<BaseResponse<String>>> sendNotificationMsg(@FieldMap Map<String, String> params);

    /**
     * 定位当前城市的id
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("misc/town/findTown")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String, String> map);

    /**
     * 接口校验警告码
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/legal/check/imageCode")
    Observable<Response<BaseResponse>> verifyWarnCode(@FieldMap Map<String, String> map);

    /**
     * sdk 获取指定设置的策略配置信息
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:PERSONAL"})
    @POST("acm/pulsar/getConfig")
    Observable<Response<BaseResponse<String>>> getQTrackerPointConfig(@FieldMap Map<String, String> map);

    /**
     * sdk 设置策略配置
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:PERSONAL"})
    @POST("acm/pulsar/setConfig")
    Observable<Response<BaseResponse<String>>> setQTrackerPointConfig(@FieldMap Map<String, Object> map);

    /**
     * 解析固定图片地址的二维码
     */
    @GET("https://cli.im/Api/Browser/deqr?data=https://images.example/81565565c426c7d899f7c5b9d29c2a37.jpg")
    Observable<BaseResponse<QRCodeParser.CliImDecodeRespose>> qrcodeDecode();

    //用于解析二维码的数据,固定形参
    @Headers({"Multi-Domain-Name:QRCODE_DECODE_URL"})
    @FormUrlEncoded
    @POST("Api/Browser/deqr")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecode(@Field("data") String path);

    //用于解析二维码的数据,固定形参
    @Headers({"Multi-Domain-Name:QRCODE_DECODE_URL"})
    @FormUrlEncoded
    @POST("/apis/up/deqrimg")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecodeNew(@Field("img") String imgBaseData);

    /**
     * 获取今日任务进度
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/sevenRed/today/data")
    Observable<Response<BaseResponse<TodayTaskEntity>>> getTodayTaskStatus(@FieldMap Map<String, String> params);

    /**
     * Reports a job-detail browse to the points center. Each Long value in the map is written as
     * its decimal string, so 42L goes out as "42". The payload type is raw BaseResponse, so the
     * caller gets only success or failure and no typed data. Retrofit rejects a null key or value
     * in the map with IllegalArgumentException when it builds the request.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("integralCenter/app/day/job/browser")
    Observable<Response<BaseResponse>> jobBrowser(@FieldMap Map<String, Long> params);
}
