package com.obdatix.common.entity;

import java.io.Serializable;

public class KVBean implements Serializable {
    public String key;
    private String value;
    private boolean selected;

    public KVBean() {
    }

    public KVBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
