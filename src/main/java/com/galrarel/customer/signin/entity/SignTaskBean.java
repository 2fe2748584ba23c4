package com.galrarel.customer.signin.entity;

public class SignTaskBean {
    private int finishCount;
    private int count;

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
