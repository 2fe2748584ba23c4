package com.obdatix.common.util.push;

import com.obdatix.common.util.share.ShareHelper;

/**
 * The push-click report under the name some screens use: ShareHelper.sendNotificationMsg, reached
 * through getInstance.
 */
public class PushNotifier extends ShareHelper {
}
