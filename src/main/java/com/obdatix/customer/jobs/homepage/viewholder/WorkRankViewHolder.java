/*
 * Binds a WorkEntity into a ranking row: title, salary, a rank label built from the position, a
 * medal drawable for the first three positions, and the tags when there are any.
 */
package com.obdatix.customer.jobs.homepage.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;

public class WorkRankViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView contentView;
    private TextView priceView;
    private TagSingleLayout tagLayout;

    public WorkRankViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(R.id.content);
        priceView = itemView.findViewById(R.id.price);
        tagLayout = itemView.findViewById(R.id.tmlTags);
    }


    /**
     * position is zero-based: 0, 1 and 2 get the one, two and three drawables left of the text.
     * From 3 on, the drawable is null, which clears a drawable left over from a recycled row.
     * Position 4 shows "top5". A null item leaves the row as it was.
     */
    public void render(WorkEntity item, int position) {
        if (item != null) {
            titleView.setText(item.getTitle());
            priceView.setText(item.getSalary());
            Drawable drawable = null;
            if (position == 0) {
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_one);
            } else if (position == 1) {
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_tow);
            } else if (position == 2) {
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_three);
            }
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            contentView.setCompoundDrawables(drawable, null, null, null);
            contentView.setCompoundDrawablePadding(ScreenUtils.dip2px(itemView.getContext(),4.0F));
            String content = "提现金额top" + (position + 1);
            contentView.setText(content);
            // Without labels the tag layout is hidden, so a recycled row shows no old tags.
            if (ListUtils.isNotEmpty(item.labels)) {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setTagDatas(item.labels);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }
}
