/*
 * Shows a company's open positions, as part-time jobs, internships, or both, depending on the
 * jobType extra. initView builds one or two CompanyWorkFragment pages in a ViewPager and shows the
 * two-tab header only when both pages exist. Tab clicks and page swipes both go through selectTab,
 * which keeps the header styling and the current page in step. A receiver registered in onCreate
 * and unregistered in onDestroy refreshes the tab titles with the counts reported by the fragments
 * whenever the refresh broadcast arrives.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter resolves this path to the activity when another module navigates to it.
 */
@Route(path = "/jobs/job_and_intern")
public class CompanyJobAndInternActivity extends BaseBackActivity implements View.OnClickListener{

    //标签页
    private static final int TAB_JOB = 0; //兼职
    private static final int TAB_INTERN = 1; //实习

    private TextView jobTitleView;
    private TextView internTitleView;
    private View jobLineView;
    private View internLineView;
    private ViewPager viewPager;
    private CompanyWorkFragment jobFragment;
    private CompanyWorkFragment internFragment;
    private long companyId;
    private int accountId;
    private int jobType;
    private RefreshReceiver refreshReceiver;


    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_company_job_and_intern;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the activity finishes before any view is bound, so the view fields stay
        // null. refreshTabTitles checks them for null before use.
        if (bundle == null) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
        } else {
            // jobType defaults to 2, which shows both tabs. The company and account ids default to
            // 0.
            jobType = bundle.getInt("jobType", 2);
            companyId = bundle.getLong("companyId", 0L);
            accountId = bundle.getInt("accounId", 0);

            // A jobType outside 0 to 2 keeps the default title and, in the switch below, adds no
            // fragment, leaving the pager with zero pages.
            switch (jobType){
                case 0:
                    setTitle("全部兼职");
                    break;
                case 1:
                    setTitle("全部实习");
                    break;
                case 2:
                    setTitle("在招职位");
                    break;
            }


            LinearLayout tabLayout = findViewById(R.id.collect_navigation);

            LinearLayout jobItemLayout = findViewById(R.id.collection_job_item);
            LinearLayout internItemLayout = findViewById(R.id.collection_intern_item);
            jobTitleView = findViewById(R.id.collection_job_title);
            internTitleView = findViewById(R.id.collection_intern_title);
            jobLineView = findViewById(R.id.collection_job_line);
            internLineView = findViewById(R.id.collection_intern_line);
            viewPager = findViewById(R.id.collection_viewPager);
            List<Fragment> fragments = new ArrayList<>();

            // For jobType 0 or 1, only one page is built and the header is hidden, so the other
            // fragment field stays null. For jobType 2, the pages are added in the order job, then
            // intern.
            switch (jobType){
                case 0:
                    tabLayout.setVisibility(View.GONE);
                    jobFragment = CompanyWorkFragment.newInstance(0, companyId, accountId);
                    fragments.add(jobFragment);
                    break;
                case 1:
                    tabLayout.setVisibility(View.GONE);
                    internFragment = CompanyWorkFragment.newInstance(1, companyId, accountId);
                    fragments.add(internFragment);
                    break;
                case 2:
                    tabLayout.setVisibility(View.VISIBLE);
                    jobFragment = CompanyWorkFragment.newInstance(0, companyId, accountId);
                    internFragment = CompanyWorkFragment.newInstance(1, companyId, accountId);
                    fragments.add(jobFragment);
                    fragments.add(internFragment);
                    break;
            }


            JobPagerAdapter adapter = new JobPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);

            jobItemLayout.setOnClickListener(this);
            internItemLayout.setOnClickListener(this);

            // Swiping calls selectTab with the new position, so the title colors and underline
            // follow the page. selectTab's own setCurrentItem then targets the page that is
            // already shown.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered after super.onCreate and is only released in onDestroy, so it
        // stays active while the activity is in the background.
        registerRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach RefreshReceiver.
        filter.addAction("REFRESH_COMPANY_JOB_TOTAL_COUNT");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * A title changes only when its fragment reports more than zero jobs. For example, 12 gives
     * "兼职(12)", while 0 leaves the previous text in place.
     */
    private void refreshTabTitles(){
        if (jobFragment != null && jobFragment.getTotalJobNum() > 0 && jobTitleView != null) {
            jobTitleView.setText("兼职(" +  jobFragment.getTotalJobNum() + ")");
        }

        if (internFragment != null && internFragment.getTotalJobNum() > 0 && internTitleView != null) {
            internTitleView.setText("实习(" +  internFragment.getTotalJobNum() + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int viewId = v.getId();

        if (viewId == R.id.collection_job_item){
            selectTab(0);
        }else if (viewId == R.id.collection_intern_item){
            selectTab(1);
        }
    }


    /**
     * The chosen tab gets the content text color and the green underline, the other tab gets gray
     * text and a white underline, and the pager moves to the matching page. Values other than 0
     * and 1 change nothing.
     */
    private void selectTab(int type){
        switch (type){
            case TAB_JOB:
                jobTitleView.setTextColor(getResources().getColor(R.color.content_text));
                internTitleView.setTextColor(getResources().getColor(R.color.gray9));
                jobLineView.setBackgroundColor(getResources().getColor(R.color.height_green));
                internLineView.setBackgroundColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
                break;
            case TAB_INTERN:
                jobTitleView.setTextColor(getResources().getColor(R.color.gray9));
                internTitleView.setTextColor(getResources().getColor(R.color.content_text));
                jobLineView.setBackgroundColor(getResources().getColor(R.color.white));
                internLineView.setBackgroundColor(getResources().getColor(R.color.height_green));
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Holds the list built in initView and returns the same fragment instances by position, so the
     * page count always equals the list size.
     */
    class JobPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        JobPagerAdapter(FragmentManager fm, List<Fragment> fragments){
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTabTitles();
        }
    }
}
