/*
 * Collects user feedback with optional photos and a QQ or WeChat contact, and hands it to the
 * presenter. The submit button first runs checkInput, then calls presenter.submit with the text,
 * the selected photo paths, contactType and the contact, and then submitQtsLog with the stored
 * phone. Photo picking goes through a two-item chooser and the presenter. Camera or gallery
 * results return through onActivityResult and then come back as addImage calls, which fill the
 * photo layout.
 */
package com.obdatix.customer.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.UploadContract;
import com.obdatix.customer.me.presenter.FeedbackPresenter;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

/**
 * 意见反馈Activity
 */
@Route(path = "/me/feedback", name = "意见反馈")
public class FeedbackActivity extends AbsBackActivity<UploadContract.UploadPresenter> implements UploadContract.UploadView {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (100) from a camera shot
     * (101).
     */
    public static final int REQUEST_LOCAL_PHOTO = 100;
    public static final int REQUEST_TAKE_PHOTO = 101;

    private RadioGroup contactGroup;
    private TextView phoneTitle;
    private TextView userPhone;
    private EditText contactEdit;
    private AppCompatEditText contentEdit;
    private SelectPhotoLayout photoLayout;

    private int contactType = 0; // 0 : qq 1:微信

    @Override
    protected int getLayoutId() {
        return R.layout.me_feedback_activity;
    }

    @Override
    protected void initView() {
        new FeedbackPresenter(this);
        setTitle(R.string.me_feedback_title);

        phoneTitle = findViewById(R.id.tv_phone_title);
        userPhone = findViewById(R.id.tv_user_phone);
        contactGroup = findViewById(R.id.radio_contact);
        contactEdit = findViewById(R.id.et_contact_no);
        contentEdit = findViewById(R.id.etFeedback);
        photoLayout = findViewById(R.id.laySelectPhoto);
        TextView submitBtn = findViewById(R.id.btnSubmit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                if (checkInput()) {
                    // Both presenter calls run only after checkInput passes; the phone log is sent
                    // after the feedback itself.
                    presenter.submit(contentEdit.getText().toString(), photoLayout.getData(), contactType, contactEdit.getText().toString());
                    String phone = DBUtil.getPhone(FeedbackActivity.this);
                    presenter.submitQtsLog(phone);
                }

            }
        });

        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.SelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoChooser();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> data, int position) {
                showPhotoPreview(imageView, position, data);
            }
        });

        contactGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_qq is treated as WeChat, with contactType set to 1.
                ViewEventTracker.onCheckedChanged(this, group, checkedId);
                if (checkedId == R.id.rb_qq) {
                    contactEdit.setHint("请输入您的QQ号");
                    contactType = 0;
                } else {
                    contactEdit.setHint("请输入您的微信号");
                    contactType = 1;
                }
            }
        });

        // When no phone is stored, both the phone title and the number are hidden rather than
        // shown blank.
        String phone = DBUtil.getPhone(this);
        if (TextUtils.isEmpty(phone)) {
            phoneTitle.setVisibility(View.GONE);
            userPhone.setVisibility(View.GONE);
        } else {
            phoneTitle.setVisibility(View.VISIBLE);
            userPhone.setVisibility(View.VISIBLE);
            userPhone.setText(phone);
        }
    }

    private boolean checkInput() {
        // Both checks trim first. For example, "  short  " trims to 5 characters and is rejected,
        // while a 10-character text passes. Whitespace-only contact text also fails.
        if (contentEdit.getText().toString().trim().length() < 10) {
            ToastUtils.showShortStr("反馈内容不能低于10个字哦！");
            return false;
        }
        if (TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
            ToastUtils.showShortStr("您的其他联系方式必填哦！");
            return false;
        }

        return true;
    }

    private void showPhotoChooser() {
        // The item texts and click listeners are paired by position: take photo first, choose from
        // the gallery second.
        ListDialogBuilder.factory.with(this)
                .withItemTexts(getString(R.string.me_feedback_take_photo),
                        getString(R.string.me_feedback_choose_photo))
                .withItemClicks(new FeedbackFirstDialogListener(this),
                        new FeedbackSecondDialogListener(this)).show();
    }

    /**
     * 本地图库
     */
    final void onLocalPhotoClick(View view) {
        presenter.takePhotoInLocal();
    }

    /**
     * 相机拍照
     */
    final void onCameraClick(View view) {
        takePhotoWithPermission();
    }

    private void takePhotoWithPermission() {
        // Runtime camera permission is only requested on Android 6.0 and later; earlier versions
        // go straight to presenter.takePhoto().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// android6.0以上
            requestRunPermission(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    presenter.takePhoto();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    // A denial shows a long toast and starts no capture.
                    ToastUtils.showLongStr(R.string.take_photo_denied);
                }
            });

        } else {
            presenter.takePhoto();
        }
    }

    /**
     * 图片预览
     */
    private void showPhotoPreview(ImageView imageView, int position, List<String> photos) {
        // Opens a preview of the whole photo list at the tapped position, with saving turned off,
        // animated from the tapped image view.
        ImageBrowser.factory.with(this)
                .isShowSave(false)
                .images(photos)
                .index(position)
                .show(imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs for every result; only RESULT_OK with one of the two photo codes reaches the
        // presenter, and all other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                presenter.takePhotoCallBack();
            } else if (requestCode == REQUEST_LOCAL_PHOTO) {
                // The gallery callback needs the returned intent to find the picked image; the
                // camera callback takes no arguments.
                presenter.takePhotoInLocalCallBack(data);
            }
        }
    }

    @Override
    public void addImage(String path) {
        // View callback from the presenter; each path it gives is appended to the photo layout.
        photoLayout.addLocalPath(path);
    }
}
