/*
 * Click listener bound to one SearchHotWordBean: each click is recorded, then that bean and the
 * view go to HomePageJianZhiFragment.onHotWordClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.customer.jobs.job.entity.SearchHotWordBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageJianZhiHotWordClickListener implements View.OnClickListener {

    private final HomePageJianZhiFragment fragment;

    /**
     * One bean per listener, so each hot-word view needs its own instance.
     */
    private final SearchHotWordBean hotWord;

    HomePageJianZhiHotWordClickListener(HomePageJianZhiFragment homePageJianZhiFragment, SearchHotWordBean searchHotWordBean) {
        this.fragment = homePageJianZhiFragment;
        this.hotWord = searchHotWordBean;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Bean comes before the view in the call.
        fragment.onHotWordClick(hotWord, view);
    }
}
