/*
 * Supplies the header section of the experience-evaluation page as a single vlayout row. The
 * entity given to the constructor is bound each time the row binds. The header shows its
 * background image, title, subtitle and remaining reward from the entity's config.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class ExperienceHeadAdapter extends DelegateAdapter.Adapter<ExperienceHeadAdapter.ExperienceHeadViewHolder> {

    /**
     * Set only in the constructor; nothing here replaces it. A new adapter is needed to show
     * different data.
     */
    private ExperienceEvaluationEntity data;

    public ExperienceHeadAdapter(ExperienceEvaluationEntity data){
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ExperienceHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExperienceHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ExperienceHeadViewHolder holder, int position) {
        holder.bind(data);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type of 1, which differs from the 2 and 4 returned by the tag and history
        // section adapters.
        return 1;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one header row, whatever the data holds.
        return 1;
    }

    class ExperienceHeadViewHolder extends RecyclerView.ViewHolder{

        private ImageView backgroundView;
        private TextView countView, titleView, subTitleView;
        ExperienceEvaluationEntity entity;

        public ExperienceHeadViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.ivHeadBack);
            countView = itemView.findViewById(R.id.tvCount);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
        }

        void bind(ExperienceEvaluationEntity entity){
            this.entity = entity;
            // When the entity or its config is missing, nothing is written, so the views keep
            // their layout defaults or whatever an earlier bind set.
            if(entity == null || entity.config == null){
                return;
            }
            ImageLoaderHolder.getLoader().displayImage(backgroundView, this.entity.config.productImage);
            titleView.setText(entity.config.title);
            subTitleView.setText(entity.config.subTitle);
            countView.setText(entity.config.remainReward);
        }
    }
}
