package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * A search hint: its text and whether it is hot.
 */
public class HintDefaultEntity implements Serializable {
    public String name;
    public int hot;

    public HintDefaultEntity() {
    }

    public HintDefaultEntity(String name) {
        this.name = name;
    }
}
