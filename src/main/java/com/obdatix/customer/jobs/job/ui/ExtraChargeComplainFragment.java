/*
 * Hosts a form for complaining about an extra charge on a job application. It reads an application
 * id and a list of complaint types from its arguments, shows the types as single-select tags, and
 * collects a contact, optional amounts, an optional interview address, photos and a written
 * reason. Two radio groups show or hide the paid-amount and address sections, and validation later
 * reads that visibility to decide which fields are required. Photos come back through
 * onActivityResult from the camera or the gallery, are compressed into files and added to the
 * photo layout. Submitting validates the form, fills the ExtraChargeEntity and passes it with the
 * photos to the presenter, whose answer returns through showComplainResult.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.ImageUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.PhotoUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FixedQtTagFlowLayout;
import com.obdatix.customer.jobs.job.component.FixedTagFlowLayout;
import com.obdatix.customer.jobs.job.component.TagAdapter;
import com.obdatix.customer.jobs.job.contract.SubmitComplainContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.customer.jobs.job.presenter.ComplainPresenter;
import com.obdatix.customer.jobs.job.util.JobViewUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the submit button's click listener and as the view side of the submit-complaint
 * contract; one ExtraChargeEntity is created per view and refilled on every submit attempt.
 */
public class ExtraChargeComplainFragment extends AbsFragment<SubmitComplainContract.SubmitComplainPresenter> implements View.OnClickListener, SubmitComplainContract.SubmitComplainView {

    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back.
     */
    public static final String partJobApplyIdKey = "partJobApplyId";
    public static final String tagDataKey = "tagData";
    private Button submitButton;
    private ExtraChargeEntity complainEntity;
    private String partJobApplyId;
    /**
     * Target file of the latest camera capture, set when permission is granted and read back when
     * request 101 returns.
     */
    private File photoFile;
    private FixedQtTagFlowLayout tagLayout;
    private SelectPhotoLayout photoLayout;
    private EditText reasonInput;
    private TextView wordCountView;
    private View addressLayout;
    private View payLayout;
    private View paidMoneyLayout;
    private EditText payContentInput;
    private EditText contactInput;
    private EditText paidMoneyInput;
    private EditText addressInput;
    private RadioGroup payRadioGroup;
    private View payContentFooter;
    private RadioGroup interviewRadioGroup;
    private View addressContentFooter;
    /**
     * Complaint types from the arguments; the same list backs the tag adapter and the index lookup
     * in the tag click listener.
     */
    private List<ComplaintTypeEntity> tagData;
    /**
     * Holds the value of the chosen type, or "" after the chosen tag is clicked again; it stays
     * null until the first click.
     */
    private String selectedTag;
    private ArrayList<TextView> tagViews = new ArrayList<>();
    /**
     * Both flags start true and change only when their radio group reports a new check.
     */
    private boolean isPay = true;
    private boolean isInterview = true;

    /**
     * The list is taken as an ArrayList so it can be stored with putSerializable and cast back to
     * a List on the other side.
     */
    public static ExtraChargeComplainFragment newInstance(String partJobApplyId, ArrayList<ComplaintTypeEntity> tagData) {
        Bundle args = new Bundle();
        args.putString(partJobApplyIdKey, partJobApplyId);
        args.putSerializable(tagDataKey, tagData);
        ExtraChargeComplainFragment secondHandQuestionInfoFragment = new ExtraChargeComplainFragment();
        secondHandQuestionInfoFragment.setArguments(args);
        return secondHandQuestionInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.jobs_fragment_extra_charge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagLayout = view.findViewById(R.id.flowTag);
        reasonInput = view.findViewById(R.id.etReason);
        photoLayout = view.findViewById(R.id.laySelectPhoto);
        submitButton = view.findViewById(R.id.btnSubmit);
        wordCountView = view.findViewById(R.id.tv_count);
        payLayout = view.findViewById(R.id.ll_pay);
        paidMoneyLayout = view.findViewById(R.id.ll_paid_money);
        addressLayout = view.findViewById(R.id.ll_address);
        payContentInput = view.findViewById(R.id.pay_content);
        payContentFooter = view.findViewById(R.id.pay_content_footer);
        contactInput = view.findViewById(R.id.contact_content);
        paidMoneyInput = view.findViewById(R.id.paid_money);
        addressInput = view.findViewById(R.id.address_content);
        addressContentFooter = view.findViewById(R.id.address_content_footer);
        interviewRadioGroup = view.findViewById(R.id.radio_interview);
        payRadioGroup = view.findViewById(R.id.radio_pay);
        // The presenter is built with this view; onClick submits through presenter.
        new ComplainPresenter(this);
        complainEntity = new ExtraChargeEntity();
        Bundle bundle = getArguments();
        // Missing arguments or an empty id show an error toast and close the host activity,
        // returning before any listener is bound, so the form never becomes interactive.
        if (null == bundle) {
            finishWithError();
            return;
        }
        partJobApplyId = bundle.getString(partJobApplyIdKey, "");
        // Unchecked cast; the result is null when the key is absent, and validation treats that
        // like an empty list.
        tagData = (List<ComplaintTypeEntity>) bundle.getSerializable(tagDataKey);
        if (TextUtils.isEmpty(partJobApplyId)) {
            finishWithError();
            return;
        }
        complainEntity.partJobApplyId = partJobApplyId;
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter is capped at 300: 42 characters display 42, and 350 characters display
            // 300. The text itself is not shortened here.
            @Override public void afterTextChanged(Editable s) {
                int reasonNum = s.toString().length();
                if (reasonNum >= 300) {
                    wordCountView.setText(getString(R.string.complain_word_count, 300));
                } else {
                    wordCountView.setText(getString(R.string.complain_word_count, reasonNum));
                }
            }
        });
        tagLayout.setLimitLines(false);
        // Only one tag can be selected at a time, matching the single selectedTag value.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(tagData) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintTypeEntity s) {
                View view = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
                TextView tvTag = view.findViewById(R.id.tvTag);
                tvTag.setText(s.label);
                // Each inflated label is collected in tagViews as the adapter builds it.
                tagViews.add(tvTag);
                return view;
            }
        });
        tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking the type that is already chosen clears the selection to "". Clicking
                // any other type replaces the selection with that type's value.
                if (tagData.get(position).value.equals(selectedTag)) {
                    selectedTag = "";
                } else {
                    selectedTag = tagData.get(position).value;
                }
                return false;
            }
        });

        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                showPhotoChooser();
            }

            @Override
            public void onPhotoClick(ImageView imgPhoto, List<String> data, int position) {
                // The cast assumes the photo layout passes an ArrayList. Saving is disabled in the
                // browser, and it opens at the clicked photo.
                ImageBrowser.factory.with(getContext()).isShowSave(false)
                        .images((ArrayList<String>) data).index(position).show(imgPhoto);
            }
        });
        interviewRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewEventTracker.onCheckedChanged(this, group, checkedId);
                // Choosing yes shows the address section and its footer. Any other choice hides
                // both, so validation then skips the address and sends an empty one.
                if (checkedId == R.id.rb_meet_yes) {
                    isInterview = true;
                    addressLayout.setVisibility(View.VISIBLE);
                    addressContentFooter.setVisibility(View.VISIBLE);
                } else {
                    isInterview = false;
                    addressLayout.setVisibility(View.GONE);
                    addressContentFooter.setVisibility(View.GONE);
                }
            }
        });
        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewEventTracker.onCheckedChanged(this, group, checkedId);

                // Choosing yes shows the paid-amount section and its footer. Any other choice
                // hides both, which removes the paid amount from validation.
                if (checkedId == R.id.rb_pay_yes) {
                    isPay = true;
                    paidMoneyLayout.setVisibility(View.VISIBLE);
                    payContentFooter.setVisibility(View.VISIBLE);
                } else {
                    isPay = false;
                    paidMoneyLayout.setVisibility(View.GONE);
                    payContentFooter.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showPhotoChooser() {
        // The first item runs takePhotoWithPermission and the second runs pickPhotos, in that
        // order.
        ListDialogBuilder.factory.with(getContext()).withItemTexts("拍照", "从手机相册选择")
                .withItemClicks(this::takePhotoWithPermission, this::pickPhotos).show();
    }

    final void takePhotoWithPermission(View view) {
        // The camera opens only after permission is granted. The returned file is kept in
        // photoFile so the result for request code 101 can find it.
        requestRunPermisssion(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                photoFile = PhotoUtil.takePhoto(ExtraChargeComplainFragment.this, 101);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtils.showShortStr(getContext().getResources().getString(R.string.take_photo_denied));
            }
        });
    }

    final void pickPhotos(View view) {
        // Request code 100 is matched in onActivityResult, where the chosen media are read.
        PhotoUtil.selectMultPicture(getActivity(), 9, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, success is judged by whether the stored file exists. The image is
        // compressed and written back into that same file before it is added.
        if (requestCode == 101) {
            if (photoFile != null && photoFile.exists()) {
                ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(photoFile.getAbsolutePath(), 500, 640), photoFile);
                photoLayout.addFile(photoFile);
            } else {
                ToastUtils.showShortStr("文件不存在");
            }
        } else if (requestCode == 100) {
            if (data == null) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(localMedias)) {
                ToastUtils.showShortStr("选择图片失败");
                return;
            }
            // On Android Q and later the path comes from getAndroidQToPath instead of getPath.
            boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
            for (int j = 0; j < localMedias.size(); j++) {
                LocalMedia localMedia = localMedias.get(j);
                String path = localMedia.getPath();
                if (isAndroidQ){
                    path = localMedia.getAndroidQToPath();
                }
                // Items with an empty path are skipped without a message. Every other item is
                // compressed into a fresh file from getImageFile, so the photo layout receives
                // copies rather than the gallery originals.
                if (StringUtils2.isNotNull(path)) {
                    File file = PhotoUtil.getImageFile(getActivity());
                    if (file.exists()) {
                        ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(path, 500, 800), file);
                        photoLayout.addFile(file);
                    } else {
                        ToastUtils.showShortStr("选择图片失败");
                    }
                }
            }
        }
    }

    @Override
    public void showComplainResult(ComplainInfoResp complainInfoResp) {
        // A null response only shows a toast and leaves the screen open. Otherwise a dialog opens
        // that cannot be dismissed by touching outside it.
        if (complainInfoResp == null) {
            ToastUtils.showShortStr("投诉成功");
        } else {
            new QtsDialog.Builder(getContext())
                    .withContent(complainInfoResp.getPrompt())
                    .withTitle("投诉成功")
                    .withPositive("复制QQ")
                    .withNegative("在线客服")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((v, dialog) -> {
                        dialog.dismiss();
                        // The negative button opens the customer service chat through the helper,
                        // then reports RESULT_OK and closes the host activity.
                        CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    })
                    .withOnPositiveClickListener((v, dialog) -> {
                        // The positive button copies the contact from the response to the
                        // clipboard, then reports RESULT_OK and closes the activity just like the
                        // negative button.
                        JobViewUtils.CopyToClipboard(v.getContext(), complainInfoResp.getContact());
                        ToastUtils.showShortStr("复制成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // The && short-circuits, so validation runs only for the submit button, and the presenter
        // is called only when every check passes.
        if (v == submitButton && validateAndFillEntity()) {
            presenter.submitComplain(complainEntity, photoLayout.getData());
        }
    }

    /**
     * Checks run in this order: type, contact, demanded amount, address, paid amount, reason. The
     * first failure shows a toast and returns false. Fields filled by earlier checks stay in the
     * entity until the next attempt overwrites them.
     */
    private boolean validateAndFillEntity() {
        // A type is required only when types were supplied. With a null or empty list, the
        // entity's type is left as it was.
        if (!ListUtils.isEmpty(tagData)) {
            if (TextUtils.isEmpty(selectedTag)) {
                ToastUtils.showShortStr("请选择收费类型");
                return false;
            } else {
                complainEntity.type = selectedTag;
            }
        }
        if (TextUtils.isEmpty(contactInput.getText().toString().trim())) {
            ToastUtils.showShortStr("请输入商家联系方式");
            return false;
        } else {
            String contact = contactInput.getText().toString().trim();
            complainEntity.companyContact = contact;
        }
        // isShown is true only when the view and all its ancestors are visible. A hidden section
        // sets demandPay to "" instead of asking for it.
        if (payLayout.isShown()) {
            String pay = payContentInput.getText().toString().trim();
            if (TextUtils.isEmpty(pay)) {
                ToastUtils.showShortStr("请输入要求缴纳金额");
                return false;
            }
            // The zero check compares text, so only an input of exactly 0 is rejected here.
            if (pay.equals("0")) {
                ToastUtils.showShortStr("要求缴纳金额不能为0");
                return false;
            }
            complainEntity.demandPay = pay;
        } else {
            complainEntity.demandPay = "";
        }
        // isPay is copied from the radio flag whatever the section visibility, before the later
        // checks can fail.
        complainEntity.isPay = isPay;

        // The entity's isInterview comes from the address section's visibility, not from the
        // isInterview field.
        if (addressLayout.isShown()) {
            String address = addressInput.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showShortStr("请输入面试地址");
                return false;
            }
            complainEntity.isInterview = true;
            complainEntity.interviewAddress = address;
        } else {
            complainEntity.isInterview = false;
            complainEntity.interviewAddress = "";
        }
        // A visible paid-amount section requires a non-empty, non-zero value. When it is hidden,
        // actualPay is sent as "".
        if (paidMoneyLayout.isShown()) {
            String money = "";
            if (TextUtils.isEmpty(paidMoneyInput.getText().toString().trim())) {
                ToastUtils.showShortStr("请输入已缴纳金额");
                return false;
            } else if (paidMoneyInput.getText().toString().trim().equals("0")) {
                ToastUtils.showShortStr("已缴纳金额不能为0");
                return false;
            }
            money = paidMoneyInput.getText().toString().trim();
            complainEntity.actualPay = money;
        } else {
            complainEntity.actualPay = "";
        }

        String reason = reasonInput.getText().toString().trim();
        // The reason is trimmed before counting, so "  abc  " counts as 3 characters and fails; at
        // least 10 characters are needed.
        if (TextUtils.isEmpty(reason) || reason.length() < 10) {
            ToastUtils.showShortStr("请详细描述你的投诉理由（不少于10个字）");
            return false;
        }
        complainEntity.complaint = reason;
        return true;
    }

    /**
     * Shows the argument-error string as a toast and closes the host activity.
     */
    private void finishWithError() {
        ToastUtils.showShortStr(getString(R.string.extra_error));
        getActivity().finish();
    }

}
