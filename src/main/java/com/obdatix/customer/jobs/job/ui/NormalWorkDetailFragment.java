/*
 * Shows the detail page of one part-time job and drives its sign-up, booking reminder, favorite
 * and share actions. onActivityCreated builds the presenter and then calls initViews, which finds
 * every view, reads the fragment arguments into workDetail through initArguments and fills the
 * page in bindWorkData. refresh() repeats only the argument read and the binding. Sign-up runs
 * through sign(), which either routes to other pages (the store chooser uses request code 100) or
 * hands the job to the presenter and the job-info dialog, and the results come back in
 * onActivityResultSelf and onSignSuccess. Jobs in package mode (isBuyingPatterns) get their own
 * status layout in bindBuyingStatus, with a countdown timer and a delayed handler message that
 * onDestroyView stops.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ShareUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.component.QtsCountdownView;
import com.obdatix.customer.jobs.job.adapter.RecommendWorkAdapter;
import com.obdatix.customer.jobs.job.component.JobInfoDialog;
import com.obdatix.customer.jobs.job.component.MyCircleImageView;
import com.obdatix.customer.jobs.job.contract.CommonJobContract;
import com.obdatix.customer.jobs.job.contract.JobDetailContract;
import com.obdatix.customer.jobs.job.contract.JobTypeContract;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.jobs.job.presenter.JobDetailPresenter;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.SignUserEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.receiver.AlarmNotificationReceiver;
import com.obdatix.customer.jobs.job.util.CalendarHelper;
import com.obdatix.customer.jobs.job.util.JobViewUtils;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.image.ImageBrowser;
import com.quanovan.mobile.config.ConfigCenter;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Besides the base detail-fragment behaviour, the class is the Handler callback for handler2, the
 * click listener for most of its own views and the view side of the common job contract that the
 * presenter reports back to.
 */
public class NormalWorkDetailFragment extends BaseWorkDetailFragment<CommonJobContract.CommonJobPresenter> implements Handler.Callback,
        View.OnClickListener, CommonJobContract.CommonJobView {

    private View rootView;
    /**
     * Carries the delayed message 6 scheduled in bindBuyingStatus to handleMessage. It is created
     * in onCreateView, before any binding can schedule a message, and its queue is cleared in
     * onDestroyView.
     */
    private Handler handler2;

    private TextView workNameView;
    private ImageView collectIcon;
    private RelativeLayout locationItem;
    private LinearLayout couponItem;
    private TextView locationText;
    private TextView distanceText;
    private TextView detailsText;
    private TextView couponTipText;
    private LinearLayout interviewItem;
    private LinearLayout demandItem;
    private LinearLayout sexHeightItem;
    private TextView interviewTimeText;
    private TextView interviewAddressText;
    private TextView sexText;
    private TextView heightText;
    private TextView healthText;
    private TextView recommendTitleText;
    private RecyclerView recommendRecyclerView;
    private LinearLayout notificationLayout;
    private TagMuliteLayout tagLayout;

    private RecommendWorkAdapter recommendAdapter;

    /**
     * Tracking remark from the "qtsRemark" argument, empty when the argument is missing, and sent
     * with every statistics event this fragment raises.
     */
    private String remark;

    /**
     * Job shown on the page. initArguments replaces a missing argument with an empty entity, so
     * all code that runs after initArguments can call its getters without a null check.
     */
    private WorkDetailEntity workDetail;
    /**
     * Job id from the "id" argument. The reminder preference key, the reminder PendingIntent
     * request code, collect and share use this value rather than workDetail's own id.
     */
    private long partJobId;
    /**
     * Set by setMultiJobItems and handed to the job-info dialog; it stays null until the presenter
     * has answered.
     */
    PartJobRecommend partJobRecommend;

    /**
     * A non-zero value hides the favorite area and is forwarded to the store chooser when signing
     * up with status "1".
     */
    private long partJobTypeId;
    private TextView workDateText;//工作日期的标题
    private TextView workDateDescText;//工作日期
    private TextView workTimeText;//工作时间的标题
    private TextView workTimeDescText;//工作时间
    private TextView salaryText;//工资
    private TextView salaryUnitText;//工资单位
    private TextView salaryClearingText;//结算形式
    private TextView peopleNumText;
    private View entryCountLayout;
    private LinearLayout signUserLayout;
    private TextView entryCountText;
    private View recommendDivider;
    private LinearLayout photoGallery;
    private LinearLayout.LayoutParams photoLayoutParams;
    private float photoCornerRadius;
    private TextView bonusText;
    private TextView bonusDescText;
    private TextView extraText;
    private TextView extraDescText;
    private TextView educationText;
    private View protocolView;
    private ImageView companyLogoView;
    private ImageView processImageView;
    private TextView companyTitleText;
    private RelativeLayout rootLayout;
    private LinearLayout companyLayout;//公司信息布局
    private TextView copySignText;
    private View personAuthView;
    private View companyAuthView;

    private TextView loadMoreText;
    private View loadMoreLayout;
    private Drawable loadMoreUpDrawable;
    private Drawable loadMoreDownDrawable;
    /**
     * Records whether the last sign() came from the sign button; onActivityResultSelf copies the
     * contact on result 102 only when this is false.
     */
    private boolean fromSignClick;
    /**
     * Set by onSignSuccess and consumed once in onResume, which then asks the container activity
     * to reload the job.
     */
    private boolean needRefreshOnResume;

    private PopupWindow applyPopup;
    private QTSimpleDialog complaintDialog;
    private Context activityContext;
    private ShareContentClassifys shareContent;
    private String shareTitle;
    private String shareJobContent;
    private ApplyResponseParam applyResponse;
    private String shareIconUrl = "";
    private String shareTargetUrl = "";
    /**
     * Kept across refreshes, because bindWorkData overwrites it only when the new entity has a
     * non-empty mini-app share value.
     */
    private String shareMiniApp = "";

    /**
     * Favorite record id from the entity; the page counts the job as collected only when this is
     * positive and the entity's hasFavorite flag is also set.
     */
    private int favoriteId;
    /**
     * Guards the pre-draw listener registered in setupDescExpand so that the line count of the
     * date text is checked on the first draw only.
     */
    private boolean firstDrawPending;
    private long activityId;
    private int applyTypeId;
    /**
     * Sent as "applySourceType" in the bundle that sign() builds; nothing in this fragment changes
     * the value.
     */
    private String applySourceTypeName = "OTHER";
    /**
     * Read from the "channelId" argument; 0 hides the notification bar and any other value shows
     * it.
     */
    private int channelId = 0;

    public static final int STATE_ONE = 1;
    public static final int STATE_FOUR = 4;

    private TextView toSignText;
    /**
     * Tracking positions: showPositionId labels the recommended-job list and its adapter,
     * bookingPositionId goes to the job-info dialog.
     */
    private TrackPositionIdEntity showPositionId;
    private TrackPositionIdEntity bookingPositionId;

    private RelativeLayout collectLayout;
    private LinearLayout bookingButtonLayout;
    private LinearLayout bookingLayout;
    private TextView bookingCountdownText;
    private TextView bookingTimeText;
    private ImageView bookingAlarmImage;
    private TextView bookingAlarmText;
    private QtsCountdownView countdownView;

    /**
     * Reminder time computed in booking() and reused by setAlarmPreferences for the calendar
     * event, so booking() has to run before setAlarmPreferences.
     */
    private Calendar alarmCalendar;
    /**
     * Created at most once per view by bindBuyingStatus; a non-null value tells that method the
     * countdown is already running.
     */
    private CountDownTimer entryCountDownTimer;
    /**
     * Opened only in the status "5" branch of bindBuyingStatus; booking() reads it in its own
     * status "5" branch, so it relies on that binding having run.
     */
    private SharedPreferences alarmPreferences;
    /**
     * Time breakdown of the apply start time from bindBuyingStatus, passed to CalendarHelper when
     * the reminder is stored.
     */
    private Map<String, String[]> timeTypeMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both tracking positions are created once per fragment instance, before any view exists,
        // so later bindings and dialogs share the same objects.
        showPositionId = new TrackPositionIdEntity(1062L, 1002L);
        bookingPositionId = new TrackPositionIdEntity(1062L, 1004L);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and creates the handler here; all lookups and binding wait for
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.activity_jianzhi_detail_v2, container, false);
        handler2 = new Handler(this);
        Log.e("TAG", "NormalWorkDetailFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new JobDetailPresenter(this);
        initViews(savedInstanceState);
        // The recommendation request must follow initViews, because workDetail is only assigned
        // inside it by initArguments.
        this.presenter.getRecommendJob(String.valueOf(workDetail.getPartJobId()));
    }


    private void initViews(Bundle savedInstanceState) {
        // Scroll tracking is attached to the nested scroll container before any content is bound.
        addTrackerScrollListener((NestedScrollView) rootView.findViewById(R.id.nsv_container));

        activityContext = getActivity();
        // Photo thumbnails are 136 dp square with a 12 dp left margin and 8 dp corners; at density
        // 3 that is 408 px, 36 px and 24 px. createPhotoView uses the corner radius.
        int size = DensityUtil.dp2px(activityContext, 136);
        photoLayoutParams = new LinearLayout.LayoutParams(size, size);
        photoLayoutParams.setMargins(DensityUtil.dp2px(activityContext, 12), 0, 0, 0);
        photoCornerRadius = DensityUtil.dp2px(activityContext, 8);

        tagLayout = (TagMuliteLayout) rootView.findViewById(R.id.tmlMultieTags);
        bookingButtonLayout = (LinearLayout) rootView.findViewById(R.id.lay_workdetail_booking);
        bookingButtonLayout.setOnClickListener(this);
        notificationLayout = (LinearLayout) rootView.findViewById(R.id.ll_notification);
        workNameView = (TextView) rootView.findViewById(R.id.work_name);
        // Makes the title focusable in touch mode and requests focus, so the first focused view on
        // the page is the title.
        workNameView.setFocusableInTouchMode(true);
        workNameView.requestFocus();

        locationItem = (RelativeLayout) rootView.findViewById(R.id.work_detail_location_item);
        locationText = (TextView) rootView.findViewById(R.id.work_detail_location_text);
        distanceText = (TextView) rootView.findViewById(R.id.work_detail_distance_tv);

        detailsText = (TextView) rootView.findViewById(R.id.details);
        couponItem = (LinearLayout) rootView.findViewById(R.id.work_detail_coupon_item);
        couponTipText = (TextView) rootView.findViewById(R.id.detail_coupon_tip);

        interviewItem = (LinearLayout) rootView.findViewById(R.id.work_detail_interview_item);
        interviewTimeText = (TextView) rootView.findViewById(R.id.interview_time);
        interviewAddressText = (TextView) rootView.findViewById(R.id.interview_address);

        demandItem = (LinearLayout) rootView.findViewById(R.id.work_detail_demand_item);
        sexHeightItem = (LinearLayout) rootView.findViewById(R.id.work_detail_sex_height_item);
        sexText = (TextView) rootView.findViewById(R.id.tv_sex);
        heightText = (TextView) rootView.findViewById(R.id.tv_height);
        healthText = (TextView) rootView.findViewById(R.id.need_health_text);

        recommendDivider = rootView.findViewById(R.id.relayout1);

        photoGallery = (LinearLayout) rootView.findViewById(R.id.ll_gallery);
        entryCountLayout = rootView.findViewById(R.id.layout_entryCount);
        signUserLayout = (LinearLayout) rootView.findViewById(R.id.hlistview_signuser);
        entryCountText = (TextView) rootView.findViewById(R.id.tv_entryCount);
        collectIcon = (ImageView) rootView.findViewById(R.id.work_collect_icon);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.work_detail_collect_rl);
        toSignText = (TextView) rootView.findViewById(R.id.to_sign);

        bookingLayout = (LinearLayout) rootView.findViewById(R.id.booking_layout);
        bookingCountdownText = (TextView) rootView.findViewById(R.id.booking_time_countdown);
        bookingTimeText = (TextView) rootView.findViewById(R.id.booking_time);
        countdownView = (QtsCountdownView) rootView.findViewById(R.id.cv_time);

        bookingAlarmImage = (ImageView) rootView.findViewById(R.id.booking_alarm_image);
        bookingAlarmText = (TextView) rootView.findViewById(R.id.booking_alarm_text);

        educationText = (TextView) rootView.findViewById(R.id.tv_education);
        salaryText = (TextView) rootView.findViewById(R.id.tv_work_salary);
        salaryUnitText = (TextView) rootView.findViewById(R.id.tv_work_salary_unit);
        salaryClearingText = (TextView) rootView.findViewById(R.id.tv_clearing_unit);
        peopleNumText = (TextView) rootView.findViewById(R.id.tv_work_people_num);
        workDateText = (TextView) rootView.findViewById(R.id.tv_work_date);
        workDateDescText = (TextView) rootView.findViewById(R.id.tv_work_date_desc);
        workTimeText = (TextView) rootView.findViewById(R.id.tv_work_time);
        workTimeDescText = (TextView) rootView.findViewById(R.id.tv_work_time_desc);
        bonusText = (TextView) rootView.findViewById(R.id.tv_work_bonus);
        bonusDescText = (TextView) rootView.findViewById(R.id.tv_work_bonus_desc);
        extraText = (TextView) rootView.findViewById(R.id.tv_work_extra);
        extraDescText = (TextView) rootView.findViewById(R.id.tv_work_extra_desc);
        protocolView = rootView.findViewById(R.id.iv_work_protocol);
        companyLogoView = (ImageView) rootView.findViewById(R.id.iv_company_logo);
        processImageView = (ImageView) rootView.findViewById(R.id.iv_work_process);
        companyTitleText = (TextView) rootView.findViewById(R.id.tv_company_title);
        loadMoreText = (TextView) rootView.findViewById(R.id.tv_load_more);
        companyAuthView = rootView.findViewById(R.id.tv_company_auth);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.lay_work_root);
        recommendTitleText = (TextView) rootView.findViewById(R.id.tvRecommend);
        recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvRecommend);
        copySignText = (TextView) rootView.findViewById(R.id.to_copy_sign);
        copySignText.setOnClickListener(this);
        personAuthView = rootView.findViewById(R.id.iv_p_auth);
        loadMoreLayout = rootView.findViewById(R.id.layout_load_more);
        loadMoreLayout.setOnClickListener(this);

        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // auto-measure lets it take its full content height.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        recommendRecyclerView.setLayoutManager(mLayoutManager);
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        // Must run before the channel and type checks below and before bindWorkData, which all
        // read the fields it fills.
        initArguments();

        if (channelId == 0) {
            notificationLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }
        if (partJobTypeId != 0) {
            collectLayout.setVisibility(View.GONE);
        }

        companyLayout = (LinearLayout) rootView.findViewById(R.id.lay_workdetail_company);
        bindWorkData();
        toSignText.setOnClickListener(this);
        if(partJobTypeId !=0){
            collectLayout.setVisibility(View.GONE);
        }
        companyAuthView.setOnClickListener(this);

        presenter.task();

        // Must follow bindWorkData, because its pre-draw check measures the date text that binding
        // has just set.
        setupDescExpand();
        // The arrow drawables get explicit bounds here because onClick applies them with
        // setCompoundDrawables, which draws a drawable only within bounds set beforehand.
        loadMoreUpDrawable = getResources().getDrawable(R.drawable.load_more_up);
        loadMoreDownDrawable = getResources().getDrawable(R.drawable.load_more_down);
        loadMoreUpDrawable.setBounds(0, 0, loadMoreUpDrawable.getIntrinsicWidth(), loadMoreUpDrawable.getIntrinsicHeight());
        loadMoreDownDrawable.setBounds(0, 0, loadMoreDownDrawable.getIntrinsicWidth(), loadMoreDownDrawable.getIntrinsicHeight());
    }

    private void initArguments() {
        // getArguments can be null; in that case the ids keep their current values and the three
        // BundleParser reads below are given the null bundle.
        Bundle data = getArguments();
        if (data != null) {
            partJobTypeId = data.getLong("partJobTypeId");
            workDetail = (WorkDetailEntity) data.getSerializable("workDetailBean");
            partJobId = data.getLong("id");
            remark = data.getString("qtsRemark", "");
        }
        // Keeps workDetail non-null even without arguments, so every later binding can dereference
        // it.
        if (workDetail == null) {
            workDetail = new WorkDetailEntity();
        }
        // Unlike the getLong calls above, these three go through BundleParser with a default of 0.
        activityId = BundleParser.parse(data, "activityId", 0);
        applyTypeId = BundleParser.parse(data, "applyTypeId", 0);
        channelId = BundleParser.parse(data, "channelId", 0);
    }

    /**
     * Re-reads the arguments and rebinds the existing views; it neither reruns setupDescExpand nor
     * requests recommendations again.
     */
    public void refresh(){
        initArguments();
        bindWorkData();
    }

    /**
     * 工作日期描述的展开/收起初始化
     */
    private void setupDescExpand() {
        // The text first gets a 500-line limit so its real line count is known on the first draw.
        // More than 4 lines collapses it to 4 and shows the toggle; a 7-line date list, for
        // example, shows 4 lines plus the toggle, while 3 lines hide the toggle.
        workDateDescText.setMaxLines(500);
        this.firstDrawPending = true;
        // Tag true means the text is collapsed; the toggle's click handler reads and flips this
        // tag.
        loadMoreLayout.setTag(true);
        workDateDescText.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (firstDrawPending) {
                firstDrawPending = false;
                if (workDateDescText.getLineCount() > 4) {//做收起处理
                    workDateDescText.setMaxLines(4);
                    loadMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    loadMoreLayout.setVisibility(View.GONE);
                }
            }
            // Returning true lets every draw go ahead; after the first pass the listener only
            // returns.
            return true;
        });

    }

    /**
     * 数据绑定
     */
    @SuppressLint("SetTextI18n")
    private void bindWorkData() {
        // Share title and text are rebuilt from the entity on every bind; the text joins the date
        // description, work time and building with line breaks.
        shareTitle = workDetail.getTitle();
        shareJobContent = "工作日期：" + workDetail.getJobDateDesc() + "\n" + "工作时间：" + workDetail.getJobTime() + "\n" + "工作地点:" + workDetail.getAddressBuilding();
        shareContent = workDetail.getShareContentClassifys();
        // The share icon falls back to the company logo only when the job logo is empty and a
        // company exists; otherwise the job logo is used, even when it is empty.
        if (StringUtils.isEmpty(workDetail.getPartJobLogo()) && workDetail.getCompany() != null) {
            shareIconUrl = workDetail.getCompany().getLogo();
        } else {
            shareIconUrl = workDetail.getPartJobLogo();
        }

        //分享地址
        if (StringUtils.isEmpty(workDetail.getShareUrl())) {
            shareTargetUrl = "http://www.jobsite.example";//无匹配数据时
        } else {
            shareTargetUrl = workDetail.getShareUrl();
        }
        if (!StringUtils.isEmpty(workDetail.getMiniAppShare())){
            shareMiniApp = workDetail.getMiniAppShare();
        }
        favoriteId = this.workDetail.getPartJobFavoriteId();
        // The filled icon needs both the hasFavorite flag and a positive favoriteId; setCollection
        // switches the icon later from the presenter's answer.
        if (this.workDetail.isHasFavorite() && favoriteId > 0) {
            collectIcon.setImageResource(R.drawable.collect_do);
        } else {
            collectIcon.setImageResource(R.drawable.collect_none);
        }

        if (workDetail.isBuyingPatterns()) {
            bindBuyingStatus();
        } else {
            // Outside package mode, buttonStatus wins over partJobApplyStatus when present;
            // JobViewUtils styles the sign button from that value, and status "6" also starts the
            // presenter's notice timer.
            String applyStatus = workDetail.getButtonStatus() != null ? workDetail.getButtonStatus() : workDetail.getPartJobApplyStatus();
            JobViewUtils.setWorkDetailSignButtonStatus(applyStatus, toSignText);
            toSignText.setVisibility(View.VISIBLE);
            bookingLayout.setVisibility(View.GONE);
            if (applyStatus != null) {
                if (applyStatus.equals("6")) {
                    presenter.noticeTimer();
                }
            }
        }
        collectLayout.setOnClickListener(this);
        workNameView.setText(workDetail.getTitle());

        // For example, a job count of 5 shows "招聘人数：5人".
        peopleNumText.setText("招聘人数：" + workDetail.getJobCount() + "人");
        //结算方式
        if (workDetail.getClearingForm() != null) {
            salaryClearingText.setText(workDetail.getClearingForm().getValue());
        }
        //工资和单位（元或青豆）
        if (workDetail.getSalaryVO() != null) {
            //显示工资
            salaryText.setText(workDetail.getSalaryVO().getScalar());
            //显示工资单位
            if (workDetail.getSalaryVO().getType() == 1) {
                // Salary type 1 puts the entity's unit after the yuan prefix, so unit "天" shows
                // "元/天"; any other type shows the fixed alternative unit and ignores getUnit().
                salaryUnitText.setText("元/" + workDetail.getSalaryVO().getUnit());
            } else {
                salaryUnitText.setText("青豆");
            }
        }

        if (ListUtils.isNotEmpty(workDetail.labels)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setTagDatas(workDetail.labels);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        protocolView.setVisibility(View.GONE);
        if (workDetail.getCompany() != null) {
            ImageLoaderHolder.getLoader().displayImage(companyLogoView, workDetail.getCompany().getLogo());
        }
        if (!TextUtils.isEmpty(workDetail.secureTipsImage)) {
            // The process image is sized to the screen width times 0.456 after truncation; a 1080
            // px wide screen gives a height of 492 px.
            int width = DensityUtil.getScreenWidth(getViewActivity());
            int height = (int) (width * 0.456);
            processImageView.getLayoutParams().height = height;
            processImageView.setVisibility(View.VISIBLE);
        } else {
            processImageView.setVisibility(View.GONE);
        }

        // Company type key "2" shows the personal badge, key "1" the company badge, and a null
        // type or any other key hides both.
        if (workDetail.getCompanyType() != null && workDetail.getCompanyType().getKey().equals("2")) {//个人认证
            personAuthView.setVisibility(View.VISIBLE);
            companyAuthView.setVisibility(View.GONE);
        } else if (workDetail.getCompanyType() != null && workDetail.getCompanyType().getKey().equals("1")) {//公司认证
            personAuthView.setVisibility(View.GONE);
            companyAuthView.setVisibility(View.VISIBLE);
        } else {//无认证
            personAuthView.setVisibility(View.GONE);
            companyAuthView.setVisibility(View.GONE);
        }
        if (channelId == 1){
        }

        personAuthView.setOnClickListener(this);

        if (workDetail.getCompany() != null) {
            companyTitleText.setText(workDetail.getCompany().getName());
        }
        // When jobDate is set, bindJobDate fills the text; the check right after then makes both
        // date views visible, even when bindJobDate returned without filling because cycleType was
        // null.
        if (StringUtils.isEmpty(workDetail.getJobDate())) {
            workDateDescText.setVisibility(View.GONE);
            workDateText.setVisibility(View.GONE);
        } else {
            bindJobDate();
        }
        if (StringUtils.isEmpty(workDetail.getJobDate())) {
            workDateDescText.setVisibility(View.GONE);
            workDateText.setVisibility(View.GONE);
        } else {
            workDateDescText.setVisibility(View.VISIBLE);
            workDateText.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(workDetail.getJobTime())) {
            workTimeText.setVisibility(View.GONE);
            workTimeDescText.setVisibility(View.GONE);
        } else {
            workTimeDescText.setVisibility(View.VISIBLE);
            workTimeText.setVisibility(View.VISIBLE);
            workTimeDescText.setText(workDetail.getJobTime());
        }
        if (StringUtils.isEmpty(workDetail.getAddressDetail())) {
            locationItem.setVisibility(View.GONE);
        } else {
            locationItem.setVisibility(View.VISIBLE);
            locationText.setText(workDetail.getAddressDetail());
        }
        // Only a non-empty distance changes this row, turning it on and sending the distance
        // statistics event on every bind; an empty distance leaves the row's visibility as it was.
        if (!TextUtils.isEmpty(workDetail.getDistance())) {
            distanceText.setText(workDetail.getDistance());
            distanceText.setVisibility(View.VISIBLE);
            //距离埋点
            StatisticsUtil.simpleStatisticsPartJobIdAction(activityContext, "P0070003", workDetail.getPartJobId());
        }
        // Each occurrence of the fixed company name in the description is replaced with the
        // app_name string; nothing is set when the description is empty or the fragment has no
        // context.
        String jobDesc = workDetail.getJobDesc();
        if (!TextUtils.isEmpty(jobDesc) && getContext() != null) {
            jobDesc = jobDesc.replace("示例公司", getContext().getString(R.string.app_name));
            detailsText.setText(jobDesc);
        }

        //奖金
        if (!StringUtils.isEmpty(workDetail.getBonus())) {
            bonusText.setVisibility(View.VISIBLE);
            bonusDescText.setVisibility(View.VISIBLE);
            bonusDescText.setText(workDetail.getBonus());
        } else {
            bonusDescText.setVisibility(View.GONE);
            bonusText.setVisibility(View.GONE);
        }
        //福利
        if (!StringUtils.isEmpty(workDetail.getWelfare())) {
            extraText.setVisibility(View.VISIBLE);
            extraDescText.setText(workDetail.getWelfare());
            extraDescText.setVisibility(View.VISIBLE);
        } else {
            extraDescText.setVisibility(View.GONE);
            extraText.setVisibility(View.GONE);
        }

        //优惠券
        if (TextUtils.isEmpty(workDetail.getSalaryTicketDesc())) {
            couponItem.setVisibility(View.GONE);
        } else {
            couponTipText.setText(workDetail.getSalaryTicketDesc());
            couponItem.setVisibility(View.VISIBLE);
        }

        //面试
        if (StringUtils.isEmpty(workDetail.getInterviewAddress()) && StringUtils.isEmpty(workDetail.getInterviewTime())) {
            // The whole interview block hides only when both fields are empty; otherwise each line
            // hides on its own, so a time without an address shows a single line.
            interviewItem.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(workDetail.getInterviewTime())) {
                interviewTimeText.setVisibility(View.GONE);
            } else {
                interviewTimeText.setVisibility(View.VISIBLE);
                interviewTimeText.setText("面试时间：" + workDetail.getInterviewTime());
            }
            if (StringUtils.isEmpty(workDetail.getInterviewAddress())) {
                interviewAddressText.setVisibility(View.GONE);
            } else {
                interviewAddressText.setVisibility(View.VISIBLE);
                interviewAddressText.setText("面试地点：" + workDetail.getInterviewAddress());
            }
            interviewItem.setVisibility(View.VISIBLE);
        }

        // demandItem shows when the sex key is not "0", height or health is required, or the
        // diploma code is non-zero. The inner sex/height row leaves health out, so a health-only
        // job shows just the health line. Diploma 5 is non-zero but has no mapping, so the row
        // shows with the education text hidden.
        boolean needDiploma = workDetail.getDiploma() != 0;
        if ((workDetail.getSexRequire() != null && !workDetail.getSexRequire().getKey().equals("0"))
                || workDetail.isNeedHeight() || workDetail.isNeedHealth() || needDiploma) {
            if ((workDetail.getSexRequire() != null && !workDetail.getSexRequire().getKey().equals("0"))
                    || workDetail.isNeedHeight() || needDiploma) {

                if (workDetail.getSexRequire() != null && !workDetail.getSexRequire().getKey().equals("0")) {
                    sexText.setVisibility(View.VISIBLE);
                    if (workDetail.getSexRequire().getKey().equals("2")) {
                        sexText.setText(" 仅限女生");
                    } else if (workDetail.getSexRequire().getKey().equals("1")) {
                        sexText.setText(" 仅限男生");
                    }
                } else {
                    sexText.setVisibility(View.GONE);
                }

                if (workDetail.isNeedHeight()) {
                    heightText.setVisibility(View.VISIBLE);
                    heightText.setText(" " + workDetail.getHeightRequire());
                } else {
                    heightText.setVisibility(View.GONE);
                }

                //学历要求
                if (workDetail.getDiploma() == 2) {
                    setDiplomaText(R.string.partime_detail_diploma_high);
                } else if (workDetail.getDiploma() == 3) {
                    setDiplomaText(R.string.partime_detail_diploma_college);
                } else if (workDetail.getDiploma() == 4) {
                    setDiplomaText(R.string.partime_detail_diploma_undergraduate);
                } else if (workDetail.getDiploma() == 6) {
                    setDiplomaText(R.string.partime_detail_diploma_master);
                } else if (workDetail.getDiploma() == 7) {
                    setDiplomaText(R.string.partime_detail_diploma_phd);
                } else {
                    educationText.setVisibility(View.GONE);
                }

                sexHeightItem.setVisibility(View.VISIBLE);
            } else {
                sexHeightItem.setVisibility(View.GONE);
            }

            if (workDetail.isNeedHealth()) {
                healthText.setVisibility(View.VISIBLE);
            } else {
                healthText.setVisibility(View.GONE);
            }
            demandItem.setVisibility(View.VISIBLE);
        } else {
            demandItem.setVisibility(View.GONE);
        }


        // Only a non-empty user list shows the entry count row and the avatars; an empty or
        // missing list hides the row.
        List<SignUserEntity> signUserBeanList = workDetail.getUsers();
        if (!ListUtils.isEmpty(signUserBeanList)) {
            entryCountText.setText(workDetail.getEntryCount() + "人已报名");
            entryCountLayout.setVisibility(View.VISIBLE);
            // Avatars that fit in one row are (screen width − 24 dp) / 38 dp with integer
            // division; at 1080 px and density 3 that is (1080 − 72) / 114 = 8. Fewer users than
            // that are all shown with remain 0; otherwise an entry count of 30 gives remain 30 − 8
            // + 1 = 23 and the last cell becomes "...".
            int mSignUserNum = (DensityUtil.getScreenWidth(activityContext) - DensityUtil.dp2px(activityContext, 24)) / DensityUtil.dp2px(activityContext, 38);
            int remain = 0;
            if (signUserBeanList.size() < mSignUserNum) {
                remain = 0;
                mSignUserNum = signUserBeanList.size();
            } else {
                remain = workDetail.getEntryCount() - mSignUserNum + 1;
            }
            boolean showMore = false;
            // Old avatars are removed first, so a refresh does not append a second set.
            signUserLayout.removeAllViews();
            for (int i = 0; i < mSignUserNum; i++) {
                if (i == mSignUserNum - 1) {
                    showMore = true;
                }
                signUserLayout.addView(createSignUserView(signUserBeanList.get(i).getLogo(), signUserBeanList.get(i).getName(), showMore, remain));
            }
            StatisticsUtil.simpleStatisticsPartJobIdAction(activityContext, "P0240002", workDetail.getPartJobId());
        } else {
            entryCountLayout.setVisibility(View.GONE);
        }

        if (!ListUtils.isEmpty(workDetail.getJobPhotos())) {
            if (workDetail.getJobPhotos().size() > 0) {
                // The gallery is cleared before it is refilled, and each thumbnail gets its list
                // index so the preview opens at the tapped photo.
                photoGallery.removeAllViews();
                for (int i = 0; i < workDetail.getJobPhotos().size(); i++) {
                    photoGallery.addView(createPhotoView(workDetail.getJobPhotos().get(i).getImageMin(), i));
                }
            } else {
                recommendDivider.setVisibility(View.GONE);
            }
        } else {
            recommendDivider.setVisibility(View.GONE);
        }

        int contactWay = workDetail.getContactWay(); //4：表示微信公众号  3:QQ群 2:微信 1：QQ 5:电话联系商家
        String contactNo = workDetail.getContactNo();

        // The contact button needs the SwitchCheck entry to be visible, contact-before-apply
        // enabled, a non-zero way, a non-empty number and a status other than "7". The label shows
        // the masked contactNoFuzzy, while copyContactAndOpen later uses the full contactNo; way
        // values outside 1–5 hide the button.
        if (!SwitchCheck.isHidden(getContext(), 57) && workDetail.isContactBeforeApply()//报名前联系 显示操作按钮
                && contactWay != 0 && !TextUtils.isEmpty(contactNo) && !"7".equals(workDetail.getPartJobApplyStatus())) {//联系方式

            copySignText.setVisibility(View.VISIBLE);
            if (contactWay == 1) {
                copySignText.setText("复制加QQ：" + workDetail.contactNoFuzzy);
            } else if (contactWay == 2) {
                copySignText.setText("复制加微信：" + workDetail.contactNoFuzzy);
            } else if (contactWay == 3) {
                copySignText.setText("复制加入QQ群：" + workDetail.contactNoFuzzy);
            } else if (contactWay == 4) {
                copySignText.setText("复制关注公众号：" + workDetail.contactNoFuzzy);
            } else if (contactWay == 5) {
                copySignText.setText("电话联系商家：" + workDetail.contactNoFuzzy);
            } else {
                copySignText.setVisibility(View.GONE);
            }
        } else {
            copySignText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the education text with a leading space, the same as the sex and height labels.
     */
    private void setDiplomaText(int diplomaId) {
        educationText.setVisibility(View.VISIBLE);
        educationText.setText(" " + getString(diplomaId));
    }


    /**
     * Switching on a null String throws NullPointerException, so package-mode jobs need a status.
     * Statuses "2", "3" and "4" return after showing the sign button. "5", any unlisted status and
     * a first-time "6"/"7" reach the end, which hides the sign button and the favorite area and
     * shows the booking layout.
     */
    private void bindBuyingStatus() {
        // 套餐包模式下的报名状态

        switch (workDetail.getPartJobApplyStatus()) {
            case "6":
            case "7":
                countdownView.setVisibility(View.VISIBLE);
                bookingAlarmText.setText("立即报名");
                bookingCountdownText.setText("报名截止");
                bookingTimeText.setVisibility(View.GONE);
                bookingAlarmImage.setVisibility(View.GONE);
                // Only the bind that creates the timer breaks out to the shared booking layout at
                // the end; later binds with the timer already running return early and leave the
                // layout as it is.
                if (entryCountDownTimer == null) {
                    //报名截止倒计时
                    entryCountDownTimer = new CountDownTimer(workDetail.getEntryCountDown() * 1000L, 1000L) {
                        StringBuilder timeBuilder = new StringBuilder();

                        @Override
                        public void onFinish() {
                            toSignText.setVisibility(View.VISIBLE);
                            bookingLayout.setVisibility(View.GONE);
                            // On expiry the entity is set to status "3", so later sign() calls
                            // take the ended path and show its toast.
                            workDetail.setPartJobApplyStatus("3");
                            toSignText.setText("已结束");
                            toSignText.setBackgroundResource(R.color.grayC);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            timeBuilder.setLength(0);
                            // One builder is reused for every tick; TimeUtils formats the
                            // remaining milliseconds for the countdown view.
                            timeBuilder.append(TimeUtils.convertSecond(millisUntilFinished));
                            countdownView.setTime(timeBuilder.toString());
                        }
                    };
                    entryCountDownTimer.start();
                    break;
                }
                return;
            case "5"://等待开放报名
                //显示闹钟设置
                bookingCountdownText.setText("即将开始");
                bookingTimeText.setText(workDetail.getBeginTime());
                bookingTimeText.setVisibility(View.VISIBLE);
                // Reminder flags live in the "qts_alarm" preferences, keyed by partJobId, where 1
                // means a reminder was set. Without a flag, less than 180 s before opening
                // switches the label to the start-now text.
                alarmPreferences = activityContext.getSharedPreferences("qts_alarm", Context.MODE_MULTI_PROCESS);
                if (alarmPreferences.getInt(String.valueOf(partJobId), 0) == 1) {
                    bookingAlarmText.setText("已设置提醒");
                } else if (workDetail.getApplyCountdown() < 180) {
                    bookingAlarmText.setText("马上开抢");
                }
                timeTypeMap = TimeUtils.getTimeType(workDetail.getApplyBeginTime(), false);
                // When the apply countdown ends, message 6 asks the host activity to reload; 600 s
                // schedules it 600000 ms ahead, and onDestroyView drops it if the view goes first.
                handler2.sendEmptyMessageDelayed(6, workDetail.getApplyCountdown() * 1000L);
                break;
            case "2"://报名成功

                // A signed-up package job swaps the booking area for a green view-sign button and
                // also hides the favorite area.
                toSignText.setVisibility(View.VISIBLE);
                bookingLayout.setVisibility(View.GONE);
                collectLayout.setVisibility(View.GONE);
                toSignText.setText("查看报名");
                toSignText.setBackgroundResource(R.drawable.green_solid_gradient_bg_v44_50);
                return;
            case "3"://表示已结束
                toSignText.setVisibility(View.VISIBLE);
                bookingLayout.setVisibility(View.GONE);
                toSignText.setText("已结束");
                toSignText.setBackgroundResource(R.color.grayC);
                return;
            case "4"://表示已暂停
                toSignText.setVisibility(View.VISIBLE);
                bookingLayout.setVisibility(View.GONE);
                toSignText.setText("已暂停");
                toSignText.setBackgroundResource(R.color.grayC);
                return;
        }
        collectLayout.setVisibility(View.GONE);
        toSignText.setVisibility(View.GONE);
        bookingLayout.setVisibility(View.VISIBLE);
    }

    private void bindJobDate() {
        // Periodic jobs (cycle key "1") keep comma-separated entries in jobDate, which
        // getSimpleDate condenses into one line; other cycle types show jobDateDesc, and a null
        // cycleType changes nothing here.
        if (workDetail != null && workDetail.getCycleType() != null) {
            if ("1".equals(workDetail.getCycleType().getKey())) {//周期性工作
                String[] ww = workDetail.getJobDate().split(",");
                String week = getSimpleDate(ww);
                workDateDescText.setVisibility(View.VISIBLE);
                workDateText.setVisibility(View.VISIBLE);
                workDateDescText.setText(week);
            } else {
                workDateText.setVisibility(View.VISIBLE);
                workDateDescText.setVisibility(View.VISIBLE);
                workDateDescText.setText(workDetail.getJobDateDesc());
            }
        }
    }


    private View createSignUserView(String logo, String name, boolean showMore, int remain) {
        // Each avatar cell is inflated without a parent, so addView in bindWorkData gives it the
        // layout's default parameters.
        View userImagView = LayoutInflater.from(activityContext).inflate(R.layout.signuserhlistview_item, null);
        MyCircleImageView mimageView = (MyCircleImageView) userImagView.findViewById(R.id.img_userface);
        TextView subNameText = (TextView) userImagView.findViewById(R.id.sub_name_tv);
        // Only the last cell with people remaining becomes the grey "..." counter. Otherwise a
        // missing logo shows the name's first character, or a fixed character when the name is
        // empty.
        if (showMore && remain != 0) {
            subNameText.setVisibility(View.VISIBLE);
            mimageView.setVisibility(View.GONE);
            subNameText.setText("...");
            subNameText.setTextColor(activityContext.getResources().getColor(R.color.gray9));
            subNameText.setBackgroundResource(R.drawable.no_user_head_num_sign_bg);
        } else {
            if (StringUtils.isEmpty(logo)) {
                subNameText.setVisibility(View.VISIBLE);
                mimageView.setVisibility(View.GONE);
                subNameText.setText(StringUtils.isEmpty(name) ? "侠" : name.substring(0, 1));
            } else {
                String logo2 = "https://image.jobsite.example/default-avatar20170707.png-100";
                // A known default avatar address, matched exactly or as a substring, is swapped
                // for another image before loading.
                if (logo2.equals(logo) || logo.contains("default-avatar20170707.png")) {
                    logo = "https://image.jobsite.example/1573546543109_816.png-100";
                }
                subNameText.setVisibility(View.GONE);
                mimageView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayImageWithoutTransition(mimageView, logo);
            }
        }
        return userImagView;
    }

    /**
     * Loads the small image with rounded corners and the placeholder drawable, and uses the
     * placeholder alone when the address is empty; the click listener keeps the position for
     * showPhotoPreview.
     */
    private View createPhotoView(String logo, final int position) {
        ImageView moduleImage = new ImageView(activityContext);
        if (!StringUtils.isEmpty(logo)) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(moduleImage, logo, (int) photoCornerRadius, R.drawable.placeholder_green_2dp, 0);
        } else {
            moduleImage.setImageResource(R.drawable.placeholder_green_2dp);
        }
        moduleImage.setOnClickListener(new NormalWorkDetailImageClickListener(this, position, moduleImage));
        return moduleImage;
    }

    /**
     * Builds the large-image list in the same order as the thumbnails, so position selects the
     * tapped photo; moduleImage is the view the browser opens from.
     */
    final void showPhotoPreview(int position, ImageView moduleImage, View view) {
        final List<String> urlList = new ArrayList<String>();
        for (int i = 0; i < workDetail.getJobPhotos().size(); i++) {
            urlList.add(workDetail.getJobPhotos().get(i).getImageMax());
        }
        ImageBrowser.with(getContext()).images(urlList).index(position).show(moduleImage);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 6 comes only from bindBuyingStatus. The host activity must implement
        // JobTypeContract.JobTypeView, or the cast throws ClassCastException.
        switch (msg.what) {
            case 6:
                ((JobTypeContract.JobTypeView) getActivity()).getData();
                break;
            default:
                break;
        }
        return false;
    }

    public interface DataCallback {
        public void getData();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the view tracker before it is dispatched by view id.
        ViewEventTracker.onClick(v);
        int i = v.getId();
        if (i == R.id.work_detail_collect_rl) {
            collect();

        } else if (i == R.id.to_sign) {
            sign(true);

        } else if (i == R.id.lay_workdetail_booking) {
            booking(v);

        } else if (i == R.id.iv_work_protocol) {
            RouteRegistry.WebRoutes.routeToBaseWebActivity(getActivity(), workDetail.getQingtuanbaoProctionUrl());

        } else if (i == R.id.tv_company_auth || i == R.id.iv_p_auth) {

        } else if (i == R.id.layout_load_more) {
            // Tag true means collapsed: the click expands to 500 lines with the up arrow and
            // "点击收起", otherwise it collapses to 4 lines with the down arrow and "点击展开"; the tag is
            // then flipped.
            boolean isUp = (Boolean) v.getTag();
            if (isUp) {
                workDateDescText.setMaxLines(500);
                loadMoreText.setText("点击收起");
                loadMoreText.setCompoundDrawables(null, null, loadMoreUpDrawable, null);
                loadMoreText.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 8));
            } else {
                workDateDescText.setMaxLines(4);
                loadMoreText.setText("点击展开");
                loadMoreText.setCompoundDrawables(null, null, loadMoreDownDrawable, null);
                loadMoreText.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 8));
            }
            v.setTag(!isUp);
        } else if (i == R.id.to_copy_sign){
            // With status "6" or "7" the contact button signs up instead of copying, passing false
            // so that a later result 102 copies the contact; the end event is sent in both cases.
            if (workDetail != null && ("6".equals(workDetail.getPartJobApplyStatus()) || "7".equals(workDetail.getPartJobApplyStatus()))) {
                sign(false);
            }else {//立即联系
                copyContactAndOpen();
            }
            this.statisticEndEvent(1003L, 1111L);

        }
    }

    /**
     * 报名完成，复制联系方式，打开相关应用
     */
    @Override
    public void onSignSuccess(boolean isJumpToSuccessPage) {
        // Only a false isJumpToSuccessPage copies the contact and opens the app. The page is then
        // reloaded in onResume.
        if (!isJumpToSuccessPage) {
            copyContactAndOpen();
            needRefreshOnResume = true;
        }
    }

    /**
     * Ways 1–4 copy contactNo to the clipboard, toast and launch the matching app; way 5 only
     * dials the number without copying; any other way does nothing.
     */
    private void copyContactAndOpen() {
        if (workDetail != null) {
            int contactWay = workDetail.getContactWay(); //4：表示微信公众号  3:QQ群 2:微信 1：QQ 5:电话联系商家
            String contactNo = workDetail.getContactNo();
            if (contactWay == 1) {
                TextViewUtils.copyToCutBoard(getContext(), contactNo);
                ToastUtils.showShortStr("QQ号复制成功，即将打开QQ");
                ApiSignUtil.launchQQ(getContext());
            } else if (contactWay == 2) {
                TextViewUtils.copyToCutBoard(getContext(), contactNo);
                ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                ApiSignUtil.launchWeixin(getContext());
            } else if (contactWay == 3) {
                TextViewUtils.copyToCutBoard(getContext(), contactNo);
                ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                ApiSignUtil.launchQQ(getContext());
            } else if (contactWay == 4) {
                TextViewUtils.copyToCutBoard(getContext(), contactNo);
                ToastUtils.showShortStr("公众号复制成功，即将打开微信");
                ApiSignUtil.launchWeixin(getContext());
            } else if (contactWay == 5) {
                ApiSignUtil.launchPhone(getContext(), contactNo);
            }
        }
    }

    /**
     * @param bl 标记为是否为点击'立即报名'进行的报名
     */
    public void sign(boolean bl) {
        // Stored before anything else so that onActivityResultSelf can tell which button started
        // the flow.
        this.fromSignClick = bl;
        if (workDetail != null) {
            hideNoticePop();
            // Package mode handles ended, signed and paused jobs here and needs a non-null status
            // for the switch. Status "2" opens the sign-success page with share data, apply ids
            // and company info, and any other status falls through to the common path below.
            if (workDetail.isBuyingPatterns()) {//支持套餐包
                switch (workDetail.getPartJobApplyStatus()) {
                    case "3"://表示已结束
                        showToast("该岗位已结束，看看其他岗位吧");
                        return;
                    case "2":
                        Bundle signSuccessBundle = new Bundle();
                        ApplyResponseParam responseParam = new ApplyResponseParam();
                        responseParam.setAnnouncedTime(workDetail.getAnnouncedTime());
                        responseParam.setShareDesc(workDetail.getShareDesc());
                        responseParam.setShareToast(workDetail.getShareToast());
                        signSuccessBundle.putSerializable("hotWorkSign", responseParam);
                        signSuccessBundle.putLong("mainPartJobApplyId", workDetail.getPartJobApplyId());
                        signSuccessBundle.putLong("mainPartJobId", workDetail.getPartJobId());
                        signSuccessBundle.putInt("jobLineType", workDetail.getJobLineType());
                        signSuccessBundle.putString("title", shareTitle);
                        signSuccessBundle.putString("jobContent", shareJobContent);
                        signSuccessBundle.putString("targetUrl", shareTargetUrl);
                        signSuccessBundle.putString("miniAppShare", shareMiniApp);
                        signSuccessBundle.putString("iconUrl", shareIconUrl);
                        signSuccessBundle.putBoolean("buyingPatterns", workDetail.isBuyingPatterns());
                        signSuccessBundle.putString("sharePicture", workDetail.getShareImgAfter());
                        if (workDetail.getCompany() != null) {
                            signSuccessBundle.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                            signSuccessBundle.putString("companyName", workDetail.getCompany().getName());
                            signSuccessBundle.putString("companyLogo", workDetail.getCompany().getLogo());
                        }
                        SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                        RouteBuilder.newInstance("/jobs/sign_success").withBundle(signSuccessBundle).navigation(activityContext);
                        return;
                    case "4"://表示已暂停
                        showToast("该岗位已暂停，看看其他岗位吧");
                        return;
                }
            } else {
                // Outside package mode, only status "2" is handled here, by opening the sign
                // detail page. A null status falls through to the common path.
                if ("2".equals(workDetail.getPartJobApplyStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareTitle);
                    bundle.putString("jobContent", shareJobContent);
                    bundle.putString("targetUrl", shareTargetUrl);
                    bundle.putString("miniAppShare", shareMiniApp);
                    bundle.putString("iconUrl", shareIconUrl);
                    bundle.putLong("partJobApplyId", workDetail.getPartJobApplyId());
                    RouteBuilder.newInstance("/jobs/sign_detail").withBundle(bundle).navigation(activityContext);
                    return;
                }
            }
            // The activity id from the arguments is written onto the entity before it goes into
            // the bundle and to the presenter.
            workDetail.setActivityId(activityId);

            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("detail", workDetail);
            bundle2.putString("applySourceType", applySourceTypeName);
            // Status "1" sends a logged-out user to login; otherwise it opens the store chooser
            // with request code 100, whose result onActivityResultSelf handles. The loading dialog
            // is dismissed right after navigating.
            if ("1".equals(workDetail.getPartJobApplyStatus())) {
                showLoadingDialog();
                if (StringUtils.isEmpty(DBUtil.getToken(activityContext))) {
                    RouteBuilder.newInstance("/login/login").navigation(activityContext);
                } else {
                    bundle2.putLong("partJobTypeId", partJobTypeId);
                    RouteBuilder.newInstance("/jobs/choose_store").withLong("partJobTypeId", partJobTypeId).
                            navigation((Activity) activityContext, 100);
                }
                dismissLoadingDialog();
            }  else if ("3".equals(workDetail.getPartJobApplyStatus())) {//表示已结束
                showToast("该岗位已结束，看看其他岗位吧");

            } else if ("4".equals(workDetail.getPartJobApplyStatus())) {//表示已暂停
                showToast("该岗位已暂停，看看其他岗位吧");

            } else {
                // For the remaining statuses a logged-out user goes to login with request code 1,
                // but only while the activity is neither finishing nor destroyed.
                if (StringUtils.isEmpty(DBUtil.getToken(activityContext))) {//未登录，弹出登录框
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        RouteBuilder.newInstance("/login/login")
                                .navigation(getActivity(), 1);
                    }
                } else {
                    // The two classification ids in isClassificationAllowed skip the multi-job
                    // request and go straight to the location check, with this job as the only
                    // entry at key 0; every other classification asks the presenter for related
                    // jobs.
                    if (!isClassificationAllowed(workDetail.getClassification())){
                        SparseArray<String> partJobsMap = new SparseArray<>();
                        partJobsMap.put(0, String.valueOf(workDetail.getPartJobId()));
                        checkLocation(workDetail, partJobsMap, null, SPUtil.getLocationCity(getContext()), presenter, bl);
                    }else {
                        presenter.getMultiJobItems(String.valueOf(workDetail.getPartJobId()),bundle2,bl);
                    }
                }
                // The end event is sent for each attempt on this path, whether the user was logged
                // in or not.
                statisticEndEvent(1001L, 1001L);
            }
        }
    }

    /**
     * 检测工作预约提醒
     */
    public void booking(View v) {
        if (workDetail == null) {
            showToast(getString(R.string.extras_error));
        } else if (!workDetail.getPartJobApplyStatus().equals("5")) {//不是等待开放报名
            sign(true);
        } else {
            // Less than 180 s before opening only toasts, and a stored flag of 1 means the
            // reminder is already set.
            if (workDetail.getApplyCountdown() < 180) {//距离报名开始时间小于3分钟，即将开放报名
                showToast("即将开始");
            } else if (alarmPreferences.getInt(String.valueOf(partJobId), 0) == 1) {//如果设置过保存有提醒
                showToast("已设置过提醒");
            } else {
                Intent alarmIntent = new Intent(activityContext, AlarmNotificationReceiver.class);
                // putExtra设置intent携带的数据，BroadcastReceiver通过此数据进行数据传输
                alarmIntent.putExtra("WORK_DETAIL", workDetail);
                alarmIntent.putExtra("WORK_ID", partJobId);
                //使用Broadcast起进预约提醒功能
                PendingIntent sender = PendingIntent.getBroadcast(activityContext, (int) partJobId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The alarm fires 180 s before opening: with an apply countdown of 600 s it is set
                // for 420 s from now.
                alarmCalendar = Calendar.getInstance();
                alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                //设置开放时前3分钟提醒
                alarmCalendar.add(Calendar.SECOND, (int) workDetail.getApplyCountdown() - 180);
                AlarmManager am = (AlarmManager) activityContext.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), sender);

                // From API 23 on, the calendar event and the stored flag are written only if
                // WRITE_CALENDAR is already granted; otherwise this call only requests it with
                // code 102, and the alarm set above stays in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteCalendarPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR);
                    if (hasWriteCalendarPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR}, 102);
                    } else {
                        setAlarmPreferences(alarmPreferences);
                    }
                } else {
                    setAlarmPreferences(alarmPreferences);
                }

            }
        }

    }

    public void setAlarmPreferences(SharedPreferences alarmPreferences) {
        // Needs alarmCalendar from booking() and timeTypeMap from bindBuyingStatus. commit writes
        // synchronously and returns its result; the toast, the label and the presenter call follow
        // only on success.
        CalendarHelper.addCalendarEvent(activityContext, workDetail, timeTypeMap, alarmCalendar);
        SharedPreferences.Editor editor = alarmPreferences.edit();
        editor.putInt(String.valueOf(partJobId), 1);
        if (editor.commit()) {
            showToast("设置提醒成功，团团将在开抢前3分钟提醒你");
            bookingAlarmText.setText("已设置提醒");
            if (presenter != null) {
                presenter.jobFlashFocus();
            }
        }
    }

    public void collect() {
        // The statistics codes follow the current favorite state, before the presenter changes it;
        // each state sends a start and an end event with the same codes.
        if (!this.workDetail.isHasFavorite()) {
            this.statisticEvent(1003L, 1001L);
            this.statisticEndEvent(1003L, 1001L);//打点的收藏
        } else {
            this.statisticEvent(1003L, 1002L);
            this.statisticEndEvent(1003L, 1002L);//打点的收藏
        }
        this.presenter.collect(this.workDetail, this.partJobId);
    }


    public void toShare() {
        if (workDetail != null) {
            String sharePicture = workDetail.getSharePicture();
            // In package mode status "5" shares the before-image and any other status the
            // after-image, with the same non-null rule for the switch; other modes keep
            // getSharePicture.
            if (workDetail.isBuyingPatterns()) {
                switch (workDetail.getPartJobApplyStatus()) {
                    case "5":
                        sharePicture = workDetail.getShareImgBefore();
                        break;
                    default:
                        sharePicture = workDetail.getShareImgAfter();
                }
            }
            // The share title gets ", " and the salary appended, and the two final flags are the
            // negated package-mode flag and false.
            ShareUtil.showShareMoney(getActivity(), shareIconUrl, shareTitle + " , " + workDetail.getSalary(), shareJobContent, shareTargetUrl, shareMiniApp, workDetail.isBuyingPatterns(),
                    sharePicture, workDetail.getShareToast(), partJobId, shareContent, !workDetail.isBuyingPatterns(),false);
            // The event key is the concatenation "1140", "1001", "1001", so "114010011001", sent
            // with action type 2.
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, String.valueOf(1140L) + "1001" + String.valueOf(1001L), 2, remark);
        }
    }

    /**
     * The dialog's submit runs the location check for the jobs picked in it, using the
     * fromSignClick value passed in rather than the field.
     */
    private void showJobInfoDialogWithLocationCheck(Bundle bundle, boolean fromSignClick) {
        String location = workDetail.getAddressDetail();//工作地址
        //兼职详情展示
        showJobInfoDialog(rootLayout, workDetail.getPartJobId(), partJobRecommend == null ? null : partJobRecommend, buildJobBaseInfo(workDetail), new JobInfoDialog.OnSubmitListener() {
            @Override
            public void submit(SparseArray partJobs, Map<String, Boolean> partParams) {
                // The presenter must also implement JobDetailContract.JobDetailPresenter for this cast.
                checkLocation(workDetail, partJobs, partParams, SPUtil.getLocationCity(getContext()),
                        (JobDetailContract.JobDetailPresenter) presenter, fromSignClick);
            }
        }, bookingPositionId);
    }


    /**
     * A null getSexRequire() adds no sex requirement. Each
     * requirement is followed by a comma, e.g. "女,健康证,". "Time" is read from the displayed date
     * text, so it matches what bindJobDate() set.
     */
    void fillTrackBundle(Bundle bundle) {
        bundle.putString("Location", workDetail.getAddressDetail());//工作地址
        bundle.putString("Time", workDateDescText.getText().toString());//工作时间
        // Diploma codes map to the same strings as in bindWorkData, and unmapped codes add nothing
        // to the requirement text.
        StringBuilder request = new StringBuilder();

        if (workDetail.getSexRequire() != null && workDetail.getSexRequire().getKey().equals("2")) {
            request.append("女,");
        } else if (workDetail.getSexRequire() != null && workDetail.getSexRequire().getKey().equals("1")) {
            request.append("男,");
        }
        //学历要求
        if (workDetail.getDiploma() == 2) {
            request.append(getString(R.string.partime_detail_diploma_high)).append(",");
        } else if (workDetail.getDiploma() == 3) {
            request.append(getString(R.string.partime_detail_diploma_college)).append(",");
        } else if (workDetail.getDiploma() == 4) {
            request.append(getString(R.string.partime_detail_diploma_undergraduate)).append(",");
        } else if (workDetail.getDiploma() == 6) {
            request.append(getString(R.string.partime_detail_diploma_master)).append(",");
        } else if (workDetail.getDiploma() == 7) {
            request.append(getString(R.string.partime_detail_diploma_phd)).append(",");
        }
        if (workDetail.isNeedHeight()) {
            request.append(workDetail.getHeightRequire()).append(",");//身高
        }
        if (workDetail.isNeedHealth()) {
            request.append("健康证,");
        }
        bundle.putString("Request", request.toString());//工作要求
    }

    @Override
    public void showOnComplaint(final String msg) {
        // The dialog is built once per fragment with one button and no cancel, then reused; each
        // call only replaces the message.
        if (complaintDialog == null) {
            complaintDialog = new QTSimpleDialog(getContext());
            complaintDialog.setPositiveText("知道了");
            complaintDialog.setTitle("提示");
            complaintDialog.hideCancel();
        }
        complaintDialog.setMsg(msg);
        complaintDialog.show();
    }

    @Override
    public void setDialogEnabled(String toast, boolean enabled) {
        // Delegates to the base class, which controls the multi-job dialog's submit state and
        // toast.
        setMultiDialogEnabled(toast, enabled);

    }

    @Override
    public void setDialogDismiss() {
        if (jobInfoDialog != null) {
            jobInfoDialog.dismiss();
        }
    }

    private void showApplyOutDialog() {
        final Dialog applyOutDialog = new Dialog(activityContext, R.style.TranslucentDialog);
        // The dialog is 269/375 of the screen wide, 774 px on a 1080 px screen with integer
        // division, and its window is centred and lifted by 40 dp.
        FrameLayout.LayoutParams applyParams = new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(activityContext) * 269 / 375,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activityContext).inflate(R.layout.pop_apply_use_out, null);
        Window mDialogWindow = applyOutDialog.getWindow();
        if (mDialogWindow != null) {
            WindowManager.LayoutParams params = mDialogWindow.getAttributes();
            mDialogWindow.setGravity(Gravity.CENTER);
            params.y = -DensityUtil.dp2px(activityContext, 40);
            mDialogWindow.setAttributes(params);
        }
        applyOutDialog.setContentView(view, applyParams);

        TextView addChanceTitle = (TextView) view.findViewById(R.id.add_chance_title);
        RelativeLayout applyOutResumeItem = (RelativeLayout) view.findViewById(R.id.apply_out_resume_item);
        RelativeLayout applyOutAuthItem = (RelativeLayout) view.findViewById(R.id.apply_out_auth_item);
        TextView applyOutResumeText = (TextView) view.findViewById(R.id.apply_out_resume_text);
        TextView applyOutAuthText = (TextView) view.findViewById(R.id.apply_out_auth_text);
        TextView goResumeTV = (TextView) view.findViewById(R.id.go_resume_tv);
        TextView goAuthTV = (TextView) view.findViewById(R.id.go_auth_tv);
        TextView sureTV = (TextView) view.findViewById(R.id.sure_tv);

        // Without an apply response both reward counts default to 2; a count of 0 or less keeps
        // the layout's own item text.
        int resumeCount = 2;
        int authCount = 2;
        if (applyResponse != null) {
            resumeCount = applyResponse.getResumrApply();
            authCount = applyResponse.getAuthApply();
        }
        boolean resumeFinish = SPUtil.getPerfectResume(activityContext);
        String authStatus = SPUtil.getAuthStatus(activityContext);
        // The title hides only when the resume is complete and the auth status equals "SUCCESS"
        // ignoring case; each item below hides on its own condition.
        if (resumeFinish && authStatus.equalsIgnoreCase("SUCCESS")) {
            addChanceTitle.setVisibility(View.GONE);
        }
        if (resumeFinish) {
            applyOutResumeItem.setVisibility(View.GONE);
        } else {
            if (resumeCount > 0) {
                applyOutResumeText.setText("完善简历 +" + resumeCount + " 次");
            }
            applyOutResumeItem.setVisibility(View.VISIBLE);
        }
        if (authStatus.equalsIgnoreCase("SUCCESS")) {
            applyOutAuthItem.setVisibility(View.GONE);
        } else {
            if (authCount > 0) {
                applyOutAuthText.setText("实名认证 +" + authCount + " 次");
            }
            applyOutAuthItem.setVisibility(View.VISIBLE);
        }

        //完成简历，执行方法
        goResumeTV.setOnClickListener(new NormalWorkDetailOptionClickListener(this));
        //信用认证
        goAuthTV.setOnClickListener(new NormalWorkDetailSecondaryClickListener(this));
        //知道了
        sureTV.setOnClickListener(new NormalWorkDetailDialogClickListener(applyOutDialog));
        applyOutDialog.show();
    }


    final void toResumeStep(View view) {
        // A logged-out user is sent to login and the host activity finishes.
        if (TextUtils.isEmpty(DBUtil.getToken(activityContext))) {
            RouteBuilder.newInstance("/login/login").navigation(activityContext);
            getActivity().finish();
        } else {
            RouteBuilder.newInstance("/me/resume_step_one").navigation(activityContext);
        }
    }

    final void toAuthCredit(View view) {
        if (TextUtils.isEmpty(DBUtil.getToken(activityContext))) {
            RouteBuilder.newInstance("/login/login").navigation(activityContext);
            getActivity().finish();
        } else {
            Bundle bundle = new Bundle();
            // The auth page address is the configured "AuthCredit" value, AppConfig.authUrl by
            // default, with the login token appended; it opens for request code 500.
            bundle.putString("prdUrl", ConfigCenter.getValue("AuthCredit", AppConfig.authUrl) + DBUtil.getToken(activityContext));
            bundle.putString("from", "homeme_qtbao");
            RouteBuilder.newInstance("/common/baseweb").withBundle(bundle).
                    navigation((Activity) activityContext, 500);
        }
    }

    static final void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }


    @Override
    public void onActivityResultSelf(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 102 copies the contact only when the flow started from the
        // contact button, that is with fromSignClick false.
        if (requestCode == 100 && !fromSignClick && resultCode == 102) {//报名后联系立即联系
            copyContactAndOpen();
        }


        // For an OK result from the store chooser the extras are checked in order: blocked shows
        // the complaint dialog, a sex limit a toast, an apply response the apply-out dialog,
        // missing user info the edit page, and otherwise the sign-success page opens.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
                Bundle data2 = data.getExtras();
                if (data2 != null) {
                    boolean isSignedBlocked = data2.getBoolean("blocked", false);
                    boolean isNoSexualLimited = data2.getBoolean("sexualLimited", false);
                    boolean needEdit = data2.getBoolean("userInfoNotFilled", false);
                    applyResponse = (ApplyResponseParam) data2.getSerializable("param");
                    if (isSignedBlocked) {
                        showOnComplaint(data2.getString("message", "报名受限"));
                    } else if (isNoSexualLimited) {
                        String ss=data2.getString("message");
                        ToastUtils.showCustomizeToast(activityContext, ss);
                    } else {
                        if (applyResponse != null) {
                            //兼职报名控制
                            //拿到后台传回参数，弹出增加报名次数弹窗
                            showApplyOutDialog();
                        } else if (needEdit) {
                            Bundle bundle = new Bundle();
                            ApplyResponseParam param = new ApplyResponseParam();
                            param.setName(DBUtil.getName(activityContext));
                            bundle.putSerializable("info", param);
                            bundle.putSerializable("detail", workDetail);
                            RouteBuilder.newInstance("/jobs/register_edit").withBundle(bundle)
                                    .navigation(activityContext);

                        } else{
                                // The returned extras become the sign-success bundle, with share
                                // fields, share picture, ids and company data added to them.
                                data2.putString("title", shareTitle);
                                data2.putString("jobContent", shareJobContent);
                                data2.putString("targetUrl", shareTargetUrl);
                                data2.putString("miniAppShare", shareMiniApp);
                                data2.putString("iconUrl", shareIconUrl);
                                if (workDetail != null) {
                                    data2.putBoolean("buyingPatterns", workDetail.isBuyingPatterns());
                                    switch (workDetail.getPartJobApplyStatus()) {
                                        case "5":
                                            data2.putString("sharePicture", workDetail.getShareImgBefore());
                                            break;
                                        default:
                                            data2.putString("sharePicture", workDetail.getShareImgAfter());
                                            break;
                                    }
                                    data2.putBoolean("buyingPatterns", workDetail.isBuyingPatterns());
                                    if (workDetail.getCompany() != null) {
                                        data2.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                                    }
                                }
                                data2.putLong("mainPartJobApplyId", workDetail.getPartJobApplyId());
                                data2.putLong("mainPartJobId", workDetail.getPartJobId());
                                data2.putInt("jobLineType", workDetail.getJobLineType());

                                if (workDetail.getCompany() != null) {
                                    data2.putString("companyName", workDetail.getCompany().getName());
                                    data2.putString("companyLogo", workDetail.getCompany().getLogo());
                                }
                                SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                                RouteBuilder.newInstance("/jobs/sign_success").withBundle(data2)
                                        .navigation(activityContext);
                        }
                    }
                }
        }

    }


    @Override
    public void onDestroyView() {
        // The presenter is destroyed first, then the countdown and any pending message 6 are
        // stopped so neither of them touches views after destruction.
        presenter.destroy();
        if (entryCountDownTimer != null) {
            entryCountDownTimer.cancel();
        }
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        hideNoticePop();
        super.onDestroyView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortStr(msg);
    }

    @Override
    public void setCollection(boolean collection) {
        if (collection) {
            collectIcon.setImageResource(R.drawable.collect_do);
        } else {
            collectIcon.setImageResource(R.drawable.collect_none);
        }
    }

    @Override
    public void showNotice() {

    }

    @Override
    public void hideNoticePop() {

    }

    @Override
    public void showRecommendJob(List<RecommendWorkEntity> recommendWorkEntities) {
        if (!ListUtils.isEmpty(recommendWorkEntities)) {
            recommendTitleText.setVisibility(View.VISIBLE);
            recommendRecyclerView.setVisibility(View.VISIBLE);
            // When trackedViews exists, the list is registered under a key built from both
            // showPositionId parts plus "1001", with the first entry's id, distance and remark as
            // jump data.
            if (trackedViews != null) {
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.businessType =1;
                if(recommendWorkEntities.size()>0){
                    jumpEntity.businessId = recommendWorkEntities.get(0).partJobId;
                    jumpEntity.distance = recommendWorkEntities.get(0).distance;
                    jumpEntity.qtsRemark = recommendWorkEntities.get(0).qtsRemark;
                }

                String key = String.valueOf(showPositionId.positionFir) + showPositionId.positionSec + "1001";
                ViewAndDataEntity computerMapEntity = new ViewAndDataEntity(showPositionId, 1L, recommendRecyclerView, jumpEntity);
                trackedViews.put(key, computerMapEntity);
            }
            // The adapter is built only for the first non-empty list; later calls keep the
            // existing adapter and its list.
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendWorkAdapter(recommendWorkEntities,showPositionId);
                recommendAdapter.setComputerMap(trackedViews);
                recommendRecyclerView.setAdapter(recommendAdapter);
            }
        } else {
            recommendTitleText.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only when the host is WorkDetailContainerNewActivity, and the flag is
        // cleared either way so it fires once.
        if (needRefreshOnResume) {
            dismissLoadingDialog();
            if (getActivity() instanceof WorkDetailContainerNewActivity) {
                ((WorkDetailContainerNewActivity) getActivity()).refresh();
            }
        }
        needRefreshOnResume = false;
        if (workDetail != null) {
            // Each resume sends a page-view event plus a favorite event whose code follows the
            // same collected test used by bindWorkData.
            statisticEvent(1001,1001);
            //打点区分"已收藏"和"未收藏"
            if (this.workDetail.isHasFavorite() && this.favoriteId > 0) {
                this.statisticEvent(1003, 1002);
            } else {
                this.statisticEvent(1003, 1001);
            }
        }
        if (copySignText.getVisibility()==View.VISIBLE) {//该打点不需要end事件
            this.statisticEvent(1003, 1111);
        }
    }

    /**
     * The event key is "1062" followed by the two codes, so (1003, 1001) gives "106210031001";
     * this method sends action type 1 and statisticEndEvent sends 2.
     */
    private  void statisticEvent(long positionSecs,long otherCode) {
        if (workDetail != null) {
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "1062" + positionSecs + otherCode, 1, remark);
        }
    }

    private  void statisticEndEvent(long positionSecs,long otherCode) {
        if (workDetail != null) {
            EventStatistics.statisticNewEventAction(workDetail.getPartJobId(), 1, "1062" + positionSecs + otherCode, 2, remark);
        }
    }

    @Override
    public void setMultiJobItems(PartJobRecommend recommend) {
        // Keeps the presenter's reply and empties its recommendation list, so the job-info dialog
        // receives the object with no list entries.
        this.partJobRecommend = recommend;
        if (this.partJobRecommend != null && this.partJobRecommend.partJobRecommendList != null) {
            this.partJobRecommend.partJobRecommendList.clear();
        }
    }

    @Override
    public void checkApplyStatus(Bundle bundle, boolean fromSignClick) {
        showJobInfoDialogWithLocationCheck(bundle, fromSignClick);
    }

    private boolean isClassificationAllowed(WorkSecondClassEntity workSecondClassEntity) {
        // Returns false only for the two listed classification ids; a null classification counts
        // as allowed.
        return workSecondClassEntity == null || !(workSecondClassEntity.getClassificationId() == 10223 || workSecondClassEntity.getClassificationId() == 10197);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null when the host is not a BaseActivity, so callers have to handle null.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }
}
