/*
 * Holds one of today's sign-in entries: a title, a sign amount, a bag amount, a type, a status and
 * an ad source. getAllAmount adds the two amounts and rounds the sum to two decimal places.
 */
package com.galrarel.customer.signin.entity;

import java.math.BigDecimal;

public class SignListTodayBean {
    /**
     * The codes are not in name order: TYPE_NEXT_UN_KNOW is 2 and TYPE_NEXT_NEXT is 3, so compare
     * against the constant rather than by position.
     */
    public static final int TYPE_TODAY      = 0;
    public static final int TYPE_NEXT       = 1;
    public static final int TYPE_NEXT_NEXT  = 3;
    public static final int TYPE_NEXT_UN_KNOW= 2;
    public static final int TYPE_UN_KNOW= 4;
    /**
     * RedBagSignResp.isRewardTips tests signStatus against the literal 0, which equals UNPACK.
     */
    public static final int UNPACK = 0;
    public static final int PACKED = 1;

    private String title;
    private double signAmount;
    private int    type;
    private int    signStatus;
    private double bagAmount;
    private int adSource;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * BigDecimal.valueOf uses each double's shortest decimal string, so bag 0.1 plus sign 0.2
     * gives exactly 0.3 after rounding half up to 2 places, instead of the 0.30000000000000004
     * that plain double addition yields.
     */
    public double getAllAmount(){
        return BigDecimal.valueOf(bagAmount).add(BigDecimal.valueOf(signAmount)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
