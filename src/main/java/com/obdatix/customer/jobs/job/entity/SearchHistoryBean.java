package com.obdatix.customer.jobs.job.entity;

import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * The saved search history.
 */
public class SearchHistoryBean implements Serializable {
    private String keyName;
    private List<SearchHistoryItemBean> historyName;

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public List<SearchHistoryItemBean> getHistoryName() {
        return historyName;
    }

    public void setHistoryName(List<SearchHistoryItemBean> historyName) {
        this.historyName = historyName;
    }
}
