package com.quanovan.mobile.qtstim.callbacks;

public interface SimpleCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
