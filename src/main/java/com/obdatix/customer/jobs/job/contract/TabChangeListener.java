/*
 * Single callback that reports a tab change by its int position.
 */
package com.obdatix.customer.jobs.job.contract;

public interface TabChangeListener {
    void onTabChange(int position);
}
