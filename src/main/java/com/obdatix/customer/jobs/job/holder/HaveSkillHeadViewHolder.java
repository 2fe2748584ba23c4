/*
 * Wraps the header row of a list that has a header image with a filter bar under it. The static
 * factory inflates the row layout, and the constructor finds both views and forces the filter bar
 * visible. getFilterViewY lets callers learn how far down the filter bar sits.
 */
package com.obdatix.customer.jobs.job.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.customer.jobs.job.component.FilterView;

public class HaveSkillHeadViewHolder extends RecyclerView.ViewHolder {
    private FilterView filterView;
    private ImageView headerImage;

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and the parent is passed
     * only so layout params are resolved.
     */
    public static HaveSkillHeadViewHolder createHaveSkillHeadViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup) {
        return new HaveSkillHeadViewHolder(LayoutInflater.from(context).inflate(com.obdatix.customer.jobs.R.layout.home_item_have_skill_head, viewGroup, false));
    }
    public HaveSkillHeadViewHolder(@NonNull View itemView) {
        super(itemView);
        headerImage = itemView.findViewById(com.obdatix.customer.jobs.R.id.iv_img);
        filterView = itemView.findViewById(com.obdatix.customer.jobs.R.id.real_filterView);
        // Set visible here whatever the layout file declares.
        filterView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the image's measured height as the filter bar's offset, which assumes the bar sits
     * directly below the image. Before the first measure pass this returns 0.
     */
    public int getFilterViewY(){
        return headerImage.getMeasuredHeight();
    }
}
