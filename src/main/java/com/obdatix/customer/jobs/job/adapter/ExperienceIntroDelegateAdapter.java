/*
 * Supplies a single card to a vlayout DelegateAdapter, laid out by a LinearLayoutHelper, that
 * shows either an intro or a notice from one evaluation's config. The displayType chosen at
 * construction decides which one. TYPE_INTRO sets a fixed title, the config's optional image and
 * its content text, while TYPE_NOTICE hides the image and shows the config's notice text. The card
 * exists only when the evaluation and its config are non-null, which lets bind read config without
 * checks.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class ExperienceIntroDelegateAdapter extends DelegateAdapter.Adapter<ExperienceIntroDelegateAdapter.IntroViewHolder> {
    private LayoutHelper layoutHelper;
    private ExperienceEvaluationEntity evaluation;
    private int displayType;
    public static final int TYPE_INTRO = 1;
    public static final int TYPE_NOTICE = 2;
    private LayoutInflater inflater;

    public ExperienceIntroDelegateAdapter(ExperienceEvaluationEntity evaluation, int displayType) {
        this.layoutHelper = new LinearLayoutHelper();
        this.evaluation = evaluation;
        this.displayType = displayType;
    }

    @Override
    public IntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later
        // holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.jobs_item_experience_intro, parent, false);
        return new IntroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntroViewHolder holder, int position) {
        holder.bind(evaluation);
    }

    @Override
    public int getItemCount() {
        // Returns either 1 or 0, so onBindViewHolder sees only position 0 and never a null config.
        boolean hasData = evaluation != null && evaluation.config != null;
        return hasData ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type.
        return 5;
    }

    class IntroViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView introView;
        ImageView imageView;

        IntroViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            introView = itemView.findViewById(R.id.tvIntro);
            imageView = itemView.findViewById(R.id.ivIntro);
        }

        void bind(ExperienceEvaluationEntity entity) {
            switch (displayType) {
                case TYPE_INTRO:
                    bindIntro(entity);
                    break;
                case TYPE_NOTICE:
                    bindNotice(entity);
                    break;
                // Any other displayType leaves the inflated layout's default text and image
                // unchanged.
                default:
                    break;
            }
        }

        private void bindIntro(ExperienceEvaluationEntity entity) {
            titleView.setText("豆豆说");
            // The image view is shown only when the image URL is non-empty and is hidden
            // otherwise, so a reused holder does not keep an old picture.
            if (!TextUtils.isEmpty(entity.config.contentImage)) {
                ImageLoaderHolder.getLoader().displayImage(imageView, entity.config.contentImage);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Texts go through StringUtils.getNonNUllString before being set.
            introView.setText(StringUtils.getNonNUllString(entity.config.content));
        }

        private void bindNotice(ExperienceEvaluationEntity entity) {
            imageView.setVisibility(View.GONE);
            titleView.setText("报名须知");
            introView.setText(StringUtils.getNonNUllString(entity.config.notice));

        }
    }
}
