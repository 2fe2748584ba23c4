package com.obdatix.common.entity;

import java.io.Serializable;

public class ABGroupBean implements Serializable {
    private String layout;
    private String groupIds;

    public String getLayout() {
        return layout;
    }

    public String getGroupIds() {
        return groupIds;
    }
}
