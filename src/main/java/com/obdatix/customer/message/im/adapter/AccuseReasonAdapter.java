/*
 * List adapter for report reasons: each row shows a KVBean's value, with a check icon visible only
 * when that bean is selected. Selection lives on the beans themselves, so getCheckedItems and
 * clearAllCheckStatus read and reset the same objects the rows render.
 */
package com.obdatix.customer.message.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.message.R;

import java.util.ArrayList;
import java.util.List;

public class AccuseReasonAdapter extends BaseAdapter {

    class ReasonViewHolder {
        TextView reasonText;
        ImageView checkIcon;
    }

    private List<KVBean> items = new ArrayList<KVBean>();
    private Context context;

    public AccuseReasonAdapter(Context context, List<KVBean> items) {
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list or its beans show up
        // here; a null list fails on the first getCount.
        this.items = items;
    }

    public List<KVBean> getCheckedItems(){
        List<KVBean> result = new ArrayList<KVBean>();
        for(KVBean item : items){
            if(item.isSelected()){
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Only resets the beans; the caller must call notifyDataSetChanged for visible rows to drop
     * their check icons.
     */
    public void clearAllCheckStatus(){
        for(KVBean item: items){
            item.setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public KVBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReasonViewHolder holder;
        // Inflates the row and caches its views in a holder only for new rows; recycled rows reuse
        // the holder stored in their tag.
        if (view == null){
            holder = new ReasonViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_accuse_reason, null);
            holder.reasonText = view.findViewById(R.id.tv_reason);
            holder.checkIcon = view.findViewById(R.id.iv_check);
            view.setTag(holder);
        }else {
            holder = (ReasonViewHolder) view.getTag();
        }
        KVBean item = items.get(i);
        if (item.isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.reasonText.setText(item.getValue());
        return view;
    }
}
