/*
 * Drives the questionnaire flow against SignInApi and reports results to the questionnaire view.
 * It fetches a questionnaire with fixed filters and submits the answers as a JSON string. A
 * successful submit chains into the gold-info request for the returned taskApplyId. That response
 * tells the view to show the result, then passes the gold info. Each request shows progress on
 * subscribe; the submit leaves closing the progress to the chained request or to its own
 * empty-data and error paths.
 */
package com.galrarel.customer.signin.presenter;

import com.google.gson.Gson;
import com.galrarel.customer.signin.contract.QuestionnaireContract;
import com.galrarel.customer.signin.entity.ConditionBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskApplyBean;
import com.galrarel.customer.signin.service.SignInApi;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnairePresenterImpl extends FragmentPresenter<QuestionnaireContract.QuestionnaireView> implements QuestionnaireContract.QuestionnairePresenter {


    /**
     * Created once in the constructor and reused by every request.
     */
    private SignInApi service;

    public QuestionnairePresenterImpl(QuestionnaireContract.QuestionnaireView view) {
        super(view);
        service = ServiceFactory.create(SignInApi.class);
    }


    @Override
    public void task() {
    }


    /**
     * 获取下个问卷
     */
    @Override
    public void getNextQuestionnaire() {

        Map<String, String> map = new HashMap<>();
        // Category and payType are both fixed at "2" for every fetch.
        map.put("category", "2");
        map.put("payType", "2");
        bindAndTransform(service.getNextQuestionnaire(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<QuestionnaireDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<QuestionnaireDetailBean> response) {
                        if (response != null && response.getData() != null) {
                            // isEnd is read directly from the questionnaire, whereas the answer
                            // flow inverts hasNext.
                            mView.onNextQuestionnaire(response.getData(), response.getData().isEnd());
                        }
                    }


                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


    /**
     * 提交接口
     */
    @Override
    public void doCommit(List<ConditionBean> ansowerList, long id, long activityId) {
        Gson gson = new Gson();
        // The whole answer list becomes one JSON array string, sent under answerJson.
        String jsonString = gson.toJson(ansowerList);
        Map<String, String> map = new HashMap<>();
        // The questionnaire ID is sent as taskBaseId, and both IDs are converted to decimal
        // strings.
        map.put("taskBaseId", String.valueOf(id));
        map.put("activityId", String.valueOf(activityId));
        map.put("answerJson", jsonString);
        map.put("deviceOS", "Android");
        bindAndTransform(service.applyTask(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        if (response != null && response.getData() != null) {
                            // The taskApplyId becomes the gold lookup's businessId. Progress stays
                            // shown until that response hides it.
                            getGoldInfo(String.valueOf(response.getData().taskApplyId));
                        } else {
                            // Without data no follow-up request runs, so progress is closed here.
                            mView.hideProgress();
                        }
                    }

                    // Nothing happens on completion, because the success path hands progress off
                    // to getGoldInfo.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Needed because onComplete does not hide progress, so a failed submit
                        // would otherwise leave it showing.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getGoldInfo(String businessId) {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", businessId);
        // Business type "1" marks the lookup as coming from a questionnaire.
        map.put("businessType", "1");
        bindAndTransform(service.queryGoldInfo(map))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<GoldInfoBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldInfoBean> response) {
                        mView.hideProgress();
                        // The view is told to show the result on every response, even one without
                        // data, and before the gold info is delivered.
                        mView.onShowAnswerResult();
                        if (response != null && response.getData() != null) {
                            mView.onGoldInfo(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides again on completion, after onNext has already hidden it.
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void queryVideoReward(GoldInfoBean.Video video) {
        Map<String, String> map = new HashMap<>();
        // Maps the video's fields to the server's keys, sending uid as a string.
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
                        // Progress closes only on completion; onNext leaves it open.
                        mView.hideProgress();
                    }
                });
    }

}
