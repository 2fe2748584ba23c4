/*
 * Hosts the task home tabs: the presenter fetches the tab list, and initMenu feeds it to
 * TaskListHomeAdapter, which backs a view pager that cannot be swiped and a scrollable tab strip.
 * An empty tab list or a network failure hides the pager and shows an empty view, and a click on
 * that view fetches the tabs again. The content view is inflated once and reused when the
 * fragment's view is recreated, so views are bound and tabs are requested only the first time.
 */
package com.obdatix.customer.task.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.obdatix.common.component.NoScrollViewPager;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TaskListHomeAdapter;
import com.obdatix.customer.task.contract.TaskTabContract;
import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.presenter.TaskTabPresenter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import java.util.List;

public class TaskHomeFragment extends AbsFragment<TaskTabContract.Presenter> implements TaskTabContract.View2{

    private View tabRootView;
    private XTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private TaskListHomeAdapter adapter;
    private View contentView;
    private FrameLayout nullDataLayout;
    private QtsEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter and layout are created only once; later calls return the cached view.
        if (contentView == null) {
            new TaskTabPresenter(this);
            contentView = inflater.inflate(R.layout.task_fragment_home, container, false);
        }
        // A reused view is detached from its previous parent; adding a view that still has a
        // parent throws an IllegalStateException.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabRootView marks that the views are already bound, so a recreated view skips rebinding
        // and does not fetch the tabs again.
        if (tabRootView == null) {
            tabLayout = view.findViewById(R.id.tab_layout);
            tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            viewPager = view.findViewById(R.id.view_pager);

            tabRootView = view.findViewById(R.id.ff_tab_root);
            nullDataLayout = view.findViewById(R.id.lay_null_data);
            emptyView = view.findViewById(R.id.empty);
            emptyView.setOnClickListener(new TaskHomeClickListener(this));
            adapter = new TaskListHomeAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            presenter.getTab();
        }
    }

    /**
     * 空页面点击重新加载
     */
    final void onEmptyClick(View ignoredView) {
        // Retries fetch the tab list again and land in initMenu or showNoNetLayout.
        if (presenter != null) {
            presenter.getTab();
        }
    }

    @Override
    public void initMenu(List<TabResp> tabs) {
        // A list that ListUtils does not treat as non-empty shows the no-data page instead of
        // tabs.
        if (ListUtils.isNotEmpty(tabs)) {
            viewPager.setVisibility(View.VISIBLE);
            nullDataLayout.setVisibility(View.GONE);
            adapter.setData(tabs);
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        // Skipped when detached, since getString would then fail.
        if (getActivity() != null) {
            viewPager.setVisibility(View.GONE);
            nullDataLayout.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.no_data));
            emptyView.setImage(com.obdatix.common.R.drawable.data_empty);
            emptyView.showButton(false);
        }
    }


    @Override
    public void showNoNetLayout() {
        if (getActivity() != null) {
            viewPager.setVisibility(View.GONE);
            nullDataLayout.setVisibility(View.VISIBLE);
            emptyView.setTitle(getString(R.string.net_work_msg));
            emptyView.setImage(com.obdatix.common.R.drawable.no_net);
            // Only the network-error page offers a retry button; the no-data page hides it.
            emptyView.showButton(true);
        }
    }

    @Deprecated
    public void onRefresh() {
        // Delegates the refresh to the page that the adapter reports as current, if there is one.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onRefresh();
        }
    }

    public void setBG(Drawable drawable) {
        // Calls made before the views are bound have no effect.
        if (tabRootView != null) {
            tabRootView.setBackground(drawable);
        }
    }
}
