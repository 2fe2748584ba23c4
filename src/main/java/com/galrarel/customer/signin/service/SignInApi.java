/*
 * Declares the Retrofit HTTP endpoints the sign-in module calls, each returning an RxJava
 * Observable of the raw Retrofit Response so callers can check the HTTP status as well as the
 * body. Most calls POST form fields built from a caller-supplied map and unwrap a BaseResponse
 * payload. The two reward callbacks at the end instead send GET query parameters and receive a
 * bare SignBean. Every method carries the same "Multi-Domain-Name:api" header.
 */
package com.galrarel.customer.signin.service;

import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.BagRewardEntity;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskApplyBean;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.widget.ad.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SignInApi {

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's full path,
     * while the slash-prefixed paths below resolve from the host root. Each map entry becomes one
     * form-encoded body field.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/sign/detail/v2")
    Observable<Response<BaseResponse<RedBagSignResp>>> getSignResultDetail(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/get/bag")
    Observable<Response<BaseResponse<BillIdEntity>>> getBag(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/open/bag")
    Observable<Response<BaseResponse<BagRewardEntity>>> openBag(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/incentive/get/chance")
    Observable<Response<BaseResponse<GoldInfoBean>>> queryGoldInfo(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/incentive/award")
    Observable<Response<BaseResponse<RewardBean>>> queryVideoReward(@FieldMap Map<String, String> params);


    /**
     * Sends a single "type" form field taken from taskType instead of a field map.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/activityCenter/coin/activity/task/finish")
    Observable<Response<BaseResponse<TaskResultBean>>> doFinishTask(@Field("type") String taskType);

    /**
     * The payload is a plain Integer inside BaseResponse rather than an entity.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/add")
    Observable<Response<BaseResponse<Integer>>> toSignIn(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/activityCenter/answer/article/random/answer/detail")
    Observable<Response<BaseResponse<AnswerDetailBean>>> getNextAnswer(@FieldMap Map<String, String> params);


    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/activityCenter/answer/article/submit")
    Observable<Response<BaseResponse<AnswerResultBean>>> doCommitAnswer(@FieldMap Map<String, String> params);


    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskCenter/taskUserApp/newest/task/get")
    Observable<Response<BaseResponse<QuestionnaireDetailBean>>> getNextQuestionnaire(@FieldMap Map<String, String> params);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/add")
    Observable<Response<BaseResponse<TaskApplyBean>>> applyTask(@FieldMap Map<String, String> params);

    /**
     * Sends one form field named "param" with the value of x, and the payload unwraps to a list of
     * SignInModuleEntity.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<SignInModuleEntity>>>> getModuleList(@Field("param") String x);

    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * GET request, so Retrofit appends each argument as a query parameter and leaves out any that
     * is null. The Java parameter extra is sent as trans_id and extra2 is sent as extra. The body
     * is a SignBean directly, not wrapped in BaseResponse.
     */
    @Headers({"Multi-Domain-Name:api"})
    @GET("/taskThird/sign/callback/fullScreenAward")
    Observable<Response<SignBean>> updateRewardStatus(@Query("billId") String billId, @Query("trans_id") String extra,
                                                      @Query("secretSign") String secretSign, @Query("extra") String extra2);

    /**
     * Takes the same parameters and returns the same SignBean result as updateRewardStatus, but
     * calls the txAdAward callback path.
     */
    @Headers({"Multi-Domain-Name:api"})
    @GET("/taskThird/sign/callback/txAdAward")
    Observable<Response<SignBean>> updateYlhRewardStatus(@Query("billId") String billId, @Query("trans_id") String extra,
                                                         @Query("secretSign") String secretSign, @Query("extra") String extra2);

}
