package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The job list's filter bar: tabs for category (0), area (1), clearing form (2) and sort (3), each opening
 * its options below the bar.
 */
public class FilterView extends SignFilterView {

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(WorkFirstClassEntity fatherEntity, WorkSecondClassEntity childEntity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(HashMap<Integer, String> areaMap, List<String> clearingFormList, String sexRequire, String workTime);
    }

    private static final String[] TABS = {"类别", "区域", "筛选", "排序"};
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;
    private final HashMap<Integer, String> areaMap = new HashMap<>();
    private final List<String> clearingFormList = new ArrayList<>();

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeView(tabView);
        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(v -> {
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(index);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(tabs, 0);
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        this.onItemCategoryClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.onItemFilterClickListener = listener;
    }

    @Override
    public void show(int index) {
        if (filterData == null) {
            return;
        }
        if (index == 0 && filterData.getCategory() != null) {
            final List<WorkFirstClassEntity> fathers = filterData.getCategory();
            List<String> names = new ArrayList<>();
            for (WorkFirstClassEntity father : fathers) {
                names.add(father.getName());
            }
            showOptions(names, position -> showChildren(fathers.get(position)));
        } else if (index == 1 && filterData.getAreas() != null) {
            final List<WorkAreaClassEntity> areas = filterData.getAreas();
            List<String> names = new ArrayList<>();
            for (WorkAreaClassEntity area : areas) {
                names.add(area.getAreaName());
            }
            showOptions(names, position -> {
                areaMap.clear();
                areaMap.put(areas.get(position).getAreaId(), String.valueOf(areas.get(position).getAreaId()));
                notifyFilter();
            });
        } else if (index == 2 && filterData.getClearingForms() != null) {
            final List<KVBean> forms = filterData.getClearingForms();
            showOptions(values(forms), position -> {
                clearingFormList.clear();
                clearingFormList.add(forms.get(position).getKey());
                notifyFilter();
            });
        } else if (index == 3) {
            super.show(index);
        }
    }

    private void showChildren(final WorkFirstClassEntity father) {
        final List<WorkSecondClassEntity> children = father.getSecondClassifications();
        if (children == null || children.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (WorkSecondClassEntity child : children) {
            names.add(child.getName());
        }
        showOptions(names, position -> {
            if (onItemCategoryClickListener != null) {
                onItemCategoryClickListener.onItemCategoryClick(father, children.get(position));
            }
        });
    }

    private void notifyFilter() {
        if (onItemFilterClickListener != null) {
            onItemFilterClickListener.onItemFilterClick(areaMap, clearingFormList, "", "");
        }
    }
}
