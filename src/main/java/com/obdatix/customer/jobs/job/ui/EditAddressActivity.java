/*
 * Lets the user edit one address string: it arrives as a string extra keyed by TAG, and a
 * non-empty edit is returned to the caller under the same key with RESULT_OK. Empty input shows a
 * toast and keeps the screen open, while back leaves without setting a result here.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.util.JobViewUtils;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * <p>
 * 编辑地址界面
 */

public class EditAddressActivity extends AbsBackActivity<BasePresenter2> {

    public static final String TAG = EditAddressActivity.class.getSimpleName();
    private EditText addressEdit;
    private Button saveButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initView() {
        // Entry uses the bottom push animations; the same pair is reapplied after finish and after
        // back so the exit matches.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        String address = getIntent().getStringExtra(TAG);
        setBackIcon(R.drawable.close_dark);
        saveButton = findViewById(R.id.save);
        addressEdit = findViewById(R.id.address);
        addressEdit.setText(address);
        // Focus is requested so the field is active on open without a tap.
        addressEdit.setFocusable(true);
        addressEdit.setFocusableInTouchMode(true);
        addressEdit.requestFocus();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                // TextUtils.isEmpty only checks for zero length, so an address made only of spaces
                // is accepted.
                if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra(TAG, addressEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                } else {
                    ToastUtils.showShortStr("地址不能为空");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the inherited back handling runs.
        JobViewUtils.hintKeyBoard(this);
        super.onBackPressed();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
