/*
 * Hosts a job detail screen at route "/jobs/workdetail". The presenter parses the intent extras
 * and loads data. Its callbacks showPerfect, showNomal, showFamous and showVolunteer all go
 * through showDetailFragment and then hide the default view, while setNetError shows that view
 * with a retry button. Refreshes come from a "WorkDetailRefresh" broadcast, which sets needRefresh
 * for onRestart to act on, from a RefreshEvent on the event bus, from activity results and from
 * pageResumeNeedRefresh. initView registers the receiver and the bus, and onDestroy undoes both.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.share.NotificationHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.JobTypeContract;
import com.obdatix.customer.jobs.job.event.RefreshEvent;
import com.obdatix.customer.jobs.job.presenter.WorkDetailPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.functions.Consumer;

@Route(path = "/jobs/workdetail")
public class WorkDetailContainerNewActivity extends AbsBackActivity<JobTypeContract.JobTypePresenter> implements JobTypeContract.JobTypeView, Consumer {
    /**
     * Set by the broadcast receiver. onRestart reads it, then clears it.
     */
    public boolean needRefresh = false;
    private FragmentManager fragmentManager;
    /**
     * The fragment last committed by showFragment. It decides between refresh and replace, and it
     * receives forwarded permission and activity results.
     */
    private Fragment currentFragment;
    private Context context;
    private View defaultView;
    private ImageView nullDataImage;
    private TextView nullDataText;
    private TextView addButton;
    private BroadcastReceiver refreshReceiver;
    /**
     * Reported by isDestroy. onDestroy sets it to true and onResume sets it back to false.
     */
    private boolean destroyed = false;
    private boolean pendingFlag = false;

    private boolean toVolunteer = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail_container;
    }

    @Override
    public void initView() {
        new WorkDetailPresenter(this);
        this.defaultView = findViewById(R.id.default_view);
        this.nullDataImage = findViewById(R.id.null_data_img);
        this.nullDataText = findViewById(R.id.nulldata);
        this.addButton = findViewById(R.id.add_button);
        this.addButton.setOnClickListener(new WorkDetailContainerOptionClickListener(this));
        getWindow().setBackgroundDrawable(null);
        needRefresh = false;
        fragmentManager = getSupportFragmentManager();
        getWindow().setBackgroundDrawable(null);
        this.context = this;
        setTitle(R.string.app_name);
        // The presenter gets the extras here, before task() is called further down.
        presenter.parseBundle(getIntent().getExtras());
        showLoadingDialog(getString(R.string.loading_msg));
        // A push message carried in the intent goes to NotificationHelper with its type, its data
        // id as a string and its order number. onNewIntent does the same for each new intent.
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            sendPushNotification(pushMessageBean);
        }
        // True only when extras exist and hold true under "toVolunteer".
        this.toVolunteer = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("toVolunteer", false);
        presenter.task();
        // Registration comes last in initView and is undone in onDestroy.
        registerRefreshReceiver();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    final void onAddButtonClick(View view) {
        reloadData();
    }

    private void sendPushNotification(PushMessageBean pushMessageBean) {
        NotificationHelper.getInstance().sendNotificationMsg(context, pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    /**
     * Nothing is committed while finishing, and currentFragment changes only when a commit is
     * made. commitAllowingStateLoss lets the replace go through after state is saved, but the
     * change may be lost if the activity is restored.
     */
    private void showFragment(Fragment fragment) {
        if (!isFinishing()) {
            fragmentManager.beginTransaction().replace(R.id.lay_workdetail_container, fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() below, and any later call, sees the new
        // extras and push message.
        setIntent(intent);
        presenter.parseBundle(intent.getExtras());
        showLoadingDialog(getString(R.string.loading_msg));
        // A new intent reloads with getData, while initView, refresh and pageResumeNeedRefresh use
        // task().
        presenter.getData();
        PushMessageBean pushMessageBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (pushMessageBean != null) {
            sendPushNotification(pushMessageBean);
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        presenter.task();
    }

    /**
     * Error state: the no-connection image is shown, the text is hidden and the button shows a
     * retry label. reloadData is the reload path behind onAddButtonClick.
     */
    @Override
    public void setNetError() {
        this.nullDataImage.setImageResource(R.drawable.no_connect_img);
        this.nullDataText.setVisibility(View.GONE);
        this.addButton.setText("加载失败，再试试");
        this.addButton.setVisibility(View.VISIBLE);
        this.defaultView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }


    @Override
    public void getData() {
        presenter.getData();
    }

    @Override
    public void showPerfect(Bundle args) {
        showDetailFragment(args);
        defaultView.setVisibility(View.GONE);
    }

    private void showDetailFragment(Bundle args) {
        // An existing detail fragment gets the new arguments and refresh() instead of being
        // replaced. The presenter may hand back the very Bundle the fragment already holds.
        if (currentFragment instanceof NormalWorkDetailFragment && currentFragment.getArguments() != null) {
            Bundle currentArgs = currentFragment.getArguments();
            // The identity check matters: when the presenter passes back the same Bundle, clear()
            // would empty the source before putAll could copy it.
            if (currentArgs != args) {
                currentArgs.clear();
                // A null args leaves the fragment with empty arguments before refresh().
                if (args != null) {
                    currentArgs.putAll(args);
                }
            }
            ((NormalWorkDetailFragment) currentFragment).refresh();
        } else {
            Fragment newsFragment = new NormalWorkDetailFragment();
            newsFragment.setArguments(args);
            showFragment(newsFragment);
        }
    }

    @Override
    public void showNomal(Bundle args) {
        showDetailFragment(args);
        defaultView.setVisibility(View.GONE);
    }


    @Override
    public void showFamous(Bundle args) {
        showDetailFragment(args);
        defaultView.setVisibility(View.GONE);
    }

    @Override
    public void showVolunteer(Bundle args) {
        showDetailFragment(args);
        defaultView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String tip) {
        ToastUtils.showShortStr(tip);
    }

    /**
     * Unlike initView, this uses the default loading message.
     */
    private void reloadData() {
        showLoadingDialog();
        presenter.getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A broadcast received while the screen is visible only sets the flag. The reload happens
        // at the next restart, and the flag is cleared whether or not it fires.
        if (this.needRefresh) {
            presenter.getData();
        }

        this.needRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Only the first grant result is checked. On a grant, the current detail fragment
                // gets the "qts_alarm" preferences; on a denial, a long toast shows
                // calendar_denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences alarmPreferences = getSharedPreferences("qts_alarm", (MODE_MULTI_PROCESS | MODE_PRIVATE));
                    if (currentFragment instanceof NormalWorkDetailFragment) {
                        ((NormalWorkDetailFragment) (currentFragment)).setAlarmPreferences(alarmPreferences);
                    }
                } else {
                    Toast.makeText(context, R.string.calendar_denied, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void refresh() {
        presenter.task();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees each result before the activity decides whether to reload.
        if (currentFragment instanceof BaseWorkDetailFragment) {
            BaseWorkDetailFragment baseWorkDetailFragment = (BaseWorkDetailFragment) currentFragment;
            baseWorkDetailFragment.onActivityResultSelf(requestCode, resultCode, data);
        }
        // Of the two reload checks, at most one can fire: this one needs resultCode RESULT_OK (-1)
        // with requestCode 1, and the next needs a code of 102.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.refresh();
        }
        if (requestCode == 102 || resultCode == 102) {
            this.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering, so isDestroy is already true during teardown.
        this.destroyed = true;
        unregisterRefreshReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        this.destroyed = false;
        super.onResume();
    }

    private void registerRefreshReceiver() {
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("WorkDetailRefresh".equals(intent.getAction())) {
                        needRefresh = true;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("WorkDetailRefresh");
            registerReceiver(refreshReceiver, intentFilter);
        }
        // The bus key is the simple class name, which must match the key passed to unregister.
        EventBusProvider.getEventBus().register(this, this.getClass().getSimpleName());
    }

    @Override
    public void accept(Object object) throws Exception {
        if (object instanceof RefreshEvent) {
            refresh();
        }
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
            // Clearing the field stops a second call from unregistering the same receiver again.
            refreshReceiver = null;
        }
        EventBusProvider.getEventBus().unregister(this, this.getClass().getSimpleName());
    }

}
