/*
 * Pairs a hot search keyword with its int id; an id that was never set reads as 0, and the keyword
 * stays null.
 */
package com.obdatix.customer.jobs.job.entity;

import android.support.annotation.Keep;

@Keep
public class SearchHotWordBean {
    private String keywords;
    private int searchKeywordsId;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getSearchKeywordsId() {
        return searchKeywordsId;
    }

    public void setSearchKeywordsId(int searchKeywordsId) {
        this.searchKeywordsId = searchKeywordsId;
    }
}
