/*
 * Backs a view pager with a caller-supplied list of fragments and a parallel list of tab titles,
 * both kept by reference. The same position indexes both lists, so they must match in length and
 * order.
 */
package com.obdatix.common.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles2) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages, so the pager never asks getItem for a
        // position.
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
