/*
 * Shows a list of JumpEntity items as one row that holds a horizontal nested RecyclerView. On the
 * first bind it creates one AtHomeNewResAdapter over the items list, and each bind attaches that
 * adapter to the holder's inner list. The holder builds the inner list's horizontal layout manager
 * and keeps it. Attaches to the window after the first one ask that layout manager which inner
 * positions are visible, and trackVisibleItems reports each of them to EventStatistics.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.adapter.DelegateListAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.jobs.R;

public class CategoryAdapter2 extends DelegateListAdapter<JumpEntity> {

    /**
     * Position id pair sent with every exposure event from trackVisibleItems.
     */
    private final TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1001L, 1009L);

    /**
     * Cleared by the first attach to the window, so exposure tracking runs only from the second
     * attach onward.
     */
    private boolean firstAttach = true;
    /**
     * Created on the first bind and reused by every later bind, so all binds share one inner
     * adapter.
     */
    private AtHomeNewResAdapter innerAdapter;

    public CategoryAdapter2() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof CategoryViewHolder){
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            if(innerAdapter == null) {
                innerAdapter = new AtHomeNewResAdapter(items);
            }
            // The identity check skips setAdapter when the holder already shows this adapter, so a
            // rebind does not replace the inner list's adapter and discard its current views.
            if (categoryHolder.categoryList.getAdapter() != innerAdapter) {
                categoryHolder.categoryList.setAdapter(innerAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, because the whole item list lives inside the nested horizontal
        // list.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, so this section's holder is never mixed with another section's layout.
        return 15;
    }


    static class CategoryViewHolder extends RecyclerView.ViewHolder{

        RecyclerView categoryList;
        LinearLayoutManager layoutManager;

        CategoryViewHolder(View itemView) {
            super(itemView);
            categoryList = itemView.findViewById(R.id.rvCategory);
            // Kept as a field so that onViewAttachedToWindow can later ask it which inner
            // positions are visible.
            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryList.setLayoutManager(layoutManager);
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Any exception thrown while tracking is caught and dropped, so attaching the view carries
        // on without it.
        try {
            if (holder instanceof CategoryViewHolder) {
                if (firstAttach){
                    firstAttach = false;
                    return;
                }

                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                LinearLayoutManager llm = categoryViewHolder.layoutManager;
                trackVisibleItems(llm);
            }
        }catch (Exception e){}


    }

    /**
     * Reports every inner item from the first to the last visible position inclusive, with a
     * 1-based position; e.g. visible positions 2 to 4 send positions 3, 4 and 5 with items 2, 3
     * and 4. A null layout manager or a negative first position, as when nothing is laid out,
     * sends nothing.
     */
    private void trackVisibleItems(LinearLayoutManager llm) {
        if (null != llm) {
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            if (firstVisibleItemPosition >= 0) {
                for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i+=1) {
                    EventStatistics.statisticNewEventActionP(trackPositionId, i + 1, items.get(i), false);
                }
            }
        }
    }
}
