/*
 * Shows a form for complaining about unpaid wages and sends it through the presenter. Complaint
 * types and example-image URLs come from the fragment arguments built by newInstance, and the job
 * id comes from the host activity's "jobId" intent extra. The user picks at most one type tag,
 * fills in contact, task count, account, QQ and reason fields, and attaches screenshots from the
 * camera or the album; these come back through onActivityResult into the photo layout. Pressing
 * save checks the fields in a fixed order and calls postComplainTask, and showComplainResult
 * reports the outcome.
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

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.PictureSelector;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.obdatix.customer.jobs.job.component.TagAdapter;
import com.obdatix.customer.jobs.job.contract.ComplainContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.presenter.ComplainPresenter2;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.track.ViewEventTracker;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拖欠工资的投诉
 */

public class ArrearsComplainFragment extends AbsFragment<ComplainContract.ComplainPresenter> implements View.OnClickListener, ComplainContract.ComplainView {
    private View rootView;
    private String complainType;
    private Button submitButton;
    private EditText reasonEdit;
    private EditText businessContactEdit;
    private EditText completedTasksEdit;
    private EditText receivingAccountEdit;
    private EditText qqNumberEdit;
    private long partJobApplyId;
    private TextView wordCountText;
    private TextView viewCaseText;
    private FixedQtTagFlowLayout tagFlowLayout;
    private ArrayList<ComplaintTypeEntity> complaintTypes;
    private ArrayList<String> imageUrls;
    private ArrayList<TextView> tagViews = new ArrayList<>();
    /**
     * Value of the tapped complaint type, or "" after the same tag is tapped again; submitComplain
     * treats empty or null as no selection.
     */
    private String selectedTypeValue;
    private boolean hasPendingFlag;
    private SelectPhotoLayout photoLayout;
    private File photoFile;

    /**
     * The "data" and "urls" keys written here are the ones onCreate reads back, so both sides must
     * change together.
     */
    public static ArrearsComplainFragment newInstance(ArrayList<ComplaintTypeEntity> defaultReasonList, ArrayList<String> imageUrls) {

        ArrearsComplainFragment complainFragment = new ArrearsComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", defaultReasonList);
        bundle.putSerializable("urls", imageUrls);
        complainFragment.setArguments(bundle);
        return complainFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // partJobApplyId is 0 when the activity or its extra is missing, and is sent as "0" in that
            // case.
            partJobApplyId = getActivity().getIntent().getLongExtra("jobId", 0);
        } else {
            partJobApplyId = 0;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            complaintTypes = (ArrayList<ComplaintTypeEntity>) bundle.getSerializable("data");
            imageUrls = (ArrayList<String>) bundle.getSerializable("urls");
            // Each type's isSelected flag is cleared so the tag list opens with nothing selected;
            // an empty or null list skips the loop.
            if (complaintTypes != null && complaintTypes.size() > 0) {
                for (int i = 0; i < complaintTypes.size(); i++) {
                    complaintTypes.get(i).isSelected = false;
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobs_fragmen_arrears_complain, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView and view are the same object, because onCreateView returns rootView, so either
        // can be used for lookups.
        tagFlowLayout = (FixedQtTagFlowLayout) rootView.findViewById(R.id.flowTag);
        submitButton = (Button) view.findViewById(R.id.btnsave);
        submitButton.setOnClickListener(this);
        reasonEdit = (EditText) view.findViewById(R.id.reason_de);
        businessContactEdit = (EditText) view.findViewById(R.id.sure_business_contact);
        completedTasksEdit = (EditText) view.findViewById(R.id.sure_completed_tasks);
        receivingAccountEdit = (EditText) view.findViewById(R.id.sure_receiving_account);
        qqNumberEdit = (EditText) view.findViewById(R.id.need_qq_number);
        wordCountText = (TextView) rootView.findViewById(R.id.tv_count);
        viewCaseText = (TextView) rootView.findViewById(R.id.tv_view_case);
        photoLayout = view.findViewById(R.id.laySelectPhoto);
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoSourceDialog();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> thumbnailList, int pos) {
                com.obdatix.mobile.qtsui.image.ImageBrowser.with(getContext()).images((ArrayList<String>) thumbnailList).index(pos).isShowSave(false).show(imageView);

            }

        });
        viewCaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // Example screenshots open at the first image; a null or empty URL list makes the
                // tap do nothing.
                if (!ListUtils.isEmpty(imageUrls)) {
                    com.obdatix.mobile.qtsui.image.ImageBrowser.with(getContext()).images(imageUrls).index(0).isShowSave(false).show(view);
                }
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
                int length = s.toString().length();
                // The counter is capped at 300, so text of 350 characters still shows 300.
                if (length >= 300) {
                    wordCountText.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountText.setText(getString(R.string.complain_word_count, length));
                }
            }
        });

        tagFlowLayout.setLimitLines(false);
        // Only one type can be selected at a time, which matches the single selectedTypeValue
        // field.
        tagFlowLayout.setMaxSelectCount(1);
        // The adapter relies on complaintTypes having been read in onCreate, which runs before
        // this.
        tagFlowLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complaintTypes) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity s) {
                View inflate = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView textView = (TextView) inflate.findViewById(R.id.tvTag);
                textView.setText(s.label);
                tagViews.add(textView);
                return inflate;
            }
        });
        tagFlowLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the already selected type clears the choice. For example, tapping a tag
                // twice sets the value and then sets it back to "". Returning false leaves other
                // tap handling to the layout.
                if (complaintTypes.get(position).value.equals(selectedTypeValue)) {
                    selectedTypeValue = "";

                } else {
                    selectedTypeValue = complaintTypes.get(position).value;
                }
                return false;
            }


        });
        // The presenter is created only after every view and listener is set up, with this
        // fragment passed as its view.
        new ComplainPresenter2(this);
    }

    private void showPhotoSourceDialog() {
        // Offers two sources: "拍照" (take a photo) and "从手机相册选择" (choose from the phone album).
        ListDialogBuilder
                .factory
                .with(getContext())
                .withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(new ArrearsComplainOptionClickListener(this), new ArrearsComplainSecondaryClickListener(this))
                .show();
    }

    final void takePhotoWithPermission(View view) {
        // Below Android M the camera permission is granted at install time, so the photo is taken
        // directly. From M on, a missing permission is requested with code 104, and
        // onRequestPermissionsResult resumes the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    final void openAlbum(View view) {
        // Allows up to 9 pictures, and the results arrive under request code 100.
        PhotoUtil.selectMultPicture(getActivity(), 9, 100);
    }

    private void takePhoto() {
        // The returned file is kept so the request-code-101 branch of onActivityResult can read
        // the captured image.
        photoFile = PhotoUtil.takePhoto(this, 101);
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        onViewClick(view);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btnsave) {
            // When isNetWork returns false, nothing is submitted from here.
            if (NetworkUtil.isNetWork(getContext())) {
                submitComplain();
            }
        }
    }

    private void submitComplain() {
        // A type is required only when types were supplied. Otherwise complainType keeps its
        // earlier value, which is null on the first submission.
        if (!ListUtils.isEmpty(complaintTypes)) {
            if (TextUtils.isEmpty(selectedTypeValue)) {
                ToastUtils.showShortStr("请选择拖欠工资类型");
                return;
            } else {
                complainType = selectedTypeValue;
            }
        }

        String businessContact = businessContactEdit.getText().toString();
        String completedTasks = completedTasksEdit.getText().toString();
        String receivingAccount = receivingAccountEdit.getText().toString();
        String qqNumber = qqNumberEdit.getText().toString();
        if (TextUtils.isEmpty(businessContact)) {
            ToastUtils.showShortStr("商家联系方式不能为空");
            return;
        } else {
            // The task count is compared with "0" as a string, not parsed as a number.
            if ("0".equals(completedTasks) || TextUtils.isEmpty(completedTasks)) {
                ToastUtils.showShortStr("完成任务数量不能为0或空");
            } else {
                if (TextUtils.isEmpty(receivingAccount)) {
                    ToastUtils.showShortStr("您的收款账号不能为空");
                } else {
                    if (TextUtils.isEmpty(qqNumber)) {
                        ToastUtils.showShortStr("您的QQ号不能为空");
                    } else {
                        // At least one screenshot must be attached before the reason is checked.
                        if (photoLayout != null && ListUtils.isEmpty(photoLayout.getData())) {
                            ToastUtils.showShortStr("请上传完整的聊天截图");
                        } else {
                            String trim = reasonEdit.getText().toString().trim();
                            // The reason is trimmed first, so "  abcdefghi  " counts as 9
                            // characters and is rejected.
                            if (!TextUtils.isEmpty(trim) && trim.length() >= 10) {
                                presenter.postComplainTask(String.valueOf(partJobApplyId), complainType, trim, photoLayout.getData(), businessContact,
                                        completedTasks, receivingAccount, qqNumber);
                            } else {
                                ToastUtils.showShortStr("请详细描述你的投诉理由（不少于10个字）");
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * 拍照或者选择图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // The captured file is passed through CompresPhoto with 500 and 640 and saved back
            // over itself, so the layout gets the processed file.
            if (photoFile != null && photoFile.exists()) {
                Bitmap bitmap = ImageUtils.CompresPhoto(photoFile.getAbsolutePath(), 500, 640);
                ImageUtils.SaveBitmapFile(bitmap, photoFile);
                photoLayout.addFile(photoFile);
            } else {
                ToastUtils.showShortStr("文件不存在");
            }
        } else if (requestCode == 100) {
            if (data == null) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(result)) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            boolean androidQ = SdkVersionUtils.checkedAndroid_Q();
            for (int i = 0; i < result.size(); i++) {
                LocalMedia localMedia = result.get(i);
                String path = localMedia.getPath();
                // From Android Q on, the selector's Q-specific path is used instead of the plain
                // path.
                if (androidQ) {
                    path = localMedia.getAndroidQToPath();
                }
                // Entries with no usable path are skipped without a message.
                if (StringUtils2.isNotNull(path)) {
                    // Each selected image is processed into a fresh file from getImageFile and
                    // attached only if that file exists.
                    File file = PhotoUtil.getImageFile(getActivity());
                    if (file.exists()) {
                        Bitmap bitmap1 = ImageUtils.CompresPhoto(path, 500, 800);
                        ImageUtils.SaveBitmapFile(bitmap1, file);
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
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // A denied camera permission only shows a toast, and the user can pick the
                    // camera option again.
                    ToastUtils.showShortStr(getContext().getResources().getString(R.string.take_photo_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void showComplainResult(ComplainInfoResp info) {
        // With no response details there is just a toast, and the activity stays open.
        if (info == null) {
            ToastUtils.showShortStr("投诉成功");
        } else {
            // The dialog cannot be dismissed by touching outside it, so the user must press one of
            // its two buttons, and both finish the activity with RESULT_OK.
            new QtsDialog.Builder(getContext())
                    .withContent(info.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("知道了")
                    .withNegative("在线客服")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((view, dialog) -> {
                        dialog.dismiss();
                        // The "在线客服" (online customer service) button opens customer service
                        // before the activity finishes.
                        CustomerServiceHelper.getInstance().toMeiqia(view.getContext());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    })
                    .withOnPositiveClickListener((view, dialog) -> {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }).show();
        }
    }
}
