package com.obdatix.qtsconfigurationcenter.entity;

/** What a configuration request asks for: the app's key, and the dataId and group of the data. */
public class RequestEntity {
    public String key;
    public String dataId;
    public String group;

    public RequestEntity(String key, String dataId, String group) {
        this.key = key;
        this.dataId = dataId;
        this.group = group;
    }
}
