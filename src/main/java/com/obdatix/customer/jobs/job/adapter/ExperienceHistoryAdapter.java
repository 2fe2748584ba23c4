/*
 * Supplies the single history row of the experience page, built with vlayout. The row shows the
 * current lucky score as a percentage with the number highlighted, and animates a progress bar to
 * that score. It also fills a horizontal nested list of helper users. Scores arrive as strings in
 * hundredths of a percent and are parsed with a fallback to 0. The inner adapter and holder render
 * one helper per element of the entity's assist list.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class ExperienceHistoryAdapter extends DelegateAdapter.Adapter<ExperienceHistoryAdapter.ExperienceHistoryViewHolder> {
    private ExperienceEvaluationEntity data;

    public ExperienceHistoryAdapter(ExperienceEvaluationEntity data){
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ExperienceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExperienceHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ExperienceHistoryViewHolder holder, int position) {
        holder.bindEntity(data);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type of 4, which differs from the 1 and 2 used by the head and tag section
        // adapters.
        return 4;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ExperienceHistoryViewHolder extends RecyclerView.ViewHolder{

        private View progressView;
        private TextView luckyView;
        private RecyclerView helpList;
        ExperienceEvaluationEntity entity;
        /**
         * Per-holder flag that lets the progress animation run at most once, even when the row is
         * bound again.
         */
        boolean animated = false;

        public ExperienceHistoryViewHolder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.vProgress);
            luckyView = itemView.findViewById(R.id.tvCurrentLucky);
            helpList = itemView.findViewById(R.id.rvHistoryUser);
            // The nested list scrolls horizontally, and the layout manager is set once here
            // instead of on each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            helpList.setLayoutManager(layoutManager);
        }

        void bindEntity(ExperienceEvaluationEntity entity){
            this.entity = entity;
            long score = 0;
            // A missing or non-numeric score throws inside the try, and the score stays 0, so the
            // text reads "0.0%".
            try {
                score = Long.valueOf(entity.score);
            }catch (Exception e){

            }

            // The score is in hundredths of a percent. "1234" becomes 12.34 and is shown as
            // "12.34%", while "500" becomes 5.0 and is shown as "5.0%".
            String scoreStr = score / 100.00 + "%";
            String wholeStr = itemView.getContext().getString(R.string.jobs_experience_current_lucky, scoreStr);
            int redColor = itemView.getContext().getResources().getColor(R.color.qts_ui_scene_orange);
            // Both indices point at the start of the score text. Adding its length gives the end,
            // so only the percentage is drawn in the orange color.
            int fontIndex = wholeStr.indexOf(scoreStr);
            int fontLastIndex = wholeStr.indexOf(scoreStr);
            TextViewUtils.setFontType(wholeStr, redColor, fontIndex, fontLastIndex + scoreStr.length(), luckyView);

            // The bar animates only when the raw score string is non-empty. A score that failed to
            // parse but was non-empty still animates, and it does so to zero width.
            if(!animated && !StringUtils.isEmpty(entity.score)){
                animated = true;
                long finalScore = score;
                // Posting defers the work until after layout, so the measured width is known and
                // is not still 0.
                progressView.post(() -> {
                    int totalWidth = progressView.getMeasuredWidth();
                    // The animation runs from 0 to score / 10000 of the full width. For score 1234
                    // the bar grows to 12.34% of the measured width over 800 ms.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, finalScore / 10000.00F);
                    valueAnimator.addUpdateListener(animation -> {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                        layoutParams.width = (int) ((float)animation.getAnimatedValue() * totalWidth);
                        progressView.setLayoutParams(layoutParams);
                    });
                    valueAnimator.setDuration(800);
                    valueAnimator.start();
                });
            }

            // With a null or empty assist list, no adapter is set and the visibility is left
            // untouched.
            if(entity.assistVOS != null && entity.assistVOS.size() > 0){
                HelpUserAdapter helpUserAdapter = new HelpUserAdapter(entity.assistVOS);
                helpList.setAdapter(helpUserAdapter);
                helpList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner adapter for the helper strip. It holds the entity's list directly, and there is one
     * row per element.
     */
    class HelpUserAdapter extends RecyclerView.Adapter<HelpUserViewHolder>{
        private List<ExperienceEvaluationEntity.AssistVOS> users;

        public HelpUserAdapter(List<ExperienceEvaluationEntity.AssistVOS> users){
            this.users = users;
        }

        @Override
        public HelpUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HelpUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_item_user, parent, false));
        }

        @Override
        public void onBindViewHolder(HelpUserViewHolder holder, int position) {
            holder.bind(users.get(position));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    class HelpUserViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        TextView nameView, scoreView;

        public HelpUserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHead);
            nameView = itemView.findViewById(R.id.tvName);
            scoreView = itemView.findViewById(R.id.tvScore);
        }

        public void bind(ExperienceEvaluationEntity.AssistVOS users){
            ImageLoaderHolder.getLoader().displayCircleImage(avatarView, users.headImg);
            nameView.setText(users.name);
            // Parsed the same way as the main score: a failure leaves 0, and the value is shown as
            // a percentage inside the help-count string.
            long score = 0;
            try {
                score = Long.valueOf(users.score);
            }catch (Exception e){

            }
            String scoreStr = itemView.getContext().getString(R.string.jobs_experience_help_count, score / 100.00 + "%");
            scoreView.setText(scoreStr);
        }
    }
}
