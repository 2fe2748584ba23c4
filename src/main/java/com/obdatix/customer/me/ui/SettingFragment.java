/*
 * Settings fragment that shows the account, cache size, version text and logout rows, driven by a
 * SettingsPresenter. Clicks go to the presenter (clear cache, logout) or to the router. The
 * presenter calls back through the show methods to toggle the logged-in rows and refresh the cache
 * size, and a Handler created in onCreate passes its messages to it. Six quick taps on a config
 * label toggle ViewEventTracker collection. uploadTrackerConfig posts the collected tracker ids to
 * the common API.
 */
package com.obdatix.customer.me.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qiyukf.unicorn.api.Unicorn;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.common.util.share.ShareHelper;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.SettingsContract;
import com.obdatix.customer.me.presenter.SettingPresenter;
import com.obdatix.customer.me.util.CacheSizeUtils;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.item.QtsItemButton;
import com.quanovan.mobile.config.QTrackerConfingContent;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 设置页面
 */
public class SettingFragment extends AbsFragment<SettingsContract.SettingsPresenter> implements Handler.Callback, SettingsContract.SettingsView {
    private static final String TAG = SettingFragment.class.getSimpleName();
    /**
     * The toggle fires when the oldest of the last six tap times is within CLICK_INTERVAL_MS of
     * now.
     */
    private static final int CLICK_COUNT = 6;
    private static final long CLICK_INTERVAL_MS = 1000L;
    private QTSimpleDialog logoutDialog;
    private QtsItemButton accountButton;
    private QtsItemButton clearCacheButton;
    private QtsItemButton checkVersionButton;
    private View accountLine;
    private View logoutLayout;

    private Handler handler;
    /**
     * The last six tap times, oldest first. It is set to null after a toggle and recreated, filled
     * with zeros, on the next tap.
     */
    private long[] clickTimestamps = new long[CLICK_COUNT];
    private TextView configTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this view and is not kept here; later calls go through the
        // inherited presenter field.
        new SettingPresenter(this);
        // Messages sent to this handler arrive in handleMessage.
        handler = new Handler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountButton = view.findViewById(R.id.qibAccount);
        clearCacheButton = view.findViewById(R.id.qibClearCache);
        checkVersionButton = view.findViewById(R.id.qibCheckVersion);
        accountLine = view.findViewById(R.id.vAccountLine);
        logoutLayout = view.findViewById(R.id.llLogout);

        configTextView = view.findViewById(R.id.tv_config);
        // The label reflects the static collecting flag, which may already be on when the screen
        // opens.
        updateConfigText();
        configTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                onConfigClick();
            }
        });
        configTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        accountButton.setOnClickListener(v -> onAccountSecurityClick(v));
        clearCacheButton.setOnClickListener(v -> onClearCacheClick(v));
        long cacheSize;
        // Adds up the internal and external cache directories; with no context the size shows as
        // 0.
        if (getContext() != null) {
            cacheSize = CacheSizeUtils.GetFolderSize(getContext().getCacheDir()) + CacheSizeUtils.GetFolderSize(getContext().getExternalCacheDir());
        } else {
            cacheSize = 0;
        }

        clearCacheButton.setContentText(CacheSizeUtils.GetFormatFolderSize(cacheSize));
        logoutLayout.setOnClickListener(v -> onLogoutClick(v));

        // Called after every view is bound, because the presenter's callbacks write to those
        // views.
        presenter.task();
    }

    final void onAccountSecurityClick(View view) {
        RouteBuilder
                .newInstance("/me/account_security")
                .navigation(getViewActivity());
    }


    final void onClearCacheClick(View view) {
        presenter.clearCache();
    }


    final void onLogoutClick(View view) {
        // Built once and then reused; the confirm click goes to onLogoutConfirm.
        if (logoutDialog == null) {
            logoutDialog = new QTSimpleDialog(getViewActivity());
            logoutDialog.setMsg("确定要退出登录");
            logoutDialog.setTitle("提示");
            logoutDialog.setClickListener(null, (dialog, which) -> onLogoutConfirm(dialog, which));
        }
        logoutDialog.show();
    }

    final void onLogoutConfirm(DialogInterface dialog, int which) {
        // Closes the dialog, logs out of the Unicorn SDK, and then asks the presenter to log out.
        logoutDialog.cancel();
        Unicorn.logout();
        presenter.logout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showLoginView(String message) {
        // The logged-in state shows the account and logout rows. Both states write the message
        // into the version row.
        accountButton.setVisibility(View.VISIBLE);
        accountLine.setVisibility(View.VISIBLE);
        logoutLayout.setVisibility(View.VISIBLE);
        checkVersionButton.setContentText(message);
    }

    @Override
    public void showLogoutView(String message) {
        accountButton.setVisibility(View.GONE);
        accountLine.setVisibility(View.GONE);
        logoutLayout.setVisibility(View.GONE);
        checkVersionButton.setContentText(message);
    }

    @Override
    public void showCacheTxt() {
        // requireNonNull throws if the fragment has no context at this point. Totals under 1024
        // bytes are shown as zero, so 800 bytes reads as 0; the first size set in onViewCreated
        // does not do this.
        long cacheSize = CacheSizeUtils.GetFolderSize(Objects.requireNonNull(getContext()).getCacheDir()) + CacheSizeUtils.GetFolderSize(getContext().getExternalCacheDir());
        if (cacheSize < 1024) {
            cacheSize = 0;
        }
        clearCacheButton.setContentText(CacheSizeUtils.GetFormatFolderSize(cacheSize));
    }

    @Override
    public boolean handleMessage(Message msg) {
        presenter.handleMessage(msg);
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }

    // Six taps within one second toggle the tracker configuration mode
    private void onConfigClick() {
        if (clickTimestamps == null) {
            clickTimestamps = new long[CLICK_COUNT];
        }
        // Shifts the times left one slot, dropping the oldest, then stores the new tap at the end.
        // Example: taps at 0, 150, 300, 450, 600 and 750 ms leave 0 at the front, and 750 - 0 <=
        // 1000, so collecting flips.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= CLICK_INTERVAL_MS) {
            ViewEventTracker.collecting = !ViewEventTracker.collecting;
            updateConfigText();
            // Null forces a fresh zero-filled array on the next tap, so another toggle needs six
            // new taps.
            clickTimestamps = null;
        } else {
            LogUtil.e(TAG, "tvConfig invisible");
        }
    }

    private void updateConfigText() {
        // Does nothing until the view is bound.
        if (configTextView != null) {
            if (ViewEventTracker.collecting) {
                configTextView.setText("配置状态");
            } else {
                configTextView.setText("");
            }
        }
    }

    // Uploads the collected tracker ids and clears them on success
    private void uploadTrackerConfig() {
        Map<String, Object> body = new HashMap<>();
        // key is the lower-cased channel, and platform is ShareHelper.SHARE_BASE_URL.
        body.put("key", MeApplication.channel.toLowerCase());
        body.put("platform", ShareHelper.SHARE_BASE_URL);

        QTrackerConfingContent content = new QTrackerConfingContent();
        // The clicked and pending id collections are wrapped in one object and sent as a JSON
        // string under content.
        content.vid_list = ViewEventTracker.clickedIds;
        content.page_list = ViewEventTracker.pendingIds;
        body.put("content", JSON.toJSONString(content));

        ServiceFactory.create(CommonApiService.class).setQTrackerPointConfig(body)
                .compose(new DefaultTransformer<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Progress shows as soon as the request subscribes, and onComplete
                        // dismisses the loading dialog.
                        showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onComplete() {
                        SettingFragment.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        // The ids are cleared only when the server reports success, so a failed
                        // upload keeps them for a later attempt.
                        if (stringBaseResponse.getSuccess()) {
                            ViewEventTracker.clickedIds.clear();
                            ViewEventTracker.pendingIds.clear();
                        }
                    }
                });
    }
}
