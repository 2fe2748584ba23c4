/*
 * Lets the user create, edit or delete one campus or internship experience entry and sends it to
 * the account-center service. initView picks a layout from the intent's practiceType and fills the
 * fields from a passed PracticeBean, and passing one puts the screen into edit mode. Saving runs
 * validateInput, which copies the trimmed fields into practiceBean, then calls addPractice or
 * updatePractice depending on isEditMode. canSubmit blocks a second save until the request
 * answers. Start and end dates come from one shared SelectDateDialog whose dismiss listener writes
 * the picked text back, and the window is dimmed while it is open and restored afterwards.
 */
package com.obdatix.customer.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.InterpolatorWithAnim;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.component.SelectDateDialog;
import com.obdatix.customer.me.entity.PracticeBean;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加/编辑实习经历
 */
public class PracticeEditActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Organisation or company name input (R.id.company_name), found in the inflated stub root.
     */
    private EditText companyNameEditText2;
    /**
     * Delete button from the activity layout; it is set visible when a bean was passed in.
     */
    private Button deleteButton;
    private EditText positionEditText;
    /**
     * Both date views are filled by the date dialog, not typed into.
     */
    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * Bound to R.id.descripes_tv and read as the description (practiceDesc). It is also the view
     * the date dialog is shown against.
     */
    private EditText companyNameEditText;
    /**
     * Created on the first date tap and then reused for both the start and the end date.
     */
    private SelectDateDialog dateDialog;
    /**
     * Tells the shared dialog's dismiss listener which view receives the picked date. Each date
     * tap sets it before the dialog is shown.
     */
    private boolean isStartTimeSelected;

    /**
     * The entry passed in for editing, or null when adding. In add mode validateInput creates it
     * on the first save attempt, so after that its null-ness no longer tells the mode.
     */
    private PracticeBean practiceBean;
    /**
     * CAMPUS selects the campus layout and wording; any other value is treated as an internship.
     * It is read from the intent extra and copied into a newly created bean.
     */
    private String practiceType = "CAMPUS";
    /**
     * Fixed once in initView from whether a bean was passed. Saving checks this rather than
     * practiceBean, which validateInput may have created since.
     */
    private boolean isEditMode; //是否是编辑模式

    @Override
    protected int getLayoutId() {
        return R.layout.me_resume_practice_activity;
    }

    @Override
    protected void initView() {
        setDividerVisible(false);
        // Kept for building the delete dialog later.
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional; with no extras the screen adds a campus entry.
        if (bundle != null) {
            practiceType = bundle.getString("practiceType", "CAMPUS");
            practiceBean = (PracticeBean) bundle.getSerializable("bean");
        }
        ViewStub viewStub;
        // Only one of the two stubs is inflated. Every field below is looked up in that stub's
        // root, so both stub layouts must provide the same ids.
        if (practiceType.equals("CAMPUS")) {
            setTitle("添加校园经历");
            viewStub = findViewById(R.id.vs_school_activity);
        } else {
            setTitle("添加实习经历");
            viewStub = findViewById(R.id.vs_internship);
        }
        View root = viewStub.inflate();

        companyNameEditText2 = root.findViewById(R.id.company_name);
        positionEditText = root.findViewById(R.id.position_name);

        startTimeView = root.findViewById(R.id.start_time);
        endTimeView = root.findViewById(R.id.end_time);
        companyNameEditText = root.findViewById(R.id.descripes_tv);
        // The delete button is in the activity layout, so it is looked up on the activity rather
        // than on the stub root.
        deleteButton = (Button) findViewById(R.id.del_button);

        deleteButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        if (practiceBean != null) {
            isEditMode = true;
            //编辑模式
            companyNameEditText2.setText(practiceBean.enterpriseName);
            positionEditText.setText(practiceBean.positionName);
            // Dates are shown as stored in the bean. validateInput later turns dots into dashes
            // before the values are sent.
            startTimeView.setText(practiceBean.startTime);
            endTimeView.setText(practiceBean.endTime);
            companyNameEditText.setText(practiceBean.practiceDesc);

            deleteButton.setVisibility(View.VISIBLE);
        } else {
            isEditMode = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item falls through to return true, so any menu click is consumed, not only save.
        if (item.getItemId() == R.id.save) {
            // On the first empty field validateInput shows its own specific toast and returns
            // false, after which the general toast below also shows.
            if (validateInput()) {
                // canSubmit is false while a save request is in flight. onNext or onError resets
                // it, so until then a further tap only gets a toast.
                if (!canSubmit) {
                    ToastUtils.showShortStr("正在保存...");
                } else {
                    // Cleared before the request starts so that quick repeated taps cannot send
                    // duplicate requests.
                    canSubmit = false;
                    TextViewUtils.hideSoftInput(this);
                    showLoadingDialog();
                    if (isEditMode) {
                        updatePractice(practiceBean);
                    } else {
                        // practiceBean is non-null here because validateInput has just created it.
                        addPractice(practiceBean);
                    }
                }
            } else {
                ToastUtils.showShortStr("请完善你的信息");
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        int id = v.getId();
        if (id == R.id.start_time) {
            TextViewUtils.hideSoftInput(this);
            // Must be set before the dialog shows, because the dismiss listener reads it to choose
            // the target view.
            isStartTimeSelected = true;
            if (dateDialog == null) {
                initDateDialog();
            }
            String date = startTimeView.getText().toString();
            // Preloads the dialog only when the view already has text.
            if (!StringUtils.isEmpty(date)) {
                dateDialog.setDate(date);
            }
            Log.e("show", "true");
            // Shown at the bottom, against the description field, and then the activity window is
            // dimmed. The dismiss listener set in initDateDialog undoes the dimming.
            dateDialog.showAtLocation(companyNameEditText, Gravity.BOTTOM, 0, 0);
            dimBackground();
        } else if (id == R.id.end_time) {
            TextViewUtils.hideSoftInput(this);
            isStartTimeSelected = false;
            if (dateDialog == null) {
                initDateDialog();
            }
            String date = endTimeView.getText().toString();
            if (!StringUtils.isEmpty(date)) {
                dateDialog.setDate(date);
            }
            Log.e("show", "false");
            dateDialog.showAtLocation(companyNameEditText, Gravity.BOTTOM, 0, 0);
            dimBackground();
        } else if (id == R.id.del_button) {
            //删除
            if (practiceBean != null) {
                showDeleteDialog();
            }
        }
    }

    /**
     * 是否可以提交(避免重复点击提交方法)
     */
    private boolean canSubmit = true;

    private Context context;

    /**
     * Built once on the first delete tap and then reused.
     */
    private Dialog deleteDialog;

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.TranslucentDialog);

            // The dialog width is 269/375 of the screen width. Multiplying before dividing stops
            // integer math from turning 269/375 into 0. Example for a 1080 px screen: 1080*269 =
            // 290520, and 290520/375 = 774 px.
            int w = DensityUtil.getScreenWidth(context) * 269 / 375;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, WindowManager.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(context).inflate(R.layout.me_pop_apply_use_out, null);
            deleteDialog.setContentView(inflate, lp);

            TextView sad_title_tv = inflate.findViewById(R.id.sad_title_tv);
            sad_title_tv.setText("确认删除？");

            TextView cancel = inflate.findViewById(R.id.cancel_tv);
            TextView sure = inflate.findViewById(R.id.sure_tv);
            sure.setText("确认");

            cancel.setVisibility(View.VISIBLE);

            cancel.setOnClickListener(v -> onDeleteCancel(v));

            sure.setOnClickListener(v -> onDeleteConfirm(v));
        }
        deleteDialog.show();
    }

    final void onDeleteCancel(View v) {
        deleteDialog.dismiss();
    }

    final void onDeleteConfirm(View v) {
        // The dialog is dismissed right after the request starts. The screen closes only when the
        // delete response reports success.
        deletePractice(practiceBean);

        deleteDialog.dismiss();
    }

    private void initDateDialog() {
        dateDialog = new SelectDateDialog(this);
        // One listener serves both dates. On dismiss, the view named by isStartTimeSelected gets
        // the dialog's text, and the window alpha is animated back up.
        dateDialog.setOnDismissListener(() -> {
            if (isStartTimeSelected) {
                startTimeView.setText(dateDialog.getText());
            } else {
                endTimeView.setText(dateDialog.getText());
            }
            restoreBackground();
        });
    }

    /**
     * Creates the bean if needed in add mode, then checks the fields in screen order and copies
     * each one into the bean once it passes. It stops at the first empty field with a toast worded
     * for campus or internship, so earlier fields may already be written to the bean when it
     * returns false.
     */
    private boolean validateInput() {
        if (practiceBean == null) {
            practiceBean = new PracticeBean();
            practiceBean.practiceType = practiceType;
        }

        //组织名称
        String companyName = companyNameEditText2.getText().toString().trim();
        if (StringUtils.isEmpty(companyName)) {
            if (practiceType.equals("CAMPUS")) {
                ToastUtils.showShortStr("请填写组织（活动）名称");
            } else {
                ToastUtils.showShortStr("请填写实习公司名称");
            }
            return false;
        }
        practiceBean.enterpriseName = companyName;

        //职位名称
        String position = positionEditText.getText().toString().trim();
        if (StringUtils.isEmpty(position)) {
            if (practiceType.equals("CAMPUS")) {
                ToastUtils.showShortStr("请填写职位/奖项");
            } else {
                ToastUtils.showShortStr("请填写您实践的职位");
            }
            return false;
        }
        practiceBean.positionName = position;

        //开始时间
        String startTime = startTimeView.getText().toString().trim();
        if (StringUtils.isEmpty(startTime)) {
            ToastUtils.showShortStr("请选择开始时间");
            return false;
        }
        // Dots become dashes for the request, so 2019.09 is stored as 2019-09. Text without dots
        // is kept as it is.
        practiceBean.startTime = startTime.replaceAll("\\.", "-");

        //结束时间
        String endTime = endTimeView.getText().toString().trim();
        if (StringUtils.isEmpty(endTime)) {
            ToastUtils.showShortStr("请选择结束时间");
            return false;
        }
        practiceBean.endTime = endTime.replaceAll("\\.", "-");

        //实践描述
        String desc = companyNameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(desc)) {
            ToastUtils.showShortStr("请填写实践经历的收获和感想");
            return false;
        }
        practiceBean.practiceDesc = desc;

        return true;
    }

    /**
     * 添加校园经历
     */
    private void addPractice(final PracticeBean bean) {
        // Sends practiceType but no id; the server's new id comes back as the response data.
        Map<String, String> maps = new HashMap<>();
        maps.put("enterpriseName", bean.enterpriseName);
        maps.put("positionName", bean.positionName);
        maps.put("startTime", bean.startTime);
        maps.put("endTime", bean.endTime);
        maps.put("practiceDesc", bean.practiceDesc);
        maps.put("practiceType", bean.practiceType);

        ServiceFactory.create(AccountCenterApi.class)
                .addSchoolPractice(maps)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Long>>(this) {
                    @Override
                    public void onNext(BaseResponse<Long> result) {
                        if (result == null) {
                            ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                        } else {
                            if (result.getSuccess()) {
                                // The returned id is stored on the bean, which is the same object
                                // as practiceBean.
                                long id = result.getData();
                                bean.userSchoolPracticeId = id;
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    ToastUtils.showShortStr(result.getMsg());
                                }
                                // The server message, if there is one, is shown before the screen
                                // closes.
                                finish();
                            } else {
                                ToastUtils.showShortStr(result.getMsg());
                            }
                        }
                        // Re-enabled after either outcome so the user can retry after a failure.
                        canSubmit = true;
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                        canSubmit = true;
                    }
                });
    }

    /**
     * 更新实习经历
     */
    private void updatePractice(final PracticeBean bean) {
        Map<String, String> maps = new HashMap<>();
        // The entry is identified by userSchoolPracticeId, sent as a string together with the
        // edited fields; practiceType is not sent.
        maps.put("userSchoolPracticeId", String.valueOf(bean.userSchoolPracticeId));
        maps.put("enterpriseName", bean.enterpriseName);
        maps.put("positionName", bean.positionName);
        maps.put("startTime", bean.startTime);
        maps.put("endTime", bean.endTime);
        maps.put("practiceDesc", bean.practiceDesc);

        ServiceFactory.create(AccountCenterApi.class)
                .updateSchoolPractice(maps)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse result) {
                        if (result == null) {
                            ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                        } else {
                            if (result.getSuccess()) {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    ToastUtils.showShortStr(result.getMsg());
                                }
                                finish();
                            } else {
                                ToastUtils.showShortStr(result.getMsg());
                            }
                        }
                        canSubmit = true;
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                        canSubmit = true;
                    }
                });
    }

    /**
     * 删除实习经历
     */
    private void deletePractice(PracticeBean bean) {
        Map<String, String> maps = new HashMap<>();
        // Only the id is sent. Unlike add and update, this shows no loading dialog and does not
        // change canSubmit.
        maps.put("userSchoolPracticeId", String.valueOf(bean.userSchoolPracticeId));

        ServiceFactory.create(AccountCenterApi.class)
                .delPractice(maps)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse result) {
                        if (result == null) {
                            ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                        } else {
                            if (result.getSuccess()) {
                                if (!TextUtils.isEmpty(result.getMsg())) {
                                    ToastUtils.showShortStr(result.getMsg());
                                }
                                finish();
                            } else {
                                ToastUtils.showShortStr(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ToastUtils.showShortStr("与服务器失去连接，请稍后重试");
                    }
                });
    }

    @Override
    public void finish() {
        // Every close, including one after a failed or abandoned edit, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Shared by dimBackground and restoreBackground and created by whichever of them runs first.
     */
    private InterpolatorWithAnim alphaAnimator;

    /**
     * Applies one animation step: sets the window alpha and adds FLAG_DIM_BEHIND.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void dimBackground() {
        if (alphaAnimator == null) {
            alphaAnimator = new InterpolatorWithAnim();
        }
        // Animates alpha from 1.0 down to 0.5 with a duration of 300, and each step goes through
        // setWindowAlpha.
        alphaAnimator.setValueAnimator(1.0f, 0.5f, 300);
        alphaAnimator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        alphaAnimator.startAnimator();
    }

    private void restoreBackground() {
        if (alphaAnimator == null) {
            alphaAnimator = new InterpolatorWithAnim();
        }
        // The reverse of dimBackground: alpha goes from 0.5 back to 1.0 with the same duration.
        alphaAnimator.setValueAnimator(0.5f, 1.0f, 300);
        alphaAnimator.addUpdateListener(new InterpolatorWithAnim.UpdateListener() {
            @Override
            public void progress(float progress) {
                setWindowAlpha(progress);
            }
        });
        alphaAnimator.startAnimator();
    }
}
