/*
 * Shows a full-screen sign-in success popup listing how many cash red packets were earned, their
 * total and any extra reward. Its pulsing button asks the caller's RedBagListener for a red
 * packet. showAtLocation starts the pulse, sends an exposure report and stores today's date under
 * sign_key. dismiss stops the pulse and posts a SignInStateEvent on the event bus. Clicks on the
 * root, close and button views all go to the single onClick here.
 */
package com.galrarel.customer.signin.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrarel.customer.signin.SignInInitializer;
import com.galrarel.customer.signin.event.SignInStateEvent;
import com.galrarel.customer.signin.listener.RedBagListener;
import com.galrarel.signin.R;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils2;
import com.quanovan.qeventbus.EventBusProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignSuccessPopupWindow extends PopupWindow implements View.OnClickListener{
    private static final TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1480L, 1001L);
    private TextView rewardTipsView,rewardTextView,redValueView;
    private View rootView;
    private RedBagListener listener;
    private Context context;
    private long statisticsValue;
    private View closeView;
    private TextView buttonView;
    ValueAnimator animator;

    public SignSuccessPopupWindow(Context context){
        super(context);
        this.context = context;
        // The ad id is fixed at construction: fullSignInId when isFullAd(context, 8) holds, else
        // adSignInId.
        statisticsValue = SwitchCheck.isFullAd(context,8)? SignInInitializer.fullSignInId: SignInInitializer.adSignInId;
        // getLayoutId is called during construction, before initView, so the layout it returns
        // must contain every id initView looks up.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView(rootView);
        setAnimationStyle(R.style.PopAnimation);
    }

    @LayoutRes
    public int getLayoutId(){
        return R.layout.layout_sign_success;
    }

    @Override
    public void onClick(View v) {
        // The root is registered as a click target so that taps on the popup's empty areas are
        // taken here and ignored.
        if (v.equals(rootView)){
            //点击弹窗根布局不做处理
        }else if (v.equals(closeView)){
            //点击关闭按钮,关闭弹窗
            dismiss();
        }else if (v.equals(buttonView)){
            if (null!=listener){
                listener.getRedBag();
            }
            // The click report goes out whether or not a listener is set.
            EventStatistics.statisticADEventActionC(trackPositionId, 1, statisticsValue);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (animator!=null){
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(100000);
            animator.start();
        }
        EventStatistics.statisticADEventActionP(trackPositionId, 1, statisticsValue);
        Date date = new Date();
        // The date is formatted as year-month-day in the device's default time zone before being
        // stored under sign_key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);
        SPUtil.setStringPopupValue(context,"sign_key",dateString);
    }

    @Override
    public void dismiss() {
        // This runs on every dismiss, including the close button, so the state event is posted
        // each time the window closes.
        super.dismiss();
        if (animator!=null){
            animator.cancel();
        }
        //签到状态发生改变
        EventBusProvider.getEventBus().post(new SignInStateEvent(true));
    }

    public void initView(final View view){
        closeView = view.findViewById(R.id.close);
        rewardTipsView = view.findViewById(R.id.reward_tips);
        rewardTextView = view.findViewById(R.id.reward_textview);
        redValueView = view.findViewById(R.id.red_value);
        buttonView = view.findViewById(R.id.tv_bt);
        rootView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(buttonView, scaleX, scaleY);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(100000);
    }

    /**
     * Each line is shown only for a positive value. render(3, 1.5, 0.3) shows the count 3, 1.5元
     * and 0.3元. Whole doubles print with a trailing .0, so a value of 2 shows as 2.0元.
     */
    public void render(int redPackCount,double redPackValue,double rewardPackValue){
        if (redPackCount>0){
            rewardTipsView.setVisibility(View.VISIBLE);
            rewardTipsView.setText("你已获得"+redPackCount+"个现金红包，共计：");
        }else {
            rewardTipsView.setVisibility(View.GONE);
        }
        if (redPackValue>0){
            redValueView.setVisibility(View.VISIBLE);
            redValueView.setText(StringUtils2.changeKeywordSize(redPackValue+"元","元",30));
        }else {
            redValueView.setVisibility(View.GONE);
        }
        if (rewardPackValue>0){
            rewardTextView.setVisibility(View.VISIBLE);
            rewardTextView.setText("含昨日拆福袋奖励"+rewardPackValue+"元");
        }else {
            rewardTextView.setVisibility(View.GONE);
        }
    }

    public void setSignPopupClick(RedBagListener listener){
        this.listener = listener;
    }
}
