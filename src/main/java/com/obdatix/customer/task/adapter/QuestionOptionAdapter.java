/*
 * Flattens a section's questions into one list of OptionBean rows. Each question becomes a title
 * row followed by either its option rows or one blank-input row. A row's questionType doubles as
 * its view type, which picks a title, choice or edit holder. Tapping a choice row toggles its
 * isShow flag as the selected state, and a single-choice tap first clears the other rows of the
 * same question. Every tap, including taps on title and blank rows, hands the whole row list to
 * the ChangeListener.
 */
package com.obdatix.customer.task.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.adapter.BaseListAdapter;
import com.obdatix.customer.task.entity.OptionBean;
import com.obdatix.customer.task.entity.QuestionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.holder.ChoiceOptionViewHolder;
import com.obdatix.customer.task.holder.EditOptionViewHolder;
import com.obdatix.customer.task.holder.OptionViewHolder;
import com.obdatix.customer.task.holder.TitleViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

public class QuestionOptionAdapter extends BaseListAdapter<OptionViewHolder, OptionBean> {
    /**
     * Types 1 to 3 match the values compared against QuestionBean.getQuestionType below, and 0
     * marks the generated title row.
     */
    private static final int TYPE_QUESTION = 0; //题目
    private static final int TYPE_SINGLE_CHOICE = 1; //单选
    private static final int TYPE_MULTI_CHOICE = 2; //多选
    private static final int TYPE_BLANK_INPUT = 3; //填空输入框
    private ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public QuestionOptionAdapter(TaskDetailSecBean taskDetailSecBean) {
        // Rows are built once into the inherited items list; a null questions list leaves it
        // empty.
        buildOptions(taskDetailSecBean);
    }

    private void buildOptions(TaskDetailSecBean taskDetailSecBean) {
        /**
         * 生成问题及选项数据
         */
        if (taskDetailSecBean.questions != null) {
            for (QuestionBean questionBean : taskDetailSecBean.questions) {
                OptionBean questionOption = new OptionBean();
                questionOption.setQuestionType(TYPE_QUESTION);
                //题号
                questionOption.setTaskId(questionBean.getQuestionNum());
                String quesType = "";
                // Only single- and multi-choice questions get a suffix on the title; other types
                // show the bare title.
                if (questionBean.getQuestionType() == 1) {
                    quesType = "（单选）";
                } else if (questionBean.getQuestionType() == 2) {
                    quesType = "（多选）";
                }
                questionOption.setContent(questionBean.getQuestionTitle() + quesType);
                items.add(questionOption);
                // A blank-input question gets one synthetic row with empty content and isShow
                // false.
                if (questionBean.getQuestionType() == TYPE_BLANK_INPUT) {
                    OptionBean optionBean = new OptionBean();
                    optionBean.setQuestionType(questionBean.getQuestionType());
                    optionBean.setContent("");
                    optionBean.setTaskId(questionBean.getQuestionNum());
                    optionBean.setShow(false);
                    items.add(optionBean);
                } else {
                    if (questionBean.getOptions() != null) {
                        // The question's own option beans are changed in place and added to items,
                        // so taps later change them as well.
                        for (OptionBean optionBean : questionBean.getOptions()) {
                            optionBean.setQuestionType(questionBean.getQuestionType());
                            optionBean.setTaskId(questionBean.getQuestionNum());
                            items.add(optionBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SINGLE_CHOICE || viewType == TYPE_MULTI_CHOICE) {
            return ChoiceOptionViewHolder.getInstance(parent);
        } else {
            if (viewType == TYPE_BLANK_INPUT) {
                return EditOptionViewHolder.getInstance(parent);
            } else {
                // Type 0 and any type not matched above get the title holder.
                return TitleViewHolder.getInstance(parent);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.render(items.get(position), position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);

                // Title and blank rows skip selection, but the listener below is still called.
                if (getItemViewType(position) == TYPE_BLANK_INPUT || getItemViewType(position) == TYPE_QUESTION) {
                    //题目和填空项不处理选中
                } else {
                    //单选
                    if (getItemViewType(position) == TYPE_SINGLE_CHOICE) {
                        // Only when the tapped option is unselected: clears every row with the
                        // same question number and type, which leaves out the title row (type 0).
                        // The toggle below then selects it. Tapping a selected option deselects
                        // it, so the question has no choice.
                        if (!items.get(position).isShow()) {
                            for (OptionBean optionBean : items) {
                                if (optionBean.getTaskId() == items.get(position).getTaskId()) {
                                    if (items.get(position).getQuestionType() == optionBean.getQuestionType()) {
                                        optionBean.setShow(false);
                                    }
                                }
                            }
                        }
                    }
                    // Multi-choice rows just flip: with A and C selected, tapping B leaves A, B
                    // and C selected.
                    items.get(position).setShow(!items.get(position).isShow());
                    // A full refresh is used because a single-choice tap can change sibling rows
                    // as well as the tapped one.
                    notifyDataSetChanged();
                }
                if (changeListener != null) {
                    changeListener.onChange(items);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getQuestionType();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the adapter's live row list after each tap.
     */
    public interface ChangeListener {
        void onChange(List<OptionBean> optionBeans);
    }
}
