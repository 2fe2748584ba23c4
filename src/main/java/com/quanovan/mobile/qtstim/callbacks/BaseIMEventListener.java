package com.quanovan.mobile.qtstim.callbacks;

/** The IM session's events; subclasses override the ones they handle. */
public class BaseIMEventListener {
    /** The account was logged in on another device. */
    public void onForceOffline() {
    }

    /** The login signature expired; a new one is needed. */
    public void onUserSigExpired() {
    }
}
