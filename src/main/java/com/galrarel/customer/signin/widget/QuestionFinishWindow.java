/*
 * Shows a full-screen popup after an answer task (position 7) or a questionnaire (position 8). It
 * holds a title, a reward subtitle, coin withdrawal tips and a pulsing watch-ad button. render
 * fills the texts and logs ad and tips exposure, and the tracking id is picked by position. The
 * pulse animator starts in showAtLocation and is cancelled in dismiss. Taps on watch-ad work only
 * after setBtnClickListener has attached the click handler. Those taps go to the AdClickListener
 * and are then logged as ad clicks.
 */
package com.galrarel.customer.signin.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ad.NativeAdLoader;

public class QuestionFinishWindow extends PopupWindow implements View.OnClickListener {

    private TextView titleText;
    private TextView closeText;
    private TextView watchAdText;
    private TextView tipsText;
    private TextView subtitleText;
    private LinearLayout bannerAdLayout;
    private View contentView;
    private NativeAdLoader adCallback;
    private String tag;
    private int currentType;
    private AdClickListener btnClickListener;
    /**
     * The answer and questionnaire ids differ only in their second value, which keeps the two
     * flows' statistics apart.
     */
    private TrackPositionIdEntity answerTrackId = new TrackPositionIdEntity(1480L, 1016L);
    private TrackPositionIdEntity questionnaireTrackId = new TrackPositionIdEntity(1480L, 1017L);

    private Context context;

    public QuestionFinishWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.question_finish_pop, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews(contentView);

        setAnimationStyle(R.style.PopAnimation);

        // Example: a 1080px screen at density 3 minus 192px (64dp) leaves 888px, which is 296dp.
        contentWidthDp = DensityUtil.px2dp(this.context, DensityUtil.getScreenWidth(context)
                - DensityUtil.dp2px(context, 64));
    }

    private void initViews(View view) {

        titleText = view.findViewById(R.id.tv_title);
        closeText = view.findViewById(R.id.tv_close);
        tipsText = view.findViewById(R.id.tv_tips);
        watchAdText = view.findViewById(R.id.tv_watch_ad);
        bannerAdLayout = view.findViewById(R.id.ll_banner_ad);
        subtitleText = view.findViewById(R.id.tv_subtitle);

        closeText.setOnClickListener(this);

        // The button shrinks to 0.9 and back over 2000ms at a steady rate. The 100000 restarts
        // keep it pulsing until dismiss cancels it.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);

        animator = ObjectAnimator.ofPropertyValuesHolder(watchAdText, holder1, holder2);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(100000);
    }


    private int contentWidthDp;

    /**
     * Created in initViews during construction, so it is non-null for every later call.
     */
    ValueAnimator animator ;

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if(animator != null){
            // The repeat settings are applied again before each start, so every show begins a
            // fresh pulse cycle.
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(100000);
            animator.start();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling after dismiss stops the pulse. The next showAtLocation starts it again.
        if(animator != null){
            animator.cancel();
        }
    }

    public void render(int position, int reward, GoldInfoBean.CoinInfo coin) {
        currentType = position;
        // Positions other than 7 or 8 leave the title as it was and log nothing.
        if (position == 7) {
            titleText.setText(context.getResources().getString(R.string.answer_finish));
            // Long.parseLong throws NumberFormatException if csjCreativeAdId is null or not
            // numeric. The same applies to every ad statistic in this class.
            EventStatistics.statisticADEventActionP(answerTrackId, 6L, Long.parseLong(SignInInitializer.csjCreativeAdId));
        } else if (position == 8) {
            titleText.setText(context.getResources().getString(R.string.questionnaire_finish));
            EventStatistics.statisticADEventActionP(questionnaireTrackId, 6L, Long.parseLong(SignInInitializer.csjCreativeAdId));
        }
        subtitleText.setText(context.getResources().getString(R.string.question_finish_reward, String.valueOf(reward)));

        // A null coin leaves the tips text unchanged and skips the code-9 exposure.
        if(coin != null){

            String currentCoin = String.valueOf(coin.getLessCoin());
            String totalCoin = String.valueOf(coin.getAmount());


            // These are the same two branches and keywords as in GotRewardPopWindow: the coin
            // balance with total when not withdrawn, otherwise total + "元".
            if (!coin.isWithdrawaled()){
                String str = context.getResources().getString(R.string.reward_withdraw_tips, currentCoin, totalCoin);
                tipsText.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), str, currentCoin + "金币", totalCoin));
            }else {
                String str = context.getResources().getString(R.string.reward_withdraw_tips_can,  totalCoin);
                tipsText.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), str, totalCoin + "元"));
            }

            if (position == 7) {
                EventStatistics.statisticEventActionP(answerTrackId, 9L);
            } else if (position == 8) {
                EventStatistics.statisticEventActionP(questionnaireTrackId, 9L);
            }
        }
    }

    public void setBtnClickListener(AdClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        // The watch-ad click handler is attached only here. Until this is called, taps on that
        // button do nothing, even if the listener passed is null.
        watchAdText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(closeText)) {
            // currentType comes from the last render. It defaults to 0, in which case no close
            // statistic is logged.
            if (currentType == 7) {
                EventStatistics.statisticEventActionC(answerTrackId, 9L);
            } else if (currentType == 8) {
                EventStatistics.statisticEventActionC(questionnaireTrackId, 9L);
            }
            this.dismiss();

        } else if (v.equals(watchAdText)) {
            // The ad click is logged only when a listener exists, and only after the listener has
            // run. The popup stays open.
            if (btnClickListener != null) {
                btnClickListener.onClick(v);
                if (currentType == 7) {
                    EventStatistics.statisticADEventActionC(answerTrackId, 6L, Long.parseLong(SignInInitializer.csjCreativeAdId));
                } else if (currentType == 8) {
                    EventStatistics.statisticADEventActionC(questionnaireTrackId, 6L, Long.parseLong(SignInInitializer.csjCreativeAdId));
                }
            }
        }
    }

    public interface AdClickListener {
        void onClick(View view);
    }

}
