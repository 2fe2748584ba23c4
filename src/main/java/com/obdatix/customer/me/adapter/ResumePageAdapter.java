/*
 * Supplies a set of fragments to a view pager. Until initFragments runs, the count is 0 and
 * getItem returns null. Each initFragments call replaces the whole list with the given fragments,
 * in argument order, without notifying the adapter.
 */
package com.obdatix.customer.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简历FragmentAdapter
 */
public class ResumePageAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;

    public ResumePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void initFragments(Fragment... items) {
        fragments = new ArrayList<>();
        fragments.addAll(Arrays.asList(items));
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments != null ? fragments.get(arg0) : null;
    }


    @Override
    public int getCount() {
        return fragments == null ? 0 :fragments.size();
    }
}
