package com.obdatix.common.entity;

import java.io.Serializable;

public class ChineseMode implements Serializable {
    private String key;
    private String chinese;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public String getChinese() {
        return chinese;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
