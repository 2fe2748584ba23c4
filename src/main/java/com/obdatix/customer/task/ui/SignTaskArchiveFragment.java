/*
 * Shows three SignTaskFragment pages, numbered 1 to 3 and titled from tabTitles, in a ViewPager
 * tied to a QTabLayout. Two factories fill its arguments: getInstance sets the starting tab, and
 * getBundle sets CATEGORY_TAG, which is handed to every page. When CATEGORY_TAG is absent it
 * becomes -1 and the tabs keep their default text colors. The root view, the pages and the adapter
 * are built once and reused when the view is created again.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.component.QTabLayout;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.MyFragmentPagerAdapter;
import com.obdatix.lib.base.BaseFragment;

import java.util.ArrayList;

public class SignTaskArchiveFragment extends BaseFragment {
    private View rootView;
    private QTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * The order has to match the page numbers 1, 2 and 3 created in setupPages.
     */
    private String[] tabTitles = {"待提交", "待审核", "已结束"};
    private int selectedIndex;
    private int categoryTag;

    /**
     * Sets only the starting tab; categoryTag then falls back to -1.
     */
    public static SignTaskArchiveFragment getInstance(int selectedIndex) {
        SignTaskArchiveFragment signTaskArchiveFragment = new SignTaskArchiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SignTaskArchiveActivity.SELECTED_INDEX_KEY, selectedIndex);
        signTaskArchiveFragment.setArguments(bundle);
        return signTaskArchiveFragment;
    }

    /**
     * Sets only the category, so the starting tab falls back to 0; it returns a bare Bundle, which
     * the host has to set as this fragment's arguments itself.
     */
    public static Bundle getBundle(int category) {
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TAG", category);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; it is detached from any old parent
        // because Android will not add a view that still has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.task_fragment_sign_archive, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null viewPager means setup already ran on the kept root view, so the pages and
        // adapter are not rebuilt when the view is created again.
        if (viewPager == null) {
            tabLayout = view.findViewById(R.id.pager_tabs);
            viewPager = view.findViewById(R.id.viewpager);
            // A limit of 2 keeps all three pages alive, since no more than two pages can sit
            // beside the current one.
            viewPager.setOffscreenPageLimit(2);
            if (getArguments() != null) {
                selectedIndex = getArguments().getInt(SignTaskArchiveActivity.SELECTED_INDEX_KEY, 0);
                categoryTag = getArguments().getInt("CATEGORY_TAG", -1);
            } else {
                categoryTag = -1;
            }
            setupPages();
        }
    }

    private void setupPages() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing before adding keeps the list at exactly three entries if setup ever runs again.
        fragments.clear();
        SignTaskFragment signTaskFragment1 = SignTaskFragment.newInstance(1, categoryTag);
        SignTaskFragment signTaskFragment2 = SignTaskFragment.newInstance(2, categoryTag);
        SignTaskFragment signTaskFragment3 = SignTaskFragment.newInstance(3, categoryTag);
        fragments.add(signTaskFragment1);
        fragments.add(signTaskFragment2);
        fragments.add(signTaskFragment3);
        // The adapter is created only once and is handed the same fragments list object that is
        // refilled in place above.
        if (pagerAdapter == null) {
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
            pagerAdapter.setStrings(tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps an index outside 0 to 2 taken from the arguments to the nearest page.
        viewPager.setCurrentItem(selectedIndex);
        // Custom tab text colors are set only when a category was passed in the arguments.
        if (categoryTag != -1) {
            tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.gray6), ContextCompat.getColor(getContext(), R.color.c_3c3c3c));
        }
    }
}
