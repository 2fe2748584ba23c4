package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * One search history entry; entries with the same text are equal.
 */
public class SearchHistoryItemBean implements Serializable {
    private String historyName;
    private int type;

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchHistoryItemBean && historyName != null && historyName.equals(((SearchHistoryItemBean) o).historyName);
    }

    @Override
    public int hashCode() {
        return historyName == null ? 0 : historyName.hashCode();
    }
}
