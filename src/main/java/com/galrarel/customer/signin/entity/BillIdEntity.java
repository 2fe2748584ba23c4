/*
 * Serializable pair of an int ad source and a bill id string. The bill id getter turns a null
 * field into an empty string, while adSource simply starts at 0 until set.
 */
package com.galrarel.customer.signin.entity;

import java.io.Serializable;

public class BillIdEntity implements Serializable {

    private int    adSource;
    private String billId;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public String getBillId() {
        return billId == null ? "" : billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
