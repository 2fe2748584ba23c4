package com.obdatix.customer.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.contract.ResumeBaseContract;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.presenter.UserInfoPresenter;
import com.obdatix.customer.me.service.response.SimpleInfoResp;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.io.File;

/**
 * Resume base info: name, phone, e-mail, birthday, self-description, and the photo album
 * (camera or gallery; a long press deletes a photo).
 */
@Route(path = "/me/resume_step_one", name = "简历基本信息")
public class ResumeBaseActivity extends AbsBackActivity<ResumeBaseContract.ResumeBasePresenter> implements ResumeBaseContract.ResumeBaseView {
    /** The presenter's camera and gallery request codes. */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_DESCRIPTION = 102;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText birthdayEdit;
    private TextView introductionText;
    private TextView percentageText;
    private LinearLayout albumLayout;
    /** Also kept by its class: deleting a photo with its view is not in the contract. */
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.me_resume_base_activity;
    }

    @Override
    protected void initView() {
        setTitle("基本信息");
        userInfoPresenter = new UserInfoPresenter(this);
        nameEdit = findViewById(R.id.etResumeName);
        phoneEdit = findViewById(R.id.etResumePhone);
        emailEdit = findViewById(R.id.etResumeEmail);
        birthdayEdit = findViewById(R.id.etResumeBirthday);
        introductionText = findViewById(R.id.tvResumeIntroduction);
        percentageText = findViewById(R.id.tvResumePercentage);
        albumLayout = findViewById(R.id.llResumeAlbum);
        nameEdit.setText(DBUtil.getName(this));
        phoneEdit.setText(DBUtil.getPhone(this));
        emailEdit.setText(DBUtil.getEmail(this));
        findViewById(R.id.tvResumeTakePhoto).setOnClickListener(v -> presenter.takePhoto(this));
        findViewById(R.id.tvResumeChoosePhoto).setOnClickListener(v -> presenter.takePhotoByLocal(this));
        findViewById(R.id.tvResumeSave).setOnClickListener(v -> save());
        // the resume's other pieces, each on its own screen
        introductionText.setOnClickListener(v -> startActivityForResult(new Intent(this, EditDesActivity.class)
                .putExtra(EditDesActivity.EXTRA_DESCRIPTION, introductionText.getText().toString()), REQUEST_DESCRIPTION));
        findViewById(R.id.tvResumeTags).setOnClickListener(v -> startActivity(new Intent(this, LabelActivity.class)));
        findViewById(R.id.tvResumeCertificates).setOnClickListener(v -> startActivity(new Intent(this, CertificateListActivity.class)));
        findViewById(R.id.tvResumeCampus).setOnClickListener(v -> startActivity(new Intent(this, PracticeEditActivity.class).putExtra("practiceType", "CAMPUS")));
        findViewById(R.id.tvResumeInternship).setOnClickListener(v -> startActivity(new Intent(this, PracticeEditActivity.class).putExtra("practiceType", "INTERNSHIP")));
        presenter.getPercentage();
    }

    private void save() {
        presenter.updateBaseInfo(null, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(), null,
                emailEdit.getText().toString().trim(), introductionText.getText().toString().trim(), 0,
                birthdayEdit.getText().toString().trim(), 0, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            hideProgress();
        } else if (requestCode == REQUEST_DESCRIPTION) {
            introductionText.setText(data.getStringExtra(EditDesActivity.EXTRA_DESCRIPTION));
        } else if (requestCode == REQUEST_CAMERA) {
            presenter.takePhotoCallBack();
        } else if (requestCode == REQUEST_GALLERY) {
            presenter.takePhotoByLocalCallBack(data);
        }
    }

    @Override
    public void showResumeBaseDataUpdate(UserBean user) {
        ToastUtils.showShortStr("保存成功");
        if (user != null && user.name != null) {
            nameEdit.setText(user.name);
        }
        presenter.getPercentage();
    }

    @Override
    public void autoSave(boolean success) {
    }

    @Override
    public void showSexFail(String prompt) {
        ToastUtils.showShortStr(prompt);
    }

    @Override
    public void updateList(final PhotoBean bean) {
        ImageView photo = new ImageView(this);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        photo.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageLoaderHolder.getLoader().displayImage(photo, bean.getImageMin());
        photo.setOnLongClickListener(v -> {
            userInfoPresenter.deletePhoto(v, bean);
            return true;
        });
        albumLayout.addView(photo);
    }

    @Override
    public void removeView(View view, PhotoBean bean) {
        albumLayout.removeView(view);
    }

    @Override
    public void showPercentage(SimpleInfoResp resp) {
        if (resp != null) {
            percentageText.setText("简历完成度 " + resp.getResumePerfection());
        }
    }

    @Override
    public void addImageFile(File file) {
    }
}
