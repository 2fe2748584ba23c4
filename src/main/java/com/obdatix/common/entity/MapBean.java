package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One key-value row of the local preferences table (PrefenceDao).
 */
@DatabaseTable(tableName = "map_bean")
public class MapBean implements Serializable {
    @DatabaseField(id = true)
    private String nameKey;
    @DatabaseField
    private String nameValue;

    public MapBean() {
    }

    public MapBean(String nameKey, String nameValue) {
        this.nameKey = nameKey;
        this.nameValue = nameValue;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getNameValue() {
        return nameValue;
    }
}
