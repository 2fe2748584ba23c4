package com.galrarel.customer.signin.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.adapter.RecommendListAdapter;
import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.SignNextBean;
import com.galrarel.customer.signin.entity.SignTaskBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.event.SignInStateEvent;
import com.galrarel.customer.signin.presenter.SignInPresenter;
import com.galrarel.customer.signin.widget.AcceptSignInRewardDialog;
import com.galrarel.customer.signin.widget.AdLoadingPop;
import com.galrarel.customer.signin.widget.GotRewardPopWindow;
import com.galrarel.customer.signin.widget.LeadingPopWindow;
import com.galrarel.customer.signin.widget.QuestionFinishWindow;
import com.galrarel.customer.signin.widget.RewardPopWindow;
import com.galrarel.customer.signin.widget.SignRedBagSuccessPopupWindow;
import com.galrarel.customer.signin.widget.SignRewardView;
import com.galrarel.customer.signin.widget.ad.AdManagerFactory;
import com.galrarel.customer.signin.widget.ad.SignAdManager;
import com.galrarel.signin.R;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.VideoAdCodeBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.qeventbus.EventBusProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The daily red-packet sign-in page (the sign-in tab, also hosted by ADSignInActivity): today's red
 * packets and the lucky bag (SignRewardView), the coin tasks and the promoted grid
 * (RecommendListAdapter), the balance, and the reward videos and popups of each flow.
 */
public class ADSignTaskFragment extends AbsFragment<SignInContract.SignInPresenter>
        implements SignInContract.SignInView, RecommendListAdapter.ItemClickListener {

    private View rootView;
    private TextView moneyView;
    private SignRewardView signRewardView;
    private RecommendListAdapter taskAdapter;

    private RedBagSignResp redBagResp;
    private SignInAcmEntity acmConfig;
    private GoldInfoBean goldInfo;
    private int goldTaskType;

    private AdLoadingPop adLoadingPop;
    private PopupWindow shownPopup;
    private SignAdManager adManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_ad_sign_task, container, false);
            new SignInPresenter(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (signRewardView != null) {
            return;
        }
        moneyView = view.findViewById(R.id.tv_money);
        signRewardView = new SignRewardView(getContext(), view, presenter);
        taskAdapter = new RecommendListAdapter(getContext());
        taskAdapter.setItemClick(this);
        RecyclerView taskList = view.findViewById(R.id.rv_task);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        taskList.setAdapter(taskAdapter);

        presenter.getAcmConfig();
        presenter.reqModuleList();
        presenter.requestOtherUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (signRewardView != null) {
            signRewardView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (signRewardView != null) {
            signRewardView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissAdLoading();
        if (shownPopup != null && shownPopup.isShowing()) {
            shownPopup.dismiss();
        }
        if (adManager != null) {
            adManager.destroyAd();
        }
    }

    /** Back closes an open popup first; it is consumed only then. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && shownPopup != null && shownPopup.isShowing()) {
            shownPopup.dismiss();
            return true;
        }
        return false;
    }

    private void showPopup(PopupWindow popup) {
        if (isAlive()) {
            shownPopup = popup;
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    private boolean isAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && rootView != null;
    }

    // ---- the red-packet module

    @Override
    public void showRedBag() {
        presenter.getDairyRedBag();
    }

    @Override
    public void showDairyRedBagDetail(RedBagSignResp redBagSignResp) {
        redBagResp = redBagSignResp;
        signRewardView.updateAward(redBagSignResp);
    }

    @Override
    public void showSignSuccessDialog(RedBagSignResp redBagSignResp) {
        showDairyRedBagDetail(redBagSignResp);
        EventBusProvider.getEventBus().post(new SignInStateEvent(true));
        if (getContext() != null) {
            // today is signed: the main screen's next start reads it, as SignSuccessPopupWindow stores it
            SPUtil.setStringPopupValue(getContext(), "sign_key", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        if (redBagSignResp == null || !isAlive()) {
            return;
        }
        SignRedBagSuccessPopupWindow popup = new SignRedBagSuccessPopupWindow(getContext());
        popup.render(redBagSignResp);
        popup.setSignRedBagListener(new SignRedBagSuccessPopupWindow.RedBagListener() {
            @Override
            public void onPreClick() {
                popup.dismiss();
            }

            @Override
            public void onPackClick() {
                popup.dismiss();
                presenter.getRedBag(SwitchCheck.isFullAd(getContext(), 7), true, redBagResp);
            }
        });
        showPopup(popup);
    }

    @Override
    public void showRedBagRewardDialog(String rewardResult, RedBagSignResp redBagSignResp) {
        if (isAlive()) {
            SignNextBean next = redBagSignResp == null ? null : redBagSignResp.getSignNext();
            SignTaskBean task = redBagSignResp == null ? null : redBagSignResp.getTask();
            // the answer's counts are those before this bag: the bag just opened is one more
            boolean bagsLeft = task != null && task.getFinishCount() + 1 < task.getCount();
            AcceptSignInRewardDialog dialog = new AcceptSignInRewardDialog(getContext());
            dialog.setLuckyBagMoney(rewardResult)
                    .setTipsMoney(rewardResult)
                    .setOriginReward(next == null ? null : String.valueOf(next.getAllAmount()))
                    .setBtnTips(task == null ? null : bagsLeft
                            ? "继续拆福袋(" + (task.getFinishCount() + 1) + "/" + task.getCount() + ")" : "福袋已拆完，明日领红包")
                    .setConfirmListener(() -> {
                        dialog.dismiss();
                        if (bagsLeft) {
                            presenter.getRedBag(SwitchCheck.isFullAd(getContext(), 7), true, redBagSignResp);
                        }
                    })
                    .show();
        }
        presenter.getDairyRedBag();
    }

    @Override
    public void toWatchAd(int billId, boolean isEnd) {
        BillIdEntity bill = new BillIdEntity();
        bill.setBillId(String.valueOf(billId));
        bill.setAdSource(AdManagerFactory.TYPE_CSJ);
        watchSignAd(true, bill);
    }

    @Override
    public void showAdWithRedBagId(boolean isDialogSign, BillIdEntity billId) {
        watchSignAd(false, billId);
    }

    /** The sign-in (isSignIn) or lucky-bag video; its reward is reported by fullADComplete. */
    private void watchSignAd(final boolean isSignIn, final BillIdEntity bill) {
        VideoAdCodeBean codes = new VideoAdCodeBean();
        codes.setCsjFullCode(String.valueOf(isSignIn ? SignInInitializer.fullSignInId : SignInInitializer.fullBagId));
        codes.setCsjRewardCode(String.valueOf(isSignIn ? SignInInitializer.adSignInId : SignInInitializer.adBagId));
        codes.setYlhRewardCode(String.valueOf(isSignIn ? SignInInitializer.ylhAdSignInId : SignInInitializer.ylhAdBagId));
        final int source = bill.getAdSource() == AdManagerFactory.TYPE_YLH ? AdManagerFactory.TYPE_YLH : AdManagerFactory.TYPE_CSJ;
        TaskIncentiveResp.VideoBean video = new TaskIncentiveResp.VideoBean();
        video.setMediaExtra(bill.getBillId());
        playVideo(codes, source, video, new VideoDone() {
            @Override
            public void onVideoDone(TaskIncentiveResp.VideoBean watched) {
                presenter.fullADComplete(isSignIn, source, watched);
                if (!isSignIn) {
                    presenter.openRedBag();
                }
            }
        });
    }

    /** The sign-in video's reward is shown by the sign-in popup; the lucky bag's by openRedBag's dialog. */
    @Override
    public void showFullAdComplete(boolean isSignIn) {
        if (isSignIn) {
            presenter.getSignPopDetail();
        }
    }

    // ---- the coin tasks

    @Override
    public void showTaskListData(SignInTaskBean answerTaskBase) {
        if (answerTaskBase != null && answerTaskBase.getTaskList() != null) {
            taskAdapter.setItems(answerTaskBase.getTaskList());
        }
    }

    @Override
    public void showConfigArea(List<JumpEntity> jumpEntities) {
        if (jumpEntities != null) {
            taskAdapter.updateJumpList(jumpEntities);
        }
    }

    @Override
    public void taskListItemClick(TaskListItemBean itemBean, int position) {
        switch (itemBean.getType()) {
            case TaskListItemBean.TASK_TYPE_ANSWER:
                RouteBuilder.newInstance("/signIn/dailyAnswer").navigation(getContext());
                break;
            case TaskListItemBean.TASK_TYPE_QUESTIONNAIRE:
                RouteBuilder.newInstance("/signIn/dailyQuestionnaire").navigation(getContext());
                break;
            case TaskListItemBean.TASK_TYPE_ZJD:
                RouteBuilder.newInstance("/signIn/smashEgg").navigation(getContext());
                break;
            case TaskListItemBean.TASK_TYPE_ZQT:
            case TaskListItemBean.TASK_TYPE_QTS:
                showLeading(itemBean.getType());
                break;
            default:
                presenter.reqDoFinishTask(itemBean.getType());
        }
    }

    @Override
    public void categoryListItemClick(JumpEntity item, int position) {
        JumpUtil.jump(getContext(), item);
    }

    private void showLeading(int type) {
        LeadingPopWindow popup = new LeadingPopWindow(getContext());
        popup.render(type == TaskListItemBean.TASK_TYPE_QTS ? LeadingPopWindow.TYPE_QTS : LeadingPopWindow.TYPE_ZQT);
        popup.setClickBtnListener(leadingType -> {
            popup.dismiss();
            openPartnerApp(type);
        });
        showPopup(popup);
    }

    /** Opens the partner app when it is installed, else its download page. */
    private void openPartnerApp(int type) {
        if (acmConfig == null || getContext() == null) {
            return;
        }
        boolean qts = type == TaskListItemBean.TASK_TYPE_QTS;
        String packageName = qts ? acmConfig.getPackageNameQTS() : acmConfig.getPackageNameZQT();
        Intent launch = packageName == null ? null
                : getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            String url = qts ? acmConfig.getDownLoadUrlQTS() : acmConfig.getDownLoadUrlZQT();
            if (url == null) {
                return;
            }
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        startActivity(launch);
    }

    @Override
    public void onTaskFinish(TaskResultBean taskResultBean, int type) {
        // Only the creative video (type 10) ends here; the other types go on to getGoldInfo.
        goldTaskType = type;
        presenter.reqModuleList();
    }

    @Override
    public void onGoldInfo(GoldInfoBean goldInfoBean, int type) {
        goldInfo = goldInfoBean;
        goldTaskType = type;
        if (!isAlive() || goldInfoBean == null) {
            return;
        }
        RewardPopWindow popup = new RewardPopWindow(getContext());
        popup.setTaskType(type);
        popup.setTitle("获得" + goldInfoBean.getCoinAmount() + "金币");
        popup.setCount(goldInfoBean.getCoinAdRewardMultiple());
        popup.setBtnText(getString(R.string.watch_reward_gold, String.valueOf((int) goldInfoBean.getMoney())));
        if (goldInfoBean.getCoinInfo() != null) {
            popup.setTips(goldInfoBean.getCoinInfo().isWithdrawaled(),
                    String.valueOf(goldInfoBean.getCoinInfo().getLessCoin()),
                    String.valueOf(goldInfoBean.getCoinInfo().getAmount()));
        }
        String[] ids = goldAdIds(type);
        popup.setmADId(goldInfoBean.getAdSource() == AdManagerFactory.TYPE_YLH ? ids[1] : ids[0]);
        popup.setBannerAdId(ids[2]);
        popup.setBtnClickListener(v -> {
            popup.dismiss();
            watchDoubleGoldAd();
        });
        showPopup(popup);
    }

    /** The CSJ and YLH video ids and the banner id of a task's reward: newbie (1), creative video (10), other tasks. */
    private static String[] goldAdIds(int type) {
        if (type == TaskListItemBean.TASK_TYPE_NEW) {
            return new String[]{SignInInitializer.csjNewbieAdId, SignInInitializer.ylhNewbieAdId, SignInInitializer.csjNewbieBannerId};
        } else if (type == TaskListItemBean.TASK_TYPE_CREATIVE_VIDEO) {
            return new String[]{SignInInitializer.csjCreativeAdId, SignInInitializer.ylhCreativeAdId, SignInInitializer.csjCreativeBannerId};
        }
        return new String[]{SignInInitializer.csjTaskDoubleGoldAdId, SignInInitializer.ylhTaskDoubleGoldAdId,
                SignInInitializer.csjTaskDoubleGoldBannerId};
    }

    /** The video that doubles a task's coins; the reward is queried when it is done. */
    private void watchDoubleGoldAd() {
        if (goldInfo == null || goldInfo.getVideo() == null) {
            return;
        }
        VideoAdCodeBean codes = new VideoAdCodeBean();
        String[] ids = goldAdIds(goldTaskType);
        codes.setCsjRewardCode(ids[0]);
        codes.setYlhRewardCode(ids[1]);
        TaskIncentiveResp.VideoBean video = new TaskIncentiveResp.VideoBean();
        video.setMediaExtra(goldInfo.getVideo().mediaExtra);
        video.setSign(goldInfo.getVideo().sign);
        video.setTransId(goldInfo.getVideo().transId);
        video.setUid(goldInfo.getVideo().uid);
        playVideo(codes, goldInfo.getAdSource(), video, watched -> presenter.queryVideoReward(goldInfo.getVideo()));
    }

    @Override
    public void onRewardDeliver(RewardBean rewardBean) {
        if (isAlive() && rewardBean != null) {
            GotRewardPopWindow popup = new GotRewardPopWindow(getContext());
            popup.render(rewardBean);
            showPopup(popup);
        }
        presenter.requestOtherUserInfo();
    }

    @Override
    public void onNextAnswer(boolean isEnd) {
        showQuestionFinish(TaskListItemBean.TASK_TYPE_ANSWER);
    }

    @Override
    public void onNextQuestionnaire(boolean isEnd) {
        showQuestionFinish(TaskListItemBean.TASK_TYPE_QUESTIONNAIRE);
    }

    private void showQuestionFinish(int type) {
        if (!isAlive()) {
            return;
        }
        QuestionFinishWindow popup = new QuestionFinishWindow(getContext());
        popup.render(type, goldInfo == null ? 0 : goldInfo.getCoinAmount(), goldInfo == null ? null : goldInfo.getCoinInfo());
        popup.setBtnClickListener(v -> {
            popup.dismiss();
            presenter.reqDoFinishTask(TaskListItemBean.TASK_TYPE_CREATIVE_VIDEO);
        });
        showPopup(popup);
    }

    // ---- balance, config, loading

    @Override
    public void showMoney(String money, int type) {
        moneyView.setText(money == null || money.isEmpty() ? "" : money + "元 / " + type + "金币");
    }

    @Override
    public void setAcmConfig(SignInAcmEntity signInAcmEntity) {
        acmConfig = signInAcmEntity;
    }

    @Override
    public void showAdLoading(boolean isSignIn, boolean isDialogSign) {
        if (!isAlive()) {
            return;
        }
        if (adLoadingPop == null) {
            adLoadingPop = new AdLoadingPop(getContext());
        }
        adLoadingPop.setLoadingText(isDialogSign ? "观看视频拆福袋" : "观看视频领红包");
        adLoadingPop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissAdLoading(boolean isDialogSign) {
        dismissAdLoading();
    }

    @Override
    public void dismissAdLoading() {
        if (adLoadingPop != null && adLoadingPop.isShowing()) {
            adLoadingPop.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        dismissAdLoading();
    }

    // ---- the reward video

    private interface VideoDone {
        void onVideoDone(TaskIncentiveResp.VideoBean watched);
    }

    /** Loads and shows a reward video; done runs once the video was watched to the end and closed. */
    private void playVideo(VideoAdCodeBean codes, int source, TaskIncentiveResp.VideoBean video, final VideoDone done) {
        if (adManager != null) {
            adManager.destroyAd();
        }
        adManager = new AdManagerFactory(codes).getAdManager(getContext(), source, false);
        if (adManager == null) {
            dismissAdLoading();
            return;
        }
        final TaskIncentiveResp.VideoBean[] completed = new TaskIncentiveResp.VideoBean[1];
        adManager.loadAd(1, video, new SignAdManager.RewardAdListener() {
            @Override
            public void onRewardVideoAdLoad() {
                dismissAdLoading();
                adManager.showAd(getActivity());
            }

            @Override
            public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {
                dismissAdLoading();
                adManager.showAd(getActivity());
            }

            @Override
            public void onRewardLoadError() {
                dismissAdLoading();
                ToastUtils.showShortStr(SignInInitializer.rewardFailMessage);
            }

            @Override
            public void onRewardVideoComplete(TaskIncentiveResp.VideoBean videoBean) {
                completed[0] = videoBean != null ? videoBean : video;
            }

            @Override
            public void onRewardCancel() {
                dismissAdLoading();
                ToastUtils.showShortStr(SignInInitializer.rewardFailMessage);
            }

            @Override
            public void onAdClose() {
                dismissAdLoading();
                if (completed[0] != null) {
                    done.onVideoDone(completed[0]);
                }
            }

            @Override
            public void onAdSkip() {
                ToastUtils.showShortStr(SignInInitializer.rewardFailMessage);
            }
        });
    }
}
