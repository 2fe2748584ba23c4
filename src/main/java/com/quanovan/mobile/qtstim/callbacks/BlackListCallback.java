package com.quanovan.mobile.qtstim.callbacks;

/** onBlack when the account is on the user's blacklist, then onComplete in every case. */
public interface BlackListCallback {
    void onBlack(String id);

    void onComplete();
}
