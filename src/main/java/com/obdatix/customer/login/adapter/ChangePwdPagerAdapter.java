/*
 * Supplies a two-page pager for changing the password, with ChangePwdFragment at position 0 and
 * ChangPwdWithSmsFragment at position 1. The constructor builds the list once, so getItem and
 * getCount only read fixed data.
 */
package com.obdatix.customer.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdatix.customer.login.ui.ChangPwdWithSmsFragment;
import com.obdatix.customer.login.ui.ChangePwdFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangePwdPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments = null;

    public ChangePwdPagerAdapter(FragmentManager manager){
        super(manager);
        initFragments();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 exist, and any other index throws from List.get.
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return (null == fragments) ? 0 : fragments.size();
    }


    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ChangePwdFragment());
        fragments.add(new ChangPwdWithSmsFragment());
    }
}
