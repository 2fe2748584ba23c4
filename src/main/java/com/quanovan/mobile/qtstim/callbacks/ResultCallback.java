package com.quanovan.mobile.qtstim.callbacks;

/** The outcome of an IM login: the account and signature that were used, or the IM error. */
public interface ResultCallback {
    void onSuccess(String userId, String userSig);

    void onError(int errCode, String errMsg);
}
