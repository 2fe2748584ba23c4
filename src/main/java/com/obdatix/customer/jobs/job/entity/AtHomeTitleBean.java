package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A title row of the home feed.
 */
public class AtHomeTitleBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
