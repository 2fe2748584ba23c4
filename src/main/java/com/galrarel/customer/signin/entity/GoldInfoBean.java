/*
 * Mutable holder for a reward result: ad source, a money amount, a reward type, a coin multiplier,
 * an incentive flag and a coin amount, plus two nested holders. Video exposes its four values as
 * public fields that are set directly, while CoinInfo, like the outer class, uses getters and
 * setters. CoinInfo is also the field type of coinInfo in SignInTaskBean and TaskResultBean, so a
 * change to its fields reaches those holders as well.
 */
package com.galrarel.customer.signin.entity;

public class GoldInfoBean {

    private int     adSource;
    /**
     * A double, so a value such as 0.1 is held in binary floating point and may not be exact; the
     * getAllAmount methods in SignListTodayBean and SignNextBean round through BigDecimal when
     * adding such amounts.
     */
    private double  money;
    private int     rewardType;
    private int     coinAdRewardMultiple;
    private Video   video;
    private boolean hasIncentive;
    /**
     * Null until set, so callers must check it before reading amount, memberCoin, lessCoin or
     * withdrawaled.
     */
    private CoinInfo coinInfo;
    private int     coinAmount;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getCoinAdRewardMultiple() {
        return coinAdRewardMultiple;
    }

    public void setCoinAdRewardMultiple(int coinAdRewardMultiple) {
        this.coinAdRewardMultiple = coinAdRewardMultiple;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean isHasIncentive() {
        return hasIncentive;
    }

    public void setHasIncentive(boolean hasIncentive) {
        this.hasIncentive = hasIncentive;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    /**
     * Has no accessors: uid starts at 0 and the three strings start as null until a caller assigns
     * them.
     */
    public static class Video {
        public int    uid;
        public String mediaExtra;
        public String transId;
        public String sign;
    }


    /**
     * Static nested, so it can be created without an outer GoldInfoBean; amount starts at 0.0,
     * both coin counts at 0 and withdrawaled at false.
     */
    public static class CoinInfo{

        private double  amount;
        private int     memberCoin;
        private int     lessCoin;
        private boolean withdrawaled;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getLessCoin() {
            return lessCoin;
        }

        public void setLessCoin(int lessCoin) {
            this.lessCoin = lessCoin;
        }

        public int getMemberCoin() {
            return memberCoin;
        }

        public void setMemberCoin(int memberCoin) {
            this.memberCoin = memberCoin;
        }

        public boolean isWithdrawaled() {
            return withdrawaled;
        }

        public void setWithdrawaled(boolean withdrawaled) {
            this.withdrawaled = withdrawaled;
        }
    }
}
