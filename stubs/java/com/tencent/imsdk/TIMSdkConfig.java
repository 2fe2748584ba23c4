// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;
    private int logLevel;
    private TIMLogListener logListener;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public TIMSdkConfig setLogListener(TIMLogListener logListener) {
        this.logListener = logListener;
        return this;
    }
}
