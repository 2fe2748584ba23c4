package com.obdatix.common.component.tag.entity;

import java.io.Serializable;

public class LabelStyle implements Serializable {
    private String labelName;
    private int solidColor;
    private int strokeColor;
    private int tagColor;
    private String icon;

    public String getLabelName() {
        return labelName;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getTagColor() {
        return tagColor;
    }

    public String getIcon() {
        return icon;
    }
}
