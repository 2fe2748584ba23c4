package com.drabevia.sdk.mdsdk.download;

/** Whether the SDK is kept from opening a task app by itself after it is installed: never on this host. */
public class NetworkUtils {
    public static boolean isRestricted() {
        return false;
    }
}
