/*
 * Shows the second-level classifications under one first-level classification as scrollable tabs
 * over a ViewPager, at route "/job/job_archive". initView reads the ids and the title from the
 * extras and ends the screen when they are missing. Otherwise it asks the presenter for the
 * second-level list. The presenter calls back onRequestSecondClassifyData, which builds the pager
 * adapter, links the tabs and opens the tab whose id matches secondClassId.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.adapter.HomePageJianZhiAdapter;
import com.obdatix.customer.jobs.job.contract.ClassifyContract;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.presenter.SecondClassifyPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 兼职归档
 */
@Route(path = "/job/job_archive")
public class SubClassPartJobArchiveActivity extends AbsBackActivity<ClassifyContract.ClassifyPresenter> implements ClassifyContract.ClassifyView {
    private long classificationId;//一级分类id
    /**
     * Used as the screen title. BundleParser is given null as the default when the key is absent.
     */
    private String classificationName = "";
    private long secondClassId;//二级分类id
    private ViewPager viewPager;
    private HomePageJianZhiAdapter adapter;
    private TabLayout tabLayout;

    /**
     * Index of the tab opened after loading. It stays 0 when no entity matches secondClassId.
     */
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_archive;
    }

    @Override
    protected void initView() {
        new SecondClassifyPresenter(this, getIntent().getExtras());
        setDividerVisible(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classificationId = BundleParser.parse(bundle, "classificationId", 0);
            // Falls back to the first-level id, so with no second-level id the tab whose id equals
            // classificationId is opened if such a tab exists.
            secondClassId = BundleParser.parse(bundle, "secondClassId", classificationId);
            classificationName = BundleParser.parse(bundle, "classificationName", null);
        } else {
            showToast(getString(R.string.extras_error));

            finish();
            return;
        }

        // 0 is the default from the parse above, so a bundle without a classificationId also ends
        // the screen.
        if (classificationId == 0) {
            showToast(getString(R.string.extras_error));

            finish();
            return;
        }

        setTitle(classificationName);

        tabLayout = findViewById(R.id.pager_tabs);
        viewPager = findViewById(R.id.viewpager);
        if (viewPager != null) {
            // Keeps one page on each side of the current tab alive.
            viewPager.setOffscreenPageLimit(1);
            showLoadingDialog();
            this.presenter.requestSecondClassifyData(classificationId);
        }

    }

    public void showToast(String tip) {
        ToastUtils.showShortStr(tip);
    }

    @Override
    public void onRequestSecondClassifyData(@NotNull ArrayList<ClassifyEntity> classifyEntities) {
        if (classifyEntities != null && classifyEntities.size() > 0) {
            // The loop does not stop at the first match, so the last match wins. For ids [5, 7, 7]
            // and secondClassId 7, selectedIndex becomes 2.
            for (int i = 0; i < classifyEntities.size(); i++) {
                ClassifyEntity classifyEntity = classifyEntities.get(i);
                if (classifyEntity != null && secondClassId == classifyEntity.getClassificationId()) {
                    selectedIndex = i;
                }
            }
            // The adapter is built only once. A later callback reuses the adapter made from the
            // first list.
            if (adapter == null) {
                adapter = new HomePageJianZhiAdapter(getSupportFragmentManager(), classifyEntities);
            }

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Runs after setAdapter, because the pager has no pages before it has an adapter.
            viewPager.setCurrentItem(selectedIndex);
        }
    }
}
