// Stand-in for the outside HTTP library (com.lidroid.xutils): downloads a URL to a file over a real HTTP request (OkHttp), on a background thread, reporting start,
// progress, and the file or the failure to the callback on the main thread. With autoResume, a partial file is
// continued with a Range request.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    public void download(final String url, final String target, final boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    long have = autoResume && file.exists() ? file.length() : 0;
                    Request.Builder request = new Request.Builder().url(url);
                    if (have > 0) {
                        request.header("Range", "bytes=" + have + "-");
                    }
                    try (Response response = client.newCall(request.build()).execute()) {
                        if (!response.isSuccessful()) {
                            fail(callBack, new HttpException(response.code() + " " + response.message()), response.message());
                            return;
                        }
                        boolean append = have > 0 && response.code() == 206;
                        long done = append ? have : 0;
                        final long total = done + response.body().contentLength();
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file, append)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                final long current = done;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total > 0 ? total : current, current, false);
                                    }
                                });
                            }
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<>(file));
                            }
                        });
                    }
                } catch (Exception e) {
                    fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, message);
            }
        });
    }
}
