/*
 * Declares form-encoded Retrofit POST endpoints under the pushCenter, accountCenter, imCenter and
 * jobApplyCenter paths; ServiceFactory.create(MessageApi.class) turns the interface into a working
 * client, as the presenters do. Every method carries the same static Multi-Domain-Name header and
 * returns an RxJava Observable of a Retrofit Response wrapping BaseResponse, so callers see the
 * HTTP response before the body is unwrapped. Nothing is sent until the Observable is subscribed,
 * so building a call alone does not reach the server.
 */
package com.obdatix.customer.message.service;

import com.obdatix.customer.message.entity.ComplaintList;
import com.obdatix.customer.message.entity.ContactsStatus;
import com.obdatix.customer.message.entity.IMBusinessEntity;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.entity.RecentThirtyDaysBean;
import com.obdatix.customer.message.entity.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MessageApi {
    //获取首页每个类型消息的未读数量
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/unRead")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<MessageUnReadBean>>> getMessageHomeCounts(@FieldMap Map<String, Object> map);

    //获取兼职通知列表
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/sys/job")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<MessageBean>>>> getJobMsg(@FieldMap Map<String, String> map);

    //获取系统消息列表
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/sys/other")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<MessageBean>>>> getOtherMsg(@FieldMap Map<String, String> map);

    //获取推送消息列表
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/nextUserPage")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<MessageBean>>>> getPushMessageList(@FieldMap Map<String, String> map);

    //获取推荐消息
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/recommended")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<MessageBean>>>> getRecommendList(@FieldMap Map<String, String> map);

    //更新消息阅读数
    @FormUrlEncoded
    @POST("pushCenter/push/userApp/read")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<MessageUnReadBean>>> updateRead(@FieldMap Map<String, String> map);


    //申请投诉数据初始化接口
    @FormUrlEncoded
    @POST("accountCenter/complaint/init/data")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<ComplaintList>>> getComplaintList(@FieldMap Map<String, Object> map);

    //申请投诉接口
    @FormUrlEncoded
    @POST("accountCenter/complaint/user/add")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> postComplaint(@FieldMap Map<String, String> map);

    //标记消息已读
    @FormUrlEncoded
    @POST("imCenter/student/app/messageHaveRead")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> messageHaveRead(@FieldMap Map<String, String> map);

    //获取近三十天的报名状态
    @FormUrlEncoded
    @POST("imCenter/student/app/getRecentThirtyDaysJobApplyStatus")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<RecentThirtyDaysBean>>> getRecentThirtyDaysJobApplyStatus(@FieldMap Map<String, String> map);

    //查询联系人状态
    @FormUrlEncoded
    @POST("imCenter/student/app/query/contactstatus")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<ContactsStatus>>> getContactsStatus(@Field("toTengxunAccountId") String toTengxunAccountId);


    /**
     * 添加常用语
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/common/term/add")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<PhraseBean>>> addPhrase(@FieldMap Map<String, String> map);

    /**
     * 删除常用语
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/common/term/delete")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> deletePhrase(@FieldMap Map<String, String> map);
    /**
     * 保存常用语
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/common/term/save")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> savePhrase(@FieldMap Map<String, String> map);
    /**
     * 修改常用语
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/common/term/update")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> updatePhrase(@FieldMap Map<String, String> map);

    /**
     * 获取常用语列表
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/common/term/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<PhraseBean>>>> fetchPhraseList(@FieldMap Map<String, String> map);

    /**
     * 根据IM账号查询业务信息
     */
    @FormUrlEncoded
    @POST("accountCenter/user/im/chat/way")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<IMBusinessEntity>>> getBizIdByIMAccountId(@Field("companyImAccount") String companyImAccountId);


    /**
     * 获取兼职信息
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/getImMessageListPartJobInfo")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<ConversationPartJobInfo>>>> getConversationPartJobInfo(@Field("queryParamList") String jobIdList);

    /**
     * Posts the given params to the sendnumber path and reads the body's data as a String. It has
     * the same shape as swapNumer below and differs from it only in the path, so a caller builds
     * the same kind of Object-valued map for both.
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/sendnumber")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<String>>> sendNumer(@FieldMap Map<String, Object> params);
    /**
     * 交换号码
     */
    @FormUrlEncoded
    @POST("imCenter/student/app/swapnumber")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<String>>> swapNumer(@FieldMap Map<String, Object> params);

    /**
     * The argument goes out as the single form field companyTxUuid even though the parameter is
     * named companyImAccount, and the reply's data is read as a SignBean.
     */
    @FormUrlEncoded
    @POST("jobApplyCenter/applyUserApp/imPageInfo")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SignBean>>> getSignInfo(@Field("companyTxUuid") String companyImAccount);
}
