/*
 * RecyclerView adapter for saved quick-reply phrases, built on BaseListAdapter's items list.
 * Binding gives each row its phrase and callbacks. Rows report sort, edit and delete taps through
 * ItemClickListener. A row that finishes its reveal animation becomes the showing holder, which
 * the activity later collapses. The add, update and remove methods change items and issue the
 * matching change notifications.
 */
package com.obdatix.customer.message.im.module.phrase;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.customer.message.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

public class PhraseAdapter extends BaseListAdapter<PhraseViewHolder,PhraseBean> {
    private ItemClickListener itemClickListener;
    /**
     * The last row whose animation finished. The activity reads it on touch-down to hide that
     * row's delete button.
     */
    private PhraseViewHolder showingViewHolder;

    @NonNull
    @Override
    public PhraseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhraseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phrase,parent,false));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final PhraseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.render(position,items.get(position), new PhraseViewHolder.AnimationEndListener() {
            @Override
            public void onAnimationEnd(PhraseViewHolder viewHolder) {
                setShowingViewHolder(viewHolder);
            }
        },itemClickListener);

        holder.setDeleteClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if(itemClickListener != null){
                    // The row position comes from the holder's current adapter position. The
                    // phrase id is sent as a string by appending an empty string.
                    itemClickListener.onDeleteClick(holder.getAdapterPosition(),items.get(position).getId()+"");


                }
            }
        });
    }

    public void removeData(int position){
        // Positions at or past the end are ignored.
        if(position < items.size()){
            items.remove(position);
            notifyItemRemoved(position);
            // Later rows are rebound so each gets its new position, since binding captures the
            // position: removing row 2 of 5 leaves 4 and rebinds from row 2 onward.
            notifyItemRangeChanged(position,getItemCount());
        }
    }

    /**
     * Edits the phrase text in place and redraws the whole list. Positions outside 0 to size-1 are
     * ignored.
     */
    public void updateData(String content,int position){
        if(position >= 0 && position < items.size()){
            items.get(position).setCommonTerm(content);
            notifyDataSetChanged();
        }
    }

    public void addData(PhraseBean phraseBean){
        // New phrases go to the top, so every existing row shifts down by one and is rebound to
        // pick up its new position.
        items.add(0,phraseBean);
        notifyItemInserted(0);
        notifyItemRangeChanged(0,getItemCount());
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onSortClick(RecyclerView.ViewHolder viewHolder);
        void onEditClick(String origin, int originPosition);
        void onDeleteClick(int adapterPosition, String phraseId);
    }

    public PhraseViewHolder getShowingViewHolder() {
        return showingViewHolder;
    }

    public void setShowingViewHolder(PhraseViewHolder showingViewHolder) {
        this.showingViewHolder = showingViewHolder;
    }
}
