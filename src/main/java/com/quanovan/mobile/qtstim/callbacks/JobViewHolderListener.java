package com.quanovan.mobile.qtstim.callbacks;

/** A job card in the chat: tapped, or shown. */
public interface JobViewHolderListener {
    void onClick(long jobId);

    void onShow(long jobId);
}
