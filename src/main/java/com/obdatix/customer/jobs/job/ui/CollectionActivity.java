/*
 * Shows the user's saved jobs in a single CollectionJobsFragment hosted in a ViewPager, reached
 * through the route "/jobs/collect". The tab strip and divider line are hidden. initView creates a
 * JobListPresenter from the intent extras, builds the pager and then calls task() on the inherited
 * presenter.
 */
package com.obdatix.customer.jobs.job.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.MyFragmentPagerAdapter;
import com.obdatix.customer.jobs.job.contract.NoOpContract;
import com.obdatix.customer.jobs.job.presenter.JobListPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/jobs/collect")
public class CollectionActivity extends AbsBackActivity<NoOpContract.NoOpPresenter> implements NoOpContract.NoOpView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * One title for the one fragment; the tab strip that would show it is hidden.
     */
    private List<String> tabTitles = Arrays.asList("兼职");

    @Override
    public void initView() {
        setTitle("我的收藏");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setDividerVisible(false);
        // The new instance is not kept in a local variable. The final task() call goes through the
        // inherited presenter field.
        new JobListPresenter(this, getIntent().getExtras());
        tabLayout = (TabLayout) findViewById(R.id.pager_tabs);
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing first keeps the list at exactly one fragment if initView runs again on the same
        // activity.
        fragments.clear();
        CollectionJobsFragment partJobFragment = new CollectionJobsFragment();

        fragments.add(partJobFragment);
        // The adapter is built only once; a repeat call attaches the existing adapter again.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            pagerAdapter.setStrings(tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        presenter.task();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

}
