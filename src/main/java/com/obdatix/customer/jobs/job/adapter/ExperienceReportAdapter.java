/*
 * Lays out report images in two columns and sizes each image view from the screen width and the
 * image's own aspect ratio. setData wraps each JumpEntity in a ReportItem with a default ratio of
 * 1 and starts a Glide load for each image. When a load finishes, it stores that image's
 * height/width ratio and refreshes the whole list, so items start square and change height as
 * their images arrive. A tap opens the item's entity through JumpUtil.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class ExperienceReportAdapter extends RecyclerView.Adapter<ExperienceReportAdapter.ReportViewHolder> {
    List<ReportItem> reportItems;
    Context context;

    public ExperienceReportAdapter(Context context, List<JumpEntity> reports) {
        this.context = context;
        setData(reports);
    }

    public void setData(List<JumpEntity> reports) {
        // The list is rebuilt from scratch, so ratios already learned are dropped; callbacks from
        // earlier loads still write into their old items.
        reportItems = createItems(reports);
        // preload each image to learn its height/width ratio for the item size
        for (final ReportItem item : reportItems) {
            Glide.with(context)
                    .load(item.entity.image)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // For an image 200 wide and 300 high this gives 1.5, and each finished
                            // load triggers a full refresh.
                            item.ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    List<ReportItem> createItems(List<JumpEntity> entities) {
        List<ReportItem> list = new ArrayList<>();
        // Expects a non-null list, because iterating null throws a NullPointerException.
        for (JumpEntity entity : entities) {
            list.add(new ReportItem(entity));
        }
        return list;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_report_item, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.bind(reportItems.get(position));
    }

    @Override
    public int getItemCount() {
        return reportItems == null ? 0 : reportItems.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivReportImage);
        }

        void bind(ReportItem item) {
            // two columns with 16dp margins around and between them
            int width = (itemView.getContext().getResources().getDisplayMetrics().widthPixels
                    - 3 * DensityUtil.dp2px(itemView.getContext(), 16)) / 2;
            // If 16dp is 48px on a screen 1080px wide, width is (1080 - 144) / 2 = 468, and a
            // ratio of 1.5 gives a height of 702.
            int height = (int) (width * item.ratio);
            // The cast works only if the item layout places the image inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            ImageLoaderHolder.getLoader().displayImage(imageView, item.entity.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewEventTracker.onClick(view);
                    JumpUtil.jump(imageView.getContext(), item.entity);
                }
            });
        }
    }

    static class ReportItem {
        public JumpEntity entity;
        /**
         * Stays at 1 until the image loads, so items whose image has not loaded are square.
         */
        public double ratio = 1;

        public ReportItem(JumpEntity entity) {
            this.entity = entity;
        }
    }
}
