/*
 * Shows two ticket lists in a ViewPager, the first tab holding TicketListFragment with status 1
 * and the second with status 2. Tapping a tab header moves the pager, and onPageSelected then
 * switches the indicator and bold text, so header taps and swipes share one styling path. The
 * toolbar's navigation icon goes through TicketHistoryClickListener to onBackClick, which finishes
 * the activity.
 */
package com.obdatix.customer.task.ui;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.VpAdapter;
import com.obdatix.lib.base.BaseActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/smallTask/ticketHis")
public class TicketHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ViewPager viewPager;
    private View firstLayout;
    private TextView firstTab;
    private View firstIndicator;
    private View secondLayout;
    private TextView secondTab;
    private View secondIndicator;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.task_activity_ticket_history;
    }

    @Override
    protected void initView() {
        titleView = this.findViewById(R.id.tv_base_title);
        toolbar = this.findViewById(R.id.toolbar_base);
        viewPager = this.findViewById(R.id.vp_ticket_his);
        firstLayout = this.findViewById(R.id.lay_first);
        firstTab = this.findViewById(R.id.tv_first);
        firstIndicator = this.findViewById(R.id.view_first);
        secondLayout = this.findViewById(R.id.lay_second);
        secondIndicator = this.findViewById(R.id.view_second);
        secondTab = this.findViewById(R.id.tv_second);
        titleView.setText("我的加薪券");
        // The action bar's own title is hidden so that only titleView shows a title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Called after setSupportActionBar, which installs its own navigation listener on the
        // toolbar; set earlier, this listener would be replaced.
        initToolbar();

        // List order fixes the page index: position 0 is status 1 and position 1 is status 2,
        // matching the order of the two labels in tabs.
        fragments = new ArrayList<>();
        fragments.add(TicketListFragment.newInstance(1));
        fragments.add(TicketListFragment.newInstance(2));
        List<String> tabs = new ArrayList<>();
        tabs.add("已使用");
        tabs.add("已过期");
        viewPager.setAdapter(new VpAdapter(getSupportFragmentManager(), fragments, tabs));
        // onPageSelected does not fire for the starting page, so the first tab's initial look has
        // to come from the layout.
        viewPager.addOnPageChangeListener(this);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new TicketHistoryClickListener(this));
    }

    /**
     * 回退操作
     */
    final void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Only positions 0 and 1 exist. The selected side shows its indicator and gets style 1
        // (Typeface.BOLD); the other hides its indicator, keeping its space, and gets style 0
        // (Typeface.NORMAL).
        switch (pos) {
            case 0:
                secondIndicator.setVisibility(View.INVISIBLE);
                firstIndicator.setVisibility(View.VISIBLE);
                this.firstTab.setTypeface(Typeface.defaultFromStyle(1));
                secondTab.setTypeface(Typeface.defaultFromStyle(0));
                break;
            case 1:
                secondIndicator.setVisibility(View.VISIBLE);
                firstIndicator.setVisibility(View.INVISIBLE);
                this.firstTab.setTypeface(Typeface.defaultFromStyle(0));
                secondTab.setTypeface(Typeface.defaultFromStyle(1));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Views are matched by reference; setCurrentItem scrolls smoothly and, when the page
        // actually changes, triggers onPageSelected, which restyles the headers.
        if (view == firstLayout) {
            viewPager.setCurrentItem(0, true);
        } else if (view == secondLayout) {
            viewPager.setCurrentItem(1, true);
        }
    }
}
