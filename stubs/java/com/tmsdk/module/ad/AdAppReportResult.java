// Stand-in for the TMSDK (Tencent coin-task and ad SDK) report result, which can't be had.
package com.tmsdk.module.ad;

/** What the SDK answers to one ad event report: the event and the entity's key. */
public class AdAppReportResult {
    public final String event;
    public final String uniqueKey;

    AdAppReportResult(String event, String uniqueKey) {
        this.event = event;
        this.uniqueKey = uniqueKey;
    }
}
