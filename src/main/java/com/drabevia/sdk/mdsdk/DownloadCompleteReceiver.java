/*
 * Handles DownloadManager completion broadcasts for downloads that MdAdManager recorded. It reads
 * the app id, source and package stored against the download id, then queries DownloadManager for
 * the final status. On success it queues a download-success report, notifies the manager and any
 * DownloadListener, and starts installing the file from the public Downloads folder. On any other
 * status it only raises the manager event, and only when an app id exists.
 */
package com.drabevia.sdk.mdsdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.Logger;

import java.io.File;
import java.util.Map;

/**
 * 监听手机下载完成
 *
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Fetched on the first tracked completion and reused afterwards; queryStatus depends on it
     * already being set.
     */
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is -1 when the extra is missing. Such an id is not in the map, so the broadcast
        // is ignored.
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Logger.info("mdsdk", "DownloadReceiver completeDownloadId:" + completeDownloadId);

        Map<Long, String> downloadFileIdMap = MdAdManager.getInstance(context).getDownloadMap();
        // Only downloads recorded in this map have a file name; all others are skipped.
        if (downloadFileIdMap.get(completeDownloadId) != null) {

            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }

            // 下载任务对应的 appId，不为空时上报
            String appId = MdAdManager.getInstance(context).getDownloadStateMap().get(completeDownloadId);
            if (appId == null) {
                appId = "";
            }
            DownloadListener downloadListener = MdAdManager.getInstance(context).getDownloadListener();

            int downloadState = queryStatus(completeDownloadId);
            if (downloadState == DownloadManager.STATUS_SUCCESSFUL) {
                String from = "";
                String packageName = "";
                Map<Long, Map<String, String>> mapFrom = MdAdManager.getInstance(context).getFromMap();
                // A source and package stored for this download take precedence; the static
                // taskFrom and taskPackage fill in whichever is empty.
                if (mapFrom.get(completeDownloadId) != null) {
                    Map<String, String> fromMap = mapFrom.get(completeDownloadId);
                    from = fromMap.get("from") ;
                    packageName = fromMap.get("packageName");
                }

                TaskRunner.execute(new AdRecordReporter(context, ""+appId, Constants.CODE_DOWNLOAD_SUCCESS,
                        TextUtils.isEmpty(from) ? MdAdManager.taskFrom : from,
                        TextUtils.isEmpty(packageName)? MdAdManager.taskPackage : packageName));

                Logger.info("mdsdk", "submit code 下载成功" + Constants.CODE_DOWNLOAD_SUCCESS);

                if (!TextUtils.isEmpty(appId)) {
                    MdAdManager.getInstance(context).reportEvent(appId);
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(appId);
                    }
                }

                // The file name is relative to the public Downloads directory, so "game.apk"
                // resolves to Downloads/game.apk.
                String fileName = downloadFileIdMap.get(completeDownloadId);

                if (fileName != null) {
                    StringBuilder sb = new StringBuilder(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                    sb.append(File.separator);
                    sb.append(fileName);
                    String filePath = sb.toString();

                    Toast.makeText(context, "下载成功，开始安装", Toast.LENGTH_SHORT).show();
                    AppHelper.installApk(context, filePath);
                }
            } else {
                if (!TextUtils.isEmpty(appId)) {
                    MdAdManager.getInstance(context).reportEvent(appId);
                }
            }
        }
    }

    /**
     * Returns the status column for the id, or -1 when no row exists; the cursor is closed in
     * every case.
     */
    private int queryStatus(long downloadId) {
        int result = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                result = cursor.getInt(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
