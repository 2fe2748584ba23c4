package com.obdatix.common.util.share;

/**
 * The push-click report under the name some screens use: ShareHelper.sendNotificationMsg, reached
 * through getInstance.
 */
public class PushNotificationSender extends ShareHelper {
}
