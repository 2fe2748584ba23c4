/*
 * ListView adapter for search history entries, each row showing a name and a type icon. The icon
 * gets a PositionClickListener bound to the row's position. deleteItem passes the entry at a
 * position to the OnHistoryDeleteListener given at construction, and setSearchHistoryItemBeanList
 * swaps in a new list and redraws.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHistoryItemBean> historyItems;
    private OnHistoryDeleteListener listener;

    public interface OnHistoryDeleteListener {
        void deleteHistory(SearchHistoryItemBean item);
    }

    public SearchHistoryAdapter(Context context, List<SearchHistoryItemBean> historyItems,
                                OnHistoryDeleteListener listener) {
        this.context = context;
        this.historyItems = historyItems;
        this.listener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the list view to redraw. A
     * null list shows no rows.
     */
    public void setSearchHistoryItemBeanList(List<SearchHistoryItemBean> historyItems) {
        this.historyItems = historyItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems == null ? null : historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        // Rows are inflated once and reused through the holder kept in the view's tag.
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.searchhistory_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_historyname);
            holder.typeView = (ImageView) convertView.findViewById(R.id.search_type);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // Set on every call because a reused row may now stand for a different position.
        holder.typeView.setOnClickListener(new PositionClickListener(this, position));
        holder.nameView.setText(historyItems.get(position).getHistoryName());
        return convertView;
    }

    /**
     * Looks up the entry when called, so the position must still be valid for the current list.
     * The listener must be non-null.
     */
    final void deleteItem(int position, View v) {
        listener.deleteHistory(historyItems.get(position));
    }

    class SearchHistoryViewHolder {
        TextView nameView;
        ImageView typeView;
    }
}
