/*
 * Downloads an APK over HTTP, reports each stage of the download to a Handler, starts the package
 * installer on a downloaded file, and keeps a map from app id to QtsNotification. One shared
 * instance holds the Context and Handler from the first getInstance call. Every download callback
 * wraps its stage in a Progress object that sendProgressMessage passes to sendMessage for the
 * Handler.
 */
package com.obdatix.common.util.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obdatix.common.entity.Progress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadApp {
    private static final String TAG = "DownloadApp";
    private Context mContext;
    private Handler mHandler;
    private static DownloadApp instance = null;
    //不同的下载任务
    public int mNotifyNum = 0;
    public Map<String, QtsNotification> mNotifyQueue = new HashMap<String, QtsNotification>();

    private DownloadApp(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    /**
     * Lazily creates the single instance; once it exists, the arguments of every later call are
     * ignored.
     */
    public static DownloadApp getInstance(Context mContext, Handler mHandler) {
        if (instance == null) {
            instance = new DownloadApp(mContext, mHandler);
        }
        return instance;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 删除本地文件 重新下载
     */
    public void downloadAppX(String appReUrl, String appFileName, final File file, final int key) {
        // Name sent with every message: the text after the last '/', so "files/app.apk" gives
        // "app.apk".
        final String appfilename = appReUrl.substring(appReUrl.lastIndexOf('/') + 1);

        if (file.exists()) {
            Log.i(TAG, "delete");
            file.delete();
        }
        HttpUtils http = new HttpUtils(30000);
        // Saves to appFileName with resume on and renaming off; the callbacks send code 22 on
        // start, 20 per progress tick, 23 on success and 21 on failure, and only the failure
        // message carries the file.
        http.download(appReUrl, appFileName, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                sendProgressMessage(23, appfilename, null, 100, key, mContext);
            }

            @Override
            public void onFailure(HttpException e, String error) {
                sendProgressMessage(21, appfilename, file, 0, key, mContext);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Percent done, computed in long arithmetic to avoid overflow: total 2,000,000 and
                // current 500,000 give 25; a zero or unknown total gives 0.
                int progress = total > 0 ? (int) ((current * 100) / total) : 0;
                sendProgressMessage(20, appfilename, null, progress, key, mContext);

                Log.i(TAG, "NotifyId=" + key + " ## down progress = " + progress + "// total = " + total + "// current = " + current);
            }

            @Override
            public void onStart() {
                sendProgressMessage(22, appfilename, null, 0, key, mContext);
            }
        });

    }

    private void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * 消息传递
     */
    private void sendProgressMessage(int msg, String appfilename, File file, int progress, int key, Context mContext) {
        sendMessage(msg, new Progress(appfilename, file, progress, key, mContext));
    }

    /**
     * 安装文件 兼容android 7.0
     */
    public void installApp(String downFileName) {
        Intent it = new Intent(Intent.ACTION_VIEW);

        Uri uri;
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + downFileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        it.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(it);
    }

    public QtsNotification addDownload(int id, String apkId) {
        QtsNotification notify = null;
        // Null or empty ids are rejected; otherwise a new notification replaces any earlier one
        // stored under the same id.
        if (apkId == null || apkId.equals("")) {
            return null;
        } else {
            notify = new QtsNotification(mContext, id, apkId);
            if (notify != null)
                mNotifyQueue.put(apkId, notify);
        }

        return notify;
    }

    public QtsNotification getDownload(String appId) {
        if (appId == null || appId.equals("")) {
            return null;
        }
        return mNotifyQueue.get(appId);
    }

    /**
     * Returns false only for a null id; an empty or unknown id still returns true.
     */
    public boolean delDownload(String appId) {
        if (appId == null) {
            return false;
        } else {
            mNotifyQueue.remove(appId);
        }
        return true;
    }

}
