/*
 * Pairs the view and presenter of the answer flow. The presenter fetches a question, commits an
 * answer, then looks up gold info for the applyId returned by the commit. It also redeems a
 * watched video for a reward, pushing each result to the view.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public class AnswerContract {


    public interface AnswerView extends MvpView<AnswerPresenter> {


        /**
         * isEnd is true when the fetched question reports no next one.
         */
        void onNextQuestionnaire(AnswerDetailBean detailBean, boolean isEnd);


        void onGoldInfo(GoldInfoBean goldInfoBean);

        void watchAd();

        void showAdLoading();

        void dismissAdLoading();

        void onRewardDeliver(RewardBean rewardBean);

        void onShowAnswerResult(AnswerResultBean answerResultBean);

        /**
         * Called when fetching the next question fails with business code 101021.
         */
        void onFinishAnswer();
    }


    public interface AnswerPresenter extends BasePresenter2 {


        void getNextAnswer();

        /**
         * The id is the applyId taken from a commit result.
         */
        void getGoldInfo(String id);

        void queryVideoReward(GoldInfoBean.Video video);

        /**
         * The question ID and the answer are sent as "id" and "numOrders".
         */
        void doCommit(String qId, String ansower);
    }
}
