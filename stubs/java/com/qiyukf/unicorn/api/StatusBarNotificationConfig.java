// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; how a new message is notified.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
