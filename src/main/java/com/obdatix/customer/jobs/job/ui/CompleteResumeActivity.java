/*
 * Job sign-up form that collects name, sex, education, school, birthday and optional photos,
 * pre-fills them from the ApplyResponseParam passed in the launch extras, and submits them through
 * the presenter's signJob. initView reads the extras, binds and pre-fills the views and registers
 * listeners that call updateSubmitState after each change. onClick opens the pickers, whose
 * results come back through onClickSure, the birthday listener and onActivityResult. The presenter
 * answers through signResult, updatePhoto, removeView and updateResumeSuccess. isHighSchool is
 * shared state: it decides whether the school is typed in or picked, and whether a school id is
 * sent. photoList must stay in step with the thumbnails in the photo picker.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obdatix.common.component.CommonBottomDialog;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.event.SimpleEvent;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.GlideEngineProvider;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ResponseErrorHandler;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.MaxTextLengthFilter;
import com.obdatix.common.view.NameWarnPopupWindow;
import com.obdatix.common.view.SelectDayPop;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.EducationPopup;
import com.obdatix.customer.jobs.job.contract.SignJobContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.SchoolEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.presenter.ApplyPresenter2;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 我要报名
 */
@Route(path = "/jobs/register_edit")
public class CompleteResumeActivity extends AbsBackActivity<SignJobContract.SignJobPresenter> implements View.OnClickListener , SignJobContract.SignJobView, EducationPopup.EducationListener {
    /**
     * Holds this activity; used to build the birthday popup and to send broadcasts after a
     * successful sign-up.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.jobs_activity_complete_resume;
    }

    private int mode;
    private EditText nameEdit, schoolEdit;
    private TextView choiceBirth, educationText, submitButton;
    private TextView choiceSex, agreementText;
    private LinearLayout rootLayout, quickDegreeLayout, schoolLayout,photoLayout;
    private EducationPopup educationPopup;
    private CommonBottomDialog bottomDialog;
    private String sexValue;
    private String name;
    /**
     * schoolId, schoolTownId and schoolType come from the pre-filled school or from the school
     * picker result; toCommit overwrites schoolId with 0 when the school is typed in.
     */
    private int schoolId;
    private int schoolTownId;
    private String schoolType;
    /**
     * Request code for the school selection route; onActivityResult compares against it.
     */
    private final int schoolRequestCode = 5;
    private WorkDetailEntity workDetail;
    private StringBuilder textBuffer;
    /**
     * Replaced by the "jobList" extra in initView, which may be null. signResult reads keys 0, 1
     * and 2 of it.
     */
    private SparseArray jobList = new SparseArray();
    /**
     * Comma-joined job ids with a trailing comma, e.g. values "11" and "12" give "11,12,"; stays
     * empty when no job list was passed.
     */
    private String jobIds = "";

    private ApplyResponseParam applyParam;

    private final int defaultSource = 0;
    private final String maleLabel = "男生";
    private final String femaleLabel = "女生";
    private String chooseJobIds, unChooseJobIds;
    /**
     * Numeric education code sent with the sign-up; initView overwrites it from applyParam and
     * onClickSure overwrites it on each pick.
     */
    private String educationType = "4";
    private ImageView schoolIcon;
    private boolean isChat;
    private String remark;
    /**
     * Used when the launch extras carry no "applySourceType".
     */
    private String applySourceType="OTHER";// 投递来源
    private int applyTypeId=0;
    /**
     * True for high school or "其他"; in that case the school is typed freely instead of being
     * chosen on the picker page.
     */
    private Boolean isHighSchool = false;

    private boolean isMemberType;
    /**
     * Read from the extras with a default of true; when false, signResult finishes without opening
     * the success page.
     */
    private boolean jumpToSuccessPage = true;
    private boolean flagPending;

    /**
     * Empty until pre-filled or picked; toCommit and updateSubmitState both refuse to go on while
     * it is empty.
     */
    private String chooseBirthday = "";
    public SelectDayPop dayPop;
    /**
     * Set in initView; onDayPopConfirm calls it, so the birthday popup depends on initView having
     * run first.
     */
    BirthdayListener birthdayListener;

    private SelectPhotoLayout photoPicker;
    /**
     * Mirrors the thumbnails in photoPicker, matched by getImageMax URL; stays null when the photo
     * section is not displayed.
     */
    public List<PhotoBean> photoList;
    private boolean displayImage;
    private boolean birthdayChosen;
    /**
     * Only dismissed, when the handler receives message 101.
     */
    private NameWarnPopupWindow nameWarnPopup;
    /**
     * Reads the launch extras, binds views, applies pre-filled values and registers listeners. The
     * order matters: the text watchers are added before the name and school are pre-filled, and a
     * final updateSubmitState accounts for the sex and birthday, which do not fire watchers.
     */
    @Override
    protected void initView() {
        context = this;
        Bundle extras = getIntent().getExtras();
        // Without extras the activity finishes with RESULT_CANCELED and returns before any view is
        // bound.
        if (extras == null) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        isChat = extras.getBoolean("isChat");
        isMemberType =extras.getBoolean("isMemberType");
        jobList = extras.getSparseParcelableArray("jobList");
        jumpToSuccessPage = extras.getBoolean("isJumpToSuccessPage",true);
        // Walks the sparse array by index and skips null values, so missing entries add nothing to
        // jobIds.
        if (null != jobList && jobList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            if (null != jobList && jobList.size() > 0) {
                for (int i = 0; i < jobList.size(); i++) {
                    int key = jobList.keyAt(i);
                    if (null != jobList.get(key)) {
                        buffer.append(jobList.get(key) + ",");
                    }
                }
            }
            jobIds = buffer != null ? buffer.toString() : "";
        }
        // Both id strings default to empty and are passed through to signJob unchanged.
        chooseJobIds = extras.getString("chooseJobIds", "");
        unChooseJobIds = extras.getString("unChooseJobIds", "");
        applyParam = (ApplyResponseParam) extras.getSerializable("info");
        workDetail = (WorkDetailEntity) extras.getSerializable("detail");
        applySourceType = extras.getString("applySourceType", "OTHER");
        applyTypeId = extras.getInt("applyTypeId");
        remark = extras.getString("qtsRemark", "");
        mode = 1;

        ImageView closeImg = findViewById(R.id.choose_store_sign_close_iv);
        nameEdit = findViewById(R.id.name);
        schoolEdit = findViewById(R.id.school);
        educationText = findViewById(R.id.tv_sign_edu);
        rootLayout = findViewById(R.id.lay_register_root);
        choiceBirth = findViewById(R.id.tv_choose_birthday);
        choiceSex = findViewById(R.id.tv_choose_sex);
        submitButton = findViewById(R.id.tv_submit);
        // Button label: member flow shows "提交"; otherwise chat flow shows "确认报名并沟通" and the plain
        // flow "确认报名".
        if (isMemberType) {
            submitButton.setText("提交");
        } else {
            if (isChat) {
                submitButton.setText("确认报名并沟通");
            } else {
                submitButton.setText("确认报名");
            }
        }
        quickDegreeLayout = findViewById(R.id.lay_quick_degree);
        schoolLayout = findViewById(R.id.ll_school);
        schoolIcon = findViewById(R.id.iv_school);
        // The pre-filled code picks the label, e.g. "2" shows the high school label and sets
        // isHighSchool. Any unlisted code leaves the label empty, so the school row stays hidden
        // until an education is chosen.
        educationType = String.valueOf(applyParam.getEducationType());
        photoPicker = findViewById(R.id.laySelectPhoto);
        photoLayout =findViewById(R.id.llSelectPhoto);

        agreementText = findViewById(R.id.tvAgreeSignProtocol);
        TextViewUtils.setAgreementText(this,agreementText,"报名表示您已同意\n《示例平台用户协议》《示例平台隐私政策》",8);

        switch (educationType) {
            case "2":
                educationText.setText(R.string.high_school);
                isHighSchool = true;
                break;
            case "3":
                educationText.setText(R.string.college);
                isHighSchool = false;
                break;
            case "4":
                educationText.setText(R.string.bachelor);
                isHighSchool = false;
                break;
            case "6":
                educationText.setText(R.string.master);
                isHighSchool = false;
                break;
            case "7":
                educationText.setText(R.string.doctor);
                isHighSchool = false;
                break;
            default:
                break;
        }

        // Must run after the switch, because the input mode depends on the isHighSchool value just
        // set.
        updateSchoolInput();

        // The school row is shown only once an education label exists.
        if (!TextUtils.isEmpty(educationText.getText().toString())) {
            schoolLayout.setVisibility(View.VISIBLE);
        }

        // Each edit of the name re-evaluates whether submit is enabled.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Invoked from onDayPopConfirm: shows the date, stores it for submission and refreshes the
        // submit state.
        setOnSetBirthdayListener(birthday -> {
            choiceBirth.setText(birthday);
            chooseBirthday = birthday;
            birthdayChosen = true;
            updateSubmitState();
        });

        // School text is capped through MaxTextLengthFilter(30) and watched like the name.
        schoolEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(30)});
        schoolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // Closing logs the click and finishes without setting a result.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ViewEventTracker.onClick(arg0);
                finish();
            }
        });

        if (applyParam != null) {
            if (!TextUtils.isEmpty(applyParam.getName())) {
                nameEdit.setText(applyParam.getName());
                // Moves the cursor to the end of the pre-filled name.
                nameEdit.setSelection(nameEdit.getText().toString().length());
            }
            SchoolEntity schoolEntity = applyParam.getSchool();
            // A school is pre-filled only when it has both a name and a non-zero id; otherwise the
            // field stays empty and the ids keep their defaults.
            if (schoolEntity != null && !TextUtils.isEmpty(schoolEntity.getSchoolName())
                    && schoolEntity.getSchoolId() != 0) {
                schoolEdit.setText(schoolEntity.getSchoolName());
                schoolId = schoolEntity.getSchoolId();
                schoolType = schoolEntity.getSchoolType();
                schoolTownId = schoolEntity.getSchoolTownId();
            }
            // Sex code 1 maps to the male label and 2 to the female label; any other value leaves
            // the choice empty.
            if (applyParam.getUserSex() == 1) {
                choiceSex.setText(maleLabel);
            }
            if (applyParam.getUserSex() == 2) {
                choiceSex.setText(femaleLabel);
            }

            //设置生日
            if (!TextUtils.isEmpty(applyParam.getBirthday())) {
                choiceBirth.setText(applyParam.getBirthday());
                chooseBirthday = applyParam.getBirthday();
            }
        }

        schoolEdit.setOnClickListener(this);
        educationText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        choiceSex.setOnClickListener(this);
        choiceBirth.setOnClickListener(this);

        // Builds the presenter with this view; submission and photo calls below go through
        // presenter.
        new ApplyPresenter2(this);
        // Records the page-open statistics event (action 1); onResume sends it again after a
        // pause.
        EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106510011001", 1, remark);

        // Needed because the sex and birthday pre-fill fire no text watcher.
        updateSubmitState();

        // Runs last so the photo section sees the fully bound views.
        loadPhotos();
    }

    /**
     * Shows the photo section only when applyParam allows images, seeds it with the existing
     * photos and wires delete, add and preview callbacks.
     */
    private void loadPhotos() {
        if (applyParam == null) {
            return;
        }
        displayImage = applyParam.isDisplayImage();
        if (displayImage) {
            // A null list becomes empty so later add, remove and size calls work.
            photoList = applyParam.getUserImages();
            if (photoList == null) {
                photoList =new ArrayList<>();
            }
            photoLayout.setVisibility(View.VISIBLE);
            List<String> photoStrList = new ArrayList<>();
            for (PhotoBean entity : photoList) {
                photoStrList.add(entity.getImageMax());
            }
            // Adds the thumbnails once the main looper is idle; returning false removes this idle
            // handler after its single run.
            Looper.myQueue().addIdleHandler(() -> {

                for (String s : photoStrList) photoPicker.addLocalPath(s);
                return false;
            });
            photoPicker.setOnSelectPhotoListener(new SelectPhotoLayout.PhotoSelectListener() {
                @Override
                public boolean onPhotoDelete(View view, String localPath) {
                    if (TextUtils.isEmpty(localPath)) {
                        ToastUtils.showShortStr("删除失败");
                        return true;
                    }
                    PhotoBean photoItem = null;
                    for (int i = 0; i < photoList.size(); i++) {
                        photoItem = photoList.get(i).getImageMax().equals(localPath) ? photoList.get(i) : photoItem;
                    }
                    if (photoItem == null) {
                        ToastUtils.showShortStr("删除失败");
                        return true;
                    }
                    presenter.deletePhoto(view, photoItem);
                    return true;
                }

                @Override
                public void onCameraSelect() {
                    // 开启相册
                    openPhotoPicker();
                }

                @Override
                public void onPhotoClick(ImageView imageView, List<String> photoUrls,int position) {
                    ImageBrowser.with(CompleteResumeActivity.this)
                            .images((ArrayList<String>) photoUrls)
                            .index(position)
                            .isShowSave(false)
                            .show(imageView);
                }
            });
        }
    }

    /**
     * Opens the gallery for compressed images; the result comes back to onActivityResult with
     * request code 188.
     */
    private void openPhotoPicker() {
        // 重新开启相册
        int selectedNormbers = photoList == null ? 0 : photoList.size();

        // The selection limit keeps the total at 9, e.g. 3 existing photos allow up to 6 more.
        PictureSelector.create(CompleteResumeActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isWeChatStyle(true)
                .isOriginalImageControl(false)//是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .maxSelectNum(9 - selectedNormbers)// 最大图片选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .loadImageEngine(GlideEngineProvider.createGlideEngine())
                .isCamera(true)// 是否显示拍照按钮 true or false
                .compress(true)// 是否压缩 true or false
                .compressFocusAlpha(false)
                .compressQuality(70)// 图片压缩后输出质量 0~ 100
                .minimumCompressSize(50 )//小于50kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 判断学校输入框输入方式
     */
    private void updateSchoolInput(){
        // High school: the field is editable and takes focus for typing. Otherwise it cannot take
        // focus, so a tap reaches onClick and opens the school picker.
        if (isHighSchool){
            schoolEdit.setHint("请填写您的学校");
            schoolIcon.setVisibility(View.GONE);
            schoolEdit.setFocusableInTouchMode(true);
            schoolEdit.setFocusable(true);
            schoolEdit.requestFocus();//获取焦点 光标出现
        }else{
            schoolEdit.setHint("请选择您的学校");
            schoolIcon.setVisibility(View.VISIBLE);
            schoolEdit.setFocusable(false);
            schoolEdit.setFocusableInTouchMode(false);
        }
    }


    /**
     * Dispatches by comparing the clicked view with each field.
     */
    @Override
    public void onClick(final View v) {

        ViewEventTracker.onClick(v);

        if (v == schoolEdit) {//选择学校
            // Only picked schools open the selection page; typed schools are edited in place.
            if (!isHighSchool) {
                TextViewUtils.hideSoftInput(this);
                RouteBuilder.newInstance("/common/registerSelectSchool")
                        .navigation(this, schoolRequestCode);
            }
        } else if (v == educationText) {//选学历
            TextViewUtils.hideSoftInput(this);
            // The education popup is created once, with the label current at that time, and reused
            // on later taps.
            if (null == educationPopup) {
                educationPopup = new EducationPopup(this, educationText.getText().toString());
                educationPopup.setListener(this);
            }
            educationPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (v == submitButton) {//点击提交
            toCommit(true);
        } else if (v== choiceSex) {//选择性别
            // The dialog is reused, but its title, options and listener are set again on every
            // tap.
            if (bottomDialog == null) {
                bottomDialog = new CommonBottomDialog(v.getContext());
            }
            bottomDialog.setTitle("请选择你的性别");
            bottomDialog.setDateSet(new String[]{maleLabel, femaleLabel});
            bottomDialog.setBottomListener(new CommonBottomDialog.OnCompleteListener() {
                @Override
                public void onComplete(String value) {
                    choiceSex.setText(value);
                    updateSubmitState();
                }
            });
            // Pre-selects index 0 for the male label and 1 for any other non-empty label.
            if (!bottomDialog.isShowing()) {
                bottomDialog.show();
                String sex = choiceSex.getText().toString();
                if (!TextUtils.isEmpty(sex)) {
                    if (maleLabel.equals(sex)) {
                        bottomDialog.setChoosItem(0);
                    } else {
                        bottomDialog.setChoosItem(1);
                    }
                }
            }
        } else if (v == choiceBirth) {//选择生日
            // The date popup is built lazily on the first tap.
            if (dayPop == null){
                initDayPop();
            }
            dayPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 日期
     */
    public void initDayPop(){
        // The date popup's cancel button only dismisses it; its confirm button stores the date and
        // forwards it through birthdayListener.
        dayPop = new SelectDayPop(context, true);
        dayPop.setClickListener(v -> onDayPopCancel(v), v -> onDayPopConfirm(v));
    }
    final void onDayPopCancel(View v){
        dayPop.dismiss();
    }
    /**
     * Reads the chosen date and passes it to birthdayListener, which updates the label and submit
     * state; requires initView to have set the listener.
     */
    final void onDayPopConfirm(View v){
        chooseBirthday = dayPop.getDateString();
        birthdayListener.setBirthDay(chooseBirthday);
        dayPop.dismiss();
    }


    /**
     * 提交或者触发拍照
     * @param triggerToPickPic 是否触发拍照
     *
     */
    public void toCommit(boolean triggerToPickPic){
        // Validates the form in order and stops at the first failure with a toast. A false
        // triggerToPickPic skips the photo reminder, e.g. when the user chooses "直接报名".
        TextViewUtils.hideSoftInput(this);
        nameEdit.clearFocus();//去除焦点
        // Spaces are stripped before validating and sending, e.g. "张 三" becomes "张三", length 2,
        // which passes.
        name = nameEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortStr("请输入姓名");
            return;
        } else if (name.length() < 2 || name.length() > 10) {
            ToastUtils.showShortStr("姓名限制在2~10个字之间");
            return;
        }

        if(!isValidName(name)){
            ToastUtils.showShortStr("姓名格式限汉字和英文字符，请重新填写");
            return;
        }
        if (TextUtils.isEmpty(choiceSex.getText().toString())) {
            ToastUtils.showShortStr("请选择性别");
            return;
        }
        // Education must be chosen; an empty label stops submission.
        if (!TextUtils.isEmpty(educationText.getText().toString())) {

        } else {
            ToastUtils.showShortStr("请选择您的学历");
            return;
        }
        if (TextUtils.isEmpty(schoolEdit.getText())) {
            ToastUtils.showShortStr("请选择大学或地区");
            return;
        }

        if (TextUtils.isEmpty(chooseBirthday)){
            ToastUtils.showShortStr("请选择生日");
            return;
        }

        // When photos are enabled but none are uploaded, shows a reminder and returns. "直接报名"
        // re-enters with false to skip this check; "上传照片" opens the picker and does not submit.
        if (triggerToPickPic && displayImage && ListUtils.isEmpty(photoList)){
            new QtsDialog.Builder(this)
                    .withContent("商家会优先联系有照片的候选人哦")
                    .withTitle("推荐上传照片")
                    .withPositive("上传照片")
                    .withNegative("直接报名")
                    .withCanceledOnTouchOutside(false)
                    .withOnNegativeClickListener((view, dialog) -> {
                        this.toCommit(false);
                    })
                    .withOnPositiveClickListener((view, dialog) -> {
                        this.openPhotoPicker();
                    }).show();
            return;
        }

        // Maps the label to the code sent as sex: male "1", female "2".
        if ("男生".equals(choiceSex.getText().toString())) {
            sexValue = "1";
        } else if ("女生".equals(choiceSex.getText().toString())) {
            sexValue = "2";
        }
        // 发送埋点
        EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106510011001", 2, remark);
        // This overwrites the field, so schoolId stays 0 until the picker supplies a new one.
        if (isHighSchool) {//自填学校，不传学校id
            schoolId = 0;
        }

        // The result arrives asynchronously in signResult.
        presenter.signJob(String.valueOf(workDetail.getActivityId()), String.valueOf(workDetail.getPartJobId()),
                jobIds, String.valueOf(schoolId), chooseBirthday, applySourceType, String.valueOf(applyTypeId),
                educationType, sexValue, true, name, applyParam.isEducationRequire(), schoolType,
                String.valueOf(schoolTownId), schoolEdit.getText().toString(), chooseJobIds,
                unChooseJobIds,isMemberType);
    }

    /**
     * Maps the picked label to a code and input mode. "其他" sends "0" and is typed like high
     * school. An unmatched label keeps the previous code. The school input mode and row are then
     * refreshed.
     */
    @Override
    public void onClickSure(String education) {
        if (getString(R.string.high_school).equalsIgnoreCase(education)) {//高中
            educationType = "2";
            isHighSchool = true;
        } else if (getString(R.string.college).equalsIgnoreCase(education)) {//=大专
            educationType = "3";
            isHighSchool = false;
        } else if (getString(R.string.bachelor).equalsIgnoreCase(education)) {//=本科
            educationType = "4";
            isHighSchool = false;
        }else if (getString(R.string.master).equalsIgnoreCase(education)) {//=硕士
            educationType = "6";
            isHighSchool = false;
        } else if (getString(R.string.doctor).equalsIgnoreCase(education)) {//=博士
            educationType = "7";
            isHighSchool = false;
        } else if ("其他".equalsIgnoreCase(education)) {//=其他
            educationType = "0";
            isHighSchool = true;
        }
        updateSchoolInput();
        educationText.setText(education);
        schoolLayout.setVisibility(View.VISIBLE);
        updateSubmitState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == schoolRequestCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    schoolId = bundle.getInt("school_id");
                    schoolType = bundle.getString("schoolType");
                    schoolTownId = bundle.getInt("schoolTownId");
                    // A HIGH_SCHOOL type gets "-高中生" appended to the displayed name; the stored
                    // ids are the picker's.
                    if(schoolType.equals("HIGH_SCHOOL")){
                        schoolEdit.setText(bundle.getString("school_name")+"-高中生");
                    }
                    else {
                        schoolEdit.setText(bundle.getString("school_name"));
                    }
                    updateSubmitState();
                }
            }
            if (requestCode == 188) {
                // Collects compressed paths and hands them to the presenter, which reports each
                // uploaded photo back through updatePhoto.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(!ListUtils.isEmpty(selectList)){
                    List<String> pictures =new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        pictures.add(media.getCompressPath());
                    }
                    presenter.selectPhotoslCallBack(pictures);
                }
            }
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState(){
        // Disables submit first, then enables it only when name, sex, education, school and
        // birthday are all non-empty; format checks are left to toCommit.
        submitButton.setEnabled(false);
        submitButton.setTextColor(ContextCompat.getColor(this,R.color.white));
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
                !TextUtils.isEmpty(choiceSex.getText().toString()) &&
                !TextUtils.isEmpty(educationText.getText().toString()) &&
                !TextUtils.isEmpty(schoolEdit.getText().toString()) &&
                !TextUtils.isEmpty(chooseBirthday)){
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(this,R.color.c_222222));
        }
    }

    @Override
    public void signResult(BaseResponse<ApplyResponseEntity> data) {
        if (data == null) {
            ToastUtils.showShortStr(getString(R.string.connect_server_fail_retry));
            finish();
            return;
        }
        if (data.getCode() != 4000) {
            ResponseErrorHandler.defaultDealErrorResult(data, getViewActivity());
            return;
        }
        // Stays 0 unless a returned job matches the entry at key 0.
        long jobApplyId = 0;
        ApplyResponseEntity responseEntity = data.getData();
        if (null != responseEntity && null != responseEntity.getPartJobList() && responseEntity.getPartJobList().size() > 0) {
            for (ApplyResponseEntity.PartJobList item : responseEntity.getPartJobList()) {
                // A null item, or a null jobList, ends the loop early.
                if (null != jobList && null != item) {

                    // A match on key 0 sends the success event for workDetail's job and keeps its
                    // apply id; matches on keys 1 and 2 send events with index 1 or 2.
                    if (null != jobList.get(0) && jobList.get(0).equals(String.valueOf(item.getPartJobId()))) {
                        SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                        jobApplyId = item.getPartJobApplyId();
                    }

                    if (null != jobList.get(1) && jobList.get(1).equals(String.valueOf(item.getPartJobId()))) {
                        SignSuccessActivity.uploadSignSuccessEvent(item.getPartJobId(),1);
                    }

                    if (null != jobList.get(2) && jobList.get(2).equals(String.valueOf(item.getPartJobId()))) {
                        SignSuccessActivity.uploadSignSuccessEvent(item.getPartJobId(),2);
                    }
                } else {
                    break;
                }

            }
        }
        // The broadcasts and the event bus post go out whether or not the success page opens.
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshNum", false);
        BroadcastUtil.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);


        BroadcastUtil.sendBroad(context, "UPDATE_SIGN_FRAGMENT_DATA", null);
        EventBusProvider.getEventBus().post(new SimpleEvent());
        // Result 102 is also what updateResumeSuccess sets.
        setResult(102);

        if (jumpToSuccessPage) {

            Intent intent = new Intent();
            Bundle mBundle = new Bundle();

            mBundle.putLong("mainPartJobId", workDetail != null ? workDetail.getPartJobId() : 0L);
            mBundle.putLong("mainPartJobApplyId", jobApplyId);
            mBundle.putInt("jobLineType", workDetail.getJobLineType());
            mBundle.putBoolean("fromSign", true);
            mBundle.putSerializable("applyResponse", responseEntity);
            mBundle.putBoolean("refreshNum", true);
            intent.putExtras(mBundle);
            String code = workDetail.getButtonStatus() != null ? workDetail.getButtonStatus() : workDetail.getPartJobApplyStatus();
            mBundle.putBoolean("refreshNum", true);

            intent.putExtras(mBundle);
            if (workDetail.getCustomizeApplyProcess() != null && workDetail.getContactWay() == 0  && !"7".equals(code)) {
            }
            EventBusProvider.getEventBus().post(new SimpleEvent());
            // mBundle is the bundle given to the route below, so keys added to it here still reach
            // the success page.
            mBundle.putBoolean("isCustomized", workDetail.getCustomizeApplyProcess() != null);

            // Opens the success page with request code 102 before this activity finishes.
            RouteBuilder.newInstance("/jobs/sign_success")
                    .withBundle(mBundle)
                    .navigation(this,102);
        }

        // Every successful response ends here.
        finish();
    }

    @Override
    public void updateResumeSuccess() {
        setResult(102);
        finish();
    }

    @Override
    public void updatePhoto(PhotoBean photoBean) {
        photoList.add(photoBean);
        photoPicker.addLocalPath(photoBean.getImageMax());
    }

    @Override
    public void removeView(View deleteView, PhotoBean photoBean) {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getImageMax().equals(photoBean.getImageMax())) {
                photoList.remove(i);
                break;
            }
        }
        photoPicker.deletePhotoView(deleteView,photoBean.getImageMax());
    }


    //判断姓名合规性
    private boolean isValidName(String name){
        // Only ASCII letters and the ideographs U+4E00–U+9FA5 match. Digits, spaces and
        // punctuation fail.
        String regex = "[a-zA-Z\u4e00-\u9fa5]+";
        // The pattern is compiled on every call; matches() requires the whole name to fit.
        return Pattern.compile(regex).matcher(name).matches();
    }

    /**
     * Created with the looper of the thread that builds the activity. Message 101 dismisses the
     * name warning popup if one exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    if (nameWarnPopup != null) {
                        nameWarnPopup.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * initView sets the listener that applies a confirmed birthday to the form.
     */
    public void setOnSetBirthdayListener(BirthdayListener listener){
        birthdayListener = listener;
    }


    public interface BirthdayListener {
        void setBirthDay(String birth);
    }

    //以下用于埋点
    private boolean pausedFlag = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedFlag && workDetail != null) {
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "106510011001", 1, remark);
            pausedFlag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedFlag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PictureFileUtils.deleteCacheDirFile(this,PictureMimeType.ofImage());
    }
}
