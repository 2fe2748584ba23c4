package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a questionnaire task: its number, type (1 single choice, 2 multiple choice, or
 * the blank-input type) and options.
 */
@Keep
public class QuestionBean implements Serializable {
    private int questionNum;
    private int questionType;
    private String questionTitle;
    private List<OptionBean> options;

    public int getQuestionNum() {
        return questionNum;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public List<OptionBean> getOptions() {
        return options;
    }
}
