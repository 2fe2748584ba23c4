package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local trail table that DatabaseHelper creates.
 */
@DatabaseTable(tableName = "trail_bean")
public class TrailBean {
    @DatabaseField(generatedId = true)
    private int id;
}
