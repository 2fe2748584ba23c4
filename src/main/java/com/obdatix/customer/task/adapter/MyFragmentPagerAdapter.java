/*
 * Fragment pager adapter over a replaceable fragment list with optional titles. When the list is
 * replaced, the old fragments are torn out of the FragmentManager, and POSITION_NONE makes the
 * pager rebuild every page.
 */
package com.obdatix.customer.task.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * @补充说明：页面适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager=fm;
        // On the first call this.fragments is still null, so no removal transaction runs.
        setList(fragments);
    }
    public void setStrings(String[] titles){
        this.titles=titles;
    }
    /**
     * Old fragments are removed and the transaction is executed at once, so the manager no longer
     * holds them when the pager asks for pages again.
     */
    public void setList(ArrayList<Fragment> fragments){
        if(this.fragments!=null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.fragments=fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page keeps its place, so every page is recreated on
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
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
        // Positions past the end of the titles reuse the last title: with 3 titles, position 5
        // returns titles[2].
        if(titles!=null && titles.length>0){
            if(position>=titles.length){
                position=titles.length-1;
            }
             return titles[position];
        }else {
            return super.getPageTitle(position);
        }

    }

}
