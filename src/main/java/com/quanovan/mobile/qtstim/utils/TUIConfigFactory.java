/*
 * Prepares the TUIKit configuration. getDefaultConfig edits the IM SDK's existing config in place
 * and stores it, together with a new general config, in the shared TUIKit config object it
 * returns, so every caller gets that same instance. createFaceConfig separately builds one custom
 * emoji group from asset files.
 */
package com.quanovan.mobile.qtstim.utils;

import android.app.Application;

import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.CustomFace;
import com.tencent.qcloud.tim.uikit.component.face.CustomFaceGroup;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIConfigFactory {
    public static TUIKitConfigs getDefaultConfig(Application context) {
        // Log printing is turned off, the level is set, and a listener with an empty body is
        // installed, so SDK log lines are dropped.
        TIMSdkConfig sdkConfig = TIMManager.getInstance().getSdkConfig()
                .enableLogPrint(false)
                .setLogLevel(3);

        sdkConfig.setLogListener(new TIMLogListener() {
            @Override
            public void log(int i, String s, String s1) {
            }
        });

        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);
        // Read receipts are shown, and the cache lives under the app's private files directory.
        generalConfig.setAppCacheDir(context.getFilesDir().getPath());
        TUIKit.getConfigs().setGeneralConfig(generalConfig);
        TUIKit.getConfigs().setSdkConfig(sdkConfig);
        return  TUIKit.getConfigs();
    }

    private static CustomFaceConfig createFaceConfig() {
        CustomFaceConfig config = new CustomFaceConfig();
        CustomFaceGroup group = new CustomFaceGroup();
        // Pages hold 5 columns by 2 rows, which is 10 faces per page.
        group.setPageColumnCount(5);
        group.setPageRowCount(2);
        group.setFaceGroupId(1);
        group.setFaceIconPath("4350/tt01@2x.png");
        group.setFaceIconName("4350");
        for (int i = 0; i <= 16; i++) {
            CustomFace face = new CustomFace();
            String num = i + "";
            if (i < 10) {
                num = "0" + i;
            }
            face.setAssetPath("4350/tt" + num + "@2x.png");
            face.setFaceName("tt" + num + "@2x");
            face.setFaceWidth(170);
            face.setFaceHeight(170);
            group.addCustomFace(face);
        }
        config.addFaceGroup(group);
        return config;
    }
}
