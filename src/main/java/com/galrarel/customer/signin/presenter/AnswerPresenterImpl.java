/*
 * Drives the answer flow against SignInApi and reports each server result to the answer view.
 * Every request goes through bindAndTransform, shows progress when subscribed and hands non-null
 * data to the view. Committing an answer chains into the gold-info request using the returned
 * applyId, so the progress from the commit is closed by that follow-up request. If the commit
 * returns no data, or fails, the commit closes the progress itself.
 */
package com.galrarel.customer.signin.presenter;

import com.galrarel.customer.signin.contract.AnswerContract;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.service.SignInApi;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.Map;

public class AnswerPresenterImpl extends FragmentPresenter<AnswerContract.AnswerView> implements AnswerContract.AnswerPresenter {


    /**
     * Created once in the constructor and shared by all four requests.
     */
    private SignInApi service;

    public AnswerPresenterImpl(AnswerContract.AnswerView view) {
        super(view);
        service = ServiceFactory.create(SignInApi.class);
    }

    /**
     * 获取下个答题
     */
    @Override
    public void getNextAnswer() {

        // The next-question request is sent with an empty parameter map.
        HashMap hashMap = new HashMap();
        bindAndTransform(service.getNextAnswer(hashMap))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<AnswerDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AnswerDetailBean> response) {
                        if (response != null && response.getData() != null) {
                            // Inverts hasNext, so a question reporting no successor is passed with
                            // isEnd true.
                            mView.onNextQuestionnaire(response.getData(), !response.getData().isHasNext());
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // The default business-error handling runs first. Then code 101021 ends
                        // the flow through onFinishAnswer instead of showing a question.
                        if (e.getCode() == 101021) {
                            mView.onFinishAnswer();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden here only on completion.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getGoldInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", id);
        // Business type "2" marks the lookup as coming from the answer flow, while the
        // questionnaire presenter sends "1".
        map.put("businessType", "2");
        bindAndTransform(service.queryGoldInfo(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<GoldInfoBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldInfoBean> response) {
                        // Hidden as soon as a response arrives and again on completion, which also
                        // ends the progress left open by doCommit.
                        mView.hideProgress();
                        if (response != null && response.getData() != null) {
                            mView.onGoldInfo(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void queryVideoReward(GoldInfoBean.Video video) {
        Map<String, String> map = new HashMap<>();
        // Copies the watched video's fields to the server's keys; uid is converted to a string.
        map.put("user_id", String.valueOf(video.uid));
        map.put("trans_id", video.transId);
        map.put("video_sign", video.sign);
        map.put("extra", video.mediaExtra);
        bindAndTransform(service.queryVideoReward(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<RewardBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RewardBean> response) {
                        if (response != null && response.getData() != null) {
                            mView.onRewardDeliver(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void doCommit(String qId, String ansower) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", qId);
        hashMap.put("numOrders", ansower);
        bindAndTransform(service.doCommitAnswer(hashMap))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<AnswerResultBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AnswerResultBean> response) {
                        if (response != null && response.getData() != null) {
                            // The gold lookup starts before the result is shown, using the
                            // result's applyId as businessId. Its response hides the progress.
                            getGoldInfo(String.valueOf(response.getData().getApplyId()));
                            mView.onShowAnswerResult(response.getData());
                        } else {
                            // With no data there is no follow-up request, so the progress must be
                            // closed here.
                            mView.hideProgress();
                        }
                    }

                    // Does nothing on completion. A successful commit leaves hiding to
                    // getGoldInfo, and empty data is handled in onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Needed because onComplete does not hide the progress, so a failed commit
                        // would otherwise leave it showing.
                        mView.hideProgress();
                    }
                });
    }
}
