/*
 * Shows one vlayout row with a tip card for an experience evaluation. The constructor stores the
 * evaluation, and each bind hands it to the holder's bind, which picks the help and tip texts by
 * the evaluation's status string. The view-job button is hidden at the start of each bind that has
 * an evaluation. Only status "4" shows it, and a click there records the event and routes to the
 * experience board page.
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
import com.obdatix.common.util.FontTypeUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

public class ExperienceTipAdapter extends DelegateAdapter.Adapter<ExperienceTipAdapter.ExperienceTipViewHolder> {
    /**
     * May be null, in which case bind changes nothing and the row keeps its inflated texts.
     */
    private ExperienceEvaluationEntity evaluation;

    public ExperienceTipAdapter(ExperienceEvaluationEntity evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ExperienceTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExperienceTipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(ExperienceTipViewHolder holder, int position) {
        holder.bind(evaluation);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for this single tip row.
        return 3;
    }

    @Override
    public int getItemCount() {
        // The section always has one row, whether or not an evaluation is present.
        return 1;
    }


    class ExperienceTipViewHolder extends RecyclerView.ViewHolder {
        private TextView helpText;
        private TextView tipText;
        private TextView viewJobButton;

        public ExperienceTipViewHolder(View itemView) {
            super(itemView);
            helpText = itemView.findViewById(R.id.tvTipClickForHelp);
            tipText = itemView.findViewById(R.id.tvTips);
            viewJobButton = itemView.findViewById(R.id.tvViewJob);
        }

        void bind(ExperienceEvaluationEntity experienceEvaluationEntity) {
            if (null != experienceEvaluationEntity) {
                // Hidden first, so a holder reused after a status "4" bind does not keep showing
                // the button.
                viewJobButton.setVisibility(View.GONE);
                switch (experienceEvaluationEntity.status) {
                    // Colours part of the help text in the theme colour: start is the first index
                    // of the sign text and end is start plus its length; e.g. a 2-character sign
                    // found at index 5 colours the range 5 to 7.
                    case "0":
                        String clickText = itemView.getResources().getString(R.string.jobs_experience_click_for_help);
                        String sign = itemView.getResources().getString(R.string.jobs_experience_sign);
                        int blueColor = itemView.getResources().getColor(R.color.qts_ui_theme_color);
                        int start = clickText.indexOf(sign);
                        int end = clickText.indexOf(sign) + sign.length();
                        FontTypeUtil.setFontType(clickText, blueColor, start, end, helpText);
                        break;
                    case "1":
                        // Only the help text is set for this status; the tip text keeps whatever
                        // it showed before.
                        helpText.setText("邀请好友为你助力");
                        break;
                    case "2":
                        helpText.setText("恭喜你已被录取");
                        tipText.setText("快去填写收货地址吧");
                        break;
                    case "3":
                        helpText.setText("恭喜你已被录取");
                        tipText.setText("已填写收货地址");
                        break;
                    case "4":
                        // Full-quota case: the only status that shows the view-job button.
                        helpText.setText("抱歉，试用名额已满～不要灰心去看看团团");
                        tipText.setText("为你准备的其他兼职吧！");
                        viewJobButton.setVisibility(View.VISIBLE);
                        // A new listener is set each time this case binds, replacing any earlier
                        // one on the same button.
                        viewJobButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                RouteBuilder.newInstance("/jobs/experience_board")
                                        .navigation(helpText.getContext());
                            }
                        });
                        break;
                    // Any other status string is treated the same as "0", with the same coloured
                    // help text.
                    default:
                        String clickText2 = itemView.getResources().getString(R.string.jobs_experience_click_for_help);
                        String sign2 = itemView.getResources().getString(R.string.jobs_experience_sign);
                        int blueColor2 = itemView.getResources().getColor(R.color.qts_ui_theme_color);
                        int start2 = clickText2.indexOf(sign2);
                        int end2 = clickText2.indexOf(sign2) + sign2.length();
                        FontTypeUtil.setFontType(clickText2, blueColor2, start2, end2, helpText);
                        break;
                }
            }

        }
    }
}
