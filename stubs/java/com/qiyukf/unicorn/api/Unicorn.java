// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the SDK's entry point. It keeps the signed-in user; opening the service shows the
// chat screen (ServiceMessageActivity) with the title, the source and the user.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public final class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        return !TextUtils.isEmpty(key);
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceMessageActivity.class)
                .putExtra(ServiceMessageActivity.EXTRA_TITLE, title)
                .putExtra(ServiceMessageActivity.EXTRA_SOURCE, source == null ? null : source.title)
                .putExtra(ServiceMessageActivity.EXTRA_USER, userInfo == null ? null : userInfo.userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
