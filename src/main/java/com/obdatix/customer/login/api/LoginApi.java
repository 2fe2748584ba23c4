/*
 * Declares the account-center HTTP calls used around login: password login, SMS and voice
 * verification-code sending, code-based fast login, password reset and update, phone rebinding,
 * one-click login, and binding or unbinding a mid account. Retrofit builds the implementation, and
 * each method is a form-url-encoded POST to a path under accountCenter/account/ with the fixed
 * header Multi-Domain-Name:api. Calls that end in a logged-in user return BaseResponse<UserMode>,
 * the others a bare BaseResponse. Both are wrapped in Response, so callers can check the HTTP
 * status before reading the body. Nothing is sent until the returned Observable is subscribed.
 */
package com.obdatix.customer.login.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.platform.api.entity.UserMode;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * description:登录接口
     *
     * @param mobile   手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestLogin(@Field("mobile") String mobile,
                                                              @Field("password") String password);

    /**
     * description:重置密码发送验证码
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword/verifyCode")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestVerifyCode(@Field("mobile") String mobile);

    /**
     * description:重置密码发送验证码 语音
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword/verifyCode/voice")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestVoiceVerify(@Field("mobile") String mobile);

    /**
     * description:验证码重置密码 验证后登陆
     *
     * @param queryMap 校验参数
     */
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestModifyPwd(@FieldMap Map<String, String> queryMap);

    /**
     * description: 忘记密码校验后设置新密码
     *
     * @param queryMap 设置新密码参数
     */
    @FormUrlEncoded
    @POST("accountCenter/account/updatePassword")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestUpdatePwd(@FieldMap Map<String, String> queryMap);

    /**
     * description:快捷登陆 发送登录验证码
     */
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login/verifyCode")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestFastLoginSms(@Field("mobile") String mobile);

    /**
     * description:快捷登录 发送登录验证码 语音
     */
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login/verifyCode/voice")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestFastLoginSmsByVoice(@Field("mobile") String mobile);

    /**
     * 换绑手机发送验证码
     */
    @FormUrlEncoded
    @POST("accountCenter/account/change/verifyCode/send")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestChangePhoneSms(@Field("mobile") String phone);

    /**
     * description:快捷登陆 使用验证码登陆  获得token
     */
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestFastLogin(@Field("mobile") String mobile, @Field("password") String verifyCode);

    /**
     * description:快捷登陆 使用验证码登陆 换绑手机号，双绑
     */
    @FormUrlEncoded
    @POST("accountCenter/account/change/482")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestChangePhone(@Field("mobile") String mobile,
                                                                    @Field("verifyCode") String code);

    /**
     * description: 一键登录
     */
    @FormUrlEncoded
    @POST("accountCenter/account/mobile/fast/login")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> oneClickLogin(@FieldMap Map<String, String> params);

    /**
     * description:发送登录验证码
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid/verifyCode")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestLoginMidSms(@Field("mobile") String mobile);

    /**
     * description:发送登录验证码 语音
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid/verifyCode/voice")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestLoginMidSmsByVoice(@Field("mobile") String mobile);


    /**
     * 绑定账号登录
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<UserMode>>> requestLoginMid(@FieldMap Map<String, String> queryMap);

    /**
     * 注册绑定账号登录
     */
    @POST("accountCenter/account/mid/bind/account")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<UserMode>>> requestMidBind(@FieldMap Map<String, String> queryMap);

    /**
     * description:解除绑定
     */
    @FormUrlEncoded
    @POST("accountCenter/account/unbindMidAndMobile")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestUnbindMidAndMobile(@Field("source") String source);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/account/setPasswordByMid")
    Observable<Response<BaseResponse>> requestSetPwd(@FieldMap Map<String, String> queryMap);


    /**
     * description:绑定
     */
    @FormUrlEncoded
    @POST("accountCenter/account/bindMidAndMobile")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> requestBindMidAndMobile(@Field("mid") String mid, @Field("midSource") String midSource);
}
