/*
 * Runs one of three actions on a job application, chosen by the "signType" extra: applying to
 * finish the work, applying to cancel the work, or cancelling the application. initView reads the
 * id and type, binds the views and creates the presenter. updateTitleByType then sets the texts
 * and, for "cancel" only, shows a four-option reason picker with the first option selected. A save
 * click runs submitSign, which checks the input and calls the matching presenter method. The
 * presenter answers through handleSignResult, which broadcasts list refreshes, sets RESULT_OK and
 * closes the page.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.contract.CancelSignContract;
import com.obdatix.customer.jobs.job.presenter.CancelSignPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 报名相关操作
 * 现在有申请取消和申请完成，需要备注原因
 * 取消需要选择原因
 */
@Route(path = "/jobs/to_sign_handle")
public class SignHandleActivity extends AbsBackActivity<CancelSignContract.CancelSignPresenter> implements CancelSignContract.CancelSignView, View.OnClickListener {
    private Button saveButton;
    TextView tvTitle;
    TextView tvDesc;
    EditText reasonEdit;
    View layCancel;
    ImageView ivReason1;
    ImageView ivReason2;
    ImageView ivReason3;
    ImageView ivReason4;
    View layFirst;
    View laySecond;
    View layThird;
    View layFourth;
    private long partJobApplyId;
    private String signType;
    /**
     * The order must match ivReason1..4 and layFirst..layFourth, because toSelect maps index 0..3
     * onto both. The chosen string itself is sent to the server, not its index.
     */
    private String[] reasonOptions = new String[]{"与商家友好协商取消报名", "我有其他打算", "联系不上商家负责人", "商家迟迟不录取"};
    /**
     * Stays null unless signType is "cancel". In that mode selectDefaultReason sets it during
     * setup, so the "请选择原因" check in submitSign does not fire in normal use.
     */
    private String selectedReason;

    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_sign_handle;
    }

    @Override
    protected void initView() {
        // A null bundle closes the page with no message. A zero partJobApplyId or an empty signType shows a
        // toast first. Views are bound only in the valid branch, so every later method can rely on
        // both parameters.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            partJobApplyId = bundle.getLong("jobId", 0);
            signType = bundle.getString("signType");
            if (partJobApplyId == 0 || StringUtils.isEmpty(signType)) {
                ToastUtils.showShortStr("参数错误");
                finish();
            } else {
                reasonEdit = findViewById(R.id.reason_de);
                tvTitle = findViewById(R.id.tv_title);
                tvDesc = findViewById(R.id.tv_desc);
                saveButton = findViewById(R.id.btnsave);
                ivReason1 = findViewById(R.id.reason1);
                ivReason2 = findViewById(R.id.reason2);
                ivReason3 = findViewById(R.id.reason3);
                ivReason4 = findViewById(R.id.reason4);
                layCancel = findViewById(R.id.layout_cancel);
                layFirst = findViewById(R.id.layFirst);
                laySecond = findViewById(R.id.laySecond);
                layThird = findViewById(R.id.layThird);
                layFourth = findViewById(R.id.layFourth);
                layFirst.setOnClickListener(this);
                laySecond.setOnClickListener(this);
                layThird.setOnClickListener(this);
                layFourth.setOnClickListener(this);
                // The presenter is created before updateTitleByType attaches the save listener, so
                // it exists before any submit can reach the presenter field.
                new CancelSignPresenter(this);
                updateTitleByType();
            }
        } else {
            finish();
        }
    }

    //根据传入类型，设置标题、note、占位提示，如果是取消报名，显示原因选择
    private void updateTitleByType() {
        // The listener is attached for every signType. With an unknown type, no case below
        // matches, but submitSign can still run; it then shows a toast or reaches its switch,
        // where no presenter call is made.
        saveButton.setOnClickListener(this);
        switch (signType) {
            case "applycomplete":
                setTitle("申请完成工作");
                tvTitle.setText(getString(R.string.handle_applycompletetitle));
                tvDesc.setText(getString(R.string.handle_applycompletenote));
                reasonEdit.setHint(getString(R.string.handle_applycompletehint));
                break;
            case "applycancel":
                setTitle("申请取消工作");
                tvTitle.setText(getString(R.string.handle_applycanceltitle));
                tvDesc.setText(getString(R.string.handle_applycancelnote));
                reasonEdit.setHint(getString(R.string.handle_applycancelhint));
                break;
            case "cancel":
                setTitle("取消报名");
                layCancel.setVisibility(View.VISIBLE);
                // Marks option 0 as selected before any user click. The picker is never empty in
                // cancel mode.
                selectDefaultReason();
                tvTitle.setText(getString(R.string.handle_canceltitle));
                tvDesc.setText(getString(R.string.handle_cancelnote));
                reasonEdit.setHint(getString(R.string.handle_cancelhint));
                break;
        }
    }

    /**
     * Has the same effect as toSelect(0). When option 0 is already chosen it does nothing, so
     * repeated calls cause no redraw.
     */
    private void selectDefaultReason() {
        if (selectedReason == null || !selectedReason.equals(reasonOptions[0])) {
            ivReason1.setImageResource(R.drawable.radio_on);
            ivReason2.setImageResource(R.drawable.radio_off);
            ivReason3.setImageResource(R.drawable.radio_off);
            ivReason4.setImageResource(R.drawable.radio_off);
            selectedReason = reasonOptions[0];
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the tracker first, including clicks that match none of the
        // branches below.
        ViewEventTracker.onClick(v);
        if (v == saveButton) {
            submitSign();
        }  else if (v == layFirst) {
            toSelect(0);
        } else if (v == laySecond) {
            toSelect(1);
        } else if (v == layThird) {
            toSelect(2);
        } else if (v == layFourth) {
            toSelect(3);
        }
    }

    private void submitSign() {
        // The network check runs before input validation, so offline users see the network toast
        // even when the reason is missing.
        if (!NetworkUtil.isNetWork(getApplicationContext())) {
            ToastUtils.showShortStr("网络异常了，请检查网络连接后重试");
            return;
        }
        // A typed note is required only outside cancel mode. For example, "applycancel" with an
        // empty box shows "请填写理由", while "cancel" with an empty box goes through using just the
        // selected option.
        if (StringUtils.isEmpty(this.selectedReason) && signType.equals("cancel")) {
            ToastUtils.showShortStr("请选择原因");
            return;
        }if (StringUtils.isEmpty(reasonEdit.getText().toString()) && !signType.equals("cancel")) {
            ToastUtils.showShortStr("请填写理由");
            return;
        }
        String reason = reasonEdit.getText().toString();
        switch (signType) {
            case "applycomplete":
                //申请完成，这块没有原因选择
                presenter.applyCompleteSign(String.valueOf(partJobApplyId), reason);
                break;
            case "applycancel":
                // The typed text is passed as both string arguments.
                presenter.applyCancelSign(String.valueOf(partJobApplyId), reason, reason);
                break;
            case "cancel":
                // In cancel mode the picked option is the reason and the typed text is an optional
                // note, which may be empty.
                presenter.cancelSign(String.valueOf(partJobApplyId), selectedReason, reason);
                break;
        }
    }

    /**
     * Redraws only when the index differs from the current choice: all four icons are switched
     * off, then one is switched on. An index outside 0..3 throws ArrayIndexOutOfBoundsException
     * when reasonOptions is read.
     */
    public void toSelect(final int index) {
        if (selectedReason == null || !selectedReason.equals(reasonOptions[index])) {
            ivReason1.setImageResource(R.drawable.radio_off);
            ivReason2.setImageResource(R.drawable.radio_off);
            ivReason3.setImageResource(R.drawable.radio_off);
            ivReason4.setImageResource(R.drawable.radio_off);
            switch (index) {
                case 0:
                    ivReason1.setImageResource(R.drawable.radio_on);
                    break;
                case 1:
                    ivReason2.setImageResource(R.drawable.radio_on);
                    break;
                case 2:
                    ivReason3.setImageResource(R.drawable.radio_on);
                    break;
                case 3:
                    ivReason4.setImageResource(R.drawable.radio_on);
                    break;
            }
            selectedReason = reasonOptions[index];
        }
    }

    /**
     * The response is not inspected, so any call to this method is treated as success. Both
     * list-refresh broadcasts go out before the type is checked, even for an unknown type.
     */
    @Override
    public void handleSignResult(BaseResponse result) {
        //报名状态发生变化，需要刷新报名列表
        BroadcastUtil.sendBroad(this, "UPDATE_SIGN_FRAGMENT_DATA",null);
        //取消报名，申请取消，申请完成，这些操作都会对工作中数量有影响。
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshNum", true);
        BroadcastUtil.sendBroad(this, "UPDATE_ME_FRAGMENT_DATA", bundle);
        // Maps signType to 0, 1 or 2. Any other value gives -1; the page then stays open with no
        // toast and no result set.
        int caseInt;
        switch (signType) {
            case "applycomplete":
                caseInt = 0;
                break;
            case "applycancel":
                caseInt = 1;
                break;
            case "cancel":
                caseInt = 2;
                break;
            default:
                caseInt = -1;
                break;
        }
        // The three branches differ only in the toast text and in the order of setResult and the
        // detail-refresh broadcast. Both always come before finish.
        switch (caseInt) {
            case 0:
                ToastUtils.showShortStr("申请完成工作成功");
                BroadcastUtil.sendBroadCast(this, "WorkDetailRefresh");
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 1:
                ToastUtils.showShortStr("申请取消工作成功");
                setResult(Activity.RESULT_OK);
                BroadcastUtil.sendBroadCast(this, "WorkDetailRefresh");
                finish();
                break;
            case 2:
                ToastUtils.showShortStr("取消报名成功");
                setResult(Activity.RESULT_OK);
                BroadcastUtil.sendBroadCast(this, "WorkDetailRefresh");
                finish();
                break;
        }
    }
}
