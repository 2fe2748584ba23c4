/*
 * Configures the parent online-job list with fixed class and sort parameters, tracker module 1002
 * and an insertDataId of 84, which is set after super.onCreate returns.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 *   @Description:   陪玩在线兼职
 */
public class PlayOnlineJobFragment extends SimplifyOnlineJobFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insertDataId = 84;
    }

    @Override
    public void setParams(Map<String, String> params) {
        params.put("classLevel", "1");
        params.put("classId", "10139");
        params.put("sortRules", "7");
    }

    @Override
    public long getTrackerModule() {
        return 1002L;
    }

}
