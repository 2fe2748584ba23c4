/*
 * Shows a list of JumpEntity images in a ViewPager with a row of dots, one per entry, that marks
 * the current page. setData builds the image views, dots and adapter, then starts auto-scroll.
 * autoScrollTask and the page listener both move currentIndex and swap the dot drawables. A click
 * on an image goes through BannerItemClickListener to onItemClick, which jumps via JumpUtil and
 * notifies the callback. One Handler carries both the 5-second scroll task and a one-time
 * MSG_SCROLL message. With one entry or none, no dots exist, so the listener and the task return
 * early and the task does not repost itself.
 */
package com.obdatix.common.component.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdatix.common.R;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *包含图片事件和圆点的bannerview组件
 */
public class BannerView extends RelativeLayout {
    private static final String TAG = BannerView.class.getSimpleName();
    /**
     * Sent once, 1000 ms after setData with more than one entry; its handler runs
     * onPageSelected(0), which marks dot 0 and reports index 0 to the callback.
     */
    private static final int MSG_SCROLL = 10000;

    private ViewPager viewPager;
    private LinearLayout dotContainer;

    private List<View> dotViews;
    private List<JumpEntity> entities;

    private BannerAdapter adapter;
    /**
     * Index into both entities and dotViews, shared by the listener and autoScrollTask, so both
     * must keep it below entities.size().
     */
    private int currentIndex = 0;
    private BannerViewCallback callback;
    /**
     * Read only by startTimer: turning it off blocks new posts, but a task already posted still
     * runs once.
     */
    private boolean loopAble = true;
    /**
     * Read only when image views are built, so setRoundingRadius must be called before setData to
     * affect the images.
     */
    private int roundingRadius = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL:
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public int getmBannerCurrentIndex() {
        return currentIndex;
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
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
            //轮播图更新小圆点
            if (dotViews == null || dotViews.size() == 0) {
                return;//不存在轮播
            }
            // The old dot is cleared before currentIndex changes, so only one dot stays selected;
            // e.g. 4 entries, old index 1, page 6: dot 1 goes normal, index becomes 6 % 4 = 2, dot
            // 2 goes selected.
            dotViews.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_normal);
            currentIndex = arg0 % entities.size();
            dotViews.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_selected);
            if (callback != null) {
                callback.onBannerShow(currentIndex, entities.get(currentIndex));
            }
        }

        //当状态改变时调用(是否在滑动)
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public Runnable autoScrollTask = () -> {
        if (dotViews == null || dotViews.size() == 0) {
            return;//不存在轮播
        }
        dotViews.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_normal);
        // Same wrap as the listener: with 3 entries, index 2 becomes 0.
        currentIndex++;
        currentIndex %= entities.size();
        dotViews.get(currentIndex).setBackgroundResource(R.drawable.common_banner_dot_selected);
        //切换到下一页
        viewPager.setCurrentItem(currentIndex);
        //再延迟5秒执行
        startTimer();
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_banner, this, true);
        viewPager = view.findViewById(R.id.banner_view_pager);
        dotContainer = view.findViewById(R.id.ll_tips_dot);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setData(List<JumpEntity> entities) {
        // Cancels pending scrolling and clears the old dots before the new data replaces the
        // adapter.
        stopTimer();
        dotContainer.removeAllViews();
        this.entities = entities;
        if (dotViews == null) {
            dotViews = new ArrayList<>();
        } else {
            dotViews.clear();
        }

        // One view per entity is built before the adapter is set, so an empty list gives an
        // adapter with no pages.
        adapter = new BannerAdapter(generalImageViews(this.entities), viewPager);
        viewPager.setAdapter(adapter);

        // currentIndex keeps its value from earlier data unless it is past the new entries, so
        // the dot at that index starts selected.
        if (currentIndex >= entities.size()) {
            currentIndex = 0;
        }
        // Dots are made only for two or more entries; one LayoutParams object is shared by every
        // dot, 5 dp square with 3 dp margins on each side.
        if (entities.size() > 1) {
            int unit = DensityUtil.dp2px(getContext(), 5);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(unit, unit));
            unit = DensityUtil.dp2px(getContext(), 3);
            for (int i = 0; i < entities.size(); i++) {
                View view = new View(getContext());
                dotViews.add(view);
                if (i == currentIndex) {
                    view.setBackgroundResource(R.drawable.common_banner_dot_selected);
                } else {
                    view.setBackgroundResource(R.drawable.common_banner_dot_normal);
                }
                dotParams.leftMargin = unit;
                dotParams.rightMargin = unit;
                dotContainer.addView(view, dotParams);
            }
        }

        // Auto-scroll starts only when there is another page to move to.
        if (entities.size() > 1) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_SCROLL, 1000);
            }
            startTimer();
        }
    }

    public List<View> generalImageViews(List<JumpEntity> list) {
        List<View> imageViews = new ArrayList<>();
        for (JumpEntity entity : list) {
            // Inflated against viewPager to get its layout params, but not attached to it.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.common_item_banner_image, viewPager, false);
            ImageView iv = v.findViewById(R.id.iv_home_image);
            if (roundingRadius > 0) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(iv, entity.image, roundingRadius, 0);
            } else {
                ImageLoaderHolder.getLoader().displayImage(iv, entity.image);
            }
            //添加图片点击事件
            v.setOnClickListener(new BannerItemClickListener(this, entity, list));
            imageViews.add(v);
        }
        return imageViews;
    }

    final void onItemClick(JumpEntity entity, List list, View v) {
        JumpUtil.jump(v.getContext(), entity);
        if (callback != null) {
            // indexOf returns the first equal entry, so duplicate entities report the earlier
            // index, and -1 comes back only if the entity is not in the list.
            callback.onBannerClicked(list.indexOf(entity), entity);
        }
    }

    public void startTimer() {
        if (loopAble) {
            // Each call posts another copy of autoScrollTask, and the task calls this again after
            // each run, giving one step every 5 seconds.
            handler.postDelayed(autoScrollTask, 5 * 1000);
        }

    }

    public void stopTimer() {
        handler.removeMessages(0);
    }

    public void setLoopAble(boolean loopAble) {
        this.loopAble = loopAble;
    }

    public BannerViewCallback getBannerCallBack() {
        return this.callback;
    }


    public void setBannerCallBack(BannerViewCallback callback) {
        this.callback = callback;
    }

    public interface BannerViewCallback {
        void onBannerShow(int index, JumpEntity entity);

        void onBannerClicked(int index, JumpEntity entity);
    }

    /**
     * 用于需要把圆点放置在右下角时使用
     *
     * @param bottomMargin 圆点距底部的距离(dp)
     */
    public void setDotToRightBottom(int bottomMargin) {
        // The cast requires dotContainer's parent in the inflated layout to be a RelativeLayout.
        // The rule changes move the dots from horizontally centered to the bottom right corner,
        // with a 16 dp right margin.
        LayoutParams layoutParams = (LayoutParams) dotContainer.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), bottomMargin));
        dotContainer.setLayoutParams(layoutParams);
    }

    /**
     * @param radius 圆弧
     */
    public void setRoundingRadius(int radius) {
        roundingRadius = radius;
    }
}
