/*
 * Lets the user drag this FrameLayout vertically by changing its bottom margin while keeping it
 * bottom-aligned in its parent. During a move the margin follows the finger between
 * -|firstBottomMargin| and 0. On release it either animates back to firstBottomMargin or snaps to
 * 0, then records the result in scrollType and reports it through OnBottomSheetCallback.
 * onInterceptTouchEvent uses scrollType and the flag from setIncepter to decide whether move
 * events go to children or to this view. The parent must use FrameLayout.LayoutParams, since each
 * step casts to them.
 */
package com.obdatix.common.component;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DragFrameLayout extends FrameLayout {

    private View contentView;
    //本视图的 top
    private int viewTop;
    //本视图的 bottom
    private int viewBottom;
    private int downX;
    private int downY;
    private int startX;
    private int startY;
    private int bottomMargin;
    private Scroller scroller;
    private int dragMode;
    private RecyclerView bottomRecyclerView;
    public static final int STATE_EXPANDED = 0x00;
    public static final int STATE_COLLAPSED = 0x01;
    private int scrollType = STATE_EXPANDED;

    private boolean intercepter;
    private OnBottomSheetCallback bottomSheetCallback;
    private boolean firstTouch = true;//第一次触屏
    /**
     * Resting bottom margin, negative when the view is pushed below the parent's bottom. Both the
     * drag range and the release threshold are measured against its absolute value.
     */
    private int firstBottomMargin = 0;//第一次进来的情况下 bottom margin值
    private Context context;

    /**
     * Should be set before dragging. With the default 0, the move check only lets through steps
     * that end exactly at margin 0.
     */
    public void setFirstBottomMargin(int firstBottomMargin) {
        this.firstBottomMargin = firstBottomMargin;
    }

    public int getScrollType(){
        return scrollType;
    }

    /**
     * This flag is consulted only while scrollType is STATE_COLLAPSED; true makes this view take
     * move events from its children.
     */
    public void setIncepter(boolean intercepter){
        this.intercepter = intercepter;
    }
    public void setBottomRv(RecyclerView recyclerView){
        this.bottomRecyclerView= recyclerView;
    }

    public void addBottomSheetCallback(OnBottomSheetCallback callback){
        this.bottomSheetCallback = callback;
    }


    public interface OnBottomSheetCallback {

        void onStateChanged(int state);
    }

    public DragFrameLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initScroller();
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }



    /**
     * 滑动时根据展开状态和拦截开关决定是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_MOVE can be intercepted; down and up events are never taken here.
        boolean shouldIntercepter=false;
        int mDownX = (int) ev.getX();
        int mDownY = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollType==STATE_EXPANDED){
                    shouldIntercepter=true;
                }else {
                   shouldIntercepter=intercepter;
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return shouldIntercepter;
    }

    /**
     * 触摸滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mDownX = (int) event.getX();
        int mDownY = (int) event.getY();
        if(firstTouch){
            startX = (int) event.getX();
            startY = (int) event.getY();
            firstTouch = false;
        }
        viewTop = getTop();
        viewBottom = getBottom();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = mDownX;
                downY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point, positive when the finger moves down. Subtracting
                // it from the margin raises the view when the user drags up.
                int offsetY = mDownY - downY;
                ViewGroup.LayoutParams layoutParamsTemp = getLayoutParams();
                LayoutParams layoutParams = (LayoutParams) layoutParamsTemp;
                bottomMargin = layoutParams.bottomMargin;
                //在未超过布局本身高度的时候才进行偏移量计算
                if(bottomMargin > 0 || Math.abs(bottomMargin - offsetY) > Math.abs(firstBottomMargin)){
                    break;
                }
                // Example with firstBottomMargin -600 and margin -600: offsetY -100 gives -500,
                // and offsetY -700 gives 100, which is clamped to 0. offsetY 50 would give -650,
                // which is beyond 600, so the check above skips it.
                int nextBottomMargin = bottomMargin - offsetY;
                if(nextBottomMargin > 0){
                    //向上越界时 设置bottom margin 为0 直接铺满布局
                    layoutParams.bottomMargin = 0;
                }else{
                    layoutParams.bottomMargin = nextBottomMargin;
                }
                // Gravity is set to BOTTOM on each change so the margin moves the view relative to
                // the parent's bottom edge.
                layoutParams.gravity = Gravity.BOTTOM;
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                firstTouch = true;
                int finalTop = getTop();
                int finalBottom = getBottom();
                LayoutParams layoutParamsFinal = (LayoutParams) getLayoutParams();
                // Example with firstBottomMargin -600: the threshold is |-600*3/4| = 450. A margin
                // of -500 animates back to -600 and reports STATE_EXPANDED, while -300 snaps to 0
                // and reports STATE_COLLAPSED.
                int finalMargin = layoutParamsFinal.bottomMargin;
                //偏移超过初始 bottom margin 的 3/4 时 放手后动画回到初始 bottom margin
                if(Math.abs(finalMargin) > Math.abs((firstBottomMargin*3/4))){
                    if(bottomSheetCallback!=null){
                        // The callback fires before scrollType is updated, so getScrollType inside
                        // the callback still returns the previous state.
                        bottomSheetCallback.onStateChanged(STATE_EXPANDED);
                    }
                    scrollType = STATE_EXPANDED;
                    // Animates the margin over 500 ms, reapplying the layout params on every
                    // frame.
                    ValueAnimator valueAnimator = ObjectAnimator.ofInt(finalMargin, firstBottomMargin);
                    valueAnimator.setDuration(500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int MarginAnimateValue = (int) animation.getAnimatedValue();
                            LayoutParams layoutParams1 = (LayoutParams) getLayoutParams();
                            layoutParams1.bottomMargin = MarginAnimateValue;
                            layoutParams1.gravity = Gravity.BOTTOM;
                            setLayoutParams(layoutParams1);
                        }
                    });
                    valueAnimator.start();
                }else{
                    if(bottomSheetCallback!=null){
                        bottomSheetCallback.onStateChanged(STATE_COLLAPSED);
                    }
                    scrollType = STATE_COLLAPSED;
                    LayoutParams layoutParamsFinal2 = (LayoutParams) getLayoutParams();
                    layoutParamsFinal2.bottomMargin = 0;
                    layoutParamsFinal2.gravity = Gravity.BOTTOM;
                    setLayoutParams(layoutParamsFinal2);
                }
                break;
        }

        // Returning true consumes every event, so this view keeps receiving the rest of each
        // gesture whose down event it gets.
        return true;
    }



}
