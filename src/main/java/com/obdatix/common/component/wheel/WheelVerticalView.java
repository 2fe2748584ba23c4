package com.obdatix.common.component.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdatix.common.view.wheel.adapter.BaseWheelTextAdapter;

/**
 * A vertical picker: its rows scroll, and the tapped (or set) row is the current item, shown
 * checked.
 */
public class WheelVerticalView extends ListView {

    private int currentItem;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        setAdapter(adapter);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        setItemChecked(index, true);
        setSelection(index);
    }
}
