/*
 * Callback pair that sets search text and starts a search for a keyword.
 */
package com.obdatix.customer.jobs.job.contract;

public interface SearchBarCallback {
    void setSearchText(String word);
    void searchNow(String keyword);

}
