/*
 * Pager adapter over caller-supplied lists of fragments and optional titles; both lists are kept
 * as given.
 */
package com.obdatix.customer.task.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VpAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public VpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles fall back to the base PagerAdapter title, which is null; otherwise
        // each position reads titles directly.
        if(titles == null || titles.size() == 0){
            return super.getPageTitle(position);
        }else {
            return titles.get(position);
        }
    }
}
