/*
 * Plays the video whose path arrives in the "video_path" intent extra, in an activity reached at
 * route /jobs/famous_company_video. onCreate sets the layout, reads the path, starts playback, and
 * then installs a controller for back, network and error events. Lifecycle and configuration
 * callbacks are forwarded to the player.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;

import org.lynxz.zzplayerlibrary.controller.IPlayerImpl;
import org.lynxz.zzplayerlibrary.util.OrientationUtil;
import org.lynxz.zzplayerlibrary.widget.VideoPlayer;

@Route(path = "/jobs/famous_company_video")
public class PlayVideoActivity extends AppCompatActivity {

    VideoPlayer videoPlayer;
    private String videoPath;
    private IPlayerImpl playerController;
    private Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext=this;
        setContentView(R.layout.activity_play_video);
        // The order matters: the path must be read before initPlayer loads it, and the player view
        // must exist before the controller is attached.
        readVideoPath();
        initPlayer();
        initPlayerController();
    }

    //获取视频地址
    private void readVideoPath() {
        Intent intent = getIntent();
        // If the extra is missing, videoPath stays null and is passed on as is.
        videoPath = intent.getStringExtra("video_path");
    }


    //初始化播发器
    private void initPlayer() {
         videoPlayer = (VideoPlayer) findViewById(R.id.video_view);
        videoPlayer.setTitle("品牌视频");
        videoPlayer.setToggleExpandable(false);//关闭迷你模式
        videoPlayer.loadAndStartVideo(this, videoPath);
    }


    //关闭退出或者全屏的按钮
    private void initPlayerController() {
        playerController=new IPlayerImpl() {
            @Override
            public void onBack() {
                // In portrait, back asks OrientationUtil to force orientation 0 instead of
                // leaving; in any other orientation it finishes the activity.
                if(OrientationUtil.getOrientation(activityContext)==Configuration.ORIENTATION_PORTRAIT) {
                    OrientationUtil.forceOrientation(PlayVideoActivity.this, 0);
                }else {
                    finish();
                }
            }

            @Override
            public void onNetWorkError() {
                ToastUtils.showShortStr(R.string.zz_player_network_invalid);
            }

            @Override
            public void onError() {
                ToastUtils.showShortStr("播放器发生异常");
            }
        };

        videoPlayer.setPlayerController(playerController);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change, such as a rotation, is passed to the player.
        videoPlayer.updateActivityOrientation();
    }



    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onHostPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.onHostDestroy();
    }

    @Override
    public void onBackPressed() {
        // Releases the player and finishes without calling super; onDestroy then calls
        // onHostDestroy a second time.
        videoPlayer.onHostDestroy();
        finish();
    }
}
