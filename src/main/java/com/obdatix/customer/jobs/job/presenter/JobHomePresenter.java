/*
 * Presenter for a job home screen that loads header sections and the first page of jobs, pages in
 * more jobs, and runs the two-step apply flow, pushing every result to
 * JobHomeContract.JobHomeView. Home loading runs in two stages: the home-info and perfect-list
 * requests are zipped, and only after their combined result arrives is the job list requested. The
 * job ids from the home section are kept in existingJobIds, which is shared state: loadHomeData
 * refills it and sends it as existsJobIds, and loadMoreJobList sends it again with each later
 * page. Applying first calls getApplyValidateState, which on success calls confirmDelivery; that
 * step posts a RefreshEvent and may route to a success page. The filter fields feed
 * buildQueryParams, and destroy disposes the home-load subscriptions and the latest paging
 * subscription.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.JobHomeContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.AtHomeInfoResp;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.event.RefreshEvent;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.customer.jobs.job.util.NativeAdLoader;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qtracker.QTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class JobHomePresenter extends FragmentPresenter<JobHomeContract.JobHomeView> implements JobHomeContract.JobHomePresenter {

    /**
     * When tagId equals this value, buildQueryParams treats it as "no tag filter" and leaves tagId
     * out of the query. It is only the field's initial value, because the constructor's
     * resetFilterDefaults replaces it with an empty string.
     */
    private static final String DEFAULT_VALUE = "0";
    private static final String SHOW_NATIVE_EXPRESS_KEY = "showNativeExpress";

    private String workTime = "";
    private String sortRules = "";
    /**
     * Zero means no class filter, and buildQueryParams then omits classLevel. The constructor sets
     * it to 1, so by default it is sent.
     */
    private int classLevel;
    private String sexRequire = "";
    private String tagId = DEFAULT_VALUE;
    /**
     * Starts as null. TextUtils.isEmpty treats null as empty, so no query parameter is sent until
     * a value is set.
     */
    private String query;
    /**
     * Used both as the requested page size and as the end-of-list test: a page with fewer results
     * than this is reported to the view as the last one, for example 12 results against 20.
     */
    private int pageSize = 20;
    /**
     * Holds the most recent loadMoreJobList subscription so that performHomeInfo and destroy can
     * cancel a page that is still in flight.
     */
    private Disposable jobDisposable;

    /**
     * Collects both stages of the home load. Once destroy has disposed it, RxJava disposes any
     * disposable added to it afterwards straight away, so a late nested job-list request is
     * cancelled at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private int maxRetryCount = 3;  //最大重试次数
    /**
     * This counter is shared by every retry of getActivityPopStatus and is reset to 0 at the start
     * of each call, so each call gets the full three retries.
     */
    private int retryCount = 0; //当前重试次数
    /**
     * Worked values: the first retry waits 2000 ms, the second 3000 ms and the third 4000 ms.
     */
    private int retryDelay = 0; //重试间隔时间 = (当前重试次数 * 1000) + 1000 毫秒

    /**
     * Ids of the jobs in the home section's resources from the last successful home-info load. The
     * list is cleared on every home load and sent as a comma-separated existsJobIds value with
     * each job-list request.
     */
    private List<Long> existingJobIds = new ArrayList<>();
    private NativeAdLoader adLoader;

    private JobApiService jobService;
    private CustomJobApi commonService;

    /**
     * Needs homeView.getViewActivity() to be available already, because the native ad loader is
     * built from it. Both API services are created here once and reused for every request.
     */
    public JobHomePresenter(JobHomeContract.JobHomeView homeView) {
        super(homeView);
        adLoader = new NativeAdLoader(TTAdManagerHolder.get().createAdNative(homeView.getViewActivity()));
        jobService = ServiceFactory.create(JobApiService.class);
        commonService = ServiceFactory.create(CustomJobApi.class);
        resetFilterDefaults();
    }

    /**
     * These are the defaults applied at construction: sortRules is sent as "4" and classLevel as
     * 1, while the empty sexRequire and tagId make buildQueryParams leave those keys out.
     */
    private void resetFilterDefaults() {
        sortRules = "4";
        classLevel = 1;
        sexRequire = "";
        tagId = "";
    }

    @Override
    public void performHomeInfo() {
        // Without an activity, neither the query parameters nor the requests below can be built,
        // so the refresh does nothing.
        if (mView.getViewActivity() == null) return;

        // A refresh always starts from page 1 with the current filters. loadHomeData later adds
        // existsJobIds and lableNewFlag to this same map.
        Map<String, String> homePartJobListMap = buildQueryParams(1, pageSize);
        // Cancels a load-more that is still running, so that an old page cannot be appended after
        // the refreshed list is shown.
        if (jobDisposable != null && !jobDisposable.isDisposed()) {
            jobDisposable.dispose();
        }
        if (SwitchCheck.isHiddenAd(mView.getViewActivity(), 29)) {
            loadHomeData(homePartJobListMap, null);
        } else {
            loadHomeData(homePartJobListMap, null);
        }
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData(Map<String, String> map, List<TTNativeExpressAd> adList) {
        // Starts the incentive-count request as its own subscription, in parallel with the home
        // load. It is not part of the zip below.
        refreshVideoAdCount();
        Map<String, String> guideMaps = new HashMap<>();
        int jobPoolType = SwitchCheck.getTodayActivityType(mView.getViewActivity());
        // The activity type from SwitchCheck is sent as a decimal string, for example 2 becomes
        // "2".
        guideMaps.put("jobPoolType", "" + jobPoolType);

        // zip emits once, after both requests have emitted. If either one errors, the whole chain
        // fails, goes to the error consumer below, and the job list is never requested.
        // applyDefaultTransformer then unwraps the zipped Response into its BaseResponse body.
        compositeDisposable.add(
                applyDefaultTransformer(Observable.zip(
                        jobService.getAtHomeInfo(guideMaps),
                        jobService.getPerfectList(new HashMap<>()), new BiFunction<Response<BaseResponse<AtHomeInfoResp>>, Response<BaseResponse<List<JumpEntity>>>, Response<BaseResponse<AtHomeInfoResp>>>() {
                            @Override
                            public Response<BaseResponse<AtHomeInfoResp>> apply(Response<BaseResponse<AtHomeInfoResp>> atHomeInfoResp, Response<BaseResponse<List<JumpEntity>>> perfectResp) throws Exception {
                                // The perfect list is attached only when both responses succeeded
                                // and home data is present. An HTTP or business failure of the
                                // perfect list therefore still lets the home info through, with
                                // perfectList left unset.
                                if (perfectResp.isSuccessful() && perfectResp.body() != null && perfectResp.body().getSuccess()
                                        && atHomeInfoResp.isSuccessful() && atHomeInfoResp.body() != null && atHomeInfoResp.body().getData() != null) {
                                    atHomeInfoResp.body().getData().setPerfectList(perfectResp.body().getData());
                                }
                                return atHomeInfoResp;
                            }
                        }))
                        .subscribe(new Consumer<BaseResponse<AtHomeInfoResp>>() {
                            @Override
                            public void accept(BaseResponse<AtHomeInfoResp> atHomeInfoRespBaseResponse) throws Exception {
                                // Cleared before refilling, so ids from an earlier load are never
                                // sent with this refresh.
                                existingJobIds.clear();
                                if (atHomeInfoRespBaseResponse != null && atHomeInfoRespBaseResponse.getData() != null) {
                                    mView.showHead(atHomeInfoRespBaseResponse.getData().getGuides());
                                    mView.showRes(atHomeInfoRespBaseResponse.getData().getDfk());
                                    mView.showNewRes(atHomeInfoRespBaseResponse.getData().getChannel());
                                    mView.showTodayJob(atHomeInfoRespBaseResponse.getData().getHome());
                                    mView.showPerfectRes(atHomeInfoRespBaseResponse.getData().getPerfectList());
                                    // Only the home section's resources become existsJobIds. The
                                    // guides, dfk, channel and perfect sections are shown but not
                                    // recorded.
                                    if (atHomeInfoRespBaseResponse.getData().getHome() != null
                                            && !ListUtils.isEmpty(atHomeInfoRespBaseResponse.getData().getHome().resources)) {
                                        for (JumpEntity jumpEntity : atHomeInfoRespBaseResponse.getData().getHome().resources) {
                                            existingJobIds.add(jumpEntity.businessId);
                                        }
                                    }
                                }

                                // The job-list request is nested inside this consumer so that it
                                // starts only after existingJobIds has been rebuilt from the new
                                // home data.
                                appendExistingJobIds(map);
                                map.put("lableNewFlag", "true");
                                compositeDisposable.add(applyDefaultTransformer(jobService.getHomePartJobList(map))
                                        .subscribe(new Consumer<BaseResponse<WorkListEntity>>() {
                                            @Override
                                            public void accept(BaseResponse<WorkListEntity> workListEntityBaseResponse) throws Exception {
                                                if (workListEntityBaseResponse != null && workListEntityBaseResponse.getData() != null) {
                                                    WorkListEntity workListEntity = workListEntityBaseResponse.getData();
                                                    List<WorkEntity> results = workListEntity.getResults();
                                                    // A non-empty page goes to showJobList together with
                                                    // the end-of-list flag (results.size() < pageSize).
                                                    // A null or empty result list shows the empty state
                                                    // instead. A null body or null data shows nothing,
                                                    // but onComplete still ends the refresh.
                                                    if (results != null && results.size() > 0) {
                                                        mView.showJobList(workListEntity.getResults(), adList, results.size() < pageSize);
                                                    } else {
                                                        mView.showEmptyJobList();
                                                    }
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // When the job-list request fails, the refresh
                                                // indicator is stopped, the empty view is shown and
                                                // a failure toast appears; the home sections that
                                                // were already shown stay in place.
                                                throwable.printStackTrace();
                                                mView.refreshComplete();
                                                mView.showEmpty();
                                                ToastUtils.showCustomizeToast(mView.getViewActivity(), "刷新失败");
                                            }
                                        }, new Action() {
                                            // RxJava runs this only when the job-list request
                                            // completes without error; the error consumer above
                                            // handles the other case.
                                            @Override
                                            public void run() throws Exception {
                                                mView.refreshComplete();
                                                mView.updateVLayout();
                                            }
                                        }));

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // When the zipped home requests fail, the refresh ends with the
                                // empty view and a toast, and the job list is not requested.
                                throwable.printStackTrace();
                                mView.refreshComplete();
                                mView.showEmpty();
                                ToastUtils.showCustomizeToast(mView.getViewActivity(), "刷新失败");
                                //计时效验Api错误
                                if (throwable instanceof BadNetException && 400 == ((BadNetException) throwable).getCode()) {
                                    ApiSignUtil.warningApiSignFailed();
                                }
                            }
                        })
        );
    }

    @Override
    public void refreshVideoAdCount() {
        // The incentive count is shown only when the response carries data. Errors are left to
        // BaseObserver.
        applyDefaultTransformer(jobService.getIncentiveNumber(new HashMap<>())).subscribe(new BaseObserver<BaseResponse<IncentiveNumberResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<IncentiveNumberResp> response) {
                if (response != null && response.getData() != null) {
                    mView.showQuickEarnMoney(response.getData());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadAd() {
    }

    @Override
    public void performRecommendJob() {
        // No request is made when switch 9 is hidden or SPUtil records that the recommendation was
        // already shown.
        if (SwitchCheck.isHidden(mView.getViewActivity(), 9) || SPUtil.isRecommendJobShowed(mView.getViewActivity())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The profession comes from the custom job info stored through SPUtil and is sent as a
        // string.
        map.put("profession", "" + SPUtil.getCustomJobInfo(mView.getViewActivity()).getProfession());
        map.put("lableNewFlag", String.valueOf(true));
        applyDefaultTransformer(jobService.getRecommendCustomJobs(map)).subscribe(new BaseObserver<BaseResponse<RecommendCustomJobResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<RecommendCustomJobResp> recommendCustomJobResp) {
                if (null != recommendCustomJobResp && null != recommendCustomJobResp.getData()) {
                    mView.showRecommendJob(recommendCustomJobResp.getData());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void performUpdateCustomJobInfo(CustomJobResp customJobResp) {
        // When the info is null or incomplete, the update is skipped and the recommendation
        // request runs directly.
        if (customJobResp == null || !customJobResp.isComplete()) {
            performRecommendJob();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("sex", customJobResp.getSex());
        map.put("birthday", customJobResp.getBirthday());
        map.put("profession", "" + customJobResp.getProfession());
        applyDefaultTransformer(commonService.updateCustomJobInfo(map)).subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse baseResponse) {
            }

            // The recommendation is requested only from onComplete, that is after the update
            // succeeded. If the update errors, RxJava does not call onComplete, so no
            // recommendation is fetched.
            @Override
            public void onComplete() {
                performRecommendJob();
            }
        });

    }

    @Override
    public void performTaoCMD() {
        applyDefaultTransformer(jobService.getTaoCMD(new HashMap<>())).subscribe(new BaseObserver<BaseResponse<String>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                // Only a non-empty returned string is copied to the clipboard.
                if (null != stringBaseResponse && !TextUtil.isEmpty(stringBaseResponse.getData())) {
                    MiscUtils.clipboardCopyText(mView.getViewActivity(), stringBaseResponse.getData());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getActivityPopStatus() {
        // Reset here so that errors left over from an earlier call do not use up this call's
        // retries.
        retryCount = 0;
        jobService.getHomePageActivity()
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // For each upstream error, emitting the delayed value resubscribes to
                        // getHomePageActivity, while returning an error ends the chain. This gives
                        // at most four attempts in total.
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                //设置重试次数
                                if (retryCount < maxRetryCount) {
                                    retryCount++;
                                    //设置重试间隔时间，重试次数越多间隔时间越长
                                    retryDelay = retryCount * 1000 + 1000;
                                    return Observable.just(1).delay(retryDelay, TimeUnit.MILLISECONDS);
                                }
                                // The fourth error arrives with retryCount already at 3, so this
                                // error reaches BaseObserver's error handling and showActivityPop
                                // is never called.
                                return Observable.error(new Throwable("重试次数已超过设置次数 = " + retryCount + "，即 不再重试"));
                            }
                        });
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<JumpEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<JumpEntity> popInfoBaseResponse) {
                        // The whole BaseResponse is passed to the view, not just its data, so the
                        // view reads the data from it itself.
                        mView.showActivityPop(popInfoBaseResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param partJobId       兼职Id
     * @param showSuccessPage 报名成功下一步弹框
     * @param isDirectApply   立刻报名
     */
    @Override
    public void getApplyValidateState(final long partJobId, final boolean showSuccessPage, final boolean isDirectApply) {
        // The single job id is sent both as partJobId and as the one-element partJobIds list.
        String jobIds = partJobId + "";
        Map<String, String> param = new HashMap<>();
        param.put("partJobId", partJobId + "");
        param.put("partJobIds", jobIds);
        jobService.applyJobAppValidate(param)
                .compose(new DefaultTransformer<Response<BaseResponse<ApplyResponseParam>>, BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    // Returns true only when the error code is null. Responses that carry a code
                    // reach onNext, where the success flag and the code are examined.
                    @Override
                    public boolean isErrorResponse(Integer errorCode, String errorMessage, Boolean isSuccess) {
                        return errorCode == null;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        if (response == null) {
                            return;
                        }
                        if (response.getSuccess()) {
                            ApplyResponseParam info = response.getData();
                            if (info != null && info.getRemainingApplyCount() != -1) {
                                String tips = String.format(mView.getViewActivity().getResources()
                                        .getString(R.string.remaining_apply_count), String.valueOf(info.getRemainingApplyCount()));
                            }
                            // A successful validation continues straight into the actual apply
                            // request with the same arguments.
                            confirmDelivery(partJobId, showSuccessPage, isDirectApply);
                        } else {
                            mView.hideProgress();
                            // For code 4064, the user is sent to the edit page with a detail that
                            // holds only partJobId, the returned validation data, and
                            // isJumpToSuccessPage set to true. The request code is 210 for a
                            // direct apply and 220 otherwise, so the calling activity can tell the
                            // two apart in its result.
                            if (response.getCode() == 4064) {
                                ToastUtils.showShortStr("请先完善基本信息");
                                ApplyResponseParam info = response.getData();
                                WorkDetailEntity detailInfo = new WorkDetailEntity();
                                detailInfo.setPartJobId(partJobId);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("detail", detailInfo);
                                bundle.putSerializable("info", info);
                                bundle.putBoolean("isJumpToSuccessPage", true);
                                RouteBuilder.newInstance("/jobs/register_edit")
                                        .withBundle(bundle)
                                        .navigation((Activity) mView.getViewActivity(),
                                                isDirectApply ? 210 : 220);
                            } else {
                                // Any other failure code only shows the server's message.
                                ToastUtils.showShortStr(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ToastObserver's own error handling runs first, then the progress started
                        // in doOnSubscribe is hidden.
                        super.onError(e);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void confirmDelivery(final long partJobId, final boolean showSuccessPage, final boolean isDirectApply) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("partJobId", partJobId + "");
        // eventId is added only when every link in the QTracker chain is non-null and the start
        // position's event id is non-empty.
        if (QTracker.getInstance() != null
                && QTracker.getInstance().getBuilder() != null
                && QTracker.getInstance().getBuilder().getStartPosition() != null
                && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {

            paramsMap.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        paramsMap.put("partJobIds", partJobId + "");
        jobService.jobApply(paramsMap)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        // The refresh event is posted before any checks on the response, so
                        // listeners refresh even when no matching part job is found below.
                        EventBusProvider.getEventBus().post(new RefreshEvent());

                        //传递成功报名结果到下一步
                        ApplyResponseEntity result = response.getData();
                        // The server message is stored as the tips on the result that travels to
                        // the success page.
                        result.setTips(response.getMsg());
                        ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyResponse", result);

                        //查找main jobId
                        if (result.getPartJobList() == null || result.getPartJobList().size() <= 0) {
                            return;
                        }
                        for (ApplyResponseEntity.PartJobList list : result.getPartJobList()) {
                            // A null entry ends the whole scan with return rather than skipping
                            // that entry, so later entries are not checked and onSignSuccess is
                            // not called.
                            if (list == null)
                                return;
                            // The ids are compared by their string form, for example partJobId 123
                            // matches an entry whose getPartJobId() gives "123".
                            if (("" + partJobId).equals(String.valueOf(list.getPartJobId()))) {
                                //报名上报
                                SignSuccessActivity.uploadSignSuccessEvent(list.getPartJobId());

                                long mainPartJobApplyId = list.getPartJobApplyId();

                                dialogInfo.setLogo(list.getCompanyLogo());
                                dialogInfo.setDialogName(list.getCompanyName());
                                bundle.putSerializable("dialogInfo", dialogInfo);
                                bundle.putString("companyUuid", list.getCompanyId() + "");

                                // The success page is opened with request code 102 only when
                                // showSuccessPage is set. onSignSuccess runs in either case for
                                // the first matching entry, and the break stops the scan there.
                                if (showSuccessPage) {
                                    RouteBuilder.newInstance("/jobs/sign_success")
                                            .withSerializable("applyResponse", result)
                                            .withSerializable("dialogInfo", dialogInfo)
                                            .withString("companyUuid", list.getCompanyId() + "")
                                            .withLong("mainPartJobId", list.getPartJobId())
                                            .withLong("mainPartJobApplyId", mainPartJobApplyId)
                                            .navigation((Activity) mView.getViewActivity(), 102);
                                }
                                mView.onSignSuccess(isDirectApply);

                                break;
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BusinessException shows its message. Other errors go to the observer's own
                        // error handling.
                        if (e instanceof BusinessException) {
                            ToastUtils.showShortStr(((BusinessException) e).getMsg());
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the progress left showing by getApplyValidateState's success
                        // branch.
                        mView.hideProgress();

                    }
                });
    }

    @Override
    public void fetchPerfectDetail(long jobId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", jobId + "");
        // The response is unwrapped and shown with a loading dialog. The popup opens only when the
        // response has data.
        applyDefaultTransformer(jobService.getPerfectJobDetail(map)).compose(loadingDialog()).subscribe(new ToastObserver<BaseResponse<PerfectJobDetailResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<PerfectJobDetailResp> perfectJobDetailRespBaseResponse) {
                if (perfectJobDetailRespBaseResponse.getData() != null)
                    mView.showPerfectDetailPop(perfectJobDetailRespBaseResponse.getData());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMoreJobList(int pageNumber) {
        // Uses the same filters as the home load with the requested page number. existsJobIds
        // comes from the last home load, so later pages are sent the same ids as page 1.
        Map<String, String> jobListMap = buildQueryParams(pageNumber, pageSize);
        jobListMap.put("lableNewFlag", "true");
        appendExistingJobIds(jobListMap);
        // Stored in jobDisposable so that the next performHomeInfo or destroy can cancel this
        // page.
        jobDisposable = applyDefaultTransformer(jobService.getHomePartJobList(jobListMap)).subscribe(new Consumer<BaseResponse<WorkListEntity>>() {
            @Override
            public void accept(BaseResponse<WorkListEntity> workListEntityBaseResponse) throws Exception {
                // Null data or a null result list shows nothing. Otherwise the page is shown with
                // the end flag set when fewer than pageSize jobs came back.
                if (workListEntityBaseResponse.getData() != null && workListEntityBaseResponse.getData().getResults() != null) {
                    List<WorkEntity> results = workListEntityBaseResponse.getData().getResults();
                    mView.showMoreJobList(results, results.size() < pageSize);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // On error, an empty page is reported with the end flag set, so the view treats
                // the list as finished.
                mView.showMoreJobList(new ArrayList<>(), true);
            }
        });
    }

    /**
     * Joins the non-null ids with commas and strips the trailing comma, so [101, null, 205]
     * becomes "101,205". With an empty list the key is not added at all; with only null ids it is
     * sent as an empty string.
     */
    private void appendExistingJobIds(Map<String, String> map) {
        if (existingJobIds != null && existingJobIds.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Long jobId : existingJobIds) {
                if (jobId != null) {
                    sb.append(jobId.toString() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            map.put("existsJobIds", sb.toString());
        }
    }

    @NotNull
    private Map<String, String> buildQueryParams(int page, int size) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            map.put("sortRules", sortRules);
        }

        if (classLevel != 0) {
            map.put("classLevel", String.valueOf(classLevel));
        }

        if (!TextUtils.isEmpty(query)) {
            map.put("query", "" + query);
        }
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + size);
        if (!StringUtils.isEmpty(sexRequire)) {
            map.put("sexRequire", sexRequire);
        }

        if (!StringUtils.isEmpty(tagId) && !tagId.equals(DEFAULT_VALUE)) {
            map.put("tagId", tagId);
        }

        // Location is read from SPUtil only while the view has an activity; otherwise the request
        // goes out without coordinates.
        if (mView.getViewActivity() != null) {
            map.put("longitude", "" + SPUtil.getLongitude(mView.getViewActivity()));
            map.put("latitude", "" + SPUtil.getLatitude(mView.getViewActivity()));
        }
        if (!TextUtils.isEmpty(workTime)) {
            map.put("workTime", workTime);
        }
        return map;
    }

    /**
     * Cancels the home-load chain and the latest load-more subscription.
     */
    public void destroy() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (jobDisposable != null && !jobDisposable.isDisposed()) {
            jobDisposable.dispose();
        }
    }

    /**
     * Composes DefaultTransformer, bound to the view's activity, onto a Retrofit Response stream
     * so that callers receive the BaseResponse body type R.
     */
    protected <R extends BaseResponse> Observable<R> applyDefaultTransformer(Observable<Response<R>> source) {
        return source.compose(new DefaultTransformer<>(mView.getViewActivity()));
    }
}
