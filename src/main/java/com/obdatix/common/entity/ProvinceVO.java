package com.obdatix.common.entity;

import java.io.Serializable;

public class ProvinceVO implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
