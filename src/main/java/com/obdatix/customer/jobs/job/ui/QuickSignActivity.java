/*
 * Runs a quick job sign-up form: it reads the job detail from the launching intent, checks phone,
 * code, name, sex and education, and passes them to the presenter. The presenter answers through
 * the view methods. getVerifyCode starts the countdown, countDownResult arms auto-fill, and a
 * six-character code then triggers a user lookup whose answer showUserInf writes into the form.
 * showQuickResult sorts the sign-up response by code, may set an activity result for the caller,
 * and hands most cases to handleSignResult, which updates the stored user and opens the success
 * page. Fields such as phoneText and codeSent carry state between the watchers, clicks and
 * callbacks.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.EducationPopup;
import com.obdatix.customer.jobs.job.contract.QuickSignContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.QuickApplyBean;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.presenter.QuickSignPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 快速报名界面
 */
@Route(path = "/jobs/quick_sign")
public class QuickSignActivity extends AbsBackActivity<QuickSignContract.QuickSignPresenter>
        implements View.OnClickListener, QuickSignContract.QuickSignView, EducationPopup.EducationListener {

    /**
     * Filled by ARouter.inject in initView and may stay null, so handleSignResult checks it before
     * use.
     */
    @Autowired(name = "/login/updateUserInfo")
    IUserInfoUpdateProvider userInfoUpdateProvider;

    private WorkDetailEntity workDetail;
    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText valicodeEdit;
    private EditText remarkEdit;
    private TextView verifyButton;
    private TextView remainNumView;
    private TextView saveView;
    private TextView educationView;
    private TextView protocolView;
    private EducationPopup educationPopup;
    private LinearLayout rootLayout;
    private RadioButton boyRadio;
    private RadioButton girlRadio;
    private int method;
    /**
     * One buffer is reused for the remark counter text; it is created on the first edit.
     */
    private StringBuffer remainText;
    /**
     * Set only in countDownResult. Until then, typing a code never starts the user lookup.
     */
    private boolean codeSent = false;
    /**
     * Sent with the verify-code request; it stays "OTHER" when the extra is absent.
     */
    private String applySourceType = "OTHER";
    /**
     * Cached inputs. isFormFilled stores them untrimmed, while getVerifyCode and submitSign store
     * the trimmed phone and name.
     */
    private String phoneText;
    private String nameText;
    private String valicodeText;


    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_quick_sign;
    }

    @Override
    protected void initView() {
        // Injection runs first, so userInfoUpdateProvider is set before any sign-up response can
        // arrive.
        ARouter.getInstance().inject(this);
        setTitle("填写报名信息");
        setNavigationIconRes(R.drawable.close_dark);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras or a job detail, the method returns before any view is bound or listener
        // attached, so the form gets no handlers.
        if (bundle == null) {
            ToastUtils.showShortStr("参数错误");
            return;
        }
        applySourceType = bundle.getString("applySourceType", "OTHER");
        workDetail = (WorkDetailEntity) bundle.getSerializable("detail");
        if (workDetail == null) {
            return;
        }
        // Bundle.getInt gives 0 when "method" is absent, and 0 makes handleSignResult add the
        // "tolineup" flag.
        method = bundle.getInt("method");

        StatisticsUtil.simpleStatisticsPartJobIdAction(this
                , "P0110001", workDetail.getPartJobId());

        phoneEdit = (EditText) findViewById(R.id.phone);
        valicodeEdit = (EditText) findViewById(R.id.valicode);
        nameEdit = (EditText) findViewById(R.id.name);
        verifyButton = (TextView) findViewById(R.id.btVerify);
        saveView = (TextView) findViewById(R.id.tv_save);
        educationView = (TextView) findViewById(R.id.tv_quick_sign_edu);
        rootLayout = (LinearLayout) findViewById(R.id.lay_quick_sign_root);

        if (saveView != null) {
            saveView.setText("立即报名");
            // Half opacity marks the button as not ready. The watchers raise it to full once
            // phone, code and name are all non-empty.
            saveView.setAlpha(0.5f);
        }
        LinearLayout agreeLl = (LinearLayout) findViewById(R.id.agree_ll);
        if (agreeLl != null) {
            agreeLl.setVisibility(View.VISIBLE);
        }
        remarkEdit = (EditText) findViewById(R.id.liuyan);
        remainNumView = (TextView) findViewById(R.id.remain_num);

        //获取用户输入的字数
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                if (remainText == null) {
                    remainText = new StringBuffer();
                }
                // The same buffer is cleared and refilled on each edit. For 25 characters it
                // becomes "25/140", and the slash at index 2 limits the colored span to the count
                // digits.
                remainText.delete(0, remainText.length());
                remainText.append(string.length()).append("/").append("140");
                // Reaching 140 only shows a toast; this watcher does not shorten the text.
                if (string.length() >= 140) {
                    ToastUtils.showShortStr("您输入的字数已超过了限制");
                }
                TextViewUtils.setFontType(remainText.toString(), getResources().getColor(R.color.green_v46), 0, remainText.indexOf("/"), remainNumView);
            }
        });
        phoneEdit.addTextChangedListener(inputWatcher);
        nameEdit.addTextChangedListener(inputWatcher);
        valicodeEdit.addTextChangedListener(valicodeWatcher);
        educationView.setOnClickListener(this);
        boyRadio = (RadioButton) findViewById(R.id.rb_boy);
        girlRadio = (RadioButton) findViewById(R.id.rb_girl);
        new QuickSignPresenter(this);
        verifyButton.setOnClickListener(this);
        saveView.setOnClickListener(this);

        protocolView = (TextView) findViewById(R.id.tvAgreeSignProtocol);
        String protocolName = this.getResources().getString(R.string.sign_protocol);
        TextViewUtils.setAgreementText(this, protocolView, "报名表示您已同意" + protocolName, 8);
    }

    /**
     * Shared by the phone and name fields. It only changes the button's opacity, because
     * submitSign repeats its own checks on click.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFormFilled()) {
                saveView.setAlpha(1f);
            } else {
                saveView.setAlpha(0.5f);
            }
        }
    };

    /**
     * Returns true when phone, code and name are all non-empty. As a side effect it refreshes the
     * three cached text fields that valicodeWatcher reads.
     */
    private boolean isFormFilled() {
        this.phoneText = phoneEdit.getText().toString();
        this.valicodeText = valicodeEdit.getText().toString();
        this.nameText = nameEdit.getText().toString();
        if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(valicodeText)
                || TextUtils.isEmpty(nameText)) {
            return false;
        }
        return true;
    }

    private TextWatcher valicodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // After a code was sent, an 11-character phone plus exactly 6 code characters asks the
            // presenter for the stored profile, which comes back in showUserInf. Five characters
            // do nothing, the sixth triggers the lookup, and a seventh skips it again.
            if (codeSent)//如果验证码发送成功了，才去判断
            {
                // phoneText is the value getVerifyCode or the last isFormFilled call stored, not a
                // fresh read of the field. A short phone returns here and also skips the opacity
                // update below.
                if (phoneText.trim().length() != 11) {
                    return;
                }

                if (valicodeEdit.getText().toString().length() == 6) {
                    presenter.getUserInfo(phoneText, valicodeEdit.getText().toString());
                }
            }
            // Runs for every code edit, whether or not a code was sent.
            if (isFormFilled()) {
                saveView.setAlpha(1f);
            } else {
                saveView.setAlpha(0.5f);
            }
        }
    };

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // Views are told apart by identity against the stored references.
        if (v == verifyButton) {
            getVerifyCode();
        } else if (v == educationView) {
            TextViewUtils.hideSoftInput(this);
            // The popup is built once, with the education text shown at that moment, and reused on
            // later taps.
            if (educationPopup == null) {
                educationPopup = new EducationPopup(this, educationView.getText().toString());
                educationPopup.setListener(this);
            }
            educationPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (v == saveView) {
            submitSign();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: job present,
     * network, 11-character phone, non-empty code, non-empty name, a sex choice, then an education
     * label.
     */
    public void submitSign() {
        if (workDetail == null) {
            return;
        }
        if (!NetworkUtil.isNetWork(getApplicationContext())) {
            ToastUtils.showShortStr("网络未连接，请检查网络是否正常");
            return;
        }
        /**  手机号校验*/
        phoneText = phoneEdit.getText().toString().trim();
        if (phoneText.length() != 11) {
            ToastUtils.showShortStr("手机号码错误");
            return;
        }
        /** 验证码校验*/
        if (StringUtils.isEmpty(valicodeEdit.getText().toString().trim())) {
            ToastUtils.showShortStr("请输入验证码");
            return;
        }
        /** 姓名校验*/
        nameText = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            ToastUtils.showShortStr("请输入姓名");
            return;
        }
        /** 性别校验*/
        if (!(girlRadio.isChecked() || boyRadio.isChecked())) {
            ToastUtils.showShortStr("请选择性别");
            return;
        }
        // Boy maps to "1" and girl to "2", the same codes showUserInf reads back.
        String sex = "1";
        if (girlRadio.isChecked()) {
            sex = "2";
        }
        /** 学历校验*/
        String education = educationView.getText().toString().trim();
        // The label must equal one of five resource strings, ignoring case. High school, college,
        // bachelor, master and doctor become "2", "3", "4", "6" and "7", the same codes
        // showUserInf maps back. Any other text stops the submit with a toast.
        String educationStr = "2";
        if (getString(R.string.high_school).equalsIgnoreCase(education)) {
            educationStr = "2";
        } else if (getString(R.string.college).equalsIgnoreCase(education)) {
            educationStr = "3";
        } else if (getString(R.string.bachelor).equalsIgnoreCase(education)) {
            educationStr = "4";
        } else if (getString(R.string.master).equalsIgnoreCase(education)) {
            educationStr = "6";
        } else if (getString(R.string.doctor).equalsIgnoreCase(education)) {
            educationStr = "7";
        } else {
            ToastUtils.showShortStr("请选择学历");
            return;
        }
        //标记报名
        EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106610011001", 2);
        // The code is sent untrimmed, while the phone and name sent are the trimmed values stored
        // above.
        valicodeText = valicodeEdit.getText().toString();
        TextViewUtils.hideSoftInput(this);
        showProgress();
        presenter.quicklySign(phoneText, valicodeText, nameText, String.valueOf(workDetail.getPartJobId()),
                remarkEdit.getText().toString(), sex, educationStr);
    }

    /**
     * Called from showQuickResult. With no data it only shows a toast and the screen stays open;
     * with no login account it just closes the screen.
     */
    private void handleSignResult(BaseResponse<QuickSignBean> response) {
        QuickSignBean signBean = response.getData();
        if (signBean == null) {
            ToastUtils.showShortStr("数据出错");
        } else {
            UserMode userMode = signBean.getLoginAccount();
            if (userMode == null) {
                finish();
            } else {
                Gson gson = new Gson();
                // When the provider is null, the stored user is not updated, but the rest of the
                // flow still runs.
                if (null != userInfoUpdateProvider) {
                    userInfoUpdateProvider.updateUserInfo(this, userMode);
                }
                // For these five codes the method stops after the user update, so it neither opens
                // the success page nor finishes.
                if (response.getCode() != 4046
                        && response.getCode() != 4064
                        && response.getCode() != 4015
                        && response.getCode() != 4034
                        && response.getCode() != 6000) {
                    QuickApplyBean apply = signBean.getApply();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromSign", true);
                    ApplyResponseParam applyResponseParams = new ApplyResponseParam();
                    applyResponseParams.setAnnouncedTime(workDetail.getAnnouncedTime());
                    applyResponseParams.setShareDesc(workDetail.getShareDesc());
                    applyResponseParams.setShareToast(workDetail.getShareToast());
                    if (signBean.getApply() != null) {
                        applyResponseParams.setGreenBeans(signBean.getApply().getGreenBeans());
                    }
                    bundle.putSerializable("hotWorkSign", applyResponseParams);
                    bundle.putBoolean("buyingPatterns", workDetail.isBuyingPatterns());
                    // Without apply data the success page is skipped, and the activity just
                    // finishes below.
                    if (apply != null) {
                        if (!apply.getHasRemuse()) {//没有简历时，提示添加简历
                            bundle.putString("remindAddResume", apply.getRemindAddResume());
                        }
                        if (method == 0) {// 表示是排队的情况
                            bundle.putString("tolineup", "tolineup");
                        }

                        // Falls back to the advance apply id when the apply id is 0. For apply id
                        // 0 and advance id 88, the bundle gets 88.
                        bundle.putLong("mainPartJobApplyId"
                                , apply.getPartJobApplyId() == 0 ? apply.getPartJobAdvanceApplyId() : apply.getPartJobApplyId());
                        bundle.putLong("mainPartJobId", workDetail.getPartJobId());
                        bundle.putInt("jobLineType", workDetail.getJobLineType());
                        String content = "工作日期：" + workDetail.getJobDateDesc() + "\n工作时间：" + workDetail.getJobTime() + "\n工作地点:" + workDetail.getAddressBuilding();
                        String logoUrl = workDetail.getPartJobLogo();
                        // A missing job logo falls back to the company logo. A missing share URL
                        // gets a fixed default, and a missing mini-app share becomes an empty
                        // string.
                        if (StringUtils.isEmpty(logoUrl) && workDetail.getCompany() != null) {
                            logoUrl = workDetail.getCompany().getLogo();
                        }
                        String shareUrlStr = workDetail.getShareUrl();
                        shareUrlStr = (StringUtils.isEmpty(shareUrlStr)) ? "http://www.share.example" : shareUrlStr;
                        String miniAppShare = workDetail.getMiniAppShare();
                        miniAppShare = !StringUtils.isEmpty(miniAppShare) ? miniAppShare : "";
                        bundle.putString("title", workDetail.getTitle());
                        bundle.putString("jobContent", content);
                        bundle.putString("targetUrl", shareUrlStr);
                        bundle.putString("miniAppShare", miniAppShare);
                        bundle.putString("iconUrl", logoUrl);
                        // the success page reads the contact and the tips from applyResponse
                        ApplyResponseEntity.PartJobList job = new ApplyResponseEntity.PartJobList();
                        // Both ids are narrowed from long to int for the single entry in the
                        // success page's job list.
                        job.setPartJobId((int) workDetail.getPartJobId());
                        job.setPartJobApplyId((int) bundle.getLong("mainPartJobApplyId"));
                        job.setContactWay(apply.contactWay);
                        job.setContactNo(apply.contactNo);
                        ApplyResponseEntity applyResponse = new ApplyResponseEntity();
                        applyResponse.setTips(apply.tips);
                        applyResponse.setPartJobList(new ArrayList<>(Collections.singletonList(job)));
                        bundle.putSerializable("applyResponse", applyResponse);
                        // Apply status "5" picks the before-share image; every other status picks
                        // the after-share image.
                        switch (workDetail.getPartJobApplyStatus()) {
                            case "5":
                                bundle.putString("sharePicture", workDetail.getShareImgBefore());
                                break;
                            default:
                                bundle.putString("sharePicture", workDetail.getShareImgAfter());
                                break;
                        }
                        //设置白名单信息
                        if (workDetail.getCompany() != null) {
                            bundle.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                            bundle.putString("companyName", workDetail.getCompany().getName());
                            bundle.putString("companyLogo", workDetail.getCompany().getLogo());
                        }
                        SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                        // The success page opens before finish below closes this screen.
                        RouteBuilder.newInstance("/jobs/sign_success").withBundle(bundle).navigation(this);
                    }
                    finish();
                }
            }
        }
    }


    /**
     * 获取验证码，显示倒计时
     */
    public void getVerifyCode() {
        /** 手机校验*/
        phoneText = phoneEdit.getText().toString().trim();
        // The phone is checked before the network, so a bad number gets its own toast even when
        // offline.
        if (phoneText.length() != 11) {
            ToastUtils.showShortStr("手机号码错误");
            return;
        }

        if (!NetworkUtil.isNetWork(this)) {
            ToastUtils.showShortStr("网络未连接，请检查网络是否正常");
            return;
        }
        StatisticsUtil.simpleStatisticsPartJobIdAction(this
                , "C0110001", workDetail.getPartJobId());
        // The countdown starts before the request is sent; finishCountDown can stop it early and
        // restore the button.
        countDownTimer.start();
        presenter.getVerifyCode(phoneText, applySourceType);
    }


    @Override
    public void finish() {
        super.finish();
        // Sets an exit animation resource, with 0 meaning no enter animation, every time this
        // screen closes.
        overridePendingTransition(0, R.anim.popup_bottom_out);
    }


    /**
     * Runs for sixty seconds with one-second ticks. Each tick shows whole seconds left, so 42,500
     * ms shows "42s", and the button stays unclickable until onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            verifyButton.setClickable(false);
            verifyButton.setTextColor(getResources().getColor(R.color.grayC));
            verifyButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            verifyButton.setTextColor(getResources().getColor(R.color.green_v46));
            verifyButton.setText("重新获取");
            verifyButton.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void finishCountDown() {
        // cancel does not call onFinish, so onFinish is invoked directly to restore the button's
        // text, color and clickability at once.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void countDownResult() {
        ToastUtils.showShortStr("验证码发送成功，请注意查收");
        // Arms the auto-lookup in valicodeWatcher; nothing in this screen clears it again.
        codeSent = true;

    }

    @Override
    public void showQuickResult(BaseResponse<QuickSignBean> response) {
        // Code 4015 is tested before the success flag, so it takes this branch even if getSuccess
        // is true.
        if (response.getCode() == 4015) {
            QuickSignBean signBean = response.getData();
            if (signBean != null) {
                QuickApplyBean quickApplyBean = signBean.getApply();
                // If the apply part is missing, nothing more happens: no result is set and
                // handleSignResult is not called.
                if (quickApplyBean != null) {
                    ApplyResponseParam param = new ApplyResponseParam();
                    param.setAuthApply(quickApplyBean.getAuthApply());
                    param.setHasRemuse(quickApplyBean.getHasRemuse());
                    param.setRegisterApply(quickApplyBean.getRegisterApply());
                    param.setRemainingApplyCount(quickApplyBean.getRemainingApplyCount());
                    param.setResumrApply(quickApplyBean.getResumrApply());
                    param.setUserAuthenticate(quickApplyBean.getUserAuthenticate());
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    // Resume and identity-check states are written to preferences before the
                    // result is returned.
                    SPUtil.setPerfectResume(this, param.isHasRemuse());//完善简历状态
                    SPUtil.setPerfectInternResume(this, param.isPracticeRemuse());//完善实习简历状态


                    if (param.isUserAuthenticate()) {
                        SPUtil.setAuthStatus(this, "SUCCESS");//身份证验证
                    } else {
                        SPUtil.setAuthStatus(this, "FAIL");//身份证验证
                    }


                    bundle.putSerializable("param", param);
                    intent.putExtras(bundle);
                    // RESULT_OK carries the "param" bundle back to the activity that started this
                    // one for a result.
                    setResult(Activity.RESULT_OK, intent);
                    handleSignResult(response);
                }
            } else {
                ToastUtils.showShortStr(response.getMsg());
                // With no data, handleSignResult takes its null-data branch and adds its own
                // toast.
                handleSignResult(response);
            }

        } else if (response.getSuccess()) {
            StatisticsUtil.simpleStatisticsPartJobIdAction(this
                    , "C0120001", workDetail.getPartJobId());
            ToastUtils.showShortStr("报名成功");
            //刷新
            BroadcastUtil.sendBroadCast(this, "WorkDetailRefresh");

            //标记报名成功
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106610011002", 2);
            handleSignResult(response);
        } else if (response.getCode() == 5001) {
            ToastUtils.showShortStr(response.getMsg());
        } else if (response.getCode() == 4016) {
            ToastUtils.showShortStr("排队成功");
            BroadcastUtil.sendBroadCast(this, "WorkDetailRefresh");
            StatisticsUtil.simpleStatisticsPartJobIdAction(this
                    , "C0120001", workDetail.getPartJobId());
            handleSignResult(response);
        } else if (response.getCode() == 4046) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("sexualLimited", true);
            bundle.putString("message", response.getMsg());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            handleSignResult(response);
        } else if (response.getCode() == 4064) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("userInfoNotFilled", true);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            handleSignResult(response);
        } else if (response.getCode() == 4034) {
            ToastUtils.showShortStr(response.getMsg());
            handleSignResult(response);
        } else {
            ToastUtils.showShortStr(response.getMsg());
            handleSignResult(response);
        }
    }

    @Override
    public void showUserInf(UserMode mode) {
        // Only non-empty fields overwrite the form. A sex other than "1" or "2", or an education
        // type outside 2, 3, 4, 6 and 7, leaves that input unchanged.
        if (mode != null) {
            if (!TextUtils.isEmpty(mode.getName())) {
                nameEdit.setText(StringUtils.getNonNUllString(mode.getName()));
            }
            if (!TextUtils.isEmpty(mode.getSex())) {
                if (mode.getSex().equals("2")) {
                    girlRadio.setChecked(true);
                } else if (mode.getSex().equals("1")) {
                    boyRadio.setChecked(true);
                }
            }
            switch (mode.getEducationType()) {
                case 2:
                    educationView.setText(R.string.high_school);
                    break;
                case 3:
                    educationView.setText(R.string.college);
                    break;
                case 4:
                    educationView.setText(R.string.bachelor);
                    break;
                case 6:
                    educationView.setText(R.string.master);
                    break;
                case 7:
                    educationView.setText(R.string.doctor);
                    break;
            }
        }

    }

    @Override
    public void onClickSure(String education) {
        educationView.setText(education);
    }
}
