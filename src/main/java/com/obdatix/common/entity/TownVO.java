package com.obdatix.common.entity;

import java.io.Serializable;

public class TownVO implements Serializable {
    private int townId;
    private String townName;

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }
}
