/*
 * Pager adapter that builds one TaskListFragment per TabResp, keyed by the tab's fore-classify id.
 * setData replaces every tab and bumps a generation counter that forms part of each item id, so
 * fragments cached under the old ids are not reused. addData appends tabs under the same
 * generation. It also tracks the fragment the pager currently shows.
 */
package com.obdatix.customer.task.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.ui.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskListHomeAdapter extends FragmentPagerAdapter {

    private List<TabResp> tabs = new ArrayList<>();

    private TaskListFragment currentFragment;

    /**
     * Bumped by each setData and placed in the high 32 bits of item ids.
     */
    private int generation;

    public TaskListHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        // A null tab entry falls back to id 0.
        return tabs.get(position)!=null ? TaskListFragment.newInstance(tabs.get(position).getForeClassifyId(), position)
                : TaskListFragment.newInstance( 0, position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        // Generation 2 at position 3 gives 0x200000003; FragmentPagerAdapter tags cached fragments
        // by this id, so a new generation yields new fragments.
        return ((long) generation << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position) != null ? tabs.get(position).getName() : null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates TaskListFragment pages.
        currentFragment = (TaskListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public void setData(@Nullable List<TabResp> list) {
        if (list != null) {
            tabs.clear();
            tabs.addAll(list);
            generation++;
            notifyDataSetChanged();
        }

    }

    public void addData(@Nullable List<TabResp> list) {
        if (list != null) {
            // Appends without bumping the generation, so existing pages keep their fragments.
            tabs.addAll(list);
            notifyDataSetChanged();
        }
    }

    public TaskListFragment getCurrentFragment() {
        return currentFragment;
    }
}
