/*
 * Lists the answer options of one daily question and tracks which are selected through each
 * option's show flag. Tapping a row toggles its flag. For a single-choice question every option is
 * cleared first, then the whole list is redrawn. render colours each row and shows or hides its
 * check icon from that flag. updateDataSet(QuestionBean) sets the question type together with the
 * options.
 */
package com.galrarel.customer.signin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.OptionsBean;
import com.galrarel.customer.signin.entity.QuestionBean;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.common.view.IconFontTextView;

/**
 * desription: 每日问卷Adapter
 */
public class DailyQuestionnaireAdapter extends BaseListAdapter<DailyQuestionnaireAdapter.OptionViewHolder, OptionsBean> {
    private static final int SINGLE_CHOICE = 1;
    private static final int MULTIPLE_CHOICE = 2;
    /**
     * Only SINGLE_CHOICE is tested, so any other type value, not just 2, skips the reset and
     * allows several selections.
     */
    private int questionType = SINGLE_CHOICE;

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_questionnaire, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //单选的话进行重置
                if (questionType == SINGLE_CHOICE) {
                    for (OptionsBean optionsBean : items) {
                        optionsBean.setShow(false);
                    }
                }
                // In single choice the tapped option was just cleared, so this always sets it to
                // true: tapping an already selected option keeps it selected rather than
                // deselecting it.
                items.get(position).setShow(!items.get(position).isShow());

                // A full refresh is used because a single tap may change every row.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateDataSet(QuestionBean questionBean) {
        // The type is stored before the options are replaced, so taps on the new rows follow the
        // new question's rule.
        questionType = questionBean.getQuestionType();
        updateDataSet(questionBean.getOptions());
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private IconFontTextView checkIcon;

        public OptionViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.option_content_tv);
            checkIcon = itemView.findViewById(R.id.option_check_if);
        }

        public void render(OptionsBean optionsBean) {
            contentText.setText(optionsBean.getContent());
            // Selected rows show the check icon with c_EB3A34 text; other rows hide the icon
            // (GONE) and use c_3C3C3C.
            if (optionsBean.isShow()) {
                checkIcon.setVisibility(View.VISIBLE);
                contentText.setTextColor(itemView.getResources().getColor(R.color.c_EB3A34));
            } else {
                checkIcon.setVisibility(View.GONE);
                contentText.setTextColor(itemView.getResources().getColor(R.color.c_3C3C3C));
            }
        }
    }
}
