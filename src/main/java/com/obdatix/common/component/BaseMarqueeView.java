/*
 * Cycles through a data list by swapping two stacked item views with a vertical switch animation,
 * driven by a repeating Handler timer. Subclasses supply the item layout and bind views from
 * dataList and currentIndex. playData stops any running loop, binds the current item and restarts
 * the timer, which calls showNextItem every animDuration milliseconds.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obdatix.common.R;

import java.util.List;

public abstract class BaseMarqueeView extends RelativeLayout {

    //要轮播的数据
    protected List dataList;
    protected Context context;
    protected View currentView;
    protected View nextView;
    //播放索引
    protected int currentIndex;

    /**
     * Serves both as the switch interval and as the minimum gap between accepted playData calls.
     */
    private long animDuration = 2800L;
    private boolean running = false;
    private long lastPlayTime = 0;

    Handler handler;

    /**
     * getItemLayoutId runs inside this superclass constructor, so an implementation must not rely
     * on subclass fields. Two copies of the item layout are added: currentView is shown and
     * nextView is hidden beneath it.
     */
    public BaseMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        this.context = context;
        currentView = LayoutInflater.from(context).inflate(getItemLayoutId(), this,false);
        addView(currentView);
        nextView = LayoutInflater.from(context).inflate(getItemLayoutId(), this,false);
        nextView.setVisibility(INVISIBLE);
        addView(nextView);
    }

    public void playData(List list){
        // Calls within animDuration of the last accepted call are dropped. With 2800 ms, calls at
        // 0 and 3000 ms are taken and a call at 1000 ms is ignored. lastPlayTime starts at 0, so
        // the first call passes.
        if (System.currentTimeMillis() - lastPlayTime < animDuration){
            return;
        }
        stopLooper();
        dataList = list;
        bindCurrentItem();
        startLooper();
        lastPlayTime = System.currentTimeMillis();
    }



    /**
     * Binds, animates, then advances currentIndex, so bindCurrentItem sees the index before the
     * increment.
     */
    private void showNextItem() {


            bindCurrentItem();
            runSwitchAnimation();
            currentIndex++;

    }

    private void runSwitchAnimation() {
        nextView.setVisibility(View.VISIBLE);
        currentView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // After the swap, currentView names the incoming view and nextView names the one
                // hidden when the animation ends.
                View temp = currentView;
                currentView = nextView;
                nextView = temp;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                nextView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        } );
        currentView.startAnimation(animation);
        animation.setFillAfter(true);
        Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_show);
        nextView.startAnimation(showAnimation);
    }



    public void startLooper(){
        // Clearing pending posts first keeps a single loop alive even when startLooper is called
        // repeatedly; each tick posts the next one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            showNextItem();
            handler.removeMessages(0);
            startLooper();
        },animDuration);
    }
    public void stopLooper(){
        currentView.setVisibility(VISIBLE);
        nextView.setVisibility(INVISIBLE);
        handler.removeCallbacksAndMessages(null);
    }

    protected abstract @LayoutRes int getItemLayoutId();
    protected abstract void bindCurrentItem();
    protected abstract void bindNextItem();
    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }
}
