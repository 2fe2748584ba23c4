/*
 * Declares the client-side HTTP contract for account, resume, authentication, region lookup,
 * upload and integral-task endpoints, to be turned into working calls by a Retrofit instance built
 * elsewhere. Each method maps to one POST and returns an RxJava Observable wrapping the full
 * Retrofit Response, so callers can read the HTTP status and headers as well as the BaseResponse
 * body. Most calls send form-encoded fields, either named one by one or passed as a caller-built
 * map. Two calls, feedback and health-certificate image upload, send multipart parts instead. One
 * call, health-certificate deletion, sends no body at all.
 */
package com.obdatix.customer.me.service;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.entity.LabelMode;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.customer.me.entity.RewardShowEntity;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.me.entity.UserAuthBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.service.response.CheckAccountResp;
import com.obdatix.customer.me.service.response.SimpleInfoResp;
import com.obdatix.customer.me.service.response.TaskCenterResponse;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.platform.api.entity.UserMode;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountCenterApi {

    //获取tag标签列表
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userTag/list/tag")
    Observable<Response<BaseResponse<LabelMode>>> getUserTagList(@FieldMap Map<String, String> params);

    //登出
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/logout")
    Observable<Response<BaseResponse>> requestLogout(@FieldMap Map<String, String> params);

    //修改用户tag
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userTag/update/user/tag")
    Observable<Response<BaseResponse>> updateUserTag(@FieldMap Map<String, String> params);

    //添加用户证书
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userCertificate/add")
    Observable<Response<BaseResponse<CertificateBean>>> addCertificate(@FieldMap Map<String, String> params);

    //删除用户证书
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userCertificate/delete")
    Observable<Response<BaseResponse>> delCertificate(@FieldMap Map<String, String> params);

    //修改用户信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/update/user/resume/base/data")
    Observable<Response<BaseResponse<UserBean>>> updateResumeBaseData(@FieldMap Map<String, String> params);

    //更新教育实习信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userEducation/update/educationInfo")
    Observable<Response<BaseResponse<String>>> updateEducationInfo(@FieldMap Map<String, String> params);

    //添加教育实习信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userEducation/add/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> addEducationInfo(@FieldMap Map<String, String> params);

    //获取我的banner
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getMineBanner(@FieldMap Map<String, String> params);

    //登录
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/login")
    Observable<Response<BaseResponse<UserMode>>> requestLogin(@Field("mobile") String mobile, @Field("password") String pwd);

    //忘记密码接口
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/forgetPassword")
    Observable<Response<BaseResponse<UserMode>>> requestModifyPwd(@FieldMap Map<String, String> params);

    //修改密码接口
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/updatePassword")
    Observable<Response<BaseResponse<UserMode>>> requestUpdatePwd(@FieldMap Map<String, String> params);

    //验证码登录
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/fast/login")
    Observable<Response<BaseResponse<UserMode>>> requestFastLogin(@Field("mobile") String mobile, @Field("password") String code);

    //发送注册和忘记密码的短信
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/forgetPassword/verifyCode")
    Observable<Response<BaseResponse>> requestVerifyCode(@Field("mobile") String mobile);

    //发送语音验证码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/forgetPassword/verifyCode/voice")
    Observable<Response<BaseResponse>> requestVoiceVerify(@Field("mobile") String mobile);

    //验证码登录验证码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/fast/login/verifyCode")
    Observable<Response<BaseResponse>> requestFastLoginSms(@Field("mobile") String mobile);

    //一键登录
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/mobile/fast/login")
    Observable<Response<BaseResponse<UserMode>>> oneClickLogin(@FieldMap Map<String, String> map);

    //添加实习经历
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userSchoolPractice/add")
    Observable<Response<BaseResponse<Long>>> addSchoolPractice(@FieldMap Map<String, String> params);

    //删除实习经历
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userSchoolPractice/delete")
    Observable<Response<BaseResponse>> delPractice(@FieldMap Map<String, String> params);

    //修改实习经历
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userSchoolPractice/update")
    Observable<Response<BaseResponse>> updateSchoolPractice(@FieldMap Map<String, String> params);

    //获取用户详情
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/information")
    Observable<Response<BaseResponse<UserEntity>>> getUserInfo(@FieldMap Map<String, String> params);

    //获取用户全部省列表
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/misc/province/listProvince")
    Observable<Response<BaseResponse<List<ProvinceVO>>>> getAllProvince(@FieldMap Map<String, String> params);

    //按照省获取城市列表
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<List<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> params);

    //获取用户教育实习信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userEducation/get/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> getEducationInfo(@FieldMap Map<String, String> params);

    //获取完整简历详情
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/detail")
    Observable<Response<BaseResponse<UserBean>>> getUserResumeDetail(@FieldMap Map<String, String> params);

    //用户反馈
    @Headers({"Multi-Domain-Name:api"})
    @Multipart
    @POST("misc/user/feedback/add")
    Observable<Response<BaseResponse>> requestSubmitFeedback(@Part MultipartBody.Part... file);

    //设置密码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/setPasswordByMid")
    Observable<Response<BaseResponse>> requestSetPwd(@FieldMap Map<String, String> params);

    //刷新用户信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<UserEntity>>> getOtherUserInfo(@FieldMap Map<String, String> params);

    //采集相册
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userImage/add/album")
    Observable<Response<BaseResponse<List<PhotoBean>>>> requestUploadAlbum(@Field("imageUrl") String url);

    //上传健康证图片
    @Headers({"Multi-Domain-Name:api"})
    @Multipart
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... file);

    //提交健康证信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/updHealthCertificate")
    Observable<Response<BaseResponse>> requestSubmitHealthCert(@Field("imageFile") String name);

    //删除相册
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userImage/delete/album")
    Observable<Response<BaseResponse>> delPhoto(@Field("userImageIds") String ids);

    //删除健康证
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/deleteHealthCertificate")
    Observable<Response<BaseResponse>> requestDelHealthCert();

    //用户实名认证检验
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/oauth/addNew")
    Observable<Response<BaseResponse>> verifyUserByIDNumber(@FieldMap Map<String, String> params);

    //退出登录检查
    @FormUrlEncoded
    @POST("accountCenter/logout/check/account")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<CheckAccountResp>>> checkAccount(@FieldMap Map<String, String> map);

    //注销退出登录
    @FormUrlEncoded
    @POST("accountCenter/logout/app/logout")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> logoff(@FieldMap Map<String, String> map);

    //发送注销验证码
    @FormUrlEncoded
    @POST("accountCenter/logout/send/verifyCode")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> logoffVerifyCode(@FieldMap Map<String, String> map);

    //用户任务列表
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("integralCenter/beans/tree/owner/user/task")
    Observable<Response<BaseResponse<TaskCenterResponse>>> requestTasks(@FieldMap Map<String, String> map);

    //用户激励弹窗
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("integralCenter/reward/show")
    Observable<Response<BaseResponse<RewardShowEntity>>> rewardShow(@FieldMap Map<String, String> map);

    //获取简历简要信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/simpleInfo")
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> map);

    //获取用户实名认证信息
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/oauth/info")
    Observable<Response<BaseResponse<UserAuthBean>>> getAuthInfo(@FieldMap Map<String, String> map);

    //请求更换手机号验证码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/change/verifyCode/send")
    Observable<Response<BaseResponse>> requestChangePhoneSms(@Field("mobile") String phoneNum);

    //更换手机号
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/change/482")
    Observable<Response<BaseResponse<UserMode>>> requestChangePhone(@Field("mobile") String phoneNum, @Field("verifyCode") String verifyCode);

    //绑定手机号
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/bindMidAndMobile")
    Observable<Response<BaseResponse>> requestBindMidAndMobile(@Field("mid") String mid, @Field("midSource") String midSource);

    //解绑手机号
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/unbindMidAndMobile")
    Observable<Response<BaseResponse>> requestUnbindMidAndMobile(@Field("source") String source);

    //mid 登录
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/login/mid")
    Observable<Response<BaseResponse<UserMode>>> requestLoginMid(@FieldMap Map<String, String> map);

    //发送登录短信
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/login/mid/verifyCode")
    Observable<Response<BaseResponse>> requestLoginMidSms(@Field("mobile") String phoneNum);

    //发送登录短信语音验证码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/login/mid/verifyCode/voice")
    Observable<Response<BaseResponse>> requestLoginMidSmsByVoice(@Field("mobile") String phoneNum);

    //登录绑定账号
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/mid/bind/account")
    Observable<Response<BaseResponse<UserMode>>> requestMidBind(@FieldMap Map<String, String> map);

    //验证码登录语音验证码
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/account/fast/login/verifyCode/voice")
    Observable<Response<BaseResponse>> requestFastLoginSmsByVoice(@Field("mobile") String phoneNum);

}
