/*
 * Shows a full-screen red-packet result popup with a pulsing action button. The button's text,
 * listener callback and click report depend on whether the day's sign-in is complete. render fills
 * the views from a RedBagSignResp and stores that completion flag, which showAtLocation later uses
 * for its exposure report, so render must run before the window is shown. The caller receives
 * button taps through the nested RedBagListener, while the close view only dismisses. The pulse
 * animation starts on each show and is cancelled on dismiss.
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
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.SignListTodayBean;
import com.galrarel.signin.R;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringUtils2;

import java.util.List;

public class SignRedBagSuccessPopupWindow extends PopupWindow {
    /**
     * A single track entity is used for all reports; the second argument of each report is 2 for
     * the completed state and 1 otherwise.
     */
    private static final TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1480L, 1002L);
    private TextView redValueView;
    private View rootView;
    /**
     * The ad id is chosen once at construction: fullSignInId when SwitchCheck.isFullAd(context, 8)
     * is true, otherwise adSignInId.
     */
    private long statisticsValue;
    private View closeView;
    private TextView titleView;
    private TextView buttonView;
    private RedBagListener listener;
    private boolean signComplete;
    private TextView tipsView;
    ValueAnimator animator;

    public SignRedBagSuccessPopupWindow(Context context){
        super(context);
        statisticsValue = SwitchCheck.isFullAd(context,8)? SignInInitializer.fullSignInId: SignInInitializer.adSignInId;
        // getLayoutId is called here from the constructor, so an override must return a layout
        // that still contains the ids initView looks up.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView(rootView);
        // The empty listener makes the root view clickable, so taps on it are consumed instead of
        // passing through.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @LayoutRes
    public int getLayoutId(){
        return R.layout.bean_layout_sign_award;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Uses signComplete as left by the last render. Before any render it is false, and the
        // report goes out with 1.
        EventStatistics.statisticADEventActionP(trackPositionId, signComplete?2:1, statisticsValue);
        if (animator!=null){
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(100000);
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animator!=null){
            animator.cancel();
        }
    }

    public void initView(final View view){
        closeView = view.findViewById(R.id.close);
        titleView = view.findViewById(R.id.sign_title);
        redValueView = view.findViewById(R.id.red_value);
        buttonView = view.findViewById(R.id.tv_bt);
        tipsView = view.findViewById(R.id.tips);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(buttonView, scaleX, scaleY);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(100000);
    }

    /**
     * Returns without touching any view when data or its task is null, leaving earlier content and
     * signComplete as they were.
     */
    public void render(RedBagSignResp data){
        if (null==data||null==data.getTask()){
            return;
        }
        signComplete = data.isSignComplete();
        // Each render replaces the button listener, so only the callback for the latest state
        // fires. The click report is sent even when no listener is set.
        if (data.isSignComplete()){
            tipsView.setVisibility(View.VISIBLE);
            buttonView.setText("预约明日红包");
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=listener){
                        listener.onPreClick();
                    }
                    EventStatistics.statisticADEventActionC(trackPositionId, 2, statisticsValue);
                }
            });
        }else {
            buttonView.setText("继续领红包");
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=listener){
                        listener.onPackClick();
                    }
                    EventStatistics.statisticADEventActionC(trackPositionId, 1, statisticsValue);
                }
            });
            tipsView.setVisibility(View.GONE);
        }
        // The title appears only for a positive count: 3 shows it with the number 3, while 0 hides
        // it.
        if (data.getSignCompleteNumToday()>0){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("恭喜你，已领取第"+data.getSignCompleteNumToday()+"个现金红包");
        }else {
            titleView.setVisibility(View.GONE);
        }
        List<SignListTodayBean> todayRedList = data.getSignListToday();
        // Picks the entry just before the first one with signStatus 0, or the last entry when none
        // is 0. Statuses 1,1,0,0 pick index 1 and 1,1,1 pick index 2. A list starting with 0 picks
        // nothing, and the amount text keeps its old value.
        if (!ListUtils.isEmpty(todayRedList)){
            SignListTodayBean data1 = null;
            for (int i = 0;i<todayRedList.size();i++){
                if (todayRedList.get(i).getSignStatus()==0){
                    if (i!=0){
                        data1 = todayRedList.get(i-1);
                    }
                    break;
                }else{
                    if (i==todayRedList.size()-1){
                        data1 = todayRedList.get(i);
                    }
                }
            }
            if (null!=data1){
                // The amount is shown with 元 appended, and changeKeywordSize resizes that suffix
                // to 30.
                redValueView.setText(StringUtils2.changeKeywordSize(data1.getAllAmount()+"元","元",30));
            }
        }
    }

    public void setSignRedBagListener(RedBagListener listener){
        this.listener = listener;
    }

    public interface RedBagListener{
        void onPreClick();
        void onPackClick();
    }
}
