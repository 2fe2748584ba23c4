/*
 * Holds the next sign-in entry: a bag amount, a sign amount and a status, with getAllAmount
 * rounding their sum to two decimals.
 */
package com.galrarel.customer.signin.entity;

import java.math.BigDecimal;

public class SignNextBean {

    private double        bagAmount;
    private double        signAmount;
    private int           signStatus;

    public double getBagAmount() {
        return bagAmount;
    }

    public void setBagAmount(double bagAmount) {
        this.bagAmount = bagAmount;
    }

    public double getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(double signAmount) {
        this.signAmount = signAmount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Uses the same rounding as SignListTodayBean.getAllAmount. For example, 1.005 plus 0 stays
     * 1.005 as a BigDecimal and then rounds half up to 1.01.
     */
    public double getAllAmount(){
        return BigDecimal.valueOf(bagAmount).add(BigDecimal.valueOf(signAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
