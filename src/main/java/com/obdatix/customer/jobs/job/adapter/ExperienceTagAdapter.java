/*
 * Supplies the single tag row of the experience page, built with vlayout. The row shows the
 * config's highlight text and the total reward count formatted into a string resource. The entity
 * comes from the constructor and is bound on each bind.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

public class ExperienceTagAdapter extends DelegateAdapter.Adapter<ExperienceTagAdapter.ExperienceTagViewHolder> {

    private ExperienceEvaluationEntity data;

    public ExperienceTagAdapter(ExperienceEvaluationEntity data){
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ExperienceTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExperienceTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ExperienceTagViewHolder holder, int position) {
        holder.bind(data);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type of 2, which differs from the header's 1 and the history row's 4.
        return 2;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ExperienceTagViewHolder extends RecyclerView.ViewHolder{
        private TextView tagView;
        private TextView restCountView;

        public ExperienceTagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tvTag);
            restCountView = itemView.findViewById(R.id.tvRestPeopleCount);
        }

        /**
         * The count is inserted into the jobs_experience_total_count string resource as its format
         * argument.
         */
        void bind(ExperienceEvaluationEntity data){
            tagView.setText(data.config.brightSpot);
            restCountView.setText(itemView.getContext().getString(R.string.jobs_experience_total_count, data.config.rewardCount));
        }
    }
}
