/*
 * Lists history entries as rows with an image, a title and a subtitle, and a tap on a row opens
 * its JumpEntity through JumpUtil. After the entries it can add one extra button row. getItemCount
 * adds that row when setNeedShowHistoryButton(true) was set, and getItemViewType marks every
 * position at or past the entry count as the button type, so onCreateViewHolder builds the button
 * holder for it. The button holder binds no data; its click goes through HistoryClickListener to
 * openHistory, which navigates to the full-history route.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class ExperienceHistoryAdapter2 extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_REVIEW = 1;
    private static final int VIEW_TYPE_BUTTON = 2;
    List<JumpEntity> items;
    boolean showHistoryButton;

    public ExperienceHistoryAdapter2(List<JumpEntity> items) {
        this.items = items;
    }

    /**
     * Only replaces the list; neither this nor setNeedShowHistoryButton notifies the RecyclerView.
     */
    public void setData(List<JumpEntity> items) {
        this.items = items;
    }

    public void setNeedShowHistoryButton(boolean showHistoryButton) {
        this.showHistoryButton = showHistoryButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_REVIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_history_review_item, parent, false);
            return new HistoryViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_history_button_item, parent, false);
            return new HistoryButtonViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The button row lies past the entry list and is skipped, because its holder is not a
        // HistoryViewHolder.
        if (position < items.size()) {
            ((HistoryViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // For example, three entries with the button enabled give four rows, with position 3 as
        // the button; a null list gives zero rows even when the button is enabled.
        int count = 0;
        if (items != null) {
            count += items.size();
            // optional trailing button that opens the full history
            if (showHistoryButton) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items.size() directly; getItemCount reports rows only when items is non-null.
        if (position < items.size()) {
            return VIEW_TYPE_REVIEW;
        } else {
            return VIEW_TYPE_BUTTON;
        }
    }

    public static class HistoryButtonViewHolder extends RecyclerView.ViewHolder {
        public HistoryButtonViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new HistoryClickListener(itemView));
        }

        /**
         * Navigates using the context of the first view, and the route path is fixed.
         */
        static final void openHistory(View view, View clickedView) {
            RouteBuilder.newInstance("/jobs/experience_history").navigation(view.getContext());
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subTitleView;
        View rootView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImg);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            rootView = itemView.findViewById(R.id.layRoot);
        }

        void bind(final JumpEntity entity) {
            ImageLoaderHolder.getLoader().displayImage(imageView, entity.image);
            titleView.setText(entity.title);
            subTitleView.setText(entity.subTitle);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewEventTracker.onClick(view);
                    JumpUtil.jump(imageView.getContext(), entity);
                }
            });
        }
    }
}
