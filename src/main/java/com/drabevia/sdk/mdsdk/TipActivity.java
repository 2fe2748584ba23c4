/*
 * Guide screen shown over the system settings, telling the user to find the named app and turn on
 * its permission. It shows the app icon from the iconUrl preference, or hides the icon when none
 * is stored, and closes on any touch of the content area.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.download.ImageLoader;

public class TipActivity extends Activity {

    private TextView appNameView;
    private ImageView logoView;
    private RelativeLayout contentLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_tip_ll);
        appNameView = (TextView) findViewById(R.id.mdtec_tv_app_name);
        logoView = (ImageView) findViewById(R.id.mdtec_iv_logo);
        contentLayout = (RelativeLayout) findViewById(R.id.metec_content_ll);
        String appName = getIntent().getStringExtra("name");
        if (appName !=null){
            String tip = "["+appName+"]"+"应用，并开启权限";
        }
        SharedPreferences share = getSharedPreferences(Constants.SP_NAME, MODE_PRIVATE);
        // Read from the shared preferences file, not the intent, so the icon can differ from what
        // MdAdManager returned to the caller.
        String logoUrl = share.getString("iconUrl", "");
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.load(logoUrl, logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }
        // Built even for a null name, but the text is set only when a name was passed; otherwise
        // the layout's own text stays.
        String title = "请找到 ["+appName+"] 应用，并开启权限";
        if (appName != null) {
            appNameView.setText(title);
        }
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch event of any kind, e.g. ACTION_DOWN, closes the screen,
                // returning the user to the settings page beneath it.
                TipActivity.this.finish();
                return false;
            }
        });

    }
}
