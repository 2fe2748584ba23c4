package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * View and presenter pair for the sign-in page. It covers tasks, answers, questionnaires, reward
 * videos and red-bag sign-in.
 */
public class SignInContract {


    public interface SignInView extends MvpView<SignInPresenter> {
        void hideLoading();

        void onNextAnswer(boolean isEnd);


        void onGoldInfo(GoldInfoBean goldInfoBean, int type);

        void onTaskFinish(TaskResultBean taskResultBean, int type);

        void toWatchAd(int billId, boolean isEnd);

        /**
         * Overload that also takes whether the red bag was asked for from the sign dialog. The
         * no-argument form below does not.
         */
        void dismissAdLoading(boolean isDialogSign);

        void dismissAdLoading();


        void showAdLoading(boolean isSignIn, boolean isDialogSign);

        void onNextQuestionnaire(boolean isEnd);

        void onRewardDeliver(RewardBean rewardBean);

        /**
         * Takes the same type that ResponseTypeRegistry maps to SIGN_IN_TASK_TYPE.
         */
        void showTaskListData(SignInTaskBean answerTaskBase);

        void showAdWithRedBagId(boolean isDialogSign,BillIdEntity billId);


        void showMoney(String money, int type);


        void setAcmConfig(SignInAcmEntity signInAcmEntity);


        //红包模块

        void showRedBag();


        /**
         * Takes the same type that ResponseTypeRegistry maps to RED_BAG_SIGN_TYPE.
         */
        void showDairyRedBagDetail(RedBagSignResp redBagSignResp);


        void showSignSuccessDialog(RedBagSignResp redBagSignResp);

        void showRedBagRewardDialog(String rewardResult, RedBagSignResp redBagSignResp);

        /**
         * Takes the list type that ResponseTypeRegistry maps to JUMP_LIST_TYPE.
         */
        void showConfigArea(List<JumpEntity> jumpEntities);

        /**
         * 全屏视频结果
         */
        void showFullAdComplete(boolean isSignIn);
    }


    public interface SignInPresenter extends BasePresenter2 {

        /**
         * 发起签到
         */
        void toSignIn(boolean isFullAd);


        void getNextAnswer();

        /**
         * The business type is fixed at 7 here. The answer presenter fixes it at 2 and the
         * questionnaire presenter at 1.
         */
        void getGoldInfo(int applyId, int taskType, int coinAmount);

        void queryVideoReward(GoldInfoBean.Video video);

        void reqModuleList();

        void reqDoFinishTask(int taskType);

        void requestOtherUserInfo();

        void getNextQuestionnaire();

        /**
         * 获取红包信息
         */
        void getDairyRedBag();

        /**
         * 展示红包信息
         *
         * @param isFullAd          是否是全屏视频广告
         * @param isDialogSign      是否从弹窗发起
         * @param dairyRedPkgDetail 红包详情
         */
        void getRedBag(boolean isFullAd, boolean isDialogSign, RedBagSignResp dairyRedPkgDetail);

        /**
         * 拆红包 签到
         */
        void openRedBag();

        void getSignPopDetail();

        /** 获取签到相关配置数据 */
        void getAcmConfig();

        /**
         * 通知激励视频看完了
         *
         * @param isSignIn  是否是签到视频（否则是拆福袋视频）
         * @param adSource  广告来源（AdManagerFactory.TYPE_CSJ 或 TYPE_YLH）
         * @param vAdEntity 成功之后服务器返回的
         */
        void fullADComplete(boolean isSignIn, int adSource, TaskIncentiveResp.VideoBean vAdEntity);


    }
}
