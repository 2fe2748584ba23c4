// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the SDK's options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public UICustomization uiCustomization;
    public UnicornGifImageLoader gifImageLoader;
}
