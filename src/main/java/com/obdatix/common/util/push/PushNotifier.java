package com.obdatix.common.util.push;

public class PushNotifier  {
}
