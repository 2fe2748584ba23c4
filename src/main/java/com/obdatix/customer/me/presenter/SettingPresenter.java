/*
 * Backs the settings screen. It clears caches off the main thread and reports how much space was
 * freed, and it logs the user out through the server. It also shows the logged-in or logged-out
 * view along with the build flavor, and reacts to update-download messages. The view is handed in
 * at construction and immediately gets this presenter through withPresenter. checkUpdate must run
 * before handleMessage, because handleMessage dereferences the mDownloadApp that checkUpdate sets.
 * A WebView created after a cache clear is kept until the next clear or until onDestroy destroys
 * it.
 */
package com.obdatix.customer.me.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.entity.Progress;
import com.obdatix.common.event.BooleanEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.QtsNotification;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.customer.me.contract.SettingsContract;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.customer.me.util.CacheSizeUtils;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.loglib.LogUtils;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;
import com.quanovan.qeventbus.EventBusProvider;
import com.quanovan.qimageloader.ImageLoaderHolder;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

@Keep
public class SettingPresenter implements SettingsContract.SettingsPresenter {
    /**
     * Set only by checkUpdate. handleMessage uses it without a null check.
     */
    private DownloadApp mDownloadApp;
    private SettingsContract.SettingsView mView;
    private Dialog dialog;
    private AccountCenterApi mineService;
    @Autowired(name = "/login/updateUserInfo")
    IUserInfoUpdateProvider userInfoUpdateProvider;
    /**
     * Holds at most one WebView. It is recreated after each clear that frees more than 1024 bytes,
     * and the previous one is destroyed before it is replaced.
     */
    private WebView mWebView;
    public SettingPresenter(SettingsContract.SettingsView mSettingsView) {
        // Injection comes first, so userInfoUpdateProvider is set before logout can use it.
        ARouter.getInstance().inject(this);
        mView = mSettingsView;
        mView.withPresenter(this);
        mineService =  ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void clearCache() {     // clean cache async
        // subscribeOn(io) runs this emitter body on a background thread, which keeps the disk work
        // off the main thread. observeOn delivers the message back on the main thread for the
        // toast and the view updates.
        Observable.<String>create(emitter -> {
            ImageLoaderHolder.getLoader().clearDiskCache(mView.getViewActivity());
            CacheSizeUtils.clearWebViewCache(mView.getViewActivity());
            // The size is measured after the image-loader and WebView caches are cleared, and it
            // sums the internal and external cache directories. For example, a total of 1024 bytes
            // takes the else branch, while 5000 bytes triggers cleanAllCache and reports the
            // formatted 5000.
            long size = CacheSizeUtils.GetFolderSize(mView.getViewActivity().getCacheDir()) + CacheSizeUtils.GetFolderSize(mView.getViewActivity().getExternalCacheDir());
            // 清理掉log产生的zip包
            LogUtils.clearZip();
            if (size > 1024) {
                cleanAllCache();
                // The reported figure is the size measured before cleanAllCache ran, not after it.
                emitter.onNext("已成功为您腾出" + CacheSizeUtils.GetFormatFolderSize(size) + "空间");
                emitter.onComplete();
            } else {
                emitter.onNext("您的应用很干净");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String success) {
                        ToastUtils.showShortStr(success);
                        mView.showCacheTxt();
                        // The branch is chosen by comparing message text, so this literal must
                        // match the one emitted above exactly. If either string changes, every
                        // result recreates the WebView.
                        if (!success.equals("您的应用很干净")) {
                            if (mWebView != null) {
                                mWebView.destroy();
                            }
                            // A fresh WebView is created just to call clearCache(true). That cache
                            // is per application, so the call clears it for every WebView in the
                            // app. This runs on the main thread because of observeOn, which is
                            // where WebView must be created.
                            mWebView = new WebView(mView.getViewActivity());
                            mWebView.clearCache(true);   //clear webview cache
                            mWebView.clearHistory();
                            mWebView.clearFormData();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void logout() {
        // The logout request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        mineService.requestLogout(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // This local logout runs for every delivered response without checking
                        // getSuccess(). It clears stored user data, posts BooleanEvent(false),
                        // then finishes the screen. The cast assumes that getViewActivity()
                        // returns an Activity.
                        if (userInfoUpdateProvider != null)
                            userInfoUpdateProvider.clearAllUserByOver(mView.getViewActivity());//清除用户信息
                        EventBusProvider.getEventBus().post(new BooleanEvent(false));
                        ((Activity) (mView.getViewActivity())).finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void checkUpdate(Handler handler) {
        // The download reports to this handler, whose messages come back through handleMessage.
        mDownloadApp = DownloadApp.getInstance(mView.getViewActivity(), handler);
    }

    @Override
    public void onDestroy() {
        // Releases the WebView kept from the last effective cache clear.
        if (mWebView!=null){
            mWebView.destroy();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every case casts msg.obj to Progress, so senders must put one there. Notifications are
        // looked up by prg.name, so code 22 must have added one for codes 20, 21 and 23 to find
        // it. Codes without a case have no effect.
        switch (msg.what) {
            case 20: // download progress
                Progress prg = (Progress) msg.obj;
                QtsNotification dn = mDownloadApp.getDownload(prg.name);
                if (dn!=null){
                    dn.downloading(prg.progress);
                }
                break;
            case 22: // download started
                Progress prg1 = (Progress) msg.obj;
                QtsNotification downloadNotification = mDownloadApp.addDownload(prg1.key, prg1.name);
                if (downloadNotification!=null) {
                    downloadNotification.begin();
                }
                break;
            case 23: // download finished
                Progress prg2 = (Progress) msg.obj;
                QtsNotification downloadNotification2 = mDownloadApp.getDownload(prg2.name);
                if (downloadNotification2!=null){
                    downloadNotification2.end();
                }
                // Removal and installation run even when no notification was found for that name.
                mDownloadApp.delDownload(prg2.name);
                mDownloadApp.installApp(prg2.name);
                break;
            case 21: { // download failed
                Progress prg3 = (Progress) msg.obj;
                // The dialog uses the Context carried in the message rather than the view's.
                // Because of setCancelable(false), it can only be closed with its button.
                Context context = prg3.ctx;
                final QtsNotification downloadNotification3 = mDownloadApp.getDownload(prg3.name);
                final File f = prg3.file;
                new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage("网络不给力，下载应用失败！")
                        .setCancelable(false).setPositiveButton("确定",
                        (dialogInterface, which) -> onDownloadFailedConfirm(f, downloadNotification3, dialogInterface, which)).create()
                        .show();
            }
            break;
        }
    }

    /**
     * Runs when the failure dialog's button is pressed. It deletes the downloaded file if one
     * exists and ends the notification when the lookup found one.
     */
    static final void onDownloadFailedConfirm(File f, QtsNotification downloadNotification3, DialogInterface dialog, int which) {
        if (f.exists()) {
            f.delete();
        }
        if (downloadNotification3!=null){
            downloadNotification3.end();
        }
    }


    @Override
    public void task( ) {
        // The text passed to either view is only the flavor value from MeApplication.
        StringBuilder sb = new StringBuilder();
        sb.append(MeApplication.flavor);
        // LogoutChecker decides which view variant is shown. Both variants receive the same text.
        if (LogoutChecker.isLogout(mView.getViewActivity())){
            mView.showLogoutView(sb.toString());
        }else{
            mView.showLoginView(sb.toString());
        }

    }
    /**
     * 清除所有的缓存
     */
    private void cleanAllCache() {
        // Clearing only happens while the view's context is an Activity that is neither finishing
        // nor destroyed. Otherwise this method does nothing.
        if (null != mView && mView.getViewActivity() instanceof Activity) {
            Activity activity = (Activity) mView.getViewActivity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                CacheSizeUtils.clearAllCache(mView.getViewActivity());
            }
        }

    }
}
