package com.obdatix.common.entity;

import java.io.Serializable;

public class AddressDetailResp implements Serializable {
    private long addressId;
    private String consigneeName;
    private String tel;
    private String region;
    private String address;

    public long getAddressId() {
        return addressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getTel() {
        return tel;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }
}
