/*
 * Contract for a settings screen. The presenter clears the cache, checks for updates, logs out and
 * has an onDestroy hook, while the view shows cache text and login or logout text. checkUpdate
 * takes a Handler, and handleMessage takes a Message.
 */
package com.obdatix.customer.me.contract;

import android.os.Handler;
import android.os.Message;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface SettingsContract {

    interface SettingsPresenter extends BasePresenter2 {

        void onDestroy();

        void clearCache();

        //更新
        void checkUpdate(Handler handler);

        /*
        检查更新回调handler
         */
        void handleMessage(Message message);

        //登出
        void logout();
    }

    interface SettingsView extends MvpView<SettingsPresenter> {

        void showCacheTxt();

        void showLogoutView(String txt);

        void showLoginView(String txt);
    }
}
