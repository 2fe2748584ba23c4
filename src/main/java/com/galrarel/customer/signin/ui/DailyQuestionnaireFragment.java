/*
 * Runs a bottom-sheet questionnaire dialog with three panels: the question, a result panel with a
 * reward-video offer, and an all-done panel. A presenter fetches each questionnaire and reports
 * back through onNextQuestionnaire, onShowAnswerResult, onGoldInfo and onRewardDeliver. The stage
 * field records which panel is active and decides labels, click behaviour and tracking events.
 * Submitting sends the options marked shown to the presenter, the reward button loads an ad and
 * shows it after a 2.5 s delay, and closing the ad moves to stage 2. From there the sheet either
 * counts down to the next questionnaire or offers a back button, and every close path ends in the
 * slide-out animation, which finishes the host activity.
 */
package com.galrarel.customer.signin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.adapter.DailyQuestionnaireAdapter;
import com.galrarel.customer.signin.contract.QuestionnaireContract;
import com.galrarel.customer.signin.presenter.QuestionnairePresenterImpl;
import com.galrarel.customer.signin.entity.ConditionBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.OptionsBean;
import com.galrarel.customer.signin.entity.QuestionBean;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.ResultsBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.widget.AdLoadingPop;
import com.galrarel.customer.signin.widget.ad.AdManagerFactory;
import com.galrarel.customer.signin.widget.ad.SignAdManager;
import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.VideoAdCodeBean;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ad.NativeAdLoader;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.mvp.AbsFragment;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves both as the click listener for its buttons and as the view the presenter calls back; the
 * presenter field used below is inherited from AbsFragment.
 */
public class DailyQuestionnaireFragment extends AbsFragment<QuestionnaireContract.QuestionnairePresenter>
        implements View.OnClickListener, QuestionnaireContract.QuestionnaireView {
    /**
     * Cached in onCreateView and used for ad managers, the loading popup and resources; it stays
     * null if the fragment is not attached.
     */
    private Activity activity;
    private View rootView;

    private ConstraintLayout contentLayout;
    private Animation showAnim;
    private Animation hideAnim;

    /**
     * 关闭问卷调查弹窗
     */
    private TextView closeTv;
    /**
     * 问卷调查标题和选项内容控件容器
     */
    private View topicContentLayout;
    /**
     * 问卷调查标题
     */
    private TextView topicTitleTv;
    /**
     * 问卷调查描述
     */
    private TextView topicDescribeTv;
    /**
     * 展开更多查看调查描述
     */
    private TextView topDescribeMoreTv;
    /**
     * 调查问卷选项
     */
    private RecyclerView topListRv;
    /**
     * 底部问卷调查提交控件
     */
    private TextView topCommitTv;
    /**
     * 答题结果控件容器
     */
    private View topicResultLayout;
    private TextView resultTitleTv;
    private TextView resultMoneyTv;
    private TextView resultCommitTv;

    private TextView resultDoubleTv;

    /**
     * 金币tip
     */
    private TextView resultTipTv;
    private LinearLayout resultAdLayout;

    /**
     * 问卷调查全部完成控件容器
     */
    private View topicFinishLayout;
    private TextView finishCommitTv;
    private TextView finishTipTv;

    /**
     * 问卷调查弹窗阶段：0-答题中 1-答题完成 2-广告观看完成
     */
    private int stage = 0;

    private ResultsBean resultsBean;

    /**
     * 提交答案
     */
    private List<ConditionBean> conditionList;

    /**
     * 问卷调查选项适配器
     */
    private DailyQuestionnaireAdapter optionAdapter;

    private AdLoadingPop adLoadingPop;

    /**
     * 金币奖励信息
     */
    private GoldInfoBean goldInfo;

    /**
     * 激励广告管理类
     */
    private SignAdManager rewardAdManager;

    private NativeAdLoader bannerAdLoader;

    private boolean isLastQuestionnaire;

    /**
     * Every reportEventP and reportEventC call tags its event with this entity, and the position
     * argument of each call tells which element was shown or clicked.
     */
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1480L, 1017L);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The view is inflated only once and reused when the fragment view is recreated, so only
        // one presenter is created, while bindViews still runs on every onViewCreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_daily_questionnaire, container, false);
            new QuestionnairePresenterImpl(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initAnimations();
        contentLayout.startAnimation(showAnim);
        // The reply arrives in onNextQuestionnaire, which fills the question panel or switches to
        // the all-done panel.
        presenter.getNextQuestionnaire();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        contentLayout = rootView.findViewById(R.id.content);
        closeTv = rootView.findViewById(R.id.questionnaire_close_ift);
        topicContentLayout = rootView.findViewById(R.id.topic_content_layout);
        topicTitleTv = rootView.findViewById(R.id.topic_title_tv);
        topicDescribeTv = rootView.findViewById(R.id.topic_describe_tv);
        topDescribeMoreTv = rootView.findViewById(R.id.top_describe_more_tv);
        topListRv = rootView.findViewById(R.id.top_list_rv);
        topCommitTv = rootView.findViewById(R.id.top_commit_tv);
        topicResultLayout = rootView.findViewById(R.id.topic_result_layout);
        resultTitleTv = rootView.findViewById(R.id.result_title_tv);
        resultMoneyTv = rootView.findViewById(R.id.result_money_tv);
        resultCommitTv = rootView.findViewById(R.id.result_commit_tv);
        resultDoubleTv = rootView.findViewById(R.id.result_double_tv);
        resultTipTv = rootView.findViewById(R.id.result_tip_tv);
        resultAdLayout = rootView.findViewById(R.id.result_ad_ll);
        topicFinishLayout = rootView.findViewById(R.id.topic_finish_layout);
        finishCommitTv = rootView.findViewById(R.id.finish_commit_tv);
        finishTipTv = rootView.findViewById(R.id.finish_tip_tv);

        // Reused for every submit; submitAnswer clears it first, so a second tap does not add
        // options on top of the first.
        conditionList = new ArrayList<>();
        optionAdapter = new DailyQuestionnaireAdapter();
        topListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        topListRv.setAdapter(optionAdapter);

        closeTv.setOnClickListener(this);
        topDescribeMoreTv.setOnClickListener(this);
        topCommitTv.setOnClickListener(this);
        resultCommitTv.setOnClickListener(this);
        finishCommitTv.setOnClickListener(this);

    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_translate_in);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_translate_out);
        // Only the end callback does work: hiding the sheet and finishing the host activity, so no
        // dismissal path leaves the activity open behind an empty screen.
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.GONE);
                getActivity().finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 处理返回事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true in every stage, so the key is always consumed and the slide-out animation
        // decides when the activity finishes.
        contentLayout.startAnimation(hideAnim);
        return true;
    }

    /**
     * 当前Activity是否存活，存活返回true,否则false
     */
    private boolean isActivityAlive() {
        // isDestroyed is checked as well as isFinishing so that popups are not shown on an
        // activity that has already been torn down.
        return activity != null && !activity.isFinishing() &&
                !activity.isDestroyed();
    }

    /**
     * Needs goldInfo, which only onGoldInfo sets. Both codes go on the bean, and the source picks
     * the factory arguments: 1 gives (1, false) and any other value gives (2, true).
     * getRewardCodeId follows the same split.
     */
    private SignAdManager createRewardAdManager() {
        VideoAdCodeBean videoAdCodeBean = new VideoAdCodeBean();
        videoAdCodeBean.setYlhRewardCode(SignInInitializer.ylhQuestionAdId);
        videoAdCodeBean.setCsjRewardCode(SignInInitializer.csjQuestionAdId);

        AdManagerFactory factory = new AdManagerFactory(videoAdCodeBean);
        if (goldInfo.getAdSource() == 1) {
            return factory.getAdManager(activity, 1, false);
        } else {
            return factory.getAdManager(activity, 2, true);
        }
    }

    /**
     * 展示答题结果
     */
    private void showResult() {
        // In stage 1 the reward is the questionnaire score. For example, a score of 50 becomes
        // "50" and is enlarged to size 40 inside the reward_gold text. The button and tip labels
        // are cleared here because onGoldInfo writes them.
        if (stage == 1) {
            resultTitleTv.setText(getResources().getText(R.string.questionnaire_complete));
            String reward = String.valueOf(resultsBean.getScore());
            resultMoneyTv.setText(StringUtils2.changeKeywordSize(getResources().getString(R.string.reward_gold, reward), reward, 40));

            resultCommitTv.setText("");
            resultTipTv.setText("");

            resultDoubleTv.setVisibility(View.GONE);

            reportEventP(11, false, -1);
        } else if (stage == 2) {
            resultTitleTv.setText(getResources().getText(R.string.questionnaire_complete_final));
            // In stage 2 the amount comes from goldInfo instead and is cast to int before display.
            String reward = String.valueOf((int) goldInfo.getMoney());
            resultMoneyTv.setText(StringUtils2.changeKeywordSize(getResources().getString(R.string.reward_gold, reward), reward, 40));

            resultDoubleTv.setVisibility(View.GONE);

            // 最后一个问卷显示返回按钮
            if (isLastQuestionnaire) {
                reportEventP(13, false, -1);
                resultCommitTv.setText(getResources().getString(R.string.back));
            } else {
                startCountdown();
            }

            // Event 12 is reported in stage 2 whether or not this is the last questionnaire; the
            // last one also reports 13 for the back button.
            reportEventP(12, false, -1);
        }
    }

    /**
     * 开始3秒的下一题倒计时
     */
    private void startCountdown() {
        // countdownDisposable is shared with scheduleAdShow, so starting the countdown cancels a
        // pending ad-show timer and the reverse.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        reportEventP(4, false, -1);
        resultCommitTv.setText(getResources().getString(R.string.next_question, "3"));
        // Emits 1, 2 and 3 at 1 s, 2 s and 3 s, so the label moves from 3 to 2, 1 and 0. Completion
        // follows the last item, which fetches the next questionnaire about 3 s after the start.
        countdownDisposable = Flowable.intervalRange(1, 3, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> resultCommitTv.setText(getResources().getString(R.string.next_question, String.valueOf(3 - aLong.intValue()))))
                .doOnComplete(() -> {
                    presenter.getNextQuestionnaire();
                    reportEventC(4, false, -1);
                }).subscribe();
    }

    /**
     * 提交答题选项
     */
    private void submitAnswer() {
        // Only the first question of the current questionnaire is read, and an option counts as
        // chosen when isShow is true.
        conditionList.clear();
        QuestionBean questionBean = resultsBean.getQuestions().get(0);
        for (OptionsBean optionsBean : questionBean.getOptions()) {
            if (optionsBean.isShow()) {
                ConditionBean condition = new ConditionBean();
                // The option number fills both the task id and the order string. For example,
                // chosen options 1 and 3 give two conditions with numOrders "1" and "3".
                condition.setTaskId(optionsBean.getOptionNum());
                condition.setNumOrders(String.valueOf(optionsBean.getOptionNum()));
                condition.setType(questionBean.getQuestionType());
                condition.setUserRemark(optionsBean.getContent());
                conditionList.add(condition);
            }
        }
        if (conditionList.size() > 0) {
            // An empty selection never reaches the presenter; it produces a toast instead.
            presenter.doCommit(conditionList, resultsBean.getTaskBaseId(), 0);
        } else {
            ToastUtils.showLongStr("请选择要提交的选项");
        }
    }

    @Override
    public void onClick(View view) {
        // The close event position follows the stage: 10 while answering, 11 on the result panel,
        // 12 after the ad.
        if (view.getId() == R.id.questionnaire_close_ift) {
            if (stage == 0) {
                reportEventC(10, false, -1);
            } else if (stage == 1) {
                reportEventC(11, false, -1);
            } else {
                reportEventC(12, false, -1);
            }
            contentLayout.startAnimation(hideAnim);
        } else if (view.getId() == R.id.top_describe_more_tv) {
            // A limit of 100 lines in practice shows the whole description, and the expand link is
            // then hidden for good.
            topicDescribeTv.setMaxLines(100);
            topDescribeMoreTv.setVisibility(View.GONE);
        } else if (view.getId() == R.id.top_commit_tv) {
            submitAnswer();
            reportEventC(1, false, -1);
        } else if (view.getId() == R.id.result_commit_tv) {
            // In stage 1 the button starts the reward ad. The event carries the code id parsed as
            // a long, so the configured ad ids must be numeric strings; "-1" is used before
            // goldInfo arrives.
            if (stage == 1) {
                watchAd();
                reportEventC(2, true, Long.parseLong(getRewardCodeId()));
            } else if (stage == 2) {
                // Stops the automatic countdown first, so a manual tap does not lead to a second
                // fetch when the timer completes.
                countdownDisposable.dispose();
                if (isLastQuestionnaire) {
                    contentLayout.startAnimation(hideAnim);
                    reportEventC(13, false, -1);
                } else {
                    presenter.getNextQuestionnaire();
                    reportEventC(4, false, -1);
                }
            }
        } else if (view.getId() == R.id.finish_commit_tv) {
            contentLayout.startAnimation(hideAnim);
        }
    }

    /**
     * 获取下一个问答问卷调查题目
     */
    @Override
    public void onNextQuestionnaire(QuestionnaireDetailBean detail, boolean isLastQuestionnaire) {
        // Resets the stage and the panel visibility for the new questionnaire, since the result
        // panel from the previous one may still be shown.
        stage = 0;
        this.isLastQuestionnaire = isLastQuestionnaire;

        // 调整显示，恢复初始状态
        topicContentLayout.setVisibility(View.VISIBLE);
        topicResultLayout.setVisibility(View.GONE);

        reportEventP(10, false, -1);
        reportEventP(1, false, -1);
        // A null or empty result list means no questionnaire is left, and the else branch shows
        // the all-done panel.
        if (detail.getResults() != null && detail.getResults().size() != 0) {
            resultsBean = detail.getResults().get(0);
            topicTitleTv.setText(resultsBean.getName());
            if (StringUtils2.isEmpty(resultsBean.getTaskDesc())) {
                topicDescribeTv.setVisibility(View.GONE);
                topDescribeMoreTv.setVisibility(View.GONE);
            } else {
                topicDescribeTv.setVisibility(View.VISIBLE);
                topicDescribeTv.setText(resultsBean.getTaskDesc());

                // 如果描述文字显示不少于6行，则显示"展开更多"控件
                topicDescribeTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs after the description has been laid out, because getLineCount is
                        // only valid then. For example, 7 lines shows "more" and 5 hides it. The
                        // listener removes itself, so the check runs once for each text set.
                        if (topicDescribeTv.getLineCount() >= 6) {
                            topDescribeMoreTv.setVisibility(View.VISIBLE);
                        } else {
                            topDescribeMoreTv.setVisibility(View.GONE);
                        }
                        topicDescribeTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            // 填充调查问卷选项数据
            if (resultsBean.getQuestions() != null && resultsBean.getQuestions().size() > 0) {
                // The adapter receives only the first question, which matches what submitAnswer
                // reads back.
                optionAdapter.updateDataSet(resultsBean.getQuestions().get(0));
            }

        } else {
            // 完成所有问卷调查
            contentLayout.getLayoutParams().height = DensityUtil.dp2px(getContext(), 406);
            contentLayout.setLayoutParams(contentLayout.getLayoutParams());

            finishTipTv.setText(getResources().getString(R.string.finish_questionnaire_tips));

            topicFinishLayout.setVisibility(View.VISIBLE);
            topicContentLayout.setVisibility(View.GONE);
            topicResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdLoading() {
        // The popup is created on first use and reused. The ad-show timer starts before the alive
        // check, so the ad is still shown after 2.5 s even if the popup cannot be displayed.
        if (adLoadingPop == null) {
            adLoadingPop = new AdLoadingPop(activity);
        }
        scheduleAdShow();
        if (isActivityAlive()) {
            adLoadingPop.setLoadingText("观看30秒视频，奖励到账");
            adLoadingPop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void dismissAdLoading() {
        if (adLoadingPop != null && adLoadingPop.isShowing()) {
            adLoadingPop.dismiss();
        }
    }

    @Override
    public void watchAd() {
        // Does nothing until onGoldInfo has supplied goldInfo. Each call builds a fresh ad
        // manager, so a retry uses the ad source as it stands then.
        if (activity != null && goldInfo != null) {
            // 激励广告管理类
            rewardAdManager = createRewardAdManager();

            TaskIncentiveResp.VideoBean video = new TaskIncentiveResp.VideoBean();
            video.setMediaExtra(goldInfo.getVideo().mediaExtra);
            video.setSign(goldInfo.getVideo().sign);
            video.setTransId(goldInfo.getVideo().transId);
            video.setUid(goldInfo.getVideo().uid);
            // Copies the video fields from goldInfo so that the ad request carries the same
            // identifiers that queryVideoReward later sends.
            rewardAdManager.loadAd(1, video, new SignAdManager.RewardAdListener() {
                @Override
                public void onRewardVideoAdLoad() {
                    dismissAdLoading();
                }

                @Override
                public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {
                }

                @Override
                public void onRewardLoadError() {
                    dismissAdLoading();
                    // If source 2 fails, the code switches to source 1 and retries. The source is
                    // then 1, so a second failure stops there.
                    if (goldInfo.getAdSource() == 2) {
                        goldInfo.setAdSource(1);
                        watchAd();
                    }
                }

                @Override
                public void onRewardVideoComplete(TaskIncentiveResp.VideoBean video) {
                    dismissAdLoading();
                }

                @Override
                public void onRewardCancel() {
                    dismissAdLoading();
                }

                @Override
                public void onAdClose() {
                    dismissAdLoading();
                    stage = 2;
                    presenter.queryVideoReward(goldInfo.getVideo());
                }

                @Override
                public void onAdSkip() {
                    dismissAdLoading();
                }
            });

            // The ad is shown by the timer this starts, 2.5 s later, not from onRewardVideoAdLoad.
            showAdLoading();
        }
    }

    /**
     * Holds either the ad-show timer or the next-question countdown, never both, since each start
     * disposes the other.
     */
    private Disposable countdownDisposable;

    private void scheduleAdShow() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        // Observable.timer emits once after 2500 ms and is observed on the main thread, because
        // showing the ad needs the activity.
        countdownDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRewardAd());
    }

    @Override
    public void onShowAnswerResult() {
        // 调整显示，显示结果
        topicContentLayout.setVisibility(View.GONE);
        topicResultLayout.setVisibility(View.VISIBLE);
        // The stage must be set before showResult, which branches on it.
        stage = 1;
        showResult();

        // 加载广告
        loadBannerAd();
    }

    @Override
    public void onGoldInfo(GoldInfoBean goldInfo) {
        // Stored for watchAd, createRewardAdManager and getRewardCodeId. The button label shows
        // the amount cast to int.
        this.goldInfo = goldInfo;
        resultCommitTv.setText(getResources().getString(R.string.watch_reward_gold, String.valueOf((int) goldInfo.getMoney())));

        // Before withdrawal the tip shows the coins still needed and the amount, both highlighted.
        // For example, 300 and 0.3 highlight "300金币" and "0.3元". After withdrawal only the amount
        // is highlighted.
        if (!goldInfo.getCoinInfo().isWithdrawaled()) {
            String tips = activity.getResources().getString(
                    R.string.reward_withdraw_tips,
                    String.valueOf(goldInfo.getCoinInfo().getLessCoin()),
                    String.valueOf(goldInfo.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), tips,
                    goldInfo.getCoinInfo().getLessCoin() + "金币", goldInfo.getCoinInfo().getAmount() + "元"));
        } else {
            String tips = activity.getResources().getString(
                    R.string.reward_withdraw_tips_can,
                    String.valueOf(goldInfo.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), tips,
                    goldInfo.getCoinInfo().getAmount() + "元"));
        }


        // A multiplier of 0 or less hides the badge; for example, 2 shows "X2".
        if (goldInfo.getCoinAdRewardMultiple() <= 0) {
            resultDoubleTv.setVisibility(View.GONE);
        } else {
            resultDoubleTv.setVisibility(View.VISIBLE);
            resultDoubleTv.setText("X" + goldInfo.getCoinAdRewardMultiple());
        }
    }

    @Override
    public void onRewardDeliver(RewardBean rewardBean) {
        // The withdrawal branch follows goldInfo's flag, but the numbers shown come from the
        // delivered reward. showResult then renders stage 2.
        stage = 2;

        if (!goldInfo.getCoinInfo().isWithdrawaled()) {
            String tips = activity.getResources().getString(
                    R.string.reward_withdraw_tips,
                    String.valueOf(rewardBean.getCoinInfo().getLessCoin()),
                    String.valueOf(rewardBean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), tips,
                    rewardBean.getCoinInfo().getLessCoin() + "金币", rewardBean.getCoinInfo().getAmount() + "元"));
        } else {
            String tips = activity.getResources().getString(
                    R.string.reward_withdraw_tips_can,
                    String.valueOf(rewardBean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), tips,
                    rewardBean.getCoinInfo().getAmount() + "元"));
        }

        showResult();
    }

    private void showRewardAd() {
        // rewardAdManager is assigned in watchAd before showAdLoading schedules this call.
        rewardAdManager.showAd(getActivity());
    }

    private void loadBannerAd() {
        // The loader is built once and reused for later results, and each rendered ad replaces the
        // previous view in the container.
        if (bannerAdLoader == null) {
            bannerAdLoader = new NativeAdLoader(activity, SignInInitializer.csjAnswerInfoFlowAdId, new NativeAdLoader.AdCallback() {
                @Override
                public void onRenderSuccess(View view, float expressViewWidth, float expressViewHeight) {
                    resultAdLayout.removeAllViews();
                    resultAdLayout.addView(view);
                }

                @Override
                public void onRenderFail(String msg) {

                }

                @Override
                public void onAdShow() {
                    // The banner's show and click events use the banner code id, parsed as a long
                    // like the reward code.
                    reportEventP(5, true, Long.parseLong(SignInInitializer.csjAnswerInfoFlowAdId));
                }

                @Override
                public void onAdClicked() {
                    reportEventC(5, true, Long.parseLong(SignInInitializer.csjAnswerInfoFlowAdId));
                }

                @Override
                public void onClose(TTNativeExpressAd ad) {
                    // Closing only registers a dislike callback; the container is cleared once the
                    // user picks a reason.
                    ad.setDislikeCallback(activity,
                            new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String value) {
                                    //用户选择不喜欢原因后，移除广告展示
                                    resultAdLayout.removeAllViews();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
        }
        bannerAdLoader.loadBannerAd(1, 375, 80);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure events are reported again only when the ad loading popup is not visible.
        if (adLoadingPop == null || !adLoadingPop.isShowing()) {
            // On the result panel, stage 1 reports the reward button and the banner; later stages
            // report either the countdown button or the back button, depending on whether this is
            // the last questionnaire.
            if (topicResultLayout.getVisibility() == View.VISIBLE) {
                if (stage == 1) {
                    // 结果页展示
                    reportEventP(2, true, Long.parseLong((getRewardCodeId())));
                    reportEventP(5, true, Long.parseLong((SignInInitializer.csjAnswerInfoFlowAdId)));
                } else if (!isLastQuestionnaire) {
                    reportEventP(4, false, -1);
                } else {
                    reportEventP(13, false, -1);
                }
            }

            // This stage event matches the ones reported when each panel first appears: 1 and 10,
            // 11, or 12.
            if (stage == 0) {
                reportEventP(1, false, -1);
                reportEventP(10, false, -1);
            } else if (stage == 1) {
                reportEventP(11, false, -1);
            } else {
                reportEventP(12, false, -1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the popup and disposes whichever timer is pending, so no
        // callback touches views after destroy.
        super.onDestroy();
        if (bannerAdLoader != null) {
            bannerAdLoader.onDestroy();
        }
        dismissAdLoading();

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Used by click handlers; with isAD the ad code is attached to the click event.
     */
    private void reportEventC(int position, boolean isAD, long adCode) {
        if (isAD) {
            EventStatistics.statisticADEventActionC(trackPositionId, position, adCode);
        } else {
            EventStatistics.statisticEventActionC(trackPositionId, position);
        }
    }

    /**
     * Used when elements are shown; it follows the same isAD split as reportEventC.
     */
    private void reportEventP(int position, boolean isAD, long adCode) {
        if (isAD) {
            EventStatistics.statisticADEventActionP(trackPositionId, position, adCode);
        } else {
            EventStatistics.statisticEventActionP(trackPositionId, position);
        }
    }

    /**
     * Matches createRewardAdManager: source 1 gives the csj id and any other source the ylh id,
     * and "-1" is returned before goldInfo is set.
     */
    private String getRewardCodeId() {
        if (goldInfo == null) {
            return "-1";
        } else {
            if (goldInfo.getAdSource() == 1) {
                return SignInInitializer.csjQuestionAdId;
            } else {
                return SignInInitializer.ylhQuestionAdId;
            }
        }
    }
}
