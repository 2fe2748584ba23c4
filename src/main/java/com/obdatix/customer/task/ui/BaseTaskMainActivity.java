/*
 * Builds a two-part task screen on a fragment tab host, where subclasses supply each tab's
 * fragment class, arguments, label, title and icon by tab index. initView reads the starting tab
 * from the MINE_KEY extra and adds one tab per class from getFragments. It then installs a
 * listener that restyles the indicators, updates the title and records tracking events on each tab
 * change. Tracking uses the subclass's position entity and is skipped when getTrackBean returns
 * null.
 */
package com.obdatix.customer.task.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obdatix.common.component.MainFragmentTabHost;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

import java.util.List;

public abstract class BaseTaskMainActivity extends BaseBackActivity {

    protected MainFragmentTabHost tabHost;
    protected LinearLayout taskRoot;
    /**
     * Index of the tab to open first. It is 0 when the MINE_KEY extra is absent.
     */
    private int selectedTab;
    /**
     * Tab fragment classes in display order; a tab's position in this list is the index passed to
     * every abstract getter.
     */
    private List<Class> fragmentClasses;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_main;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            selectedTab = getIntent().getIntExtra("MINE_KEY", 0);
        }
        tabHost = (MainFragmentTabHost) findViewById(R.id.tab_host);
        taskRoot = (LinearLayout) findViewById(R.id.task_root);

        fragmentClasses = getFragments();

        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        for (int i = 0; i < fragmentClasses.size(); i++) {
            // Tab tags are the index as text, such as "0" and "1". Each fragment is created from
            // its class with the arguments from getBundle, which may be null.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "")
                    .setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, fragmentClasses.get(i), getBundle(i));
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                int currentTabIndex = tabHost.getCurrentTab();
                // Restyles only the first two indicators. The current one gets its view and logo
                // marked selected and the accent title colour; the other gets the grey colour.
                for (int i = 0; i < 2; i++) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setSelected(i == currentTabIndex ? true : false);
                    ((View) tabHost.getTabWidget().getChildTabViewAt(i).getTag(R.id.title_logo)).setSelected(i == currentTabIndex ? true : false);
                    if (i == currentTabIndex) {
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).getTag(R.id.title)).setTextColor(ContextCompat.getColor(BaseTaskMainActivity.this, R.color.colorAccent));
                    } else {
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).getTag(R.id.title)).setTextColor(ContextCompat.getColor(BaseTaskMainActivity.this, R.color.c_9c9c9c));
                    }
                    setTitle(getTitleStr(currentTabIndex));
                }
                // Tracking positions are one-based, so switching to index 1 reports position 2.
                trackTabPageEvent(currentTabIndex + 1);
                trackTabClickEvent(currentTabIndex + 1);
            }
        });

        // Tab 0 is styled as selected first. setCurrentTab then moves to the MINE_KEY tab, and the
        // title is set directly for the starting tab.
        initTabSelection();
        tabHost.setCurrentTab(selectedTab);
        setTitle(getTitleStr(selectedTab));
    }

    /**
     * 默认选中第一个标签
     */
    private void initTabSelection() {
        tabHost.getTabWidget().getChildTabViewAt(0).setSelected(true);
        ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).getTag(R.id.title)).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    private View createTabIndicator(int index) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_task_main, null);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText(getTagStr(index));
        ImageView logo = (ImageView) itemView.findViewById(R.id.title_logo);
        logo.setBackground(getIconDrawable(index));
        // Storing the child views as tags keyed by their ids lets the change listener reach them
        // from the indicator view alone.
        itemView.setTag(R.id.title, title);
        itemView.setTag(R.id.title_logo, logo);
        return itemView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a page exposure for both positions 1 and 2, whichever tab is
        // showing.
        trackTabPageEvent(1);
        trackTabPageEvent(2);
    }


    private void trackTabPageEvent(final int positionThi) {

        if (getTrackBean() != null) {
            JumpEntity jumpEntity = new JumpEntity();
            EventStatistics.statisticNewEventActionP(getTrackBean(), positionThi, jumpEntity);
        }
    }

    private void trackTabClickEvent(final int positionThird) {
        if (getTrackBean() != null) {
            // The event id is positionFir, then positionSec, then 1000 plus the position, all
            // joined as text, so a click on the second tab ends in "1002".
            EventStatistics.statisticNewEventAction(0L, 2, String.valueOf(getTrackBean().positionFir) + String.valueOf(getTrackBean().positionSec) + String.valueOf(1000L + positionThird), 2, "");
        }

    }

    /**
     * initView iterates this list directly, and its size sets the number of tabs.
     */
    @NonNull
    public abstract List<Class> getFragments();

    public abstract String getTagStr(int index);

    public abstract String getTitleStr(int index);

    public abstract Drawable getIconDrawable(int index);

    public abstract Bundle getBundle(int index);

    /**
     * Returning null turns off every tracking call in this class.
     */
    public abstract TrackPositionIdEntity getTrackBean();
}
