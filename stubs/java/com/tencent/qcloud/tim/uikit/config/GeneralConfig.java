// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private boolean showRead;
    private String appCacheDir = "";

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
