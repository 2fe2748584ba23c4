/*
 * Downloads one URL into a local file on background threads and reports progress, completion and
 * failure to a listener through a Handler. resume() starts the work by calling connect() when no
 * download is running. connect() probes the URL, following one 301/302 by hand, and sizes the
 * file. It reads the byte offset saved for that URL in the "download_file" preferences and starts
 * one DownloadThread, which requests a range from that offset and writes it in place. pause() and
 * resume() use the DOWNLOAD_PAUSE string as a monitor that the thread waits on between chunks.
 * stop() cancels the thread, which saves its progress so a later connect() can continue.
 */
package com.drabevia.sdk.mdsdk.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件下载器
 */
public class FileDownloader {
    private int fileLength; // 下载的文件大小
    private volatile int downloadedLength; // 已经下载文件的大小
    private Thread[] threads; // 下载线程
    private String url; // 下载路径
    private String filePath; // 存放路径
    /**
     * Static, so it lists the URLs in progress across every instance: added once the probe
     * succeeds and removed on completion or failure.
     */
    public static List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Moves between START, CONTINUE and PAUSE. The download thread compares it with equals and
     * blocks while it equals DOWNLOAD_PAUSE.
     */
    private String status = DOWNLOAD_START;
    /**
     * The pause constant is a string literal, and literals are interned, so the lock object is
     * shared by every FileDownloader. A notifyAll from one instance wakes paused threads of
     * others, and each one re-checks its own status and waits again.
     */
    private static final String DOWNLOAD_START = "1";

    private static final String DOWNLOAD_CONTINUE = "2";

    private static final String DOWNLOAD_PAUSE = "3";
    private DownloadListener listener; // 监听器
    /**
     * Incremented in the DownloadThread constructor and decremented once its streams close.
     * Reaching 0 is what triggers the completion sequence.
     */
    private volatile int activeThreads;
    private SharedPreferences preferences;
    private Context context;  // 上下文
    private String extra; // 传递额外的信息

    /**
     * 0x101 (257) and 0x102 (258) lie above the 0–100 percentages that also travel as msg.what, so
     * handleMessage can tell them apart.
     */
    private final int successWhat = 0x101;
    private final int failureWhat = 0x102;

    public FileDownloader(Context context, String url, String filePath, String extra) {
        this(context, url, filePath, null, extra);
    }

    public FileDownloader(Context context, String url, String filePath, DownloadListener listener, String extra) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
        activeThreads = 0;
        this.listener = listener;
        this.extra = extra;
        // Saved download offsets are stored here, keyed by URL.
        preferences = context.getSharedPreferences("download_file", Context.MODE_PRIVATE);
    }

    // 获取文件长度、下载进度(sharedPreference)，并启动下载子线程
    protected void connect() {
        // Network I/O runs off the calling thread, because Android forbids HttpURLConnection on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Allocated lazily with one slot. A non-null array is what pause, resume and
                    // stop treat as "a download exists".
                    if (threads == null) {
                        threads = new Thread[1];
                    }
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestProperty("Charset", "utf-8");
                    conn.setRequestProperty("Content-type", "text/html");
                    conn.setRequestProperty("Accept-Charset", "utf-8");
                    conn.setRequestProperty("contentType", "utf-8");
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    int responseCode = conn.getResponseCode();
                    // 重定向
                    if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // Overwrites the url field with the redirect target, so the preference
                        // key, downloadingUrls and DownloadThread all use the final URL.
                        url = conn.getHeaderField("Location");
                        conn.disconnect();
                        u = new URL(url);
                        conn = (HttpURLConnection) u.openConnection();
                        conn.setRequestProperty("Charset", "utf-8");
                        conn.setRequestProperty("Content-type", "text/html");
                        conn.setRequestProperty("Accept-Charset", "utf-8");
                        conn.setRequestProperty("contentType", "utf-8");
                        conn.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);
                        conn.setConnectTimeout(5 * 1000);
                        conn.setRequestMethod("GET");
                        responseCode = conn.getResponseCode();
                    }
                    // 获取连接成功才开始下载
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        fileLength = conn.getContentLength();
                        // Pre-sizing the file lets the thread seek to a saved offset and write in
                        // place. The "rwd" mode writes file content to storage synchronously.
                        RandomAccessFile raf = new RandomAccessFile(filePath, "rwd");
                        raf.setLength(fileLength);
                        raf.close();
                        // 已下载大小
                        downloadedLength = preferences.getInt(url, 0);
                        Logger.log("DownLoadFileManager", "currLength:" + downloadedLength);
                        int currLength = preferences.getInt(url, 0);
                        downloadingUrls.add(url);
                        // 启动下载线程
                        threads[0] = new DownloadThread(1, currLength, fileLength + fileLength / 2);
                        threads[0].start();
                    } else {
                        // 连接失败
                        Logger.log("DownLoadFileManager", "Exception:");
                        handler.sendEmptyMessage(failureWhat);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log("DownLoadFileManager", "Exception:" + e.getMessage());
                    handler.sendEmptyMessage(failureWhat);
                }
            }
        }).start();
    }

    /**
     * A paused thread is blocked in wait(), so it is resumed first. It can then return to its loop
     * test, where running == false ends the loop.
     */
    public void stop() {
        if (threads == null) {
            return;
        }

        if (status.equals(DOWNLOAD_PAUSE))
            resume();

        if (threads != null && threads.length > 0) {
            for (Thread thread : threads) {
                if (thread != null) {
                    ((DownloadThread) thread).cancel();
                }
            }
        }
    }

    /**
     * Only sets the flag. The thread blocks after writing its current chunk of up to 1024 bytes.
     * Before connect() has run, this does nothing.
     */
    public void pause() {
        if (threads != null) {
            status = DOWNLOAD_PAUSE;
            return;
        }
    }

    /**
     * Wakes a paused thread if a download exists. Otherwise it starts a fresh probe and download
     * through connect(). notifyAll needs the monitor, hence the synchronized block.
     */
    public void resume() {
        if (threads != null) {
            synchronized (DOWNLOAD_PAUSE) {
                status = DOWNLOAD_CONTINUE;
                DOWNLOAD_PAUSE.notifyAll();
            }
            return;
        }
        connect();
    }

    /*
     * 下载线程
     */
    private class DownloadThread extends Thread {
        private boolean running; // 继续下载
        private int threadId; // 线程ID
        private int startPos; // 开始位置
        private int endPos; // 结束位置
        /**
         * Starts at startPos, so it tracks the absolute file position. It is compared with endPos
         * to decide whether a stopped download saves its progress.
         */
        private int bytesDone;

        private DownloadThread(int threadId, int startPos, int endPos) {
            running = true;
            this.threadId = threadId;
            this.startPos = startPos;
            bytesDone = startPos; // 仅用作字节计数
            this.endPos = endPos;
            activeThreads++;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(FileDownloader.this.url);
                Logger.log("DownLoadFileManager", "loadUrl:" + FileDownloader.this.url);
                Logger.log("DownLoadFileManager", "filePath:" + filePath);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // 设置线程下载的位置
                conn.setRequestProperty(
                        "Range",
                        "bytes=" + startPos + "-" + endPos);
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty("Charset", "utf-8");
                conn.setRequestProperty("Content-type", "text/html");
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("contentType", "utf-8");
                Logger.log("DownLoadFileManager", "conn.getResponseCode():" + conn.getResponseCode());
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                        || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    // A 200 means the server ignored Range and is sending the whole body. Writing
                    // therefore restarts at offset 0 and the counters reset. A 206 keeps startPos.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 服务器返回完整内容，从头开始写入
                        startPos = 0;
                        bytesDone = 0;
                        downloadedLength = 0;
                    }
                    InputStream inputStream = conn.getInputStream();
                    RandomAccessFile oSavedFile = null;
                    try {
                        oSavedFile = new RandomAccessFile(filePath, "rwd");
                        oSavedFile.seek(startPos);
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        int lastProgress = -1;
                        // running is tested after read(), so a cancel drops the chunk just read
                        // without writing it.
                        while ((len = inputStream.read(buffer)) != -1 && running) {
                            int newDownloadedLength = lastProgress;
                            // 更新进度条
                            if (null != listener) {
                                downloadedLength = downloadedLength + len;
                                // Example: 512000 of 1024000 bytes gives 0.5 × 100 = 50. A message
                                // goes out only when the whole percent changes.
                                newDownloadedLength = (int) (((float) downloadedLength / fileLength) * 100);
                                if (newDownloadedLength != lastProgress) {
                                    handler.sendEmptyMessage(newDownloadedLength);
                                }
                            }
                            oSavedFile.write(buffer, 0, len);
                            bytesDone += len;
                            // The check runs after each write, under the lock that resume()
                            // notifies on. The while loop re-waits on wakeups that leave the
                            // status paused.
                            synchronized (DOWNLOAD_PAUSE) {
                                while (status.equals(DOWNLOAD_PAUSE)) {
                                    Logger.log("DownLoadFileManager", "DOWNLOAD_PAUSE sp.edit():" + downloadedLength);
                                    DOWNLOAD_PAUSE.wait();
                                }
                                lastProgress = newDownloadedLength;
                            }
                        }
                    } finally {
                        inputStream.close();
                        if (oSavedFile != null) {
                            oSavedFile.close();
                        }
                        conn.disconnect();
                    }
                    activeThreads--;
                    if (!this.running) {    // 下载被停止，保存当前下载进度
                        // Progress is saved only for an unfinished download, so the next connect()
                        // resumes from downloadedLength.
                        if (bytesDone < endPos) {
                            Logger.log("DownLoadFileManager", " sp.edit():" + downloadedLength);
                            preferences.edit().putInt(FileDownloader.this.url, downloadedLength).apply();
                        }
                        return;
                    }
                    // On completion it clears the saved offset, reports success, and sends a final
                    // 100 percent. Setting threads to null means the next resume() starts over
                    // through connect().
                    if (activeThreads == 0) {
                        preferences.edit().remove(FileDownloader.this.url).apply();
                        handler.sendEmptyMessage(successWhat);
                        downloadingUrls.remove(FileDownloader.this.url);
                        handler.sendEmptyMessage(100);
                        threads = null;
                    }
                } else {
                    // On any other status the saved offset is discarded, so a retry starts from
                    // byte 0.
                    preferences.edit().remove(FileDownloader.this.url).apply();
                    handler.sendEmptyMessage(failureWhat);
                    downloadingUrls.remove(FileDownloader.this.url);
                }
            } catch (Exception e) {
                // Exceptions are handled the same way: the saved offset is cleared, failure is
                // reported and the URL is unlisted.
                preferences.edit().remove(FileDownloader.this.url).apply();
                e.printStackTrace();
                Logger.log("DownLoadFileManager", "Exception222:" + e.getMessage());
                handler.sendEmptyMessage(failureWhat);
                downloadingUrls.remove(FileDownloader.this.url);
            }
        }

        public void cancel() {
            running = false;
        }
    }

    /**
     * A Handler built without arguments binds to the Looper of the thread that constructs the
     * FileDownloader. Listener callbacks run there, and that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                // The listener is read when the message arrives, so setListener takes effect even
                // for messages already queued.
                switch (msg.what) {
                    case successWhat:
                        listener.onComplete(filePath);
                        break;

                    case failureWhat:
                        listener.onFailure();
                        break;

                    default:
                        listener.onProgress(msg.what, extra);
                        break;
                }
            }
        }
    };

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * onProgress receives the percentage together with the extra string given to the constructor.
     */
    public interface DownloadListener {
        void onComplete(String filePath);

        void onProgress(int progress, String extra);

        void onFailure();
    }

}
