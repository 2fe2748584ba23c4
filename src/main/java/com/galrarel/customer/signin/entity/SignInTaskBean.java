/*
 * Holds a list of TaskListItemBean entries, which TaskItemViewHolder renders one at a time,
 * together with a GoldInfoBean.CoinInfo and two double coin amounts. The list and coinInfo stay
 * null until set, while both amounts default to 0.0, so callers must null-check before iterating
 * or reading coin data.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

public class SignInTaskBean {
    private List<TaskListItemBean> taskList;
    private GoldInfoBean.CoinInfo coinInfo;
    private double                 answerCoinAmount;
    private double                 qaCoinAmount;

    public double getAnswerCoinAmount() {
        return answerCoinAmount;
    }

    public void setAnswerCoinAmount(double answerCoinAmount) {
        this.answerCoinAmount = answerCoinAmount;
    }

    public double getQaCoinAmount() {
        return qaCoinAmount;
    }

    public void setQaCoinAmount(double qaCoinAmount) {
        this.qaCoinAmount = qaCoinAmount;
    }

    public List<TaskListItemBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListItemBean> taskList) {
        this.taskList = taskList;
    }

    public GoldInfoBean.CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(GoldInfoBean.CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }
}
