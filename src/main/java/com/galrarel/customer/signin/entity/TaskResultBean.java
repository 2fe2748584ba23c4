package com.galrarel.customer.signin.entity;

/**
 * applyId is an int here, while TaskApplyBean holds taskApplyId as a long. coinInfo stays null
 * unless set.
 */
public class TaskResultBean {

    private int applyId;
    private int coinAmount;
    private GoldInfoBean.CoinInfo  coinInfo;

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public GoldInfoBean.CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(GoldInfoBean.CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

}
