package com.obdatix.common.entity;

import java.io.Serializable;

public class WorkAreaClassEntity implements Serializable {
    private int areaId;
    private String areaName;
    private boolean selected;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
