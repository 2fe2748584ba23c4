/*
 * Shows the detail screen of a screenshot task and drives receiving it, submitting its steps and
 * editing it through a TaskApplyContract presenter that is built in onCreate only when a task
 * detail arrived. onCreate reads the arguments, onViewCreated binds the views, popups and step
 * list, and onActivityCreated registers the fragment with the event bus under a time-stamped tag
 * that onDestroyView uses to unregister it. The presenter answers through the View2 callbacks
 * (showTicketList, showApplyResult, doRefresh, submitSuccess, editSuccess), which replace
 * taskDetail and taskApplyId and then rebuild the bottom bar from applyStatus. Objects passed to
 * accept(Object) open the receive popup, start photo picking for one step, or update the submit
 * counter. Scrolling the step list fades the action bar between a light look and a dark look.
 */
package com.obdatix.customer.task.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.share.ShareHelper;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.component.CommitSuccessSheetDialog;
import com.obdatix.customer.task.component.popupwindow.LackInfoPopup;
import com.obdatix.customer.task.component.popupwindow.ReceiveTipsPopup;
import com.obdatix.customer.task.component.popupwindow.SelectTicketPopupWindow;
import com.obdatix.customer.task.contract.TaskApplyContract;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketMergeBean;
import com.obdatix.customer.task.event.IntArrayEvent;
import com.obdatix.customer.task.event.IntEvent;
import com.obdatix.customer.task.event.Tag19Event;
import com.obdatix.customer.task.presenter.TaskSubmitPresenter3;
import com.obdatix.customer.task.util.TaskDoubleRewardManager;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements Consumer so that accept(Object) can react to Tag19Event, IntEvent and IntArrayEvent
 * objects; this same instance is the one registered with the event bus in onActivityCreated.
 */
public class ScreenshotTaskDetailFragment extends AbsFragment<TaskApplyContract.Presenter> implements View.OnClickListener,
        TaskApplyContract.View2, Consumer {

    /**
     * onActivityResult matches these two codes to forward an OK album result or camera result to
     * the matching presenter callback.
     */
    public static final int REQUEST_LOCAL_PHOTO = 10001;
    public static final int REQUEST_CAMERA_PHOTO = 10002;

    /**
     * The two argument keys are written by getInstance and read by initArguments; the edit flag
     * uses the inline key "is_edit_task" in both places, so the two literals must stay identical.
     */
    private static final String ARG_ACTIVITY_ID = "activity_id";
    private static final String ARG_TASK_DETAIL = "task_detail_entity";

    private TaskDetailSecBean taskDetail;
    /**
     * Both tracking entities are passed into the step manager, popups and dialogs; showTrackEntity
     * is used for the page view and for most clicks on this screen, while clickTrackEntity is used
     * for popups, the ticket chooser and the submit-success dialog.
     */
    private TrackPositionIdEntity showTrackEntity = new TrackPositionIdEntity(1135L, 1001L);
    private TrackPositionIdEntity clickTrackEntity = new TrackPositionIdEntity(1135L, 1002L);

    /**
     * Replaced by doRefresh and by showApplyResult; it stays 0 after a failed apply, and that 0 is
     * what showApplyResult treats as failure.
     */
    private long taskApplyId;
    private long activityId;
    /**
     * Zero-based step index taken from an IntEvent value minus one; it is kept until
     * showSelectScreenshot hands the chosen photo to that step.
     */
    private int photoIndex;
    /**
     * Set in bindViews to 45dp in pixels plus 0.1f, so at density 2 it is about 90.1;
     * updateActionBarAlpha divides by it.
     */
    private float actionBarThreshold;//由透明变成不透明的临界点

    /**
     * Only matters while applyStatus is 50, where it swaps the single bottom button for the
     * cancel/confirm bar.
     */
    private boolean isEditTask; // 是否是修改任务

    /**
     * At most one countdown runs; startCountDown disposes the previous one before starting another
     * and onDestroy disposes the last.
     */
    private Disposable countDownDisposable; // 应用中的倒计时
    /**
     * Created on the first showLimitDialog call and reused afterwards, with only its title changed
     * per call.
     */
    private QTSimpleDialog limitDialog; // 限制提示弹框
    /**
     * Registered on the hosting activity at most once, from the success dialog's share callback,
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver; // 监听提交成功弹框中分享后的广播接收器
    /**
     * Stays null until onActivityCreated runs, which is why onDestroyView checks it before
     * unregistering.
     */
    private String fragmentTag; // 用于注册和注销EventBus

    private FrameLayout rootLayout;
    private View actionBarBg;
    private ImageView backImage;
    private TextView titleText;
    private ImageView shareImage;
    private RecyclerView stepRecycler;
    private LinearLayout bottomLayout;
    private TextView countDownText;
    private Button bottomButton;
    private LinearLayout editBottomLayout; // 修改任务时的底部栏
    private TextView editCancelText;
    private TextView editConfirmText;

    /**
     * Only created when taskDetail is present at view binding; the completion check, submit data
     * and progress helpers each fall back to a default while it is null.
     */
    private ScreenshotTaskStepManager stepAdapter; // 任务步骤列表
    private ReceiveTipsPopup receiveTaskPopup; // 领取任务的弹框
    private LackInfoPopup submitTaskPopup; // 资料不全弹框
    private SelectTicketPopupWindow ticketSelectPopup; // 选券弹框

    // 提交成功后任务引导的双倍奖励弹框
    private TaskDoubleRewardManager doubleGuideHelper;

    /**
     * Packs the detail, activity id and edit flag into the arguments so that initArguments can
     * restore them when the fragment is recreated from its saved arguments.
     */
    public static Fragment getInstance(TaskDetailSecBean taskDetail, long activityId, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TASK_DETAIL, taskDetail);
        bundle.putLong(ARG_ACTIVITY_ID, activityId);
        bundle.putBoolean("is_edit_task", isEdit);
        ScreenshotTaskDetailFragment fragment = new ScreenshotTaskDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so taskDetail and the presenter are ready by the time
        // bindViews builds the step list.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.m_task_screenshot_detail_new_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setupPopups anchors popups to bottomButton and rootLayout, which
        // bindViews must have looked up first.
        bindViews(view);
        setupPopups();
        bindClickListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Appending the current time gives each instance its own tag, so unregistering one
        // instance does not touch another one of the same class.
        fragmentTag = this.getClass().getSimpleName() + System.currentTimeMillis();
        EventBusProvider.getEventBus().register(this, fragmentTag);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another screen reports the page view and the
        // enter statistic again.
        if (taskDetail != null) {
            // 打开详情页面进行统计
            trackShowEvent(showTrackEntity, 1);
            reportEnterStatistic(); // 进详情运营统计
        }

        // Does nothing until the success dialog has created doubleGuideHelper; after that, each
        // resume asks it to re-query.
        checkDoubleGuidePopup(); // 查询任务的双倍活动奖励弹框
    }

    /**
     * Either missing arguments or a missing detail shows an error toast and finishes the activity;
     * in those cases the presenter is never constructed, so later presenter null checks are what
     * keep the rest of the lifecycle from failing.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            getActivity().finish();
        } else {
            taskDetail = (TaskDetailSecBean)bundle.getSerializable(ARG_TASK_DETAIL);
            // Falls back to 0 when the activity id key is absent.
            activityId = BundleParser.parse(bundle, ARG_ACTIVITY_ID, 0);
            isEditTask = BundleParser.parse(bundle, "is_edit_task", false);

            if (taskDetail == null) {
                ToastUtils.showShortStr(getString(R.string.extras_error));
                getActivity().finish();
            } else {
                taskApplyId = taskDetail.taskApplyId;
                // The new presenter is not stored here; the code that follows reads the inherited
                // presenter field and checks it for null in most places.
                new TaskSubmitPresenter3(this);
            }
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_task_screenshot_detail_root_fl);
        actionBarBg = view.findViewById(R.id.m_task_screenshot_detail_action_bar_bg);
        backImage = view.findViewById(R.id.m_task_screenshot_detail_back_iv);
        titleText = view.findViewById(R.id.m_task_screenshot_detail_title_tv);
        shareImage = view.findViewById(R.id.m_task_screenshot_detail_share_iv);
        stepRecycler = view.findViewById(R.id.m_task_screenshot_detail_step_rv);
        bottomLayout = view.findViewById(R.id.m_task_screenshot_detail_bottom_ll);
        countDownText = view.findViewById(R.id.m_task_screenshot_detail_bottom_count_down_tv);
        bottomButton = view.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        editBottomLayout = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_ll);
        editCancelText = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_cancel_tv);
        editConfirmText = view.findViewById(R.id.m_task_screenshot_detail_edit_bottom_confirm_tv);

        // Example: with 45dp at about 90 pixels, the threshold becomes about 90.1, the scroll
        // offset at which the action bar reaches full opacity.
        actionBarThreshold = DensityUtil.dp2px(getActivity(), 45) + 0.1f;

        // setupStepList must run before updateBottomState, because the bottom bar reads submit
        // progress from stepAdapter.
        if (taskDetail != null) {
            setupStepList();
            updateBottomState();
        }
    }

    private void setupPopups() {
        // The confirm action checks login first; the login screen is opened with request code 3,
        // which onActivityResult uses to reload the detail once the user has logged in.
        receiveTaskPopup = new ReceiveTipsPopup(getActivity(), bottomButton, clickTrackEntity);
        receiveTaskPopup.setDialogListener(() -> {
            if (LogoutChecker.isLogout(getContext())) {
                RouteBuilder.newInstance("/login/login").navigation(getActivity(), 3);
            } else {
                if (receiveTaskPopup != null) {
                    receiveTaskPopup.close();
                }
                if (presenter != null) {
                    presenter.receiveAndQueryTicket(taskDetail.taskBaseId);
                }
            }
        });

        submitTaskPopup = new LackInfoPopup(getActivity(), rootLayout, clickTrackEntity);

        ticketSelectPopup = new SelectTicketPopupWindow(getActivity());
        // Picking a ticket applies for the task with that ticket's id, while closing the chooser
        // applies nothing and reloads the detail instead; a null selection is ignored.
        ticketSelectPopup.setOnTicketSelectListener(new SelectTicketPopupWindow.TicketSelectListener() {
            @Override
            public void onTicketSelect(TicketBean bean) {
                if (bean != null) {
                    if (ticketSelectPopup != null && ticketSelectPopup.isShowing()) {
                        ticketSelectPopup.dismiss();
                    }

                    int ticketDetailId = bean.ticketDetailId;
                    presenter.applyTask(taskDetail.taskBaseId, ticketDetailId, activityId);
                    trackClickEvent(clickTrackEntity, 2);
                }
            }

            @Override
            public void onCloseClick() {
                if (presenter != null) {
                    presenter.getTaskDetail(taskDetail.taskBaseId, false);
                }

                trackClickEvent(clickTrackEntity, 12L);
            }
        });
    }

    private void bindClickListeners() {
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        editCancelText.setOnClickListener(this);
        editConfirmText.setOnClickListener(this);
    }

    /**
     * The step manager supplies the layout manager that the scroll listener below uses to find the
     * first visible row.
     */
    private void setupStepList() {
        stepAdapter = new ScreenshotTaskStepManager(getActivity(), stepRecycler, taskDetail, showTrackEntity);

        if (stepRecycler != null) {
            final LinearLayoutManager layoutManager = stepAdapter.getLayoutManager();
            stepRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);

                    // Dragging the list hides the soft keyboard so it does not cover the steps
                    // while the user scrolls.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        MiscUtils.hideInputForce(getActivity());
                    }
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // While the first row is visible, the negated top of that row equals how far
                    // the list has scrolled, e.g. a top of -30 gives 30; once it has scrolled
                    // away, threshold + 1 forces the fully opaque branch.
                    int firstId = layoutManager.findFirstVisibleItemPosition();
                    if (firstId == 0) {
                        int top = layoutManager.findViewByPosition(firstId).getTop();
                        updateActionBarAlpha(-top);
                    } else {
                        updateActionBarAlpha(actionBarThreshold + 1);
                    }
                }
            });
        }
    }

    /**
     * Maps the scroll offset to three looks. At 10 or below, the bar is transparent with white
     * icons. Above the threshold, it is dark at full alpha. In between, it is dark with alpha
     * equal to offset / threshold, e.g. 45 / 90.1 ≈ 0.5. The visibility checks make the icon and
     * color swaps happen only once per transition instead of on every scroll frame.
     */
    private void updateActionBarAlpha(float top) {
        if (top <= 10) {
            if (actionBarBg.getVisibility() == View.VISIBLE) {
                backImage.setImageResource(R.drawable.back_white);
                titleText.setTextColor(getResources().getColor(R.color.c_title_white));
                shareImage.setImageResource(R.drawable.m_task_screenshot_detail_share_icon);

                actionBarBg.setVisibility(View.GONE);
                backImage.setAlpha(1f);
                titleText.setAlpha(1);
                shareImage.setAlpha(1f);
            }
        } else if (top <= actionBarThreshold) {
            if (actionBarBg.getVisibility() == View.GONE) {
                backImage.setImageResource(R.drawable.back_dark);
                titleText.setTextColor(Color.parseColor("#424242"));
                shareImage.setImageResource(R.drawable.share_dark);

                actionBarBg.setVisibility(View.VISIBLE);
            }

            float ratio = top / actionBarThreshold;
            backImage.setAlpha(ratio);
            titleText.setAlpha(ratio);
            shareImage.setAlpha(ratio);
        } else {
            if (actionBarBg.getVisibility() == View.GONE) {
                backImage.setImageResource(R.drawable.back_dark);
                titleText.setTextColor(Color.parseColor("#424242"));
                shareImage.setImageResource(R.drawable.share_dark);

                actionBarBg.setVisibility(View.VISIBLE);
            }

            backImage.setAlpha(1.0f);
            titleText.setAlpha(1.0f);
            shareImage.setAlpha(1.0f);
        }
    }

    /**
     * Starts from the default bar (bottom layout and countdown shown, edit bar hidden) and then
     * adjusts by applyStatus; any status other than 0, 100, 30, 20 or 50 keeps that default and
     * leaves the button's previous text and state.
     */
    private void updateBottomState() {
        bottomLayout.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        editBottomLayout.setVisibility(View.GONE);

        int[] progress = null;
        if (stepAdapter != null) {
            progress = stepAdapter.getProgress();
        }

        // Both 0 and 100 show the receive label, but onClick only receives for 0; a tap at 100
        // opens the sign detail page instead.
        if (taskDetail.applyStatus == 0 || taskDetail.applyStatus == 100) { // 显示领取任务按钮
            countDownText.setVisibility(View.GONE);
            bottomButton.setEnabled(true);
            bottomButton.setBackground(ContextCompat.getDrawable(getActivity(),
                    R.drawable.qts_ui_button_primary_bg));
            bottomButton.setText("领取任务");
        } else if (taskDetail.applyStatus == 30) { // 可以进行提交
            bottomButton.setEnabled(true);
            bottomButton.setBackground(ContextCompat.getDrawable(getActivity(),
                    R.drawable.qts_ui_button_primary_orange_half_circle_bg));
            bottomButton.setTextColor(Color.WHITE);

            // 倒计时显示
            if (taskDetail.remainSubmitTime > 0L) {
                countDownText.setVisibility(View.VISIBLE);
                startCountDown(taskDetail.remainSubmitTime);
            } else {
                countDownText.setVisibility(View.GONE);
            }

            // 显示底部按钮上文字
            showSubmitCountText(progress);
        } else if (taskDetail.applyStatus == 20) {
            // For status 20, a countdown from appealCountdown only runs while appealStatus is 0,
            // which is also the only case in which onClick lets this status submit.
            bottomButton.setEnabled(true);
            bottomButton.setBackground(ContextCompat.getDrawable(getActivity(),
                    R.drawable.qts_ui_button_primary_orange_half_circle_bg));
            bottomButton.setTextColor(Color.WHITE);

            // 申诉过的任务不显示倒计时
            if (taskDetail.appealStatus == 0) {
                if (taskDetail.appealCountdown > 0L) {
                    countDownText.setVisibility(View.VISIBLE);
                    startCountDown(taskDetail.appealCountdown);
                } else {
                    countDownText.setVisibility(View.GONE);
                }
            } else {
                countDownText.setVisibility(View.GONE);
            }

            showSubmitCountText(progress);
        } else if (taskDetail.applyStatus == 50) { // 任务可编辑状态
            // In edit mode the whole normal bottom layout is hidden, so the edit bar's cancel and
            // confirm are the only actions.
            if (isEditTask) { // 修改任务时显示编辑底部栏
                bottomLayout.setVisibility(View.GONE);
                editBottomLayout.setVisibility(View.VISIBLE);
            } else {
                countDownText.setVisibility(View.GONE);
                bottomButton.setEnabled(true);
                bottomButton.setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.qts_ui_button_primary_orange_half_circle_bg));
                bottomButton.setTextColor(Color.WHITE);

                showSubmitCountText(progress);
            }
        }
    }

    /**
     * Expects a two-element array and shows the first element over the second; anything else
     * leaves the text unchanged. Example: {2, 5} gives "提交 (2/5)", while a second element of 0
     * gives plain "提交".
     */
    private void showSubmitCountText(int[] progress) {
        if (progress != null && progress.length == 2) {
            if (progress[1] == 0) {
                bottomButton.setText("提交");
            } else {
                bottomButton.setText("提交 (" + progress[0] + "/" + progress[1] + ")");
            }
        }
    }

    /**
     * intervalRange emits 0, 1, 2 and so on, once per second, starting at once, and each tick
     * shows seconds minus the tick. Example: with seconds = 3, ticks 0 to 2 show 3, 2 and 1, and
     * tick 3 hides the label, sets the expired text and disables the button. Disposing the earlier
     * timer matters because each refresh calls this again.
     */
    private void startCountDown(final long seconds) {
        // 停止上一次的倒计时，避免多个倒计时同时运行
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        countDownDisposable = Observable.intervalRange(0L, Integer.MAX_VALUE, 0, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (seconds - aLong > 0) {
                        countDownText.setText("剩余: " + TimeUtils.secondToTimeFormat(seconds - aLong));
                    } else {
                        countDownText.setVisibility(View.GONE);
                        bottomButton.setText("已过期");
                        bottomButton.setEnabled(false);
                    }
                });
    }

    /**
     * Skips when the popup is not built yet, the fragment is detached, or there is no detail to
     * pass the task id from.
     */
    private void showReceiveTaskPopup() {
        if (receiveTaskPopup == null || getActivity() == null || taskDetail == null) {
            return;
        }

        receiveTaskPopup.show(taskDetail.taskBaseId);
    }

    /**
     * The chat title carries the reward: score with the 青豆 suffix when payType is 1, and price
     * with 元 otherwise; the share title always uses price. Share URL, mini-app data and task id
     * come from taskDetail.
     */
    public void toShare() {
        if (taskDetail == null) {
            return;
        }

        String shareTitle = "【示例平台】动动手指躺着赚钱，" + taskDetail.name
                + "，报酬" + taskDetail.price;

        String chatTitle;
        if (taskDetail.payType == 1) { // 1青豆，否则为现金
            chatTitle = taskDetail.name + "，报酬" + StringUtils2.getNonNUllString(taskDetail.score) + "青豆";
        } else {
            chatTitle = taskDetail.name + "，报酬" + StringUtils2.getNonNUllString(taskDetail.price) + "元";
        }

        ShareContentClassifys shareContentClassifys = new ShareContentClassifys();
        shareContentClassifys.setChatTitle(chatTitle);
        shareContentClassifys.setTitle(shareTitle);
        shareContentClassifys.setQQShare(shareTitle);
        shareContentClassifys.setWeixinFriend(shareTitle);
        shareContentClassifys.setSinaWb(shareTitle);
        shareContentClassifys.setQQTalk("看这里看这里，动动手指躺着赚钱");
        shareContentClassifys.setWeixinTalk("看这里看这里，动动手指躺着赚钱");

        ShareHelper.showTaskShare(getActivity(), "https://images.example/shareImage_02.jpg",
                chatTitle, shareTitle, taskDetail.shareUrl, taskDetail.miniAppShare,
                shareContentClassifys, taskDetail.taskBaseId);

        reportShareStatistic(); // 详情页面运营统计
    }

    // 判断任务各个步骤是否全部完成
    private boolean isStepsCompleted() {
        // With no step manager the steps count as complete, so a submit then goes ahead with null
        // data from getSubmitData.
        return stepAdapter != null ? stepAdapter.checkCompleted() : true;
    }

    private String getSubmitData() {
        return stepAdapter != null ? stepAdapter.buildSubmitConditions() : null;
    }

    private String getEditData() {
        return stepAdapter != null ? stepAdapter.buildEditConditions() : null;
    }

    /**
     * Routes by view id; the bottom button's action depends on applyStatus and appealStatus in the
     * same way that updateBottomState chose its label.
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.m_task_screenshot_detail_back_iv) { // 返回
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (viewId == R.id.m_task_screenshot_detail_share_iv) { // 分享
            toShare();
        } else if (viewId == R.id.m_task_screenshot_detail_bottom_button_btn) { // 底部按钮，根据不同的状态进行不同的操作
            if (taskDetail != null) {
                // Only status 0 receives from here; a logged-out user is sent to login with
                // request code 3, just as in the receive popup.
                if (taskDetail.applyStatus == 0) { // 领取任务
                    if (LogoutChecker.isLogout(getContext())) {
                        RouteBuilder.newInstance("/login/login").navigation(getActivity(), 3);
                    } else {
                        if (presenter != null) {
                            presenter.receiveAndQueryTicket(taskDetail.taskBaseId);
                        }
                        trackClickEvent(showTrackEntity, 2);
                    }
                } else if (taskDetail.applyStatus == 30 || (taskDetail.applyStatus == 20 &&
                        taskDetail.appealStatus == 0)) { // 进行提交
                    // 判断任务是否已完成，如果没有完成提交提示，如果已完成提交任务
                    if (isStepsCompleted()) {
                        if (presenter != null) {
                            // Sends the conditions built by the step manager; when steps are
                            // incomplete, the missing-info popup is shown instead and nothing is
                            // sent.
                            presenter.submitTask(taskDetail.taskBaseId, taskApplyId, getSubmitData());
                            trackClickEvent(showTrackEntity, 3);
                        }
                    } else {
                        if (submitTaskPopup != null && getActivity() != null) {
                            submitTaskPopup.show();
                        }
                    }
                } else if (taskDetail.applyStatus == 50 || taskDetail.applyStatus == 100 ||
                        taskDetail.applyStatus == 20) { // 跳转至报名详情页
                    // Reached for 50, for 100, and for 20 with a non-zero appealStatus, since 20
                    // with appealStatus 0 is caught by the submit branch above; the page opens the
                    // sign detail screen and closes itself.
                    RouteBuilder.newInstance("/smallTask/signDetail")
                            .withLong("taskApplyId", taskApplyId)
                            .withLong("taskBaseId", taskDetail.taskBaseId)
                            .navigation(getContext());
                    getActivity().finish();
                }
            }
        } else if (viewId == R.id.m_task_screenshot_detail_edit_bottom_cancel_tv) { // 修改取消
            if (getActivity() != null) {
                getActivity().finish();
            }

            trackClickEvent(showTrackEntity, 7);
        } else if (viewId == R.id.m_task_screenshot_detail_edit_bottom_confirm_tv) { // 修改确定
            // 判断任务是否已完成，如果没有完成提交提示，如果已完成提交任务
            if (isStepsCompleted()) {
                if (presenter != null) {
                    // Sends the edit conditions rather than the submit conditions; editSuccess
                    // later returns the ids to the calling activity.
                    presenter.saveEdit(taskDetail.taskBaseId, taskApplyId, getEditData());
                }
            } else {
                if (submitTaskPopup != null && getActivity() != null) {
                    submitTaskPopup.show();
                }
            }

            // Tracked whether or not the steps were complete.
            trackClickEvent(showTrackEntity, 6);
        }
    }

    /**
     * IntEvent values are one-based step numbers, turned into the zero-based photoIndex; picking
     * starts only when a presenter exists.
     */
    @Override
    public void accept(Object o) {
        if (o instanceof Tag19Event) { // 显示领取任务弹框
            showReceiveTaskPopup();
        } else if (o instanceof IntEvent) { // 选择照片拍照还是相册
            if (presenter != null) {
                photoIndex = ((IntEvent) o).value - 1;
                showPhotoPicker();
            }
        } else if (o instanceof IntArrayEvent) { // 更新底部按钮上的文字
            IntArrayEvent event = (IntArrayEvent) o;
            showSubmitCountText(event.values);
        }
    }

    /**
     * Only the first two items get handlers, camera and album in that order, so the third item has
     * no action here.
     */
    private void showPhotoPicker() {
        ListDialogBuilder.factory.with(getContext())
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(this::onTakePhotoClick, this::onAlbumClick)
                .show();
    }

    /**
     * From Android 6.0 on, the camera needs the runtime permission; request code 104 ties the
     * request to onRequestPermissionsResult, which takes the photo once the permission is granted.
     */
    final void onTakePhotoClick(View v) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                final String[] permissions = {Manifest.permission.CAMERA};
                requestPermissions(permissions, 104);
            } else if (presenter != null) {
                presenter.takePhoto(getActivity());
            }
        } else {
            // 低于6.0，直接用照相机
            if (presenter != null) {
                presenter.takePhoto(getActivity());
            }
        }
    }

    final void onAlbumClick(View v) {
        presenter.takePhotoByLocal(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A cancelled request yields empty arrays, which falls into the denied toast; request
        // codes other than 104 go to super.
        if (requestCode == 104) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (presenter != null) {
                    presenter.takePhoto(getActivity());
                }
            } else {
                ToastUtils.showShortStr(getResources().getString(R.string.take_photo_denied));
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, including a cancelled login, only hides the progress indicator.
        if (resultCode != Activity.RESULT_OK) {
            // 取消拍照，隐藏等待框
            hideProgress();
        } else {
            if (requestCode == REQUEST_LOCAL_PHOTO) {
                if (presenter != null) {
                    presenter.takePhotoByLocalCallBack(data);
                }
            } else if (requestCode == REQUEST_CAMERA_PHOTO) {
                if (presenter != null) {
                    presenter.takePhotoCallBack();
                }
            } else {
                // Request code 3 comes from the login routes; the detail is reloaded only if the
                // user is now logged in.
                if (requestCode == 3) {
                    // 登录回来直接请求数据
                    if (!LogoutChecker.isLogout(getContext())) {
                        if (presenter != null) {
                            presenter.getTaskDetail(taskDetail.taskBaseId, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showSelectScreenshot(PhotoBean photoBean) {
        // Fills the step chosen by the last IntEvent through photoIndex, so the event must arrive
        // before the presenter returns the photo.
        if (stepAdapter != null) {
            stepAdapter.updateStepImage(photoBean, photoIndex);
        }
    }

    @Override
    public void showLimitDialog(String contentStr) {
        if (limitDialog == null) {
            // The dialog shows only a title and one confirm button; later calls reuse it and just
            // replace the title.
            limitDialog = new QTSimpleDialog(getContext());
            limitDialog.hideCancel();
            limitDialog.hideMessage();
        }

        limitDialog.setTitle(contentStr);
        limitDialog.setClickListener(null, this::onLimitDialogConfirm);
        limitDialog.show();
    }

    final void onLimitDialogConfirm(DialogInterface dialog, int which) {
        limitDialog.cancel();
    }


    @Override
    public void setSubmitButtonUnavailable(String promptMessage) {
        // Stays disabled with this text until the next updateBottomState sets the button up again.
        bottomButton.setEnabled(false);
        bottomButton.setText(promptMessage);
    }

    /**
     * Chooses between applying at once and showing the ticket chooser. The loop skips index 0, so
     * the chooser opens only when some ticket after the first has useStatus true; otherwise, or
     * with no ticket list, the task is applied for with ticket id -1. Example: [usable, unusable]
     * applies directly. A null mergeBean does nothing.
     */
    @Override
    public void showTicketList(TicketMergeBean mergeBean) {
        if (mergeBean != null) {
            if (mergeBean.mQueryTicketResponse != null && ListUtils
                    .isNotEmpty(mergeBean.mQueryTicketResponse.getData())) {
                List<TicketBean> tempList = mergeBean.mQueryTicketResponse.getData();
                boolean needChoose = false;
                for (int i = 0; i < tempList.size(); i++) {
                    if (i != 0) {
                        TicketBean ticketBean = tempList.get(i);
                        if (ticketBean != null && ticketBean.useStatus) {
                            needChoose = true;
                            break;
                        }
                    }
                }
                if (!needChoose) {
                    if (presenter != null) {
                        if (taskDetail != null) {
                            int ticketDetailId = -1;
                            presenter.applyTask(taskDetail.taskBaseId, ticketDetailId, activityId);
                        }
                    }
                } else {
                    // Does not reopen the chooser while it is already showing, so repeated results
                    // do not stack popups.
                    if (getActivity() != null && ticketSelectPopup != null &&
                            !ticketSelectPopup.isShowing()) {
                        ticketSelectPopup.setData(tempList, mergeBean.mReceiveTicketResponse);
                        ticketSelectPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

                        trackShowEvent(clickTrackEntity, 1);
                    }
                }
            } else {
                if (presenter != null) {
                    if (taskDetail != null) {
                        int ticketDetailId = -1;
                        presenter.applyTask(taskDetail.taskBaseId, ticketDetailId, activityId);
                    }
                }
            }
        }
    }

    // 领取任务后刷新界面
    @Override
    public void showApplyResult(int ticketDetailId, TaskApplyBean taskApplyBean,
                                TaskDetailSecBean taskDetailSecBean) {

        // Tracked before the result is checked, so a failed apply is counted as well.
        trackClickEvent(showTrackEntity, 4); // 领取任务埋点

        // The new detail is stored even on failure, but the screen is refreshed only on success.
        taskDetail = taskDetailSecBean;
        taskApplyId = taskApplyBean.taskApplyId;

        if (taskApplyId == 0) {
            ToastUtils.showShortStr("领取任务失败");
        } else {
            // The ticket id -1 that showTicketList passes when no choice is needed lands in the
            // plain success toast.
            if (ticketDetailId > 0) {
                // A positive ticketDetailId means a ticket raised the reward; the amount shown
                // comes from ticketMoney of the new detail.
                ToastUtils.showCustomizeImgToast(getActivity(), "已加薪" + taskDetail.ticketMoney + "元，请提交",
                        R.drawable.m_task_screenshot_detail_task_apply_tips_icon);
            } else {
                ToastUtils.showCustomizeImgToast(getActivity(), "领取成功，请提交",
                        R.drawable.m_task_screenshot_detail_task_apply_tips_icon);
            }

            refreshTaskDetail();
        }
    }

    @Override
    public void doRefresh(TaskDetailSecBean taskDetail) {
        // Both the detail and the apply id are taken from the refreshed detail before the screen
        // is redrawn.
        this.taskDetail = taskDetail;
        taskApplyId = taskDetail.taskApplyId;

        refreshTaskDetail();
    }

    /**
     * Pushes the new detail into the step manager before updateBottomState, so the progress read
     * there reflects the new data; a null detail changes nothing.
     */
    private void refreshTaskDetail() {
        if (taskDetail != null) {
            if (stepAdapter != null) {
                stepAdapter.setTaskDetail(taskDetail);
            }

            updateBottomState();

            //触发签到Fragment的刷新
            BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
        }
    }

    /**
     * A null response only records the event and sends the refresh broadcast, leaving this screen
     * open.
     */
    @Override
    public void submitSuccess(SubmitZipResp submitZipResp) {
        trackClickEvent(showTrackEntity, 5); // 提交任务埋点

        //触发签到Fragment的刷新
        BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);

        if (submitZipResp != null) {
            CommitSuccessSheetDialog dialog = CommitSuccessSheetDialog.getInstance(submitZipResp);
            dialog.setCommitSuccessListener(new CommitSuccessSheetDialog.CommitSuccessListener() {
                @Override
                public void onDismiss() {
                    if (getActivity() != null) {
                        RouteBuilder.newInstance("/smallTask/signDetail")
                                .withLong("taskApplyId", taskApplyId)
                                .withLong("taskBaseId", taskDetail.taskBaseId)
                                .navigation(getContext());


                        Intent intent = new Intent();
                        intent.putExtra("key_from", "key_from_screenshot_detail");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        LogUtil.e("-->", "ScreenshotTaskDetailFragment finish");

                        trackClickEvent(clickTrackEntity, 9);
                    }
                }

                @Override
                public void onShare() {
                    // Registered only once even if share is tapped again; onDestroy unregisters it
                    // while the activity is still attached.
                    if (shareReceiver == null) { // 注册一个广播接收器，接收分享点击的广播
                        shareReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                            }
                        };

                        IntentFilter broadcastFilter = new IntentFilter();
                        broadcastFilter.addAction("shareClick");
                        if (getActivity() != null) {
                            getActivity().registerReceiver(shareReceiver, broadcastFilter);
                        }
                    }
                }

                @Override
                public void onItemClickListener(TaskBean taskBean) { // 正常跳转至详情页
                    // Closes this screen before opening the chosen task; a null task or a task id
                    // of 0 shows an error toast instead of navigating.
                    if (getActivity() != null) {
                        getActivity().finish();
                        if (taskBean == null || taskBean.taskBaseId == 0) {
                            ToastUtils.showShortStr(R.string.extras_error);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("taskBaseId", taskBean.taskBaseId);
                            RouteBuilder.newInstance("/smallTask/detail")
                                    .withBundle(bundle).navigation();
                        }
                    }
                }

                @Override
                public void onQueryDoubleGuidePopup() {
                    // The manager is anchored to the dialog's root view and given score when
                    // payType is 1 and price otherwise; keeping it in doubleGuideHelper is what
                    // lets onResume re-query through checkDoubleGuidePopup.
                    View rootView = dialog.getRootView();
                    if (rootView != null) {
                        doubleGuideHelper = new TaskDoubleRewardManager(getActivity(), rootView,
                                clickTrackEntity);
                        int payType = taskDetail.payType;
                        doubleGuideHelper.setTaskData(taskDetail.payType,
                                payType == 1 ? taskDetail.score : taskDetail.price,
                                taskApplyId, 2);
                        doubleGuideHelper.queryDoubleGuidePopup();
                    }
                }
            });

            // trackShowEvent uses clickTrackEntity here because the dialog belongs to the click
            // tracking group.
            dialog.show(getFragmentManager(), "dialog");

            trackShowEvent(clickTrackEntity, 8);
        }
    }

    @Override
    public void editSuccess() {
        // Returns both ids to the calling activity in the result bundle and closes the screen.
        if (getActivity() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("taskApplyId", taskApplyId);
            bundle.putLong("taskBaseId", taskDetail.taskBaseId);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    // 查询任务的双倍活动奖励弹框
    private void checkDoubleGuidePopup() {
        if (doubleGuideHelper != null) {
            doubleGuideHelper.queryDoublePopupIfNeed();
        }
    }

    private void trackShowEvent(TrackPositionIdEntity track, int position) {
        // Uses task id 0 when no detail is loaded, and logs the two positions of the entity along
        // with the given position.
        EventStatistics.statisticTaskEventActionP(track, position,
                taskDetail == null ? 0 : taskDetail.taskBaseId);
        LogUtil.i("-->", "show: positionFir = " + track.positionFir + "\tpositionSec = " + track.positionSec + "\tpositionThi = " + position);
    }

    private void trackClickEvent(TrackPositionIdEntity track, long position) {
        // A null entity is skipped entirely, with nothing reported or logged.
        if (track != null) {
            EventStatistics.statisticTaskEventActionC(track, position,
                    taskDetail == null ? 0 : taskDetail.taskBaseId);
            LogUtil.i("-->", "click: positionFir = " + track.positionFir + "\tpositionSec = " + track.positionSec + "\tpositionThi = " + position);
        }
    }

    //上报运营统计进入事件
    private void reportEnterStatistic() {
        // Uses the same key string as reportShareStatistic; the two differ only in the fourth
        // argument, 1 here and 2 for a share.
        EventStatistics.statisticNewEventAction(taskDetail == null ? 0 : taskDetail.taskBaseId,
                2, String.valueOf(1140L) + "10011002", 1, "");
    }

    //上报运营统计分享事件
    private void reportShareStatistic() {
        EventStatistics.statisticNewEventAction(taskDetail == null ? 0 : taskDetail.taskBaseId,
                2, String.valueOf(1140L) + "10011002", 2, "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The tag is null when onActivityCreated never ran, and in that case there is no
        // registration to undo.
        if (StringUtils2.isNotNull(fragmentTag)) {
            EventBusProvider.getEventBus().unregister(this, fragmentTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The countdown is disposed here so that its ticks stop updating views after the fragment
        // is gone.
        if (stepAdapter != null) {
            stepAdapter.clearListener();
        }

        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }

        // 销毁广播接收器
        if (shareReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }

        if (doubleGuideHelper != null) {
            doubleGuideHelper.onDestroy();
            doubleGuideHelper = null;
        }
    }
}
