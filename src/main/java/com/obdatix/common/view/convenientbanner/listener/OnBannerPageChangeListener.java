package com.obdatix.common.view.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnBannerPageChangeListener {

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
