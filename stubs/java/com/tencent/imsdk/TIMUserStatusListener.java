// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

/** The login's state as the IM server reports it. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
