package com.drabevia.sdk.mdsdk.model;

import java.io.Serializable;

/** A screenshot task's app: its name and the page that shows the task. */
public class AppInfoBean implements Serializable {
    private String name;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
