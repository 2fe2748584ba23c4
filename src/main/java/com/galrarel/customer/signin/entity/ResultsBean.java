package com.galrarel.customer.signin.entity;

import java.util.List;

public class ResultsBean {
    private String name;
    private String taskDesc;
    private List<QuestionBean> questions;
    private int score;
    private long taskBaseId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTaskBaseId() {
        return taskBaseId;
    }

    public void setTaskBaseId(long taskBaseId) {
        this.taskBaseId = taskBaseId;
    }
}
