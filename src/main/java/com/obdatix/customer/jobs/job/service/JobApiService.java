/*
 * Declares the client's HTTP POST calls for part-time job lists and details, applying for and
 * cancelling jobs, internships, favorites, complaints, evaluations, image uploads and promotional
 * resources. Retrofit builds the implementation at runtime from the annotations. Each method turns
 * its arguments into a form-encoded body, a multipart body or no body, and adds any static header.
 * Every method returns a cold Observable, so nothing is sent until subscribe and each new
 * subscription sends the request again. The interface keeps no state, and no method here needs
 * another to be called first.
 */
package com.obdatix.customer.jobs.job.service;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.InternFilterBean;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.AtHomeInfoResp;
import com.obdatix.customer.jobs.job.entity.BatchApplyBean;
import com.obdatix.common.entity.CityClass;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.entity.DiaryStatusResp;
import com.obdatix.customer.jobs.job.entity.DoubleRewardEntity;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.obdatix.customer.jobs.job.entity.HotWorkListEntity;
import com.obdatix.customer.jobs.job.entity.HotWorkReviewListEntity;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.entity.InternSignListBean;
import com.obdatix.customer.jobs.job.entity.JobContactEntity;
import com.obdatix.customer.jobs.job.entity.MemberChatEntity;
import com.obdatix.customer.jobs.job.entity.MultiFamousJobEntity;
import com.obdatix.customer.jobs.job.entity.MultiStoreEntity;
import com.obdatix.customer.jobs.job.entity.PartJobComplaintBean;
import com.obdatix.customer.jobs.job.entity.PartJobEvaluation;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.customer.jobs.job.entity.PracticeMode;
import com.obdatix.customer.jobs.job.entity.PracticesMode;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.RollingEntity;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessResumeEntity;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.TaskIncentiveResp;
import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WinPeopleEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.platform.api.entity.UserMode;

import io.reactivex.Observable;

import java.util.ArrayList;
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

/**
 * Results come back as Observable of Response of BaseResponse. With the RxJava 2 call adapter, an
 * HTTP error status still arrives in onNext, where the caller must check isSuccessful() and body()
 * is null. Only transport or body-conversion failures reach onError. A method with the
 * Multi-Domain-Name header sends that fixed value on every request, and a method without it sends
 * no such header. A path that starts with a slash keeps only the host of the base URL. A path
 * without one is resolved relative to the full base URL, including its path.
 */
public interface JobApiService {
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/applyBatch")
    Observable<Response<BaseResponse<BatchApplyBean>>> applyBatch(@FieldMap Map<String,String> params);

    /**
     * This call and applyCompleteSign carry no Multi-Domain-Name header, unlike most calls here.
     * The two differ only in the cancel and confirm path under partJobApply/apply, and both ignore
     * the data payload by typing it as Object.
     */
    @FormUrlEncoded
    @POST("partJobApply/apply/cancel")
    Observable<Response<BaseResponse<Object>>> applyCancelSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("partJobApply/apply/confirm")
    Observable<Response<BaseResponse<Object>>> applyCompleteSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/experience/apply")
    Observable<Response<BaseResponse<ExperienceEvaluationEntity>>> applyExperience(@FieldMap Map<String,String> params);

    /**
     * Returns ApplyResponseParam, the same payload type as applyUserAppValidate,
     * signEvaluationJob, signForJob, signJob and signMultiStore, so one response handler can serve
     * both the validation calls and the apply calls.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/jobApplyValidate")
    Observable<Response<BaseResponse<ApplyResponseParam>>> applyJobAppValidate(@FieldMap Map<String,String> params);

    /**
     * Returns SignSuccessPageEntity, the same payload type as batchApplyJobList, so both can feed
     * the same success page.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/applyJobFlash")
    Observable<Response<BaseResponse<SignSuccessPageEntity>>> applyJobFlash(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/maJia/partJob/applySuccess")
    Observable<Response<BaseResponse<ApplySuccessResponse>>> applySuccess(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/validate")
    Observable<Response<BaseResponse<ApplyResponseParam>>> applyUserAppValidate(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/batchApplyJobList")
    Observable<Response<BaseResponse<SignSuccessPageEntity>>> batchApplyJobList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/cancelApplyRecommend")
    Observable<Response<BaseResponse<List<MultiFamousJobEntity>>>> cancelApplyRecommend(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/cancel")
    Observable<Response<BaseResponse<Object>>> cancelSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/accept")
    Observable<Response<BaseResponse<List<SignChooseInfoEntity>>>> checkChooseDialog(@Field("partJobId") String partJobId);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/template")
    Observable<Response<BaseResponse<DiaryStatusResp>>> checkDiaryStatus(@Field("partJobId") String partJobId);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/im/partJob/chat")
    Observable<Response<BaseResponse<MemberChatEntity>>> checkMemberChat(@Field("partJobId") String partJobId);

    /**
     * userImageIds goes out as one string field, so several ids must already be joined into that
     * string by the caller. The raw BaseResponse gives the data payload no declared type.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userImage/delete/album")
    Observable<Response<BaseResponse>> delPhoto(@Field("userImageIds") String userImageIds);

    /**
     * Uses the same evaluateCenter/partJobFavorite/delete path as favoriteDelete and
     * requestFavoriteDelete, but without the leading slash. This one resolves under the base URL's
     * path, while those two resolve from the host root, so the three reach the same URL only when
     * the base URL has no path.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("evaluateCenter/partJobFavorite/delete")
    Observable<Response<BaseResponse<Object>>> deleteCollection(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/removeByUser")
    Observable<Response<BaseResponse<Object>>> deletepartJob(@FieldMap Map<String,String> params);

    /**
     * Updates an evaluation through form fields, sent without the Multi-Domain-Name header. The
     * first evaluation goes through the multipart submitWorkEval instead.
     */
    @FormUrlEncoded
    @POST("partJobEvaluation/update")
    Observable<Response<BaseResponse<PartJobEvaluation>>> editWorkEval(@FieldMap Map<String,String> params);

    /**
     * The leading slash makes this path start at the host root. The String payload is handed to
     * the caller unparsed.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/add")
    Observable<Response<BaseResponse<String>>> favoriteAdd(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/delete")
    Observable<Response<BaseResponse<Object>>> favoriteDelete(@FieldMap Map<String,String> params);

    /**
     * The long id is written into the form as its decimal string, so 42 becomes partJobApplyId=42.
     * A primitive cannot be null, so the field is always present.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/detail")
    Observable<Response<BaseResponse<SignDetailBean>>> getApplyUserAppDetail(@Field("partJobApplyId") long partJobApplyId);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/home/mjb/page")
    Observable<Response<BaseResponse<AtHomeInfoResp>>> getAtHomeInfo(@FieldMap Map<String,String> params);

    /**
     * Returns PracticeEntity for a company's internships, while getCompanyWork below returns
     * CompanyWorkListEntity for its part-time jobs. The two take the same kind of parameter map
     * and differ only in the last path segments.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/company/content/practice/list")
    Observable<Response<BaseResponse<PracticeEntity>>> getCompanyIntern(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/company/content/partJob/list")
    Observable<Response<BaseResponse<CompanyWorkListEntity>>> getCompanyWork(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/partJobComplaint/getStatusInfo")
    Observable<Response<BaseResponse<ComplainInfoResp>>> getComplainStatusInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("complaintCenter/partJobComplaint/type")
    Observable<Response<BaseResponse<List<ComplaintTypeEntity>>>> getComplintType(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/cpJobContactNo")
    Observable<Response<BaseResponse<JobContactEntity>>> getContactNo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("mall/address/getDefaultAddress")
    Observable<Response<BaseResponse<AddressDetailResp>>> getDefaultAddress(@FieldMap Map<String,String> params);

    /**
     * Returns WorkDetailEntity, the same type as getPartJobDetail, so the job detail screen can be
     * filled from either the store-based lookup or the v2 detail call.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/detailByStore")
    Observable<Response<BaseResponse<WorkDetailEntity>>> getDetailByStore(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/experience/data")
    Observable<Response<BaseResponse<ExperienceEvaluationEntity>>> getExperienceData(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/experience/get/interesting")
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> getExperienceRecommendData(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("tagCenter/sensitiveWords/filter")
    Observable<Response<BaseResponse<Object>>> getFilterStates(@FieldMap Map<String,String> params);

    /**
     * Sent without the Multi-Domain-Name header. The count arrives as the BaseResponse data typed
     * Integer.
     */
    @FormUrlEncoded
    @POST("evaluateCenter/company/evaluation/good/count")
    Observable<Response<BaseResponse<Integer>>> getGoodCount(@FieldMap Map<String,String> params);

    /**
     * The leading slash sends this request to the host root, dropping any path of the base URL.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/integralCenter/userApp/duibaGoods/goods")
    Observable<Response<BaseResponse<ArrayList<WinPeopleEntity>>>> getGoods(@FieldMap Map<String,String> params);

    /**
     * This method is not form-encoded and takes no arguments, so Retrofit sends the POST with an
     * empty body. It is the only method here with no parameters.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/popup")
    Observable<Response<BaseResponse<JumpEntity>>> getHomePageActivity();

    /**
     * Has the same path, header and return type as getPartJobList, so the same map produces the
     * same request through either method.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/list")
    Observable<Response<BaseResponse<WorkListEntity>>> getHomePartJobList(@FieldMap Map<String,String> params);

    @Deprecated
    @FormUrlEncoded
    @POST("keywords/hot")
    Observable<Response<BaseResponse<SearchHotListBean>>> getHotKeyWords(@FieldMap Map<String,String> params);

    /**
     * Lists flash jobs that are ongoing. getHotworkReviewList below lists finished ones under the
     * sibling path and parses into HotWorkReviewListEntity.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/list/ongoing")
    Observable<Response<BaseResponse<HotWorkListEntity>>> getHotWorkList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/list/finished")
    Observable<Response<BaseResponse<HotWorkReviewListEntity>>> getHotworkReviewList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/incentive/mjb/number")
    Observable<Response<BaseResponse<IncentiveNumberResp>>> getIncentiveNumber(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/incentive/mjb/get/chance")
    Observable<Response<BaseResponse<TaskIncentiveResp>>> getIncentiveTask(@FieldMap Map<String,String> params);

    /**
     * The int resourceType is sent as its decimal string. Because it is a primitive, the field can
     * never be omitted, so the server always receives a type.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getInsertData(@Field("resourceType") int resourceType);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/user/practice/base/info")
    Observable<Response<BaseResponse<InternFilterBean>>> getInternFilter(@FieldMap Map<String,String> params);

    /**
     * This call and getInternFilter share the practiceCenter/user/practice prefix. They return
     * separate types: PracticeMode for the filtered list and InternFilterBean for the base info.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/user/practice/listAll/filter")
    Observable<Response<BaseResponse<PracticeMode>>> getInternListNew(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/practiceApply/practiceApply/list/byStatus")
    Observable<Response<BaseResponse<InternSignListBean>>> getInternSignListByType(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/weixin/smallProgram/getQRCodeLimit")
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String,String> params);

    /**
     * Takes a bare partJobId field instead of a map, so no other form fields can be added to this
     * request.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/recommend/v2")
    Observable<Response<BaseResponse<PartJobRecommend>>> getMultiJobItems(@Field("partJobId") String partJobId);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/storeInfo")
    Observable<Response<BaseResponse<MultiStoreEntity>>> getMultiStoreLocations(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/v2/detail")
    Observable<Response<BaseResponse<WorkDetailEntity>>> getPartJobDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/initList")
    Observable<Response<BaseResponse<WorkListHeaderEntity>>> getPartJobInitList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/list")
    Observable<Response<BaseResponse<WorkListEntity>>> getPartJobList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/job/aggregation/detail")
    Observable<Response<BaseResponse<PerfectJobDetailResp>>> getPerfectJobDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/radar/guide")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getPerfectList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/detail")
    Observable<Response<BaseResponse<VolunteerDetailResp>>> getQTVoluntterDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/getMajiaRecommend")
    Observable<Response<BaseResponse<RecommendCustomJobResp>>> getRecommendCustomJobs(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/recommend/user/app/detail/list")
    Observable<Response<BaseResponse<List<RecommendWorkEntity>>>> getRecommendJob(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/app/user/task/resume")
    Observable<Response<BaseResponse<SignSuccessResumeEntity>>> getResume(@FieldMap Map<String,String> params);

    /**
     * The leading slash makes this path absolute from the host. The rolling list comes back as one
     * RollingEntity.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/jobApplyCenter/winning/user/rolling")
    Observable<Response<BaseResponse<RollingEntity>>> getRolling(@FieldMap Map<String,String> params);

    /**
     * Sent without the Multi-Domain-Name header, under the partJobApply prefix shared with
     * applyCancelSign and applyCompleteSign.
     */
    @FormUrlEncoded
    @POST("partJobApply/winners/list")
    Observable<Response<BaseResponse<SignWinnersEntity>>> getSignWinnerList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("openCenter/tao/popularize/getByPlatform")
    Observable<Response<BaseResponse<String>>> getTaoCMD(@FieldMap Map<String,String> params);

    /**
     * Returns a UserMode from the platform API entities rather than a job entity. getVerifyCode
     * next posts to the sibling fastApplyCode path and ignores its payload as Object.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/fastApplyUserInfo")
    Observable<Response<BaseResponse<UserMode>>> getUserInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/fastApplyCode")
    Observable<Response<BaseResponse<Object>>> getVerifyCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("evaluateCenter/user/evaluation/info")
    Observable<Response<BaseResponse<PartJobEvaluation>>> getWorkEvalDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/userApplyJobList")
    Observable<Response<BaseResponse<SignListBean>>> getWorkList(@FieldMap Map<String,String> params);

    /**
     * Posts to the same misc/partJobComplaint/initNew path as partJobComplain, with the same
     * return type, so the two build identical requests for the same map.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/partJobComplaint/initNew")
    Observable<Response<BaseResponse<PartJobComplaintBean>>> initExtraChargeComplain(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/jobApply")
    Observable<Response<BaseResponse<ApplyResponseEntity>>> jobApply(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/focus")
    Observable<Response<BaseResponse<Object>>> jobFlashFocus(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/partJobComplaint/initNew")
    Observable<Response<BaseResponse<PartJobComplaintBean>>> partJobComplain(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/partJob/list/icon")
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> partJobListIcon(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/practiceApply/apply/requirement")
    Observable<Response<BaseResponse<String>>> practiceApplyRequirement(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/practiceApply/view")
    Observable<Response<BaseResponse<PracticeApplyDetail>>> practiceApplyView(@FieldMap Map<String,String> params);

    /**
     * The leading slash sends this request to the host root. The popup data parses into
     * DoubleRewardEntity.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/incentive/get/popup")
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryDoubleRewardInfo(@FieldMap Map<String,String> params);

    /**
     * Posts to fastApply530 and returns QuickSignBean. The normal apply530 calls signForJob and
     * signJob return ApplyResponseParam instead.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/fastApply530")
    Observable<Response<BaseResponse<QuickSignBean>>> quickSign(@FieldMap Map<String,String> params);

    /**
     * remindComany and remindCompanyPay below use a raw BaseResponse, so no payload type is
     * declared for their data.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/remindCompany")
    Observable<Response<BaseResponse>> remindComany(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/remindPay")
    Observable<Response<BaseResponse>> remindCompanyPay(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/find")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String,String> params);

    /**
     * Builds the same request as favoriteDelete: same absolute path, header and Object payload.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/delete")
    Observable<Response<BaseResponse<Object>>> requestFavoriteDelete(@FieldMap Map<String,String> params);

    /**
     * Job favorites and practice favorites both parse into WCollectListBean. Only the last path
     * segment tells them apart.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/partJob/list")
    Observable<Response<BaseResponse<WCollectListBean>>> requestFavoriteJobList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/practice/list")
    Observable<Response<BaseResponse<WCollectListBean>>> requestFavoritePracticeList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/hint/default")
    Observable<Response<BaseResponse<HintDefaultEntity>>> requestHintDefaut(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/hint/hot")
    Observable<Response<BaseResponse<ArrayList<HintDefaultEntity>>>> requestHintHot(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/tag/resource/list")
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> requestPerfectRecommend(@FieldMap Map<String,String> params);

    /**
     * Loads child classifications through a parameter map and returns them as an ArrayList of
     * ClassifyEntity.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/listClassByParentId")
    Observable<Response<BaseResponse<ArrayList<ClassifyEntity>>>> requestSecondClassifyData(@FieldMap Map<String,String> params);

    /**
     * Sends one imageUrl field and returns a list of PhotoBean. A null imageUrl is omitted, which
     * leaves the form body empty.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userImage/baseInfo/upload")
    Observable<Response<BaseResponse<List<PhotoBean>>>> requestUploadAlbum(@Field("imageUrl") String imageUrl);

    /**
     * A multipart upload and the only method whose Multi-Domain-Name value is upload. Each
     * MultipartBody.Part is added as the caller built it, with its own field name and content
     * type. With no parts at all, OkHttp rejects the multipart body with IllegalStateException
     * when the request is built.
     */
    @Headers("Multi-Domain-Name:upload")
    @Multipart
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... files);

    /**
     * Each argument is a separate form field, and a null argument is left out. The urls list is
     * spread into one field per element, so ["a","b"] sends urls=a&urls=b, and an empty list sends
     * no urls field at all.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/save")
    Observable<Response<BaseResponse>> saveQTVoluntterDetail(@Field("partJobApplyId") String partJobApplyId,@Field("title") String title,
                                                     @Field("content") String content,@Field("site") String site,@Field("startTime") String startTime,
                                                     @Field("endTime") String endTime,@Field("urls") List<String> urls);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/perfectApplyPartJobProblem")
    Observable<Response<BaseResponse>> sendJobProblem(@FieldMap Map<String,String> params);

    /**
     * Submits an internship application and returns PracticesMode. practiceApplyRequirement,
     * above, fetches its requirement text as a String.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/practiceApply/apply")
    Observable<Response<BaseResponse<PracticesMode>>> setPracticeApplay(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/assessmentApply")
    Observable<Response<BaseResponse<ApplyResponseParam>>> signEvaluationJob(@FieldMap Map<String,String> params);

    /**
     * Has the same path, header, map parameter and return type as signJob below, so both methods
     * send identical requests.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply530")
    Observable<Response<BaseResponse<ApplyResponseParam>>> signForJob(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply530")
    Observable<Response<BaseResponse<ApplyResponseParam>>> signJob(@FieldMap Map<String,String> params);

    /**
     * Posts a store-specific apply and returns ApplyResponseParam, so its result can be handled
     * like the other apply calls.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/partJobTypeStoreApply")
    Observable<Response<BaseResponse<ApplyResponseParam>>> signMultiStore(@FieldMap Map<String,String> params);

    /**
     * Multipart with no other parameters, so every field of the complaint, text as well as files,
     * must arrive as a caller-built part. The reply parses into ComplainInfoResp, the same type
     * getComplainStatusInfo returns.
     */
    @Headers("Multi-Domain-Name:api")
    @Multipart
    @POST("misc/partJobComplaint/add")
    Observable<Response<BaseResponse<ComplainInfoResp>>> submitExtraChargeComplain(@Part MultipartBody.Part... files);

    /**
     * Creates an evaluation from caller-built multipart parts and returns a String payload.
     * editWorkEval, above, changes one through form fields instead.
     */
    @Headers("Multi-Domain-Name:api")
    @Multipart
    @POST("evaluateCenter/user/evaluation/add")
    Observable<Response<BaseResponse<String>>> submitWorkEval(@Part MultipartBody.Part... files);

    /**
     * Returns ApplyResponseEntity, the same payload type as jobApply, although it posts to the
     * accountCenter IM resume path.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/im/resume/save")
    Observable<Response<BaseResponse<ApplyResponseEntity>>> updateMemberResume(@FieldMap Map<String,String> params);

    /**
     * partJobApplyIds is one string field, so several ids must be pre-joined by the caller. The
     * remark applies to whatever ids that string names, and a null in either argument omits that
     * field.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/addUserRemark")
    Observable<Response<BaseResponse<String>>> uploadRemark(@Field("partJobApplyIds") String partJobApplyIds, @Field("userRemark") String userRemark);

    /**
     * Returns PracticeDetailMode for an internship's own detail, while practiceApplyView returns
     * PracticeApplyDetail for an application to one.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("practiceCenter/user/practice/view")
    Observable<Response<BaseResponse<PracticeDetailMode>>> userPracticeView(@FieldMap Map<String,String> params);
}
