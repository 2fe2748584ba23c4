/*
 * Lists complaint reasons as rows, each with a label and a radio-style icon that reflects the
 * entry's selected flag. Clicks are not handled here: every icon shares the listener given to
 * setClickListener and carries its row position as a tag, so that listener can find the entry and
 * change its selection.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;

public class ComplaintReasonAdapter extends BaseAdapter {
    private ArrayList<ChineseMode> modes;
    private Context context;
    private View.OnClickListener clickListener;
    public ComplaintReasonAdapter(ArrayList<ChineseMode> modes, Context context) {
        this.modes = modes;
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no row is drawn.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes == null ? null:modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        if(convertView == null){
            holder = new ReasonViewHolder();
            // A view is inflated only when no recycled row is offered; a reused row brings its
            // holder back through the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.complain_item,null);
            holder.icon = (ImageView)convertView.findViewById(R.id.complain_select_iv);
            holder.label = (TextView)convertView.findViewById(R.id.complain_tv);
            convertView.setTag(holder);
        }else {
            holder = (ReasonViewHolder)convertView.getTag();
        }
        ChineseMode mode = modes.get(position);
        holder.label.setText(mode.getChinese());
        // The icon is set on both branches so that a recycled row never keeps the previous entry's
        // state.
        if(mode.isSelected()){
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_on));
        }else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_off));
        }
        // The position tag is rewritten on each bind because a recycled icon may have shown
        // another row.
        holder.icon.setTag(position);
        holder.icon.setOnClickListener(clickListener);
        return convertView;
    }

    class ReasonViewHolder {
        ImageView icon;
        TextView label;
    }
}
