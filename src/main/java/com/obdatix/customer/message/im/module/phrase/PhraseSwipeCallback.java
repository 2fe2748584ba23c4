/*
 * ItemTouchHelper callback that lets a vertical list be reordered by dragging, with swiping off.
 * Subclasses supply the backing list and adapter. onMove reorders the list by adjacent swaps and
 * reports the move to the adapter. The caller must start each drag, because long-press drag is
 * off.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class PhraseSwipeCallback extends ItemTouchHelper.Callback {

    @NonNull
    public abstract List getData();

    @NonNull
    public abstract RecyclerView.Adapter getAdapter();

    //监听拖拽上下滑动
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int scrollFlags;
        // Only lists with a LinearLayoutManager can be dragged, and only up or down. The second
        // flag set controls swiping and is zero in both branches.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            scrollFlags = 0;
        }  else {
            dragFlags = 0;
            scrollFlags = 0;
        }
        return makeMovementFlags(dragFlags,scrollFlags);
    }

    //监听拖拽时是否上移或下移了
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = viewHolder1.getAdapterPosition();
        // Moving one step at a time keeps every item between the two positions in order. Moving 1
        // to 3 swaps 1-2 and then 2-3, so [A,B,C,D] becomes [A,C,D,B].
        if(fromPosition < toPosition){
            for(int i = fromPosition;i < toPosition;i++){
                Collections.swap(getData(),i,i+1);
            }
        }else{
            for(int i = fromPosition;i > toPosition;i--){
                Collections.swap(getData(),i,i-1);
            }
        }
        // The adapter is notified once for the whole move, and returning true tells the helper
        // that the move happened.
        getAdapter().notifyItemMoved(fromPosition,toPosition);
        return true;
    }

    /**
     * No swipe direction is enabled, so this has nothing to do.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {}

    //是否支持长按拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
