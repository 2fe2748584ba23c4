// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String url;

    public TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
