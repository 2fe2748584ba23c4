package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.customer.jobs.job.entity.WinnerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The admitted people of a job, one row each with name and school.
 */
public class SignWinnerAdapter extends BaseAdapter {
    private final Context context;
    private List<WinnerEntity> mList = new ArrayList<>();

    public SignWinnerAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<WinnerEntity> list) {
        mList = new ArrayList<>(list);
    }

    public void addAll(List<WinnerEntity> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WinnerEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 24, 32, 24);
        WinnerEntity winner = getItem(position);
        row.setText(winner.getSchool() == null ? winner.getName() : winner.getName() + "  " + winner.getSchool());
        return row;
    }
}
