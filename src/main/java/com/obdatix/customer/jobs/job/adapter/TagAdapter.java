/*
 * Shows a list of ChineseMode tags, at most one of them selected. The selected tag is drawn with a
 * green outline and white text and the rest in gray. Each tag's TagClickListener calls selectMode,
 * which stores the mode and rebinds every row so both the old and the new selection redraw.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private List<ChineseMode> modes;
    /**
     * Compared by reference, so the selected item must be the same object as one in the list. Null
     * until the first click.
     */
    private ChineseMode selectedMode;
    private LayoutInflater inflater;

    public TagAdapter(List<ChineseMode> modes) {
        this.modes = modes;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        View item = inflater.inflate(R.layout.jobs_item_tag_complain, parent, false);
        return new TagViewHolder(item);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        ChineseMode mode = modes.get(position);
        // Each bind sets both background and text color, so a reused row never keeps the look of
        // the tag it showed before.
        if (mode != selectedMode) {
            holder.tagView.setBackgroundResource(R.drawable.shape_gray_2r);
            holder.tagView.setTextColor(holder.tagView.getContext().getResources().getColor(R.color.c_6c6c6c));
        } else {
            holder.tagView.setBackgroundResource(R.drawable.shape_green_rect_stroke_2r);
            holder.tagView.setTextColor(holder.tagView.getContext().getResources().getColor(R.color.white));
        }
        holder.tagView.setText(StringUtils.getNoNullString(mode.getChinese()));
        // A new listener on each bind carries this row's mode.
        holder.tagView.setOnClickListener(new TagClickListener(this, mode));
    }

    /**
     * Clicking the already selected tag does nothing, so a click can change the selection but not
     * clear it.
     */
    final void selectMode(ChineseMode mode, View view) {
        if (selectedMode != mode) {
            selectedMode = mode;
            notifyDataSetChanged();
        }
    }

    @Nullable
    public ChineseMode getSelectMode() {
        return selectedMode;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return modes.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;


        TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tvTagComplain);
        }

        public void bindToView(ChineseMode mode) {
            tagView.setText(mode.getChinese());
        }
    }
}
