package com.galrarel.customer.signin.entity;

public class RewardBean {
    private double money;
    private GoldInfoBean.CoinInfo coinInfo;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public GoldInfoBean.CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(GoldInfoBean.CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }
}
