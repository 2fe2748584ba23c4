/*
 * Collects a user's birthday, sex and a choice among four option views, and hands each value to
 * the inherited presenter, which drives updateCommitBtn and updateComplete. initView reads the
 * intent, wires the listeners and calls performInfo, while showDetail fills the form from a
 * CustomJobResp. Both the close button and a completed update leave through navigateAway. When
 * opened from login, the screen stays alive after navigating and finishes only once a
 * LoginSuccessEvent arrives on the event bus.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.view.SelectDayPop;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.CustomJobView;
import com.obdatix.customer.jobs.job.contract.ProfileContract;
import com.obdatix.customer.jobs.job.presenter.CustomJobPresenter;
import com.obdatix.customer.login.navigation.LoginRouter;
import com.obdatix.customer.login.providerimpl.LoginSuccessEvent;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义职位
 */
@Route(path = "/job/custom_job")
public class CustomJobActivity extends AbsActivity<ProfileContract.ProfilePresenter>
        implements View.OnClickListener, ProfileContract.ProfileView , Consumer {

    private static final String TAG = CustomJobActivity.class.getSimpleName();
    public static final String LOGIN_EXTRA = "login";

    private CustomJobView studentView;
    private CustomJobView workerView;
    private CustomJobView mumView;
    private CustomJobView atHomeView;
    private Button joinButton;

    private EditText birthdayEdit;

    private RadioGroup sexGroup;
    private SelectDayPop dayPop;
    /**
     * Set from the LOGIN_EXTRA boolean; it decides bus registration, whether navigateAway goes to
     * login or the main page, and whether the activity finishes itself.
     */
    private boolean fromLogin;
    /**
     * Whole incoming extras bundle, forwarded unchanged to whichever destination navigateAway
     * picks; it stays null when the intent carries none.
     */
    private Bundle extras;
    private TextView closeView;
    private TextView contentView;
    private View rootView;
    private CustomJobPresenter viewContainer;
    /**
     * One shared position entity for every statistics call here; the calls differ only by their
     * second argument, 1 or 2.
     */
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(2001L, 1001L);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_job;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            fromLogin = getIntent().getBooleanExtra(LOGIN_EXTRA, false);
            extras = getIntent().getExtras();
        }
        // Only login-launched screens listen on the bus, because only they wait for
        // LoginSuccessEvent in accept before closing.
        if (fromLogin) {
            EventBusProvider.getEventBus().register(this, TAG);
        }
        viewContainer = new CustomJobPresenter(this);
        closeView = findViewById(R.id.close);
        contentView = findViewById(R.id.content);
        studentView = findViewById(R.id.student);
        workerView = findViewById(R.id.worker);
        mumView = findViewById(R.id.mum);
        atHomeView = findViewById(R.id.at_home);
        rootView = findViewById(R.id.root_view);
        joinButton = findViewById(R.id.join_job);
        birthdayEdit = findViewById(R.id.birthday_et);
        sexGroup = findViewById(R.id.radio_sex);
        // Each option view gets a distinct integer tag, 1 to 4, before it is handed to
        // viewContainer.
        studentView.setTag(1);
        workerView.setTag(2);
        mumView.setTag(3);
        atHomeView.setTag(4);
        viewContainer.addView(studentView);
        viewContainer.addView(workerView);
        viewContainer.addView(mumView);
        viewContainer.addView(atHomeView);
        joinButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        birthdayEdit.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                ViewEventTracker.onCheckedChanged(this, radioGroup, checkId);
                if (checkId == R.id.rb_male) {
                    presenter.setupSex("MALE");
                } else {
                    presenter.setupSex("FEMALE");
                }
            }
        });
        presenter.performInfo();
        // Stores today's date, formatted year-month-day, under the lastPopupDate key each time the
        // screen is built.
        Date date = new Date();
        SPUtil.setCustomShowValue(CustomJobActivity.this, "lastPopupDate", new
                SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, not just the first, so returning to the screen records
        // them again.
        EventStatistics.statisticCustomJobEventActionP(trackPosition, 1L, 0L);
        EventStatistics.statisticCustomJobEventActionP(trackPosition, 2L, 0L);
    }

    @Override
    public void showDetail(CustomJobResp resp) {
        // Each field is applied only when present: an empty birthday or sex, or a profession of 0,
        // leaves that part of the form as it is.
        if (resp != null) {
            if (!StringUtils2.isEmpty(resp.getBirthday())) {
                birthdayEdit.setText(resp.getBirthday());
                presenter.setupBirthday(resp.getBirthday());
            }
            if (!StringUtils2.isEmpty(resp.getSex())) {
                // Calling check fires the sex listener, which already calls setupSex with MALE or
                // FEMALE; the call below then passes the response's own string, so that value is
                // the last one set. Any sex other than exactly MALE selects the female button.
                if ("MALE".equals(resp.getSex())) {
                    sexGroup.check(R.id.rb_male);
                } else {
                    sexGroup.check(R.id.rb_female);
                }
                presenter.setupSex(resp.getSex());
            }
            if (resp.getProfession() != 0) {
                presenter.setupUser(resp.getProfession());
            }
        }
    }

    @Override
    public void updateCommitBtn(boolean commitEnable) {
        // Enabled uses the theme button text colour, disabled uses white.
        joinButton.setEnabled(commitEnable);
        joinButton.setTextColor(ContextCompat.getColor(this,
                commitEnable ? R.color.qts_ui_theme_button_text : R.color.white));
    }

    @Override
    public void updateComplete() {
        navigateAway();
    }

    public void initDayPop() {
        dayPop = new SelectDayPop(this, true);
        dayPop.setClickListener(new CustomJobBackClickListener(this), new CustomJobClickListener(this));
    }

    /**
     * Package-private, so only code in this package can call it; it just hides the picker without
     * touching the birthday.
     */
    final void onPopCancel(View view) {
        dayPop.dismiss();
    }

    /**
     * The picker's date string both fills the text field and goes to the presenter, so the shown
     * and submitted birthdays match.
     */
    final void onPopConfirm(View view) {
        dayPop.dismiss();
        birthdayEdit.setText(dayPop.getDateString());
        presenter.setupBirthday(dayPop.getDateString());
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        if (view.getId() == R.id.close) {
            EventStatistics.statisticCustomJobEventActionC(trackPosition, 1L, 0L);
            navigateAway();
        } else if (view.getId() == R.id.birthday_et) {
            // The picker is built on the first tap and seeded with the field's current text; later
            // taps reuse it, so it keeps the last date chosen.
            if (dayPop == null) {
                initDayPop();
                dayPop.setDateString(birthdayEdit.getText().toString());
            }
            dayPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } else if (view.getId() == R.id.join_job) {
            EventStatistics.statisticCustomJobEventActionC(trackPosition, 2L, 0L);
            presenter.performUpdate(this);
        }
    }

    /**
     * Login-launched screens go to login with the original extras; others open the main page,
     * passing the extras only when there are any.
     */
    private void navigateAway() {
        if (fromLogin) {
            LoginRouter.toLogin(this, extras);
        } else {
            if (extras != null) {
                RouteBuilder.newInstance("/main/mainfragment").withBundle(extras).navigation();
            }else{
                RouteBuilder.newInstance("/main/mainfragment").navigation();
            }
        }
        // finish is posted to the current thread's queue so it runs after the navigation call
        // returns; login-launched screens skip it and wait for LoginSuccessEvent instead.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!fromLogin) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus().unregister(this, TAG);
    }

    @Override
    public void accept(Object message) throws Exception {
        if (message instanceof LoginSuccessEvent) {
            finish();
        }
    }
}
