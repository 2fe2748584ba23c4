/*
 * Narrows the inherited online job list with fixed classLevel, classId and sortRules request
 * parameters and reports its own tracker module.
 */
package com.obdatix.customer.jobs.job.ui;

import java.util.Map;

/**
 * 当日在线职位
 */
public class DayOnlineJobFragment extends SimplifyOnlineJobFragment {

    @Override
    public void setParams(Map<String, String> params) {
        params.put("classLevel", "1");
        params.put("classId", "10139");
        params.put("sortRules", "5");
    }

    @Override
    public long getTrackerModule() {
        return 1005L;
    }
}
