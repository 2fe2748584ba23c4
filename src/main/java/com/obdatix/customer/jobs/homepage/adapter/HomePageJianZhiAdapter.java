/*
 * Pages one HomePageJianZhiFragment per classification in the list and titles each tab with that
 * classification's name. Fragments are built on demand from the entity at that position. The
 * state-saving pager base may destroy them and build them again as the user pages.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.ui.HomePageJianZhiFragment;

import java.util.List;

public class HomePageJianZhiAdapter extends FragmentStatePagerAdapter {

    private List<ClassifyEntity> classifies;

    public HomePageJianZhiAdapter(FragmentManager fm, List<ClassifyEntity> classifies) {
        super(fm);
        this.classifies = classifies;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = "";
        // A null or empty list gives an empty title, and so does a null entry.
        if (ListUtils.isEmpty(classifies)) {
            pageTitle = "";
        } else {
            ClassifyEntity classify = classifies.get(position);
            if (classify == null) pageTitle = "";
            else pageTitle = classify.getName();
        }
        return pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(classifies) ? 0 : classifies.size();
    }


    private Fragment createFragment(int position) {
        ClassifyEntity classify = classifies.get(position);
        // Passes fixed values 2 and 1031 and a per-page number 1001 + position, so page 0 gets
        // 1001 and page 3 gets 1004.
        return HomePageJianZhiFragment.newInstance(classify.getClassificationId(), classify.getClassLevel(),
                2,1031L,(long) (1001+position));
    }
}
