/*
 * ListView adapter that renders practice-experience entries as rows showing a date range, the
 * enterprise and position, and a description, with an edit icon hidden unless showDelete is set.
 * Items are held as a List<?> and cast to PracticeBean for each row, so every element must be a
 * PracticeBean. Rows are recycled through a view holder kept in the view's tag.
 */
package com.obdatix.customer.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.PracticeBean;

import java.util.List;

public class PracticeAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; a null list gives zero rows, and getItem then returns null.
     */
    private List<?> items;
    private boolean showDelete;

    public PracticeAdapter2(Context context, List<?> items, boolean showDelete) {
        this.context = context;
        this.items = items;
        this.showDelete = showDelete;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtil.dp2px(context, 16));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids change whenever items shift.
        return position;
    }

    public void setData(List<PracticeBean> items){
        // Stores the caller's list itself, not a copy, and redraws.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PracticeViewHolder holder;
        if (null == convertView) {
            holder = new PracticeViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.me_resume_exprience_item, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.experience_time);
            holder.editView = (ImageView) convertView.findViewById(R.id.experience_edit);
            holder.nameView = (TextView) convertView.findViewById(R.id.experience_name);
            holder.descView = (TextView) convertView.findViewById(R.id.experience_desc);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.quareView = (ImageView) convertView.findViewById(R.id.image_quare);

            convertView.setTag(holder);
        } else {
            holder = (PracticeViewHolder) convertView.getTag();
        }

        // INVISIBLE still reserves the top line's space on the first row.
        if(position == 0){
            holder.topLine.setVisibility(View.INVISIBLE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }

        final PracticeBean chirdren = (PracticeBean) items.get(position);

        // Start S and end E give "S - E"; enterprise A and position P give "A • P", with a bullet
        // between them.
        holder.timeView.setText(chirdren.startTime + " - " + chirdren.endTime);
        holder.nameView.setText(chirdren.enterpriseName + " \u2022 " + chirdren.positionName);
        holder.descView.setText(chirdren.practiceDesc);

        // The icon is only ever hidden, never reshown. Recycled rows stay correct because
        // showDelete is set once in the constructor and never changed.
        if(!showDelete) {
            holder.editView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class PracticeViewHolder {
        TextView timeView;
        ImageView editView;
        TextView nameView;
        TextView descView;
        ImageView quareView;
        View topLine;
    }

}
