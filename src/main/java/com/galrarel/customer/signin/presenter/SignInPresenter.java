/*
 * Runs the sign-in page's network flows and sends each result to the SignInView. It covers sign-in
 * with an ad, fetching and opening a red bag, reporting a finished full-screen ad, the module
 * list, task completion, gold info, answer and questionnaire checks, and video rewards. Most
 * requests are wrapped by bindAndTransform or by DefaultTransformer plus the view's lifecycle
 * binding, and observers call view methods on success or error. Two fields carry state between
 * calls: billId is set by getRedBag and read by openRedBag, and redBagResp is set by
 * getDairyRedBag or reqModuleList and read by openRedBag.
 */
package com.galrarel.customer.signin.presenter;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.BagRewardEntity;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.service.SignInApi;
import com.galrarel.customer.signin.widget.ad.SignBean;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.qtsconfigurationcenter.callback.ConfigCallback;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.tracking.util.MessageDigestUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public class SignInPresenter extends FragmentPresenter<SignInContract.SignInView> implements SignInContract.SignInPresenter {
    /**
     * Retrofit-style API built once in the constructor through ServiceFactory and used by every
     * request method.
     */
    private SignInApi service;
    /**
     * Last red-bag sign detail received, from either getDairyRedBag or the 1066 module; openRedBag
     * passes it to the reward dialog, so it stays null until one of those succeeds.
     */
    private RedBagSignResp redBagResp;
    /**
     * Bill id of the most recently fetched red bag, written only by getRedBag's success path and
     * sent by openRedBag.
     */
    private String billId;

    public SignInPresenter(SignInContract.SignInView view) {
        super(view);
        service = ServiceFactory.create(SignInApi.class);
    }

    @Override
    public void toSignIn(boolean isFullAd) {
        // A logged-out user is routed to the login page and no sign-in request is made.
        if (LogoutChecker.isLogout(mView.getViewActivity())) {
            RouteBuilder.newInstance("/login/login").navigation();
        } else {
            Map<String, String> params = new HashMap<>();
            // The ad type is the only parameter: isFullAd true sends "2", false sends "1".
            params.put("adType", isFullAd ? "2" : "1");

            bindAndTransform(service.toSignIn(params))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Loading is shown as soon as the request is subscribed, so it appears
                            // before any network response.
                            mView.showAdLoading(true, false);
                        }
                    })
                    .subscribe(new ToastObserver<BaseResponse<Integer>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<Integer> reward) {
                            // The integer payload is handed straight to the ad flow; onComplete is
                            // empty, so on success the loading state is left for the view to
                            // clear.
                            mView.toWatchAd(reward.getData(), false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the ToastObserver handles the error first and then the
                            // loading indicator is dismissed, since no ad will follow.
                            mView.dismissAdLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void getRedBag(boolean isFullAd, boolean isDialogSign, RedBagSignResp resp) {
        // Same login gate as toSignIn: logged-out users go to login and no bag request is sent.
        if (LogoutChecker.isLogout(mView.getViewActivity())) {
            RouteBuilder.newInstance("/login/login").navigation();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("adType", isFullAd ? "2" : "1");

            // Wrapped explicitly with DefaultTransformer and the view's lifecycle binding instead
            // of bindAndTransform; the loading call passes isDialogSign so the view knows which
            // entry point started it.
            service.getBag(params).compose(new DefaultTransformer<>(mView.getViewActivity())).compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showAdLoading(false, isDialogSign);
                        }
                    })
                    .subscribe(new ToastObserver<BaseResponse<BillIdEntity>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<BillIdEntity> data) {
                            if (data != null && data.getData() != null) {
                                // The bill id is stored before the ad is shown, so a later
                                // openRedBag call can reference this bag; an empty or null payload
                                // leaves the previous billId untouched.
                                billId = data.getData().getBillId();
                                mView.showAdWithRedBagId(isDialogSign, data.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors dismiss the loading for the same dialog-or-page context that
                            // showed it.
                            mView.dismissAdLoading(isDialogSign);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 完成全屏广告进行上报奖励
     */
    @Override
    public void fullADComplete(final boolean isSignIn, int adSource, final TaskIncentiveResp.VideoBean video) {
        // adSource 1 signs with the sign-in or unpack full-video id, chosen by isSignIn, and
        // reports through updateRewardStatus; any other value signs with ylhVideoSignId and
        // reports through updateYlhRewardStatus.
        if (adSource == 1) {
            // The signed content is the configured id, a colon, then the ad's transaction id; with
            // transId "t1" it becomes "<id>:t1". A null video throws NullPointerException here.
            String content = (isSignIn ? SignInInitializer.signInFullVideoId : SignInInitializer.unpackFullVideoId) + ":" + video.getTransId();
            // The request signature is the SHA-256 digest of that content, sent with the user id
            // as a string, the transaction id and the media extra.
            String sign = MessageDigestUtil.Encrypt(content, "SHA-256");
            // Runs on the io scheduler and delivers on the main thread, bound to the view
            // lifecycle so it is dropped when the view goes away.
            service.updateRewardStatus(video.getUid() + "", video.getTransId(), sign, video.getMediaExtra())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Loading is hidden on normal completion here and on failure in the
                            // error consumer, so both outcomes clear it.
                            mView.hideLoading();
                        }
                    })
                    .subscribe(new Consumer<Response<SignBean>>() {
                        @Override
                        public void accept(Response<SignBean> signResponse) throws Exception {
                            // Called for each Response emitted, without reading its status or
                            // body, and tells the view whether the completed ad was for sign-in.
                            mView.showFullAdComplete(isSignIn);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            mView.hideLoading();
                        }
                    });
        } else {
            // Same signing scheme as the adSource 1 branch, but with ylhVideoSignId and always the
            // same id whatever isSignIn is.
            String content = SignInInitializer.ylhVideoSignId + ":" + video.getTransId();
            String sign = MessageDigestUtil.Encrypt(content, "SHA-256");
            service.updateYlhRewardStatus(video.getUid() + "", video.getTransId(), sign, video.getMediaExtra())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.hideLoading();
                        }
                    })
                    .subscribe(new Consumer<Response<SignBean>>() {
                        @Override
                        public void accept(Response<SignBean> signResponse) throws Exception {
                            // As in the other branch, the view is told the ad finished, with the
                            // original isSignIn flag.
                            mView.showFullAdComplete(isSignIn);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            mView.hideLoading();
                        }
                    });
        }
    }

    @Override
    public void getSignPopDetail() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the dialog is shown only when the response has a payload,
        // otherwise nothing happens.
        bindAndTransform(service.getSignResultDetail(params)).subscribe(new BaseObserver<BaseResponse<RedBagSignResp>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<RedBagSignResp> data) {
                if (data.getData() != null) {
                    mView.showSignSuccessDialog(data.getData());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void openRedBag() {
        Map<String, String> params = new HashMap<>();
        // Uses the bill id saved by getRedBag; if that call never succeeded, the map carries a
        // null billId.
        params.put("billId", billId);

        service.openBag(params).compose(new DefaultTransformer<>(mView.getViewActivity())).compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<BagRewardEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BagRewardEntity> data) {
                        if (data != null && data.getData() != null) {
                            // The reward text comes from this response, while the sign detail is
                            // the cached redBagResp, which may be null if no detail was loaded
                            // yet.
                            mView.showRedBagRewardDialog(data.getData().getRewardDesc(), redBagResp);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDairyRedBag() {
        // Uses the same endpoint as getSignPopDetail, but caches the result and shows it as the
        // daily red-bag detail instead of a dialog.
        bindAndTransform(service.getSignResultDetail(new HashMap<>()))
                .subscribe(new BaseObserver<BaseResponse<RedBagSignResp>>(mView.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<RedBagSignResp> data) {
                        // Stored and shown without a null check, so a response with no payload
                        // clears the cache and passes null to the view.
                        redBagResp = data.getData();
                        mView.showDairyRedBagDetail(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("dairyRedBag", "complete");
                    }
                });
    }

    @Override
    public void getAcmConfig() {
        // Fetches the remote config for the "relieved_signin" key through ConfigCenter; errors and
        // completion are ignored, so the view only hears about success.
        ConfigCenter.updateConfigs(mView.getViewActivity(), "relieved_signin", "com.obdatix.mobile.android", new ConfigCallback() {
            @Override
            public void onSuccess(@NotNull String s) {
                // The returned string is parsed with Gson into SignInAcmEntity; a null result,
                // such as from empty input, is skipped rather than sent to the view.
                SignInAcmEntity entity = new Gson().fromJson(s, SignInAcmEntity.class);
                if (entity != null) {
                    mView.setAcmConfig(entity);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestOtherUserInfo() {
        // Balance is requested only for logged-in users; otherwise the view gets an empty money
        // string and zero coins.
        if (!LogoutChecker.isLogout(mView.getViewActivity())) {
            service.getOtherUserInfo(new HashMap<>())
                    .compose(new DiscipleTransformer<Response<BaseResponse<OnlyMoneyUserInfo>>, BaseResponse<OnlyMoneyUserInfo>>(mView.getViewActivity()) {
                        @Override
                        public boolean isLoginInvalid(Integer code, String message, Boolean aBoolean) {
                            // Code 4004 is treated as an invalid login, and loginInvalid is empty,
                            // so no extra action follows.
                            return code != null && code == 4004;
                        }

                        @Override
                        public void loginInvalid() {

                        }

                        @Override
                        public boolean isErrorResponse(Integer code, String message, Boolean aBoolean) {
                            // Any non-null code other than 4000 counts as an error response, so
                            // only 4000 or a null code passes through as success.
                            return code != null && code != 4000;
                        }
                    })
                    .compose(mView.bindToLifecycle())
                    .filter(userInfoBaseResponse -> userInfoBaseResponse != null && userInfoBaseResponse.getData() != null)
                    .map(BaseResponse::getData)
                    .subscribe(new BaseObserver<OnlyMoneyUserInfo>(mView.getViewActivity()) {
                        @Override
                        public void onNext(OnlyMoneyUserInfo data) {
                            // Also requires the observer's context, so a detached screen does not
                            // receive the balance.
                            if (getContext() != null && data != null) {
                                mView.showMoney(data.money, data.coin);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // Resets the balance display for a logged-out user without any network call.
            mView.showMoney("", 0);
        }
    }

    @Override
    public void reqModuleList() {
        // 1066 红包，1065 任务列表，1067 配置区
        GeneralModule generalModule = new GeneralModule();
        // Module ids are added in this order and serialised into one JSON request, so a single
        // call returns all three sections.
        generalModule.addModule(1066L);
        generalModule.addModule(1065L);
        generalModule.addModule(1067L);

        // The doOnSubscribe hook is empty, so no loading state is shown for this request.
        bindAndTransform(service.getModuleList(generalModule.getModuleJsonData()))
                .doOnSubscribe(disposable -> {

                })
                .subscribe(new ResponseDataObserver<SignInModuleEntity>(mView.getViewActivity()) {

                    @Override
                    public void onResult(@NotNull SparseArray<BaseResponse> responses) {
                        // Responses are keyed by module id in a SparseArray; each section is
                        // handled on its own, so a missing or empty module is skipped while the
                        // others still render.
                        if(responses.get(1066)!=null
                                &&responses.get(1066).getData()!=null){
                            // The red-bag module also fills the shared redBagResp cache used by
                            // openRedBag, just as getDairyRedBag does.
                            redBagResp = (RedBagSignResp) responses.get(1066).getData();
                            mView.showDairyRedBagDetail(redBagResp);
                        }

                        if(responses.get(1065)!=null
                                &&responses.get(1065).getData()!=null) {
                            mView.showTaskListData((SignInTaskBean) responses.get(1065).getData());
                        }

                        if (responses.get(1067)!=null
                                &&responses.get(1067).getData()!=null) {
                            // The config area payload is passed as a raw List, with its element
                            // type left to the view.
                            mView.showConfigArea((List) responses.get(1067).getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void reqDoFinishTask(int taskType) {
        // The task type is sent as its decimal string, and progress is shown on subscribe.
        bindAndTransform(service.doFinishTask(String.valueOf(taskType)))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskResultBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskResultBean> data) {
                        if (data != null && data.getData() != null) {
                            // Task type 10 ends here and reports the task result directly; every
                            // other type chains into getGoldInfo with the returned apply id and
                            // coin amount.
                            if(taskType == 10){
                                mView.hideProgress();
                                mView.onTaskFinish(data.getData(),taskType);
                            }else {
                                // Progress is not hidden on this path; getGoldInfo shows it again
                                // and hides it when that request completes.
                                getGoldInfo(data.getData().getApplyId(), taskType, data.getData().getCoinAmount());
                            }
                        } else {
                            // With no payload the chain stops, so progress is hidden here instead
                            // of in onComplete, which is empty.
                            mView.hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getGoldInfo(int applyId, int taskType,int coinAmount) {
        Map<String, String> params = new HashMap<>();
        // The task's apply id becomes the business id, for example applyId 123 is sent as "123",
        // with the business type fixed at 7.
        params.put("businessId", String.valueOf(applyId));
        params.put("businessType", 7 + "");

        bindAndTransform(service.queryGoldInfo(params))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<GoldInfoBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldInfoBean> data) {
                        if (data != null && data.getData() != null) {
                            // The coin amount from the task result overwrites the one in the gold
                            // info before the view receives it, so the view shows the amount the
                            // task reported.
                            data.getData().setCoinAmount(coinAmount);
                            mView.onGoldInfo(data.getData(),taskType);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden on completion only; onError just defers to the
                        // ToastObserver.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getNextAnswer() {
        // Sends an empty raw map; the endpoint needs no parameters here.
        HashMap map = new HashMap<>();
        bindAndTransform(service.getNextAnswer(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<AnswerDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AnswerDetailBean> data) {
                        if (data != null && data.getData() != null) {
                            // Reports true only when the answer detail has a non-empty option
                            // list; a response without a payload produces no callback at all.
                            if (data.getData().getOptionList() != null && data.getData().getOptionList().size() > 0) {
                                mView.onNextAnswer(true);
                            } else {
                                mView.onNextAnswer(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // A business error is reported as "no next answer", so the view can move
                        // on instead of waiting.
                        mView.onNextAnswer(false);
                    }
                });
    }

    @Override
    public void getNextQuestionnaire() {
        Map<String, String> map = new HashMap<>();
        //1答题,2问卷
        map.put("category", "2");
        // Requests the questionnaire category with payType fixed at "2".
        map.put("payType", "2");
        bindAndTransform(service.getNextQuestionnaire(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<QuestionnaireDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<QuestionnaireDetailBean> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        // True only when there is at least one result and the first result's
                        // question list is non-null; an empty question list still counts as true.
                        if (data.getData().getResults() != null && data.getData().getResults().size() > 0
                                && data.getData().getResults().get(0).getQuestions() != null) {
                            mView.onNextQuestionnaire(true);
                        } else {
                            mView.onNextQuestionnaire(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // As in getNextAnswer, a business error is reported as "no next
                        // questionnaire".
                        mView.onNextQuestionnaire(false);
                    }
                });
    }

    @Override
    public void queryVideoReward(GoldInfoBean.Video video) {
        Map<String, String> params = new HashMap<>();
        // Video fields are copied into snake_case request keys, with the numeric uid converted to
        // a string.
        params.put("user_id", String.valueOf(video.uid));
        params.put("trans_id", video.transId);
        params.put("video_sign", video.sign);
        params.put("extra", video.mediaExtra);

        bindAndTransform(service.queryVideoReward(params))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<RewardBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RewardBean> data) {
                        if (data != null && data.getData() != null) {
                            // The reward is delivered only when the response has a payload;
                            // progress is hidden in onComplete, so it is not cleared by this
                            // observer on error.
                            mView.onRewardDeliver(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
