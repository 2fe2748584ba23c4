package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A city that the app serves, as the server sends it and as the local city table keeps it.
 */
@DatabaseTable(tableName = "city")
public class CityClass implements Serializable {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    public String name;
    @DatabaseField
    private String spellCode;
    @DatabaseField
    private String sortLetter;
    @DatabaseField
    private boolean opened;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpellCode() {
        return spellCode;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public int getTownId() {
        return id;
    }

    public String getTownName() {
        return name;
    }

    public boolean isOpened() {
        return opened;
    }
}
