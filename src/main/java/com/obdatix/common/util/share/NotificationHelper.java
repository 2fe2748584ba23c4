package com.obdatix.common.util.share;

public class NotificationHelper  {
}
