/*
 * Handles the tap on a job alarm notification. It reads targetUrl from the extras and, when it is
 * non-empty, routes there, passing the whole bundle along so values such as partJobId reach the
 * destination.
 */
package com.obdatix.customer.jobs.job.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.common.util.StringUtils;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

public class JumpDetailReceiver extends BroadcastReceiver {

    public JumpDetailReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String targetUrl = BundleParser.parse(bundle, "targetUrl", "");
        if (!StringUtils.isEmpty(targetUrl)) {
            RouteBuilder.newInstance(targetUrl).withBundle(bundle).navigation(context);
        }
    }
}
