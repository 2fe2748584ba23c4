/*
 * Renders a list of records as a vertical timeline, one row per record showing its type text and
 * creation time. Row views are inflated once and reused through a holder kept in the view's tag,
 * so getView resets every per-position decoration on each call. The first row gets a plain top
 * segment and a top dot, later rows get the normal dot, and the last row loses its bottom
 * connector.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WApplyRecordBean;

import java.util.List;

public class ApplyRecordAdapter extends BaseAdapter {
    private Context context;
    private List<WApplyRecordBean> records;

    public ApplyRecordAdapter(Context context, List<WApplyRecordBean> applyRecordBeans) {
        this.context = context;
        this.records = applyRecordBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyRecordViewHolder holder;
        if (convertView == null) {
            holder = new ApplyRecordViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.recode_item, null);
            holder.titleView = convertView.findViewById(R.id.sign_title);
            holder.timeView = convertView.findViewById(R.id.sign_detaltime);
            holder.remarkView = convertView.findViewById(R.id.sign_detalRemark);
            holder.bottomLineView = convertView.findViewById(R.id.line1);
            holder.topLineView = convertView.findViewById(R.id.top_line);
            // Keeps the layout's own background before any row changes it. A recycled view that
            // last showed row 0 holds the white replacement and would otherwise never get the
            // original back.
            holder.topLineBackground = holder.topLineView.getBackground();
            holder.dotView = convertView.findViewById(R.id.image_quare);
            holder.topDotView = convertView.findViewById(R.id.top_quare);
            convertView.setTag(holder);
        } else {
            holder = (ApplyRecordViewHolder) convertView.getTag();
        }

        // The first row's top segment is painted white and shows the top dot instead of the normal
        // one. For example, a view reused from position 0 at position 3 gets its saved background
        // and normal dot back in the else branch.
        if (position == 0) {
            int color = context.getResources().getColor(R.color.white);
            holder.topLineView.setBackground(new ColorDrawable(color));
            holder.dotView.setVisibility(View.GONE);
            holder.topDotView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setBackground(holder.topLineBackground);
            holder.dotView.setVisibility(View.VISIBLE);
            holder.topDotView.setVisibility(View.GONE);
        }

        // With three records only position 2 hides the bottom connector, so the line ends at the
        // last entry.
        if (position == records.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(records.get(position).getRecordTypeValue());
        holder.timeView.setText(records.get(position).getCreateTime());
        // The remark view is hidden for every row.
        holder.remarkView.setVisibility(View.GONE);

        return convertView;
    }

    class ApplyRecordViewHolder {
        TextView titleView;
        TextView timeView;
        TextView remarkView;
        View bottomLineView;
        View topLineView;
        Drawable topLineBackground;
        ImageView dotView;
        ImageView topDotView;
    }
}
