/*
 * Shows a list of fragments that the caller builds, with optional tab titles supplied separately
 * through setStrings.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        // On this first call this.fragments is still null, so nothing is removed.
        setList(fragments);
    }

    public void setStrings(List titles) {
        this.titles = titles;
    }

    /**
     * 先从 FragmentManager 中移除旧的 Fragment，再替换列表
     *
     * @param fragments
     */
    public void setList(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            // The state-loss commit lets this run even after the host has saved its state.
            // executePendingTransactions then applies the removals at once, so the old fragments
            // are gone before the new list is used.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        //返回 POSITION_NONE，使 notifyDataSetChanged 时页面重新创建
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > 0) {
            // Positions past the end of the title list reuse the last title, so with three titles
            // position 5 shows the third.
            if (position >= titles.size()) position = titles.size() - 1;
            return titles.get(position);
        }
        // With no titles set, the base adapter's page title is used.
        return super.getPageTitle(position);
    }
}
