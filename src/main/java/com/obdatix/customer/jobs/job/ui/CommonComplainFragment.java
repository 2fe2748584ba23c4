/*
 * Lets the user file a complaint: pick at most one complaint type from a tag list, write a reason,
 * attach photos from the camera or the album, then submit. Tag clicks keep the chosen value in
 * selectedTypeValue, and submitComplain reads it. takePhoto stores the camera target in photoFile,
 * and onActivityResult reads it back under request code 101. Album picks come back under code 100.
 * A valid complaint goes to the presenter, and showComplainResult then shows a dialog that closes
 * the host activity with RESULT_OK.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonComplainFragment extends AbsFragment<ComplainContract.ComplainPresenter> implements View.OnClickListener, ComplainContract.ComplainView {

  /**
   * Complaint types passed in through the arguments. When this list is null or empty, the user
   * doesn't have to pick a type, and the type string from newInstance is sent unchanged.
   */
  private ArrayList<ComplaintTypeEntity> complainTypes;
  protected TextView wordCountView;
  private FixedQtTagFlowLayout tagLayout;
  private ArrayList<TextView> tagViews = new ArrayList<TextView>();
  private SelectPhotoLayout photoLayout;

  private File photoFile;  //用于调用系统相机拍照时缓存图片文件
  /**
   * Null until the first tag click. It is set to "" when the selected tag is clicked again, so
   * TextUtils.isEmpty covers both the null and the cleared case at submit.
   */
  private String selectedTypeValue;
  private Button submitButton;
  private View rootView;

  /**
   * Starts as the string form of the int passed to newInstance. submitComplain replaces it with
   * the selected tag value whenever a type list exists.
   */
  private String complainType;

  private EditText reasonEdit;

  private long partJobApplyId;
  private static final String DATE_KEY = "data";
  private static final String TYPE_KEY = "type";


  /**
   * The int type is stored as a string, so 3 is stored as "3". The list travels as a Serializable
   * under the "data" key.
   */
  public static CommonComplainFragment newInstance(int type, ArrayList<ComplaintTypeEntity> data) {
    CommonComplainFragment fragment = new CommonComplainFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(DATE_KEY, data);
    bundle.putString(TYPE_KEY, String.valueOf(type));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // partJobApplyId is read from the host activity's intent, not from the arguments, and is 0 when absent.
    partJobApplyId = getActivity().getIntent().getLongExtra("jobId",0);
    Bundle arguments = getArguments();
    if (arguments != null) {
     complainTypes = (ArrayList<ComplaintTypeEntity>) arguments.getSerializable(DATE_KEY);
     complainType = arguments.getString(TYPE_KEY);
    }
    // Clears every entity's isSelected flag, so no tag starts out marked, whatever flags the
    // passed entities carried.
    if(complainTypes != null && complainTypes.size() > 0){
      for (int index = 0 ; index < complainTypes.size(); index++){
        complainTypes.get(index).isSelected = false;
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated with attachToRoot set to false and kept in rootView, which initViews
    // uses for every findViewById.
    rootView = inflater.inflate(R.layout.fragmen_common_complain, container,false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }


  private void initViews(){

    submitButton = rootView.findViewById(R.id.btnsave);
    submitButton.setOnClickListener(this);
    reasonEdit = rootView.findViewById(R.id.reason_de);
    wordCountView = rootView.findViewById(R.id.tv_count);
    tagLayout = rootView.findViewById(R.id.flowTag);
    photoLayout = rootView.findViewById(R.id.laySelectPhoto);
    photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
      @Override
      public void onCameraSelect() {
        showPhotoChooser();
      }

      @Override
      public void onPhotoClick(ImageView image, List<String> urls, int index) {
        ImageBrowser.factory.with(getContext())
          .isShowSave(false)
          .images((ArrayList<String>) urls)
          .index(index)
          .show(image);
      }
    });

    reasonEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the counter is capped here, not the text itself. A length of 320 displays 300, and
        // a length of 42 displays 42.
        int len=s.toString().length();
        if(len>=300){
          wordCountView.setText(getString(R.string.complain_word_count,300));

        }else{
          wordCountView.setText(getString(R.string.complain_word_count,len));
        }
      }

    });


    tagLayout.setLimitLines(false);  //不限制行数
    tagLayout.setMaxSelectCount(1);  //最多选1个
    // getView inflates one tag_complain item per entity, labels it, and also records its TextView
    // in tagViews.
    tagLayout.setAdapter(new TagAdapter<ComplaintTypeEntity>(complainTypes) {
      @Override
      public View getView(FlowLayout parent, int position, ComplaintTypeEntity entity) {
        View itemView = getLayoutInflater().inflate(R.layout.tag_complain, parent, false);
        TextView tagView = itemView.findViewById(R.id.tvTag);
        tagView.setText(entity.label);
        tagViews.add(tagView);
        return itemView;
      }
    });

    tagLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Toggles the selection. Clicking the tag that is already selected clears it to "", and
        // clicking any other tag replaces the value with that tag's value.
        if (complainTypes.get(position).value.equals(selectedTypeValue)) {
          selectedTypeValue = "";
        } else {
          selectedTypeValue = complainTypes.get(position).value;
        }
        return false;
      }
    });
    // The presenter is created last, after every view it may touch through this fragment has been
    // bound.
    new ComplainPresenter2(this);
  }

  /**
   * 拍照
   */
  private void takePhoto() {
    // The camera result intent isn't used to find the picture. The file returned here is
    // remembered so that onActivityResult can read it under the same request code, 101.
    photoFile = PhotoUtil.takePhoto(this, 101);
  }

  private void showPhotoChooser() {
    ListDialogBuilder.factory.with(getContext())
      .withItemTexts("拍照", "从手机相册选择")
      .withItemClicks(new ComplainFirstClickListener(this),
        new ComplainSecondClickListener(this))
      .show();
  }

  /**
   * On Android 6.0 and later, a missing camera permission is requested with code 104, and
   * onRequestPermissionsResult then calls takePhoto if the user grants it. Older versions grant
   * permissions at install, so the photo is taken directly.
   */
  final void onCameraClick(View view){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
      if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
      } else {
        takePhoto();
      }
    } else {
      takePhoto();
    }
  }

  final void onAlbumClick(View view){
    // Opens the multi-picture picker from the host activity, allowing up to 9 images, with request
    // code 100.
    PhotoUtil.selectMultPicture(getActivity(), 9, 100);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 101) { //单图拍摄
      if (photoFile != null && photoFile.exists()) {
        // The photo is compressed with the 500 and 640 bounds and written back over the same file
        // before it is added to the photo grid.
        ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(photoFile.getAbsolutePath(), 500, 640), photoFile);
        photoLayout.addFile(photoFile);
      } else {
        ToastUtils.showShortStr("文件不存在");
      }
    } else if (requestCode == 100){ //相册多选
    // A null intent or an empty selection both show the same failure toast and add nothing.
    if (data == null) {
      ToastUtils.showShortStr("选择图片失败");
      return;
    }
    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
    if (ListUtils.isEmpty(images)) {
      ToastUtils.showShortStr("选择图片失败");
      return;
    }
    // On Android Q, getAndroidQToPath is used in place of getPath for every selected image.
    boolean isAndroid_Q = SdkVersionUtils.checkedAndroid_Q();
    for (int i = 0; i < images.size(); i++) {
      LocalMedia media = images.get(i);
      String realPath = media.getPath();
      if (isAndroid_Q) {
        // 代表当前系统属于Android10版本(Android Q)
        realPath = media.getAndroidQToPath();
      }
      // Images whose path fails this check are skipped without a toast.
      if (StringUtils2.isNotNull(realPath)) {
        // Each image gets its own destination file. If that file doesn't exist, a toast is shown
        // and the loop moves on to the next image.
        File destFile = PhotoUtil.getImageFile(getActivity());
        if(destFile.exists()) {
          // Album images use 500 and 800 as compression bounds, while camera shots use 500 and
          // 640.
          ImageUtils.SaveBitmapFile(ImageUtils.CompresPhoto(realPath, 500, 800), destFile);
          photoLayout.addFile(destFile);
        }else{
          ToastUtils.showShortStr("选择图片失败");
        }
      }
    }
  }
  }

  /**
   * 提交投诉
   */
  private void submitComplain() {
    // The type check runs only when a type list was supplied.
    if(!ListUtils.isEmpty(complainTypes)){
      if(TextUtils.isEmpty(selectedTypeValue)){
        ToastUtils.showShortStr("必须要选择投诉类型");
        return;
      }
      complainType = selectedTypeValue;
    }
    // At least 10 characters are required after trimming. For example, "  abc  " trims to 3
    // characters and is rejected.
    if(reasonEdit.getText().toString().trim().length() < 10){
      ToastUtils.showShortStr("字数不能少于10个");
      return;
    }
    // partJobApplyId is sent as a string, so a missing extra becomes "0". The trimmed reason and
    // the photo list are passed along with two empty strings.
    presenter.postComplainTask(String.valueOf(partJobApplyId),complainType,reasonEdit.getText().toString().trim(),
            photoLayout.getData(),"","");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 104: //相机权限
        // An empty grantResults array is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          takePhoto();
        } else {
          ToastUtils.showShortStr(getContext().getResources().getString(R.string.take_photo_denied));
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }

  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    if (v == submitButton) {
      submitComplain();
    }
  }


  @Override
  public void showComplainResult(ComplainInfoResp data) {
    // A null response still shows a success toast, but no dialog appears and the activity stays
    // open.
    if(data == null){
      ToastUtils.showShortStr("投诉成功");
      return;
    }
    new QtsDialog.Builder(getContext())
      .withContent(data.getPrompt())
      .withTitle("投诉成功")
      .withPositive("知道了")
      .withNegative("在线客服")
      .withCanceledOnTouchOutside(false)
      .withOnNegativeClickListener(((view, dialog) -> {
        // Both buttons set RESULT_OK and finish the host activity. This one also dismisses the
        // dialog and then opens customer service using the button's context.
        dialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        CustomerServiceHelper.getInstance().toMeiqia(view.getContext());
      }))
      .withOnPositiveClickListener((view, dialog) -> {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      })
      .show();
  }
}
