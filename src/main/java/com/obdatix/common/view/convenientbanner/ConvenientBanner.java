package com.obdatix.common.view.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdatix.common.view.convenientbanner.holder.BannerHolder;
import com.obdatix.common.view.convenientbanner.holder.HolderCreator;
import com.obdatix.common.view.convenientbanner.listener.OnBannerItemClickListener;
import com.obdatix.common.view.convenientbanner.listener.OnBannerPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages side by side in a snapping horizontal list, dots below them, and turning to the
 * next page every few seconds while started.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final long TURNING_DELAY = 3000L;

    private final RecyclerView pages;
    private final LinearLayout indicator;
    private final LinearLayoutManager layoutManager;
    private final List<T> datas = new ArrayList<>();
    private int[] indicatorRes;
    private int currentItem;
    private OnBannerPageChangeListener pageChangeListener;
    private OnBannerItemClickListener itemClickListener;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (getItemCount() > 0) {
                pages.smoothScrollToPosition((currentItem + 1) % getItemCount());
                postDelayed(this, TURNING_DELAY);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, params);
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != currentItem) {
                        currentItem = position;
                        updateIndicator();
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageSelected(position);
                        }
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (pageChangeListener != null) {
                    pageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(final HolderCreator creator, List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        pages.setAdapter(new RecyclerView.Adapter<BannerHolder<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public BannerHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                BannerHolder<T> holder = (BannerHolder<T>) creator.createHolder(view);
                holder.initView(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(BannerHolder<T> holder, final int position) {
                holder.updateUI(datas.get(position));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
        currentItem = 0;
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        if (indicatorRes == null || datas.size() < 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorRes[i == currentItem ? 1 : 0]);
            dot.setPadding(6, 0, 6, 12);
            indicator.addView(dot);
        }
    }

    public ConvenientBanner<T> setBannerNestScrollEnable(boolean enable) {
        pages.setNestedScrollingEnabled(enable);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnBannerPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public int getItemCount() {
        return datas.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void startTurning() {
        stopTurning();
        postDelayed(turning, TURNING_DELAY);
    }

    public void stopTurning() {
        removeCallbacks(turning);
    }
}
