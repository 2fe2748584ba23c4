/*
 * Pairs the view and presenter of the questionnaire flow. The presenter fetches a questionnaire
 * and submits the answer list as JSON, receiving a taskApplyId. It then looks up gold info for
 * that ID, telling the view to show the result before passing the gold info on. A watched video
 * can also be redeemed for a reward.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.ConditionBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class QuestionnaireContract {


    public interface QuestionnaireView extends MvpView<QuestionnairePresenter> {


        void onNextQuestionnaire(QuestionnaireDetailBean questionnaireDetailBean, boolean isEnd);


        void onGoldInfo(GoldInfoBean goldInfoBean);

        void watchAd();

        void showAdLoading();

        void dismissAdLoading();

        void onRewardDeliver(RewardBean rewardBean);

        /**
         * Takes no result data; it is signalled as soon as the gold-info response arrives.
         */
        void onShowAnswerResult();
    }


    public interface QuestionnairePresenter extends BasePresenter2 {


        void getNextQuestionnaire();

        /**
         * businessId is the taskApplyId returned by the commit.
         */
        void getGoldInfo(String businessId);

        void queryVideoReward(GoldInfoBean.Video video);

        /**
         * id is sent as taskBaseId, and the list is serialized to a JSON string.
         */
        void doCommit(List<ConditionBean> ansowerList, long id, long activityId);
    }
}
