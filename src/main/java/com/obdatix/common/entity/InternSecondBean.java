package com.obdatix.common.entity;

import java.io.Serializable;

public class InternSecondBean implements Serializable {
    private int positionId;
    private String positionName;

    public int getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }
}
