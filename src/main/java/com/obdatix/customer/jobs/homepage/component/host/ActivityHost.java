/*
 * Gives code access to a host's Activity and its isAdded state.
 */
package com.obdatix.customer.jobs.homepage.component.host;

import android.app.Activity;

public interface ActivityHost {
    boolean isAdded();

    Activity getActivity();
}
