/*
 * Screen for filing an unpaid-wage complaint on a job application. Complaint types arrive through
 * the fragment arguments and are shown as a single-choice tag list. The user also enters payable
 * and paid wages, a reason of at least ten characters and optional photos from camera or album.
 * Photos come back through onActivityResult, are compressed and added to the SelectPhotoLayout,
 * whose contents go with the form to the inherited presenter on submit. The presenter answers
 * through showComplainResult, which finishes the host activity with RESULT_OK once the user leaves
 * the success dialog.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.StringCheckUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.obdatix.customer.jobs.job.component.TagAdapter;
import com.obdatix.customer.jobs.job.contract.ComplainContract;
import com.obdatix.customer.jobs.job.presenter.ComplainPresenter2;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉界面
 */


public class AccountComplainFragment extends AbsFragment<ComplainContract.ComplainPresenter> implements View.OnClickListener,
        ComplainContract.ComplainView {

    private Button btnSave;

    private FixedQtTagFlowLayout tagLayout;
    private EditText reasonEdit;
    private EditText payAmountEdit;//应付工资
    private EditText paidAmountEdit;//已付工资
    private TextView wordCountView;
    /**
     * Target file of the current camera capture, set by takePhoto and read back in
     * onActivityResult for request code 101.
     */
    private File photoFile;
    /**
     * Application id read from the host activity's jobId extra, 0 when absent, and sent as a
     * string on submit.
     */
    private long partJobApplyId;

    private ArrayList<TextView> tagViews = new ArrayList<>();
    private View rootView;
    /**
     * Complaint types from the arguments. The tag adapter and the click listener both index into
     * this same list by position.
     */
    private ArrayList<ComplaintTypeEntity> complaintTypes;
    /**
     * Copied from selectedTagValue at submit. It stays null when no complaint types were supplied.
     */
    private String complainType;
    private boolean isChecked;
    private SelectPhotoLayout photoLayout;
    /**
     * Value of the chosen tag. It is null before any click and an empty string after the chosen
     * tag is clicked a second time.
     */
    private String selectedTagValue;

    /**
     * The types travel as a serializable fragment argument, which Android keeps when it re-creates
     * the fragment.
     */
    public static AccountComplainFragment newInstance(ArrayList<ComplaintTypeEntity> data) {
        AccountComplainFragment accountComplainFragment = new AccountComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        accountComplainFragment.setArguments(bundle);
        return accountComplainFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partJobApplyId = getActivity().getIntent().getLongExtra("jobId", 0);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            complaintTypes = (ArrayList<ComplaintTypeEntity>) bundle.getSerializable("data");
        }
        // Clears isSelected on every supplied type so that each tag starts out unselected.
        if (complaintTypes != null && complaintTypes.size() > 0) {
            for (int i = 0; i < complaintTypes.size(); i++) {
                complaintTypes.get(i).isSelected= false;
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobs_fragmen_account_complain, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups use rootView and view interchangeably; both refer to the layout inflated in
        // onCreateView.
        tagLayout = (FixedQtTagFlowLayout) rootView.findViewById(R.id.flowTag);
        btnSave = (Button) view.findViewById(R.id.btnsave);
        btnSave.setOnClickListener(this);
        reasonEdit = (EditText) view.findViewById(R.id.reason_de);
        payAmountEdit = (EditText) view.findViewById(R.id.sure_pay);
        paidAmountEdit = (EditText) view.findViewById(R.id.need_offset_pay);
        wordCountView = (TextView) rootView.findViewById(R.id.tv_count);
        photoLayout = (SelectPhotoLayout) view.findViewById(R.id.laySelectPhoto);
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoPicker();
            }

            @Override
            public void onPhotoClick(ImageView v, List<String> pictures, int position) {
                // Opens a full-screen browser over all attached pictures, starting at the tapped
                // one, with saving turned off.
                ImageBrowser.factory.with(getContext()).images((ArrayList<String>) pictures).index(position).isShowSave(false).show(v);
            }
        });
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int len = text.length();
                // The counter tops out at 300: a 312-character reason shows 300, a 45-character
                // one shows 45. The text itself is not shortened here.
                if (len >= 300) {
                    wordCountView.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountView.setText(getString(R.string.complain_word_count, len));
                }
            }
        });
        tagLayout.setLimitLines(false);
        // Only one tag may be selected at a time, matching the single selectedTagValue kept below.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complaintTypes) {

            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity o) {
                View tagView = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView tvTag = (TextView) tagView.findViewById(R.id.tvTag);
                tvTag.setText(o.label);
                tagViews.add(tvTag);
                return tagView;
            }

        });
        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking the selected tag again clears the choice to an empty string, which
                // submitComplain treats as no selection. Clicking another tag replaces the value.
                if (complaintTypes.get(position).value.equals(selectedTagValue)) {
                    selectedTagValue = "";
                } else {
                    selectedTagValue = complaintTypes.get(position).value;
                }
                return false;
            }
        });
        // Created once all views are wired. Submission goes through the presenter field inherited
        // from AbsFragment.
        new ComplainPresenter2(this);
    }


    private void showPhotoPicker() {
        ListDialogBuilder listDialogBuilder = ListDialogBuilder.factory.with(getContext());
        // Item order matters: the first text maps to the camera handler and the second to the
        // album picker.
        listDialogBuilder.withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(this::checkPermissionAndTakePhoto, this::pickAlbumPhotos)
                .show();
    }

    final void checkPermissionAndTakePhoto(View view) {
        // Runtime permissions exist from API 23; below that the camera permission is granted at
        // install, so the photo is taken directly. On 23 and up, a missing permission triggers a
        // request with code 104, which onRequestPermissionsResult continues.
        if (Build.VERSION.SDK_INT >= 23) {
            int check = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);//应用程序是否拥有指定的权限
            if (check != PackageManager.PERMISSION_GRANTED) {//无权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }


    final void pickAlbumPhotos(View view) {
       // Request code 100 is the one handled by the album branch of onActivityResult.
       PhotoUtil.selectMultPicture(getActivity(), 9, 100);     
    }

    private void takePhoto() {
        // Keeps the returned file so the camera result with code 101 can find the captured image.
        photoFile = PhotoUtil.takePhoto(this, 101);
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Submission is attempted only when NetworkUtil reports a connection; otherwise the click
        // does nothing further here.
        if (view.getId() == R.id.btnsave) {
            if (NetworkUtil.isNetWork(getContext())) {
                submitComplain();
            }
        }

    }

    private void submitComplain() {
        // A type is required only when types were supplied. With a null or empty list,
        // complainType stays null and is sent that way.
        if (!ListUtils.isEmpty(complaintTypes)) {
            if (TextUtils.isEmpty(selectedTagValue)) {
                ToastUtils.showShortStr("请选择拖欠工资类型");
                return;
            } else {
                complainType = selectedTagValue;
            }
        }
        String actualTotalSalary = payAmountEdit.getText().toString();//应付工资
        String paidSalary = paidAmountEdit.getText().toString();//已付工资

        if (TextUtils.isEmpty(actualTotalSalary)) {
            ToastUtils.showShortStr("应付工资金额不能为空");
            return;
        }
        // Only the exact text "0" is caught here. Other zero forms such as "0.00" reach the
        // comparison below, where any paid amount of 0 or more is rejected against a total of 0.
        if ("0".equals(actualTotalSalary)) {
            ToastUtils.showShortStr("应付工资金额不能为0");
            return;
        }
        if (TextUtils.isEmpty(paidSalary)) {
            ToastUtils.showShortStr("已付工资不能为空");
            return;
        }
        double paid;
        double total;
        // Both amounts must parse as doubles; text such as "12a" shows a format error and stops
        // the submit.
        try {
            paid = Double.parseDouble(paidSalary);
            total = Double.parseDouble(actualTotalSalary);
        } catch (NumberFormatException e) {
            ToastUtils.showShortStr("请输入正确的工资金额");
            return;
        }
        // Paid must be strictly below payable: payable 200 with paid 200 is rejected, while
        // payable 200 with paid 150 passes.
        if (paid >= total) {
            ToastUtils.showShortStr("已付工资不可大于等于应付工资");
            return;
        }
        String reason = reasonEdit.getText().toString().trim();
        // Leading and trailing whitespace is trimmed before the ten-character minimum is checked,
        // and the trimmed text is what gets sent.
        if (TextUtils.isEmpty(reason) || reason.length() < 10) {
            ToastUtils.showShortStr("请详细描述你的投诉理由（不少于10个字）");
            return;
        }
        // The wage fields are sent as the raw strings the user typed, not as the parsed doubles.
        presenter.postComplainTask(String.valueOf(partJobApplyId), complainType, reason, photoLayout.getData(), actualTotalSalary, paidSalary); 
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the captured file is compressed through ImageUtils and saved back into
        // the same file before being attached. A missing file shows a toast instead.
        if (requestCode == 101) {
            if (photoFile != null && photoFile.exists()) {
                Bitmap bitmap = ImageUtils.CompresPhoto(photoFile.getAbsolutePath(), 500, 640);
                ImageUtils.SaveBitmapFile(bitmap, photoFile);
                photoLayout.addFile(photoFile);
            } else {
                ToastUtils.showShortStr("文件不存在");
            }
        } else if (requestCode == 100) {
            // Album result: a null intent or an empty selection shows a failure toast and stops.
            if (data == null) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
            for (int index = 0; index < selectList.size(); index++) {
                LocalMedia localMedia = selectList.get(index);
                String path = localMedia.getPath();
                // On Android Q the path comes from getAndroidQToPath instead of getPath. Entries
                // with no usable path are skipped without a message.
                if (isAndroidQ) {
                    path = localMedia.getAndroidQToPath();
                }
                if (StringCheckUtil.isNotNull(path)) {
                    // Each picture is compressed from its source path and saved into a file
                    // obtained from PhotoUtil. That file is attached only if it exists.
                    File file = PhotoUtil.getImageFile(getActivity());
                    if (file.exists()) {
                        Bitmap bitmap = ImageUtils.CompresPhoto(path, 500, 800);
                        ImageUtils.SaveBitmapFile(bitmap, file);
                        photoLayout.addFile(file);
                    } else {
                        ToastUtils.showShortStr("选择图片失败");
                    }
                }
            }
        }
    }

	 @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 104:
                // Continues the camera flow started by checkPermissionAndTakePhoto. An empty
                // result array, as on a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ToastUtils.showShortStr(getContext().getResources().getString(R.string.take_photo_denied));
                }
                break;
            // Other request codes go to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void showComplainResult(ComplainInfoResp complainInfoResp) {
        // A null response gets only a toast, and the screen stays open.
        if (complainInfoResp == null) {
            ToastUtils.showShortStr("投诉成功"); 
            return;
        }
        // Touching outside cannot dismiss the dialog, so the user leaves through a button. Both
        // buttons set RESULT_OK and finish the activity; the negative one first opens customer
        // service.
        new QtsDialog.Builder(getContext())
                .withContent(complainInfoResp.getPrompt())
                .withTitle("投诉成功")
                .withPositive("知道了")
                .withNegative("在线客服")
                .withCanceledOnTouchOutside(false)
                .withOnNegativeClickListener((v, dialog) -> {
                    dialog.dismiss();
                    CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                })
                .withOnPositiveClickListener((v, dialog) -> {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }).show();
    }


}
