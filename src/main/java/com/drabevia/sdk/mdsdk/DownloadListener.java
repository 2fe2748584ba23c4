package com.drabevia.sdk.mdsdk;

/** The progress of a task app's download, by the task's id. */
public interface DownloadListener {
    void onDownloadStart(String adId);

    void onDownloadFail(String adId);

    void onDownloadSuccess(String adId);

    void onProgressUpdate(String adId, int percent);
}
