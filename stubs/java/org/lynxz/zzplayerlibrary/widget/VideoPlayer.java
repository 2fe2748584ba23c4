// Stand-in for the outside video player library (org.lynxz.zzplayerlibrary): a video view with a title bar and a back button. It plays the given file or address, pauses and
// resumes with its host, tells the host of errors (a network address with no network is a network error), and
// Back goes to the host.
package org.lynxz.zzplayerlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.lynxz.zzplayerlibrary.controller.IPlayerImpl;

public class VideoPlayer extends FrameLayout {

    private final VideoView video;
    private final TextView title;
    private IPlayerImpl controller;
    private int position;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setText("<");
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.onBack();
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (controller != null) {
                    controller.onError();
                }
                return true;
            }
        });
    }

    public void setTitle(String text) {
        title.setText("<  " + text);
    }

    /** The stand-in has no mini mode to toggle. */
    public void setToggleExpandable(boolean expandable) {
    }

    public void setPlayerController(IPlayerImpl playerController) {
        controller = playerController;
    }

    public void loadAndStartVideo(Activity activity, String path) {
        if (path == null || path.isEmpty()) {
            if (controller != null) controller.onError();
            return;
        }
        if (path.startsWith("http") && !isOnline()) {
            if (controller != null) controller.onNetWorkError();
            return;
        }
        video.setVideoPath(path);
        video.start();
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void updateActivityOrientation() {
        requestLayout();
    }

    public void onHostResume() {
        if (position > 0) {
            video.seekTo(position);
            video.start();
        }
    }

    public void onHostPause() {
        position = video.getCurrentPosition();
        video.pause();
    }

    public void onHostDestroy() {
        video.stopPlayback();
    }
}
