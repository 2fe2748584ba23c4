/*
 * Backs a job detail screen: it toggles the job's favorite state, validates and submits
 * applications that may include recommended jobs, loads recommended and multi-job items, and runs
 * a timed notice. An application starts in getApplyValidateState, which builds id lists and calls
 * the validate endpoint. On success it hands the same data to confirmDelivery, which submits the
 * application and may route to the sign-success page. Failures are shown in the view's dialog or
 * send the user to a registration edit page. setBundle should run before confirmDelivery, because
 * the source type and type id it stores go into every apply request. destroy cancels the two
 * notice timers that noticeTimer stores.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.JobDetailContract;
import com.obdatix.customer.jobs.job.event.RefreshEvent;
import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qtracker.QTracker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the view type so that narrower detail views can reuse it. Every request is composed
 * with mView.bindToLifecycle, so it stops when the view's lifecycle ends.
 */
public class ApplyPresenter<T extends JobDetailContract.JobDetailView> extends BasePresenter<T> implements JobDetailContract.JobDetailPresenter {
    /**
     * Delay in milliseconds before the notice appears. The hide delay below counts from that
     * moment, so the notice is visible from 5 s to 8 s after noticeTimer starts.
     */
    private static final int NOTICE_SHOW_DELAY = 5000;
    private static final int NOTICE_HIDE_DELAY = 3000;
    /**
     * Handles are captured in onSubscribe so that destroy can cancel a pending show or hide.
     */
    private Disposable noticeShowDisposable;
    private Disposable noticeHideDisposable;

    /**
     * Sent as applySourceType by confirmDelivery. setBundle falls back to the same "OTHER" when
     * the key is absent.
     */
    private String applySourceType = "OTHER";
    /**
     * Sent as applyTypeId by confirmDelivery. It stays 0 unless setBundle reads a value, and
     * Bundle.getInt also yields 0 for a missing key.
     */
    private int applyTypeId = 0;

    public ApplyPresenter(T jobDetailView) {
        super(jobDetailView);
    }

    @Override
    public void task() {

    }

    @Override
    public void jobFlashFocus() {
        // The request is sent with an empty parameter map, and the response is not read.
        HashMap<String, String> params = new HashMap<>();
        ServiceFactory.create(JobApiService.class).jobFlashFocus(params)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse<Object>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResponseResponse) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void collect(WorkDetailEntity detail, long mainPartJobId) {
        // A logged-out user gets a toast and is routed to the login page, and no request is made.
        // Otherwise the current detail.isHasFavorite decides whether to delete or add the
        // favorite.
        final Context context = mView.getViewActivity();
        if (LogoutChecker.isLogout(context)) {
            mView.showToast(context.getString(R.string.should_login));
            RouteBuilder.newInstance("/login/login").navigation(context);
        } else {
            if (detail.isHasFavorite()) {
                Map<String, String> body = new HashMap<>();
                // Deleting uses the favorite id stored on the detail, which the add branch sets
                // from the server reply.
                body.put("partJobFavoriteId", String.valueOf(detail.getPartJobFavoriteId()));
                // The progress indicator is shown on subscribe and hidden in onComplete.
                ServiceFactory.create(JobApiService.class).favoriteDelete(body)
                        .compose(new DefaultTransformer<>(mView.getViewActivity()))
                        .compose(mView.bindToLifecycle())
                        .doOnSubscribe(disposable -> mView.showProgress())
                        .subscribe(new ToastObserver<BaseResponse>(context) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {

                                if (baseResponse != null && baseResponse.getSuccess()) {
                                    ToastUtils.showCustomizeToast(context, baseResponse.getMsg());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("refreshNum", true);
                                    // Notifies receivers of the UPDATE_ME_FRAGMENT_DATA broadcast
                                    // with refreshNum true, so they can refresh their counts after
                                    // the change.
                                    BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                                    //标记未收藏状态
                                    mView.setCollection(false);
                                    // The view and the detail entity are both updated, so the next
                                    // collect call takes the add branch.
                                    detail.setHasFavorite(false);
                                }
                            }

                            @Override
                            public void onComplete() {
                                mView.hideProgress();
                            }
                        });
            } else {
                // The statistics event is recorded before the request, so it is counted even if
                // the add fails.
                StatisticsUtil.simpleStatisticsPartJobIdAction(context, "C0070001", mainPartJobId);
                Map<String, String> body = new HashMap<>();
                body.put("type", "PART_JOB");
                // The favorite is keyed by mainPartJobId rather than by an id taken from the
                // detail.
                body.put("businessId", String.valueOf(mainPartJobId));
                ServiceFactory.create(JobApiService.class).favoriteAdd(body)
                        .compose(new DefaultTransformer<>(mView.getViewActivity()))
                        .compose(mView.bindToLifecycle())
                        .doOnSubscribe(disposable -> mView.showProgress())
                        .subscribe(new ToastObserver<BaseResponse<String>>(context) {
                            @Override
                            public void onNext(BaseResponse<String> baseResponse) {
                                if (baseResponse != null && baseResponse.getSuccess()) {
                                    ToastUtils.showCustomizeToast(context, baseResponse.getMsg());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("refreshNum", true);
                                    BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                                    // The reply data must be a decimal integer string. It becomes
                                    // the id that a later delete sends.
                                    detail.setPartJobFavoriteId(Integer.parseInt(baseResponse.getData()));
                                    mView.setCollection(true);
                                    detail.setHasFavorite(true);
                                }

                            }

                            @Override
                            public void onComplete() {
                                mView.hideProgress();
                            }
                        });
            }
        }
    }


    @Override
    public void getApplyValidateState(SparseArray sArray, Map<String, Boolean> checkBoxStates, WorkDetailEntity detail, ApplyRequestEntity requestEntity, boolean isJobStartApply) {
        // partJobId is the value stored at key 0, the main job. pIds joins every non-null value in
        // key order, each followed by a comma. For example, keys 0 and 1 holding 11 and 22 give
        // "11,22,".
        String partJobId = "";
        StringBuffer pIds = new StringBuffer();
        String pRecommendIds;
        if (sArray != null && sArray.size() > 0) {
            partJobId = String.valueOf(sArray.get(0));
            for (int i = 0; i < sArray.size(); i++) {
                int key = sArray.keyAt(i);
                if (sArray.get(key) != null) {
                    pIds.append(sArray.get(key) + ",");
                }
            }
        }

        if (pIds != null) {
            pRecommendIds = pIds.toString();
        } else {
            pRecommendIds = "";
        }
        StringBuilder applyJobIds = new StringBuilder();
        StringBuilder cancelJobIds = new StringBuilder();
        // Checked keys go to applyJobIds and unchecked keys go to cancelJobIds, each with a
        // trailing comma. For example, {"5": true, "7": false} gives "5," and "7,". A null or
        // empty map leaves both empty.
        if (checkBoxStates != null && !checkBoxStates.isEmpty()) {
            for (String key : checkBoxStates.keySet()) {
                if (checkBoxStates.get(key)) {
                    applyJobIds.append(key + ",");
                } else {
                    cancelJobIds.append(key + ",");
                }
            }
        }

        Map<String, String> body = new HashMap<>();
        body.put("partJobId", partJobId);
        body.put("partJobIds", pRecommendIds != null ? pRecommendIds.toString() : "");
        ServiceFactory.create(JobApiService.class).applyJobAppValidate(body)
                .compose(new DefaultTransformer<Response<BaseResponse<ApplyResponseParam>>, BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer status, String msg, Boolean success) {
                        return status == null;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        if (response != null) {
                            if (response.getSuccess()) {
                                ApplyResponseParam infoParam = response.getData();
                                if (infoParam != null && infoParam.getRemainingApplyCount() != -1) {
                                    String.format(mView.getViewActivity().getResources().getString(R.string.remaining_apply_count), String.valueOf(infoParam.getRemainingApplyCount()));
                                }

                                // Validation passed, so the same job list and choices are
                                // submitted. The builders are converted to strings here, after the
                                // loop has filled them.
                                confirmDelivery(sArray, applyJobIds.toString(), cancelJobIds.toString(), detail, requestEntity, isJobStartApply);
                            } else {
                                mView.hideProgress();
                                // Code 4064 closes the dialog and opens the registration edit
                                // page. Every other failure code, including 4015 and 4009, shows
                                // the server message in the dialog with the false flag.
                                if (response.getCode() == 4015) {
                                    mView.setDialogEnabled(response.getMsg(), false);
                                } else if (response.getCode() == 4064) {
                                    mView.setDialogDismiss();
                                    // The toast is skipped when the apply started from the
                                    // job-start flow.
                                    if (!isJobStartApply) {
                                        ToastUtils.showShortStr("请先完善基本信息");
                                    }
                                    //跳转注册页
                                    ApplyResponseParam applyInfo = response.getData();
                                    // Everything confirmDelivery needs is passed along: the
                                    // validate data, detail, job list, chosen and unchosen ids,
                                    // and the success-page flag. The registration flow can then
                                    // finish the application.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", applyInfo);
                                    bundle.putSerializable("detail", detail);
                                    bundle.putSparseParcelableArray("jobList", sArray);
                                    bundle.putString("chooseJobIds", applyJobIds.toString());
                                    bundle.putString("unChooseJobIds", cancelJobIds.toString());
                                    bundle.putBoolean("isJumpToSuccessPage", isJobStartApply);
                                    // Started for result with request code 100. getViewActivity
                                    // must return an Activity for the cast to work.
                                    RouteBuilder.newInstance("/jobs/register_edit")
                                            .withBundle(bundle)
                                            .navigation((Activity) mView.getViewActivity(), 100);
                                } else if (response.getCode() == 4009) {
                                    mView.setDialogEnabled(response.getMsg(), false);
                                } else {
                                    mView.setDialogEnabled(response.getMsg(), false);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onComplete does not run after onError, so progress must also be hidden
                        // here.
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

    }


    //确认报名
    @Override
    public void confirmDelivery(SparseArray sArray, String applyJobIds, String cancelJobIds, WorkDetailEntity detail, ApplyRequestEntity requestEntity, boolean isJumpToSuccessPage) {
        // Builds the same comma-terminated list of non-null values as getApplyValidateState, here
        // sent as partJobIds.
        StringBuffer pIds = new StringBuffer();
        if (sArray != null && sArray.size() > 0) {
            for (int i = 0; i < sArray.size(); i++) {
                int key = sArray.keyAt(i);
                if (sArray.get(key) != null) {
                    pIds.append(sArray.get(key) + ",");
                }
            }
        }

        String pRecommendIds;
        if (pIds != null) {
            pRecommendIds = pIds.toString();
        } else {
            pRecommendIds = "";
        }

        Map<String, String> body = new HashMap<>();
        // The activity and main job ids come from the detail, not from sArray.
        body.put("activityId", String.valueOf(detail.getActivityId()));
        body.put("partJobId", String.valueOf(detail.getPartJobId()));
        body.put("applyRecommendPartJobIds", applyJobIds);
        body.put("cancelRecommendPartJobIds", cancelJobIds);
        body.put("applySourceType", applySourceType);
        body.put("applyTypeId", String.valueOf(applyTypeId));
        // A non-null requestEntity means the user filled in profile data: modifyUserInfo is true
        // and the name, sex, birthday and school fields are sent. Otherwise only
        // modifyUserInfo=false goes out.
        if (requestEntity != null) {

            body.put("modifyUserInfo", String.valueOf(true));
            body.put("name", requestEntity.getName());
            body.put("userSex", requestEntity.getSex());
            body.put("birthday", requestEntity.getBirthday());
            body.put("schoolName", requestEntity.getSchoolName());
            body.put("schoolId", requestEntity.getSchoolId());
        } else {
            body.put("modifyUserInfo", String.valueOf(false));
        }

        // eventId is added only when every link of the tracker chain is present and the start
        // position has a non-empty event id.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            body.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }

        body.put("partJobIds", pRecommendIds);
        ServiceFactory.create(JobApiService.class).jobApply(body)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> {

                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        // A RefreshEvent is posted for every successful reply, before the reply is
                        // processed.
                        EventBusProvider.getEventBus().post(new RefreshEvent());
                        ApplyResponseEntity entity = response.getData();
                        // The reply message is stored on the entity as its tips, so the success
                        // page can show it.
                        entity.setTips(response.getMsg());
                        ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();
                        dialogInfo.setLogo(detail.getCompany().getLogo());
                        dialogInfo.setDialogName(detail.getCompany().getName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyResponse", entity);
                        bundle.putSerializable("dialogInfo", dialogInfo);
                        bundle.putString("companyUuid", detail.getCompany().getCompanyUuid());
                        // Stays 0 when no returned job matches the value at key 0.
                        long mainPartJobApplyId = 0;
                        // Each returned job is compared as text against the values at keys 0, 1
                        // and 2. Key 0 logs the main job's sign-success event and captures its
                        // apply id. Keys 1 and 2 log the recommended job with that position. For
                        // example, sArray {0:"11", 1:"22"} with a returned job 22 calls
                        // uploadSignSuccessEvent(22, 1).
                        if (entity.getPartJobList() != null && entity.getPartJobList().size() > 0) {
                            for (ApplyResponseEntity.PartJobList item : entity.getPartJobList()) {
                                if (sArray == null || item == null) {
                                    return;
                                }
                                // The equals check only matches when the stored value is a String
                                // equal to String.valueOf of the returned id.
                                if (sArray.get(0) != null && sArray.get(0).equals(String.valueOf(item.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(detail.getPartJobId());

                                    mainPartJobApplyId = item.getPartJobApplyId();
                                }
                                if (sArray.get(1) != null && sArray.get(1).equals(String.valueOf(item.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(item.getPartJobId(), 1);
                                }
                                if (sArray.get(2) != null && sArray.get(2).equals(String.valueOf(item.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(item.getPartJobId(), 2);
                                }
                            }
                        }

                        mView.setDialogDismiss();

                        // Only the job-start flow opens the sign-success page, with request code
                        // 102. onSignSuccess is called in both cases, with the flag.
                        if (isJumpToSuccessPage) {
                            RouteBuilder.newInstance("/jobs/sign_success")
                                    .withSerializable("applyResponse", entity)
                                    .withSerializable("dialogInfo", dialogInfo)
                                    .withString("companyUuid", detail.getCompany().getCompanyUuid())
                                    .withLong("mainPartJobId", detail.getPartJobId())
                                    .withLong("mainPartJobApplyId", mainPartJobApplyId)
                                    .withInt("jobLineType", detail.getJobLineType())
                                    .navigation((Activity) mView.getViewActivity(), 102);
                        }

                        mView.onSignSuccess(isJumpToSuccessPage);

                    }

                    // A BusinessException message is shown in the dialog, and any other error goes
                    // to the observer's own error handling.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BusinessException) {
                            BusinessException exception = (BusinessException) e;
                            mView.setDialogEnabled(exception.getMsg(), false);
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides progress that an earlier step such as validation may have shown,
                        // because this chain does not show it itself.
                        mView.hideProgress();

                    }
                });
    }

    @Override
    public void getRecommendJob(String partJobId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);
        // lableNewFlag is always sent as "true".
        params.put("lableNewFlag", String.valueOf(true));
        ServiceFactory.create(JobApiService.class).getRecommendJob(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .filter(new Predicate<BaseResponse<List<RecommendWorkEntity>>>() {
                    @Override
                    public boolean test(BaseResponse<List<RecommendWorkEntity>> listBaseResponse) throws Exception {
                        // Null or empty lists are dropped, so showRecommendJob is called only with
                        // at least one item. An empty result leaves the view untouched.
                        return listBaseResponse != null && listBaseResponse.getData() != null
                                && listBaseResponse.getData().size() > 0;
                    }
                })
                .map(new Function<BaseResponse<List<RecommendWorkEntity>>, List<RecommendWorkEntity>>() {
                    @Override
                    public List<RecommendWorkEntity> apply(BaseResponse<List<RecommendWorkEntity>> baseResponse) throws Exception {
                        return baseResponse.getData();
                    }
                })
                .subscribe(new ToastObserver<List<RecommendWorkEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<RecommendWorkEntity> list) {
                        mView.showRecommendJob(list);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void destroy() {
        // Only the notice timers are cancelled here. Network requests end through bindToLifecycle.
        if (noticeShowDisposable != null) {
            noticeShowDisposable.dispose();
        }
        if (noticeHideDisposable != null) {
            noticeHideDisposable.dispose();
        }
    }

    //延时显示提示，再延时隐藏
    @Override
    @SuppressLint("CheckResult")
    public void noticeTimer() {

        // Sleeps for the show delay on an io thread, then shows the notice on the main thread. A
        // second chain started from onNext sleeps for the hide delay and hides it. Disposing the
        // first chain before it emits means the hide chain never starts. Calling this again
        // replaces the stored handles, so destroy cancels only the latest pair.
        Observable.just("")
                .map(v -> {
                    Thread.sleep(NOTICE_SHOW_DELAY);
                    return v;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLifecycle())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String s) {
                        mView.showNotice();

                        Observable.just("")
                                .map(v -> {
                                    Thread.sleep(NOTICE_HIDE_DELAY);
                                    return v;
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(mView.bindToLifecycle())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Kept so that destroy can cancel a hide that is still
                                        // pending.
                                        noticeHideDisposable = d;
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        mView.hideNoticePop();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeShowDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void setBundle(Bundle bundle) {
        // The bundle must be non-null. A missing applySourceType resets the value to "OTHER", and
        // a missing applyTypeId resets it to 0.
        applySourceType = bundle.getString("applySourceType", "OTHER");
        applyTypeId = bundle.getInt("applyTypeId");

    }

    @Override
    public void getMultiJobItems(String partJobIds, Bundle bundle, boolean fromSignClick) {
        // The data is handed to the view in onNext. Then onComplete hides progress and calls
        // checkApplyStatus with the caller's bundle and flag. After an error, onComplete does not
        // run, so the status check is skipped.
        ServiceFactory.create(JobApiService.class).getMultiJobItems(partJobIds)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<PartJobRecommend>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<PartJobRecommend> partJobRecommendBaseResponse) {
                        mView.setMultiJobItems(partJobRecommendBaseResponse.getData());
                    }
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                        mView.checkApplyStatus(bundle, fromSignClick);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
