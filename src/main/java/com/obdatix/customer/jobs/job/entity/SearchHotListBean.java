/*
 * Holds two lists of hot search keywords, one for part-time jobs and one for practices.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SearchHotListBean {
    private List<SearchHotWordBean> partJobSearchs;
    private List<SearchHotWordBean> practiceSearchs;

    /**
     * Returns the stored list, not a copy; null until set, as is its sibling.
     */
    public List<SearchHotWordBean> getPartJobSearchs() {
        return partJobSearchs;
    }

    public void setPartJobSearchs(List<SearchHotWordBean> partJobSearchs) {
        this.partJobSearchs = partJobSearchs;
    }

    public List<SearchHotWordBean> getPracticeSearchs() {
        return practiceSearchs;
    }

    public void setPracticeSearchs(List<SearchHotWordBean> practiceSearchs) {
        this.practiceSearchs = practiceSearchs;
    }
}
