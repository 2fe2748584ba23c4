/*
 * Startup step that reads the QY_KEY meta-data value and starts the Unicorn customer-service SDK
 * with that key, options from buildOptions and a QIYuImageLoader. buildOptions fills a new
 * YSFOptions with notification and power-saving configs and a UI customization. The customization
 * sets a centered title, an asset avatar, a hidden keyboard on entering a consult, a Glide gif
 * loader and custom bubble backgrounds, and it makes ServiceMessageActivity the notification
 * target.
 */
package com.obdatix.support;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInit;
import com.obdatix.untils.GlideGifImagerLoader;
import com.obdatix.untils.QIYuImageLoader;
import com.relieved.customer.R;

public class QiYuInit extends BaseInit {
    private static String qyKey = "";

    @Override
    public String tag() {
        return "QiYuInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    protected void init(Application application) {
        try {
            PackageManager manager = application.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package is only logged; Unicorn then starts with the previous key, which
            // is an empty string at first.
            qyKey = StringUtils2.getMetaData(info.metaData.getString("QY_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Unicorn.init(application, qyKey, buildOptions(application), new QIYuImageLoader(application));
    }

    private YSFOptions buildOptions(Application application) {
        YSFOptions options = new YSFOptions();

        // Both configs must exist before their fields are set further down; notificationEntrance
        // is assigned on this same instance.
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();

        //设置UI自定义
        options.uiCustomization = new UICustomization();
        options.uiCustomization.titleCenter = true;
        options.uiCustomization.leftAvatar = "file:///android_asset/message_gm.png";
        options.uiCustomization.hideKeyboardOnEnterConsult = true;
        options.gifImageLoader = new GlideGifImagerLoader(application);

        //消息气泡背景
        options.uiCustomization.msgItemBackgroundLeft = R.drawable.qiyu_left_content_background;
        options.uiCustomization.msgItemBackgroundRight = R.drawable.qiyu_content_backgroud;

        // 自定义通知栏提醒 配置
        options.statusBarNotificationConfig.notificationEntrance = ServiceMessageActivity.class;
        return options;
    }
}
