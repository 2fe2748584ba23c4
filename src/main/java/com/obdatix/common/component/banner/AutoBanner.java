/*
 * A ViewPager that moves forward one page every 5000 ms, wrapping from the last page to the first,
 * and reports each selected page to an optional callback. The scrolling runs through a Handler
 * created with the view. The constructors register the page listener, and callers start the cycle
 * with startTimer. Each scroll callback posts a fresh delayed autoScrollTask, and each run of that
 * task posts the next one, so once started the loop keeps itself going.
 */
package com.obdatix.common.component.banner;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoBanner extends ViewPager {
    /**
     * Kept within 0..count-1 whenever an adapter is set; e.g. with 3 pages, position 4 gives 1.
     */
    private int currentIndex = 0;//当前轮播处于哪个位置
    private Handler handler = new Handler();
    private AutoBannerCallback callback;

    private ViewPager.OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        //当页面滑动中时调用(pager滑动)
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            //滑动时重新计时
            stopTimer();
            startTimer();
        }

        //当页面切换时调用(PAGER正在停留的当前页面)
        @Override
        public void onPageSelected(int arg0) {
            if (getAdapter() != null) {
                // Modulo maps a page position past the count back into range, e.g. position 7 with
                // 3 pages gives 1.
                currentIndex = arg0 % getAdapter().getCount();
            }
            if (callback != null) {
                callback.onBannerShow(currentIndex);
            }
        }

        //当状态改变时调用(是否在滑动)
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // Wraps with modulo: at index 2 of 3 pages the next index is 3 % 3 = 0. Without an
            // adapter the index just keeps growing.
            currentIndex++;
            if (getAdapter() != null) {
                currentIndex %= getAdapter().getCount();
            }
            //切换到下一页
            setCurrentItem(currentIndex);
            //再延迟5秒执行
            startTimer();
        }
    };

    public void setBannerCallBack(AutoBannerCallback callback) {
        this.callback = callback;
    }

    public AutoBanner(@NonNull Context context) {
        super(context);
        initPageListener();
    }

    public AutoBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPageListener();
    }

    private void initPageListener() {
        this.addOnPageChangeListener(pageChangeListener);
    }

    public void startTimer() {
        handler.postDelayed(autoScrollTask, 5000);
    }

    public void stopTimer() {
        handler.removeMessages(0);
    }


    public interface AutoBannerCallback {
        void onBannerShow(int index);

        void onBannerClicked(int index);
    }
}
