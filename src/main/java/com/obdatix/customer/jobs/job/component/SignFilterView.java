package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.jobs.job.entity.FilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-tab filter bar: the tab shows the chosen sort, and tapping it opens the list of sorts.
 */
public class SignFilterView extends LinearLayout {

    public interface OnFilterClickListener {
        void onFilterClick(int index);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(KVBean entity, int position);
    }

    protected final TextView tabView;
    protected final ListView optionList;
    protected FilterData filterData;
    protected OnFilterClickListener onFilterClickListener;
    private OnItemSortClickListener onItemSortClickListener;

    public SignFilterView(Context context) {
        this(context, null);
    }

    public SignFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabView = new TextView(context);
        // 10dp around one line of text keeps the bar within the 45dp SignFragment leaves above its list.
        int padding = DensityUtil.dp2px(context, 10);
        tabView.setPadding(padding, padding, padding, padding);
        tabView.setOnClickListener(v -> {
            if (onFilterClickListener != null) {
                onFilterClickListener.onFilterClick(0);
            }
        });
        addView(tabView);
        optionList = new ListView(context);
        optionList.setVisibility(GONE);
        addView(optionList);
    }

    public void setFilterData(Context context, FilterData filterData) {
        this.filterData = filterData;
        List<KVBean> sorts = filterData.getSorts();
        if (sorts != null && !sorts.isEmpty()) {
            tabView.setText(sorts.get(0).getValue());
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.onItemSortClickListener = listener;
    }

    /** Opens the sorts; a second tap on an open list closes it. */
    public void show(int index) {
        if (optionList.getVisibility() == VISIBLE) {
            hide();
            return;
        }
        final List<KVBean> sorts = filterData == null || filterData.getSorts() == null ? new ArrayList<>() : filterData.getSorts();
        showOptions(values(sorts), position -> {
            tabView.setText(sorts.get(position).getValue());
            if (onItemSortClickListener != null) {
                onItemSortClickListener.onItemSortClick(sorts.get(position), position);
            }
        });
    }

    public void hide() {
        optionList.setVisibility(GONE);
    }

    interface OnOptionClick {
        void onClick(int position);
    }

    protected void showOptions(List<String> texts, OnOptionClick click) {
        optionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        optionList.setOnItemClickListener((parent, view, position, id) -> {
            hide();
            click.onClick(position);
        });
        optionList.setVisibility(VISIBLE);
    }

    protected static List<String> values(List<KVBean> beans) {
        List<String> texts = new ArrayList<>();
        for (KVBean bean : beans) {
            texts.add(bean.getValue());
        }
        return texts;
    }
}
