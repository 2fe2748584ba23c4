/*
 * Runs a reward quiz as a slide-up panel with three stages, tracked by answerState and driven by
 * presenter callbacks. onNextQuestionnaire shows a question, the commit button submits the shown
 * option and onShowAnswerResult shows the score with a banner ad. The result button then plays a
 * rewarded video whose close requests the reward, and the next question follows after a 3 s
 * countdown or the panel closes. goldInfo from onGoldInfo must be present before the video, the
 * reward or the stage-2 view is used. Every close path plays slideOutAnim, whose end finishes the
 * host activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.adapter.DailyQuestionnaireAdapter;
import com.galrarel.customer.signin.contract.AnswerContract;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.AnswerResultBean;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.OptionsBean;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.presenter.AnswerPresenterImpl;
import com.galrarel.customer.signin.widget.AdLoadingPop;
import com.galrarel.customer.signin.widget.ad.AdManagerFactory;
import com.galrarel.customer.signin.widget.ad.SignAdManager;
import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.VideoAdCodeBean;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ad.NativeAdLoader;
import com.obdatix.lib.base.mvp.AbsFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * The inherited presenter field is what the later presenter calls use; the instance built in
 * onCreateView is not kept in a field here.
 */
public class DailyAnswerFragment extends AbsFragment<AnswerContract.AnswerPresenter> implements View.OnClickListener, AnswerContract.AnswerView {
    private ConstraintLayout contentLayout;
    private TextView closeTv;
    private View topicContentLayout;
    private TextView titleTv;
    private TextView describeTv;
    private TextView describeMoreTv;
    private RecyclerView optionList;
    private TextView commitTv;
    private View resultLayout;
    private ImageView resultImage;
    private TextView resultTitleTv;
    private TextView resultMoneyTv;
    private TextView resultCommitTv;
    private TextView doubleRewardTv;
    private TextView resultTipTv;
    private LinearLayout resultAdContainer;
    private View finishLayout;
    private TextView finishCommitTv;
    private TextView finishTipTv;

    private DailyQuestionnaireAdapter optionAdapter;
    private NativeAdLoader bannerAdHelper;

    /**
     * Set to 0 by onNextQuestionnaire, 1 by onShowAnswerResult, and 2 by onAdClose or
     * onRewardDeliver; the close click, the result button, refreshResultView and onResume all
     * branch on it.
     */
    private int answerState = 0;//0 答题阶段 1 答案结果阶段 2 奖励到账阶段
    /**
     * Read by submitAnswer for the question id and its options.
     */
    private AnswerDetailBean answerDetail;
    /**
     * Read only while answerState is 1, for the score, the correct answer and the correct/wrong
     * event id.
     */
    private AnswerResultBean answerResult;
    /**
     * Needed by watchAd, onRewardDeliver, stage 2 of refreshResultView and getAdCodeId; it stays
     * null until onGoldInfo runs.
     */
    private GoldInfoBean goldInfo;
    /**
     * Shared by the 2.5 s ad delay and the next-question countdown, so starting either one
     * disposes the other.
     */
    private Disposable timerDisposable;
    /**
     * When true, the stage-2 result button closes the panel instead of loading another question.
     */
    private boolean finishOnBack;//是否点击返回按钮finish页面

    private View rootView;
    /**
     * Taken from the layout in initViews, so each new question can undo the 100-line limit set by
     * the "more" button.
     */
    private int describeMaxLines;

    private Animation slideInAnim;
    private Animation slideOutAnim;

    private Activity activity;

    /**
     * Passed to every report call, so all events from this screen share one position.
     */
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480, 1016);

    //广告视频
    private SignAdManager adManager;
    private AdLoadingPop adLoadingPop;
    /**
     * Keeps onResume from reporting exposures when focus returns from the video; it is set before
     * watchAd and cleared by every ad callback except the two load-success ones.
     */
    private boolean isWatchingAd = false;


    public static DailyAnswerFragment newInstance() {

        Bundle args = new Bundle();

        DailyAnswerFragment fragment = new DailyAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The inflated view and the presenter are created once per fragment instance, but
        // onViewCreated still rebinds views and reloads a question each time the view is attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_daily_awnswer, container, false);
            new AnswerPresenterImpl(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initAnimations();
        // The panel slides in first; the presenter's question then fills it through
        // onNextQuestionnaire.
        contentLayout.startAnimation(slideInAnim);
        presenter.getNextAnswer();
    }

    private void initViews() {
        contentLayout = rootView.findViewById(R.id.content);
        closeTv = rootView.findViewById(R.id.answer_close_ift);
        topicContentLayout = rootView.findViewById(R.id.topic_content_layout);
        titleTv = rootView.findViewById(R.id.topic_title_tv);
        describeTv = rootView.findViewById(R.id.topic_describe_tv);
        describeMaxLines = describeTv.getMaxLines();
        describeMoreTv = rootView.findViewById(R.id.top_describe_more_tv);
        optionList = rootView.findViewById(R.id.top_list_rv);
        commitTv = rootView.findViewById(R.id.top_commit_tv);
        resultLayout = rootView.findViewById(R.id.topic_result_layout);
        resultImage = rootView.findViewById(R.id.result_im);
        resultTitleTv = rootView.findViewById(R.id.result_title_tv);
        resultMoneyTv = rootView.findViewById(R.id.result_money_tv);
        resultCommitTv = rootView.findViewById(R.id.result_commit_tv);
        doubleRewardTv = rootView.findViewById(R.id.result_double_tv);
        resultTipTv = rootView.findViewById(R.id.result_tip_tv);
        resultAdContainer = rootView.findViewById(R.id.result_ad_ll);
        finishLayout = rootView.findViewById(R.id.topic_finish_layout);
        finishCommitTv = rootView.findViewById(R.id.finish_commit_tv);
        finishTipTv = rootView.findViewById(R.id.finish_tip_tv);

        optionAdapter = new DailyQuestionnaireAdapter();
        optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionList.setAdapter(optionAdapter);

        closeTv.setOnClickListener(this);
        describeMoreTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        resultCommitTv.setOnClickListener(this);
        finishCommitTv.setOnClickListener(this);
    }

    private void initAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_translate_in);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_translate_out);
        // Every close path plays this animation, so its end is the single place where the host
        // activity is finished.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.GONE);
                // The fragment may already be detached when the animation ends, so finishing is
                // skipped in that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onNextQuestionnaire(AnswerDetailBean answerDetailBean, boolean isFinishAfterAnswer) {
        // Moving back to stage 0 makes the close button and onResume use the question-stage event
        // ids.
        answerState = 0;
        finishOnBack = isFinishAfterAnswer;
        this.answerDetail = answerDetailBean;
        topicContentLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        titleTv.setText(answerDetail.getTitle());

        // Question-stage exposures are reported each time a question arrives, and again from
        // onResume.
        reportExposeEvent(10, false, -1);
        reportExposeEvent(1, false, -1);

        if (StringUtils2.isEmpty(answerDetail.getIntroduce())) {
            describeTv.setVisibility(View.GONE);
            describeMoreTv.setVisibility(View.GONE);
        } else {
            describeTv.setVisibility(View.VISIBLE);
            // A previous "more" tap raised the limit to 100, so it is reset before the new text is
            // set.
            describeTv.setMaxLines(describeMaxLines);
            describeTv.setText(answerDetail.getIntroduce());
            // The line count is only known after layout; the listener removes itself after its
            // first pass, so for example an introduction laid out on 6 lines shows "more" and one
            // on 5 lines hides it.
            describeTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (describeTv.getLineCount() >= 6) {
                        describeMoreTv.setVisibility(View.VISIBLE);
                    } else {
                        describeMoreTv.setVisibility(View.GONE);
                    }
                    describeTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // A null or empty option list leaves the adapter showing its previous options.
        if (answerDetail.getOptionList() != null && answerDetail.getOptionList().size() > 0) {
            optionAdapter.updateDataSet(answerDetail.getOptionList());
        }
    }

    /**
     * The ad is shown 2.5 s after this call even if the popup itself cannot be shown because the
     * activity is gone.
     */
    @Override
    public void showAdLoading() {
        if (adLoadingPop == null) {
            adLoadingPop = new AdLoadingPop(activity);
        }
        scheduleShowAd();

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

    /**
     * Does nothing without an activity; without goldInfo createAdManager returns null and only the
     * watching flag is reset.
     */
    @Override
    public void watchAd() {
        if (activity != null) {
            adManager = createAdManager();
            if (adManager != null) {
                // The video fields from goldInfo are copied into a new bean for the ad load;
                // goldInfo is non-null here because createAdManager returned a manager.
                TaskIncentiveResp.VideoBean videoBean = new TaskIncentiveResp.VideoBean();
                videoBean.setMediaExtra(goldInfo.getVideo().mediaExtra);
                videoBean.setSign(goldInfo.getVideo().sign);
                videoBean.setTransId(goldInfo.getVideo().transId);
                videoBean.setUid(goldInfo.getVideo().uid);
                adManager.loadAd(1, videoBean, new SignAdManager.RewardAdListener() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        // A successful load only hides the popup; the video itself is shown by the
                        // timer that showAdLoading started.
                        dismissAdLoading();

                    }

                    @Override
                    public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {

                    }

                    @Override
                    public void onRewardLoadError() {
                        isWatchingAd = false;
                        dismissAdLoading();
                        // A failed load with ad source 2 is retried once with source 1; a second
                        // failure does not retry because the source is then 1.
                        if (goldInfo.getAdSource() == 2) {
                            goldInfo.setAdSource(1);
                            watchAd();
                        }
                    }

                    @Override
                    public void onRewardVideoComplete(TaskIncentiveResp.VideoBean video) {
                        isWatchingAd = false;
                        dismissAdLoading();
                    }

                    @Override
                    public void onRewardCancel() {
                        isWatchingAd = false;
                        dismissAdLoading();
                    }

                    @Override
                    public void onAdClose() {
                        isWatchingAd = false;
                        dismissAdLoading();
                        // The stage moves to 2 before the reward request, so a later refresh
                        // renders the reward view.
                        answerState = 2;
                        presenter.queryVideoReward(goldInfo.getVideo());
                    }

                    @Override
                    public void onAdSkip() {
                        isWatchingAd = false;
                        dismissAdLoading();
                    }
                });
                // The load is started first; the popup and the 2.5 s timer that calls showRewardAd
                // follow.
                showAdLoading();
            } else {
                // Undoes the flag set by the result-button click, so onResume reporting works
                // again.
                isWatchingAd = false;
            }
        }
    }

    /**
     * Replaces any pending timer, including a running next-question countdown, with a single 2500
     * ms delay whose callback runs on the main thread.
     */
    private void scheduleShowAd() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showRewardAd());
    }

    /**
     * Switches from the question panel to the result panel, renders stage 1, then loads the
     * banner.
     */
    @Override
    public void onShowAnswerResult(AnswerResultBean answerResultBean) {
        this.answerResult = answerResultBean;
        topicContentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        answerState = 1;
        refreshResultView();
        showBannerAd();
    }

    @Override
    public void onGoldInfo(GoldInfoBean bean) {
        goldInfo = bean;
        // The money value is cut to an int for display, so 12.8 shows as 12.
        resultCommitTv.setText(getResources().getString(R.string.watch_reward_gold, String.valueOf((int) goldInfo.getMoney())));
        String withdrawTips;
        // Before any withdrawal the tip names both the missing coins and the amount, each
        // highlighted in red; afterwards only the amount is named.
        if (!goldInfo.getCoinInfo().isWithdrawaled()) {
            withdrawTips = activity.getResources().getString(R.string.reward_withdraw_tips, String.valueOf(bean.getCoinInfo().getLessCoin()),
                    String.valueOf(bean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), withdrawTips,
                    bean.getCoinInfo().getLessCoin() + "金币", bean.getCoinInfo().getAmount() + "元"));
        } else {
            withdrawTips = activity.getResources().getString(R.string.reward_withdraw_tips_can, String.valueOf(bean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), withdrawTips,
                    bean.getCoinInfo().getAmount() + "元"));
        }
        // A multiple of 3 shows as "X3"; zero or less hides the badge.
        if (bean.getCoinAdRewardMultiple() > 0) {
            doubleRewardTv.setVisibility(View.VISIBLE);
            doubleRewardTv.setText("X" + bean.getCoinAdRewardMultiple());
        } else {
            doubleRewardTv.setVisibility(View.GONE);
        }
    }

    /**
     * The withdrawal flag comes from goldInfo, but the coin figures come from rewardBean; goldInfo
     * must already be set.
     */
    @Override
    public void onRewardDeliver(RewardBean rewardBean) {
        answerState = 2;
        String withdrawTips;
        if (!goldInfo.getCoinInfo().isWithdrawaled()) {
            withdrawTips = activity.getResources().getString(R.string.reward_withdraw_tips, String.valueOf(rewardBean.getCoinInfo().getLessCoin()),
                    String.valueOf(rewardBean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), withdrawTips,
                    rewardBean.getCoinInfo().getLessCoin() + "金币", rewardBean.getCoinInfo().getAmount() + "元"));
        } else {
            withdrawTips = activity.getResources().getString(R.string.reward_withdraw_tips_can, String.valueOf(rewardBean.getCoinInfo().getAmount()));
            resultTipTv.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#EB3A34"), withdrawTips, rewardBean.getCoinInfo().getAmount() + "元"));
        }
        // Runs after answerState is 2, so the refresh takes the reward branch.
        refreshResultView();
    }

    @Override
    public void onFinishAnswer() {
        // The changed height only takes effect once the params are set again on the view; 406 dp
        // is turned into pixels for this screen.
        contentLayout.getLayoutParams().height = DensityUtil.dp2px(getContext(), 406);
        contentLayout.setLayoutParams(contentLayout.getLayoutParams());
        finishTipTv.setText(getResources().getString(R.string.finish_answer_tips));

        finishLayout.setVisibility(View.VISIBLE);
        topicContentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Not a framework override; the host activity calls it, and every key plays the close
     * animation and counts as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        contentLayout.startAnimation(slideOutAnim);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answer_close_ift) {
            // The close event id follows the stage: 10 for the question, 11 for the result and 12
            // for the reward.
            if (answerState == 0) {
                reportClickEvent(10, false, -1);
            } else if (answerState == 1) {
                reportClickEvent(11, false, -1);
            } else {
                reportClickEvent(12, false, -1);
            }
            contentLayout.startAnimation(slideOutAnim);
        } else if (v.getId() == R.id.top_describe_more_tv) {
            // 100 lines serves as the expanded limit; the "more" button hides because it is no
            // longer needed.
            describeTv.setMaxLines(100);
            describeMoreTv.setVisibility(View.GONE);
        } else if (v.getId() == R.id.top_commit_tv) {
            submitAnswer();
            reportClickEvent(1, false, -1);
        } else if (v.getId() == R.id.result_commit_tv) {
            // In stage 1 the button starts the rewarded video; the click reports 2 for a correct
            // answer or 3 for a wrong one, with the ad id from getAdCodeId.
            if (answerState == 1) {
                reportClickEvent(answerResult.isCorrect() ? 2 : 3, true, Long.parseLong(getAdCodeId()));
                isWatchingAd = true;
                watchAd();
            } else if (answerState == 2) {
                // The countdown is stopped so it cannot also load the next question after this
                // tap.
                timerDisposable.dispose();
                if (finishOnBack) {
                    contentLayout.startAnimation(slideOutAnim);
                    reportClickEvent(13, false, -1);
                } else {
                    presenter.getNextAnswer();
                    reportClickEvent(4, false, -1);
                }
            }
        } else if (v.getId() == R.id.finish_commit_tv) {
            contentLayout.startAnimation(slideOutAnim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdHelper != null) {
            bannerAdHelper.onDestroy();
        }
        dismissAdLoading();
        if (adManager != null) {
            adManager.destroyAd();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Stage 1 fills the view from answerResult and stage 2 from goldInfo; any other state changes
     * nothing.
     */
    private void refreshResultView() {
        String score;
        if (answerState == 1) {
            score = String.valueOf(answerResult.getScore());
            // The score is enlarged to size 40 inside the reward string.
            resultMoneyTv.setText(StringUtils2.changeKeywordSize(getResources().getString(R.string.reward_gold, score), score, 40));
            // Stage 1 blanks the texts that onGoldInfo fills, so gold info must arrive after this
            // refresh or its label, tip and badge are lost.
            resultCommitTv.setText("");
            resultTipTv.setText("");
            doubleRewardTv.setVisibility(View.GONE);
            if (answerResult.isCorrect()) {
                resultTitleTv.setText(getResources().getText(R.string.answer_success));
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.sign_answer_right));
            } else {
                // A wrong answer puts the correct answer into the title.
                resultTitleTv.setText(getResources().getString(R.string.answer_fail, answerResult.getCorrectAnswer()));
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.sign_answer_fail));
            }
            reportExposeEvent(11, false, -1);
        } else if (answerState == 2) {
            score = String.valueOf((int) goldInfo.getMoney());
            resultMoneyTv.setText(StringUtils2.changeKeywordSize(getResources().getString(R.string.reward_gold, score), score, 40));
            doubleRewardTv.setVisibility(View.GONE);
            // Stage 2 either labels the button as back or starts the automatic countdown.
            if (finishOnBack) {
                reportExposeEvent(13, false, -1);
                resultCommitTv.setText(getResources().getString(R.string.back));
            } else {
                startNextCountdown();
            }
            reportExposeEvent(12, false, -1);
        }
    }

    /**
     * 展示banner广告
     */
    private void showBannerAd() {
        // The loader is built once and reused; each result reloads a 375 by 80 banner into it.
        if (bannerAdHelper == null) {
            bannerAdHelper = new NativeAdLoader(activity, SignInInitializer.ylhAnswerInfoFlowAdId, new NativeAdLoader.AdCallback() {
                @Override
                public void onRenderSuccess(View adView, float width, float height) {
                    // Old ad views are removed first, so only one banner is in the container.
                    resultAdContainer.removeAllViews();
                    resultAdContainer.addView(adView);
                }

                @Override
                public void onRenderFail(String msg) {
                }

                @Override
                public void onAdShow() {
                    reportExposeEvent(5, true, Long.parseLong(SignInInitializer.ylhAnswerInfoFlowAdId));

                }

                @Override
                public void onAdClicked() {
                    reportClickEvent(5, true, Long.parseLong(SignInInitializer.ylhAnswerInfoFlowAdId));
                }

                @Override
                public void onClose(TTNativeExpressAd ad) {
                    // The container is only cleared once the user picks a dislike reason;
                    // cancelling keeps the ad.
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            resultAdContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        }
        bannerAdHelper.loadBannerAd(1, 375, 80);
    }

    /**
     * Emits 1, 2 and 3 at 1 s, 2 s and 3 s, so the label moves from 3 to 2, 1 and 0. Completion
     * follows the last emission at about 3 s, then loads the next question.
     */
    private void startNextCountdown() {
        // Disposing first drops a pending ad timer or an earlier countdown, so only one timer
        // runs.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        reportExposeEvent(4, false, -1);
        resultCommitTv.setText(getResources().getString(R.string.next_question, "3"));
        timerDisposable = Flowable.intervalRange(1, 3, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> resultCommitTv.setText(getResources().getString(R.string.next_question, String.valueOf(3 - aLong.intValue()))))
                .doOnComplete(() -> {
                    // The automatic advance reports the same click event 4 as a manual tap on the
                    // button.
                    presenter.getNextAnswer();
                    reportClickEvent(4, false, -1);
                })
                .subscribe();
    }

    /**
     * Ad source 1 gives a type-1 manager and any other value a type-2 one, so a source of 0 also
     * gets type 2.
     */
    private SignAdManager createAdManager() {
        if (goldInfo == null) {
            return null;
        }
        VideoAdCodeBean videoAdCodeBean = new VideoAdCodeBean();
        videoAdCodeBean.setYlhRewardCode(SignInInitializer.ylhAnswerDoubleGoldAdId);
        videoAdCodeBean.setCsjRewardCode(SignInInitializer.csjAnswerDoubleGoldAdId);

        AdManagerFactory factory = new AdManagerFactory(videoAdCodeBean);
        if (goldInfo.getAdSource() == 1) {
            return factory.getAdManager(activity, 1, false);
        } else {
            return factory.getAdManager(activity, 2, false);
        }
    }

    /**
     * A finishing or destroyed activity cannot host the popup window.
     */
    private boolean isActivityAlive() {
        return activity != null && !(activity.isFinishing()) && !(activity.isDestroyed());
    }

    /**
     * Relies on the adManager that watchAd assigned before showAdLoading started the timer.
     */
    private void showRewardAd() {
        adManager.showAd(getActivity());
    }

    /**
     * The last option flagged isShow wins; with options 1, 2 and 3 and only 2 flagged, "2" is
     * submitted, and none flagged leaves -1 and shows a toast instead.
     */
    private void submitAnswer() {
        int answerNum = -1;
        if (answerDetail.getOptionList() != null) {
            for (OptionsBean option : answerDetail.getOptionList()) {
                answerNum = option.isShow() ? option.getNum() : answerNum;
            }
        }
        if (answerNum == -1) {
            ToastUtils.showLongStr("请选择要提交的选项");
        } else {
            presenter.doCommit(String.valueOf(answerDetail.getId()), String.valueOf(answerNum));
        }
    }

    /**
     * Re-reports exposures when the user returns from elsewhere, but not when returning from the
     * rewarded video.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isWatchingAd) {
            if (resultLayout.getVisibility() == View.VISIBLE) {
                // In stage 1 the double-reward button and the banner are reported as ad exposures;
                // otherwise event 4 or 13 depends on finishOnBack.
                if (answerState == 1) {
                    reportExposeEvent(answerResult.isCorrect() ? 2 : 3, true, Long.parseLong(getAdCodeId()));
                    reportExposeEvent(5, true, Long.parseLong(SignInInitializer.ylhAnswerInfoFlowAdId));
                } else {
                    if (!finishOnBack) {
                        reportExposeEvent(4, false, -1);
                    } else {
                        reportExposeEvent(13, false, -1);
                    }
                }
            }
            // Stage-level exposures follow the same ids as onNextQuestionnaire and
            // refreshResultView.
            if (answerState == 0) {
                reportExposeEvent(1, false, -1);
                reportExposeEvent(10, false, -1);
            } else if (answerState == 1) {
                reportExposeEvent(11, false, -1);
            } else {
                reportExposeEvent(12, false, -1);
            }
        }
    }

    /**
     * Ad clicks carry the ad code id; other clicks report only the event id.
     */
    private void reportClickEvent(int eventId, boolean isAd, long adCodeId) {
        if (isAd) {
            EventStatistics.statisticADEventActionC(trackPosition, eventId, adCodeId);
        } else {
            EventStatistics.statisticEventActionC(trackPosition, eventId);
        }
    }

    /**
     * Same split as reportClickEvent, but for exposure events.
     */
    private void reportExposeEvent(int eventId, boolean isAd, long adCodeId) {
        if (isAd) {
            EventStatistics.statisticADEventActionP(trackPosition, eventId, adCodeId);
        } else {
            EventStatistics.statisticEventActionP(trackPosition, eventId);
        }
    }

    /**
     * Source 1 maps to the csj id and any other source to the ylh id, with "-1" when goldInfo is
     * absent; callers pass the result to Long.parseLong, so the ids must be numeric.
     */
    private String getAdCodeId() {
        return goldInfo == null ? "-1"
                : (goldInfo.getAdSource() == 1 ? SignInInitializer.csjAnswerDoubleGoldAdId : SignInInitializer.ylhAnswerDoubleGoldAdId);
    }
}
