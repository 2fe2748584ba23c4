package com.obdatix.common.entity;

import java.io.Serializable;

public class WorkSecondClassEntity implements Serializable {
    private int classificationId;
    private String name;
    private int classLevel;
    private boolean selected;

    public int getClassificationId() {
        return classificationId;
    }

    public String getName() {
        return name;
    }

    public int getClassLevel() {
        return classLevel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
