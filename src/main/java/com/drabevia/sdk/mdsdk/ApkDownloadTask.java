package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a task app's apk into the DownloadManager queue (Downloads/<name>.apk), records the download in
 * MdAdManager's maps for DownloadCompleteReceiver and AppInstallReceiver, and tells the DownloadListener of its
 * start, progress and failure.
 */
public class ApkDownloadTask implements Runnable {
    private static final int POLL_MS = 1000;
    private final Activity activity;
    private final String url;
    private final String name;
    private final DownloadManager dm;
    private final String adId;
    private final String from;
    private final String packageName;
    private Handler handler;

    public ApkDownloadTask(Activity activity, String url, String name, DownloadManager dm, String adId, String from,
                           String packageName) {
        this.activity = activity;
        this.url = url;
        this.name = name;
        this.dm = dm;
        this.adId = adId;
        this.from = from;
        this.packageName = packageName;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        final MdAdManager manager = MdAdManager.getInstance(activity);
        final DownloadListener listener = manager.getDownloadListener();
        final long id;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
            id = dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            manager.apiClient.clearDownloading(adId);
            post(listener, false);
            return;
        }
        manager.getDownloadMap().put(id, name + ".apk");
        manager.getDownloadStateMap().put(id, adId);
        Map<String, String> fromMap = new HashMap<>();
        fromMap.put("from", from);
        fromMap.put("packageName", packageName);
        manager.getFromMap().put(id, fromMap);
        manager.getValueMap().put(packageName, adId);
        post(listener, true);
        if (handler != null && listener != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    cursor.close();
                    if (status == DownloadManager.STATUS_FAILED) {
                        manager.apiClient.clearDownloading(adId);
                        listener.onDownloadFail(adId);
                    } else if (status != DownloadManager.STATUS_SUCCESSFUL) {
                        listener.onProgressUpdate(adId, total > 0 ? (int) (done * 100 / total) : 0);
                        handler.postDelayed(this, POLL_MS);
                    }
                }
            }, POLL_MS);
        }
    }

    private void post(final DownloadListener listener, final boolean started) {
        if (listener == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    listener.onDownloadFail(adId);
                } else {
                    listener.onDownloadStart(adId);
                }
            }
        });
    }
}
