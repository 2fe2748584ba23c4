/*
 * Shows the detail page of a signed-up task. The presenter loads the data and calls back into the
 * view methods here, and showTaskDetail stores the detail and passes it to bind methods that each
 * show or hide one section based on the task's numeric status. bindActionButton sets the bottom
 * button's label and enabled state. onClick reads the same stored detail and status to decide
 * whether to claim, resubmit, share or open the apply page. Opening the apply page finishes the
 * host activity, and returning from an edit restarts the presenter with the edit's result extras.
 * One countdown timer rewrites the remark text each second, and click and page-view events are
 * sent through EventStatistics.
 */
package com.obdatix.customer.task.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.component.pinned.NoScrollGridView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.common.util.MiscUtils;
import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.TimeUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.QTSimpleDialog;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.PhotoGridAdapter;
import com.obdatix.customer.task.adapter.TaskListAdapter;
import com.obdatix.customer.task.adapter.TaskStepAdapter;
import com.obdatix.customer.task.component.TaskResultView;
import com.obdatix.customer.task.component.popupwindow.SelectTicketPopupWindow;
import com.obdatix.customer.task.contract.TaskDetailContract;
import com.obdatix.customer.task.contract.TaskStepImageHelper;
import com.obdatix.customer.task.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.presenter.TaskDetailPresenter2;
import com.obdatix.customer.task.util.PhotoUtilsKt;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class SignTaskDetailNewFragment extends AbsFragment<TaskDetailContract.Presenter> implements View.OnClickListener, TaskDetailContract.View2, SelectTicketPopupWindow.TicketSelectListener {
    /**
     * Request code for the edit screen opened from the edit link; onActivityResult matches it to
     * reload the detail from the returned extras.
     */
    public static final int REQUEST_EDIT_TASK = 10001;

    private View rootView;
    private NoScrollListView recommendTaskList;
    private TextView titleView;
    private TextView addSalaryView;
    private TextView salaryView;
    private TextView taskCountView;
    private TextView dealTimeView;
    private TextView auditStatusView;
    private TextView supportView;
    private ImageView logoImageView;
    private ImageView auditImageView;
    private TextView introduceTitleView;
    private TextView introduceContentView;
    private TextView introduceUrlView;
    private TextView remarkView;
    private TextView editTextView;
    private NoScrollGridView sampleImageGrid;
    private TaskStepAdapter stepAdapter;
    private PhotoGridAdapter sampleImageAdapter;
    private TaskResultView submitItemView;
    private RecyclerView stepRecyclerView;
    private Button submitButton;
    /**
     * Created by the first startCountdown call only, and cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private View dummyView;
    /**
     * Latest detail from the presenter; null until showTaskDetail runs, and read by clicks,
     * dialogs and statistics.
     */
    private TaskDetailBean taskDetail;
    private SelectTicketPopupWindow ticketPopupWindow;
    private List<TicketBean> ticketList;
    private ErrorFragment errorFragment;
    private QTSimpleDialog limitDialog;
    private PopupWindow urlCopyPopup;
    private View recommendLayout;
    private View auditLayout;
    private View resultLayout;
    private View taskDetailInfoLayout;
    private View signTaskAuditLayout;
    private View sampleLayout;
    private View detailStepLayout;
    private View introductionLayout;
    private View foregroundView;
    private View dealTimeLayout;
    private TrackPositionIdEntity trackPositionId;

    /**
     * Collects type-2 steps across calls of bindSampleImages and is never cleared, so only its
     * first entry's images are used.
     */
    private ArrayList<TaskStepBean> stepBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and presenter start happen only while rootView is null; when the view is
        // recreated, the cached tree is returned and the data is not loaded again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.task_fragment_sign_task_detail_new, container, false);
            // The presenter is built around this view, then started with the fragment arguments,
            // which drive the first load.
            new TaskDetailPresenter2(this);
            presenter.start(getArguments());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fixed position ids shared by statisticAction and trackTaskPage; they are set here, so
        // statistics rely on onViewCreated having run.
        trackPositionId = new TrackPositionIdEntity(1081L, 1001L);
        titleView = view.findViewById(R.id.tv_detail_title);
        addSalaryView = view.findViewById(R.id.tv_title_add_salary);
        salaryView = view.findViewById(R.id.tv_title_salary);
        taskCountView = view.findViewById(R.id.tv_title_count);
        dealTimeView = view.findViewById(R.id.tv_title_deal_time);
        logoImageView = view.findViewById(R.id.iv_title_logo);
        sampleLayout = view.findViewById(R.id.task_sample_layout);
        dealTimeLayout = view.findViewById(R.id.deal_time_layout);
        taskDetailInfoLayout = view.findViewById(R.id.task_detail_info_layout);
        introduceTitleView = view.findViewById(R.id.tv_introduce_title);
        introduceContentView = view.findViewById(R.id.tv_introduce_content);
        introduceUrlView = view.findViewById(R.id.tv_introduce_url);
        detailStepLayout = view.findViewById(R.id.detail_step_layout);
        introductionLayout = view.findViewById(R.id.detail_introduction_layout);
        stepRecyclerView = view.findViewById(R.id.rv_step);
        sampleImageGrid = view.findViewById(R.id.task_submit_image_sample_grid);
        remarkView = view.findViewById(R.id.tv_detail_remark);
        supportView = view.findViewById(R.id.tv_support);
        auditStatusView = view.findViewById(R.id.audit_status);
        auditImageView = view.findViewById(R.id.iv_audit);
        auditLayout = view.findViewById(R.id.audit_layout);
        resultLayout = view.findViewById(R.id.result_layout);
        editTextView = view.findViewById(R.id.m_task_sign_detail_edit_tv);
        submitItemView = view.findViewById(R.id.ll_task_submit_item);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendTaskList = view.findViewById(R.id.recommend_task_list);
        signTaskAuditLayout = view.findViewById(R.id.sign_task_audi_ll);
        submitButton = view.findViewById(R.id.sign_task_audi_bt);
        dummyView = view.findViewById(R.id.dummy_view);
        foregroundView = view.findViewById(R.id.foreground_view);

        stepRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the step list scrolls with the page instead of on its
        // own.
        stepRecyclerView.setNestedScrollingEnabled(false);
        taskDetailInfoLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        supportView.setOnClickListener(this);
        editTextView.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the remark countdown so onTick no longer writes to the destroyed view, then
        // notifies the presenter.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        int i = view.getId();
        if (i == R.id.task_detail_info_layout) {//岗位详情，点击不做处理
        } else if (i == R.id.sign_task_audi_bt) {//上传截图
            // Every button action needs the loaded detail; before showTaskDetail has stored one, a
            // tap does nothing and sends no event.
            if (taskDetail != null) {
                statisticAction(1);
                // Status 20 is the state where bindActionButton offers a resubmit; the resubmit
                // dialog opens only while appealCountdown is positive, otherwise a toast says the
                // appeal period is over.
                if (taskDetail.status == 20) {//重新提交任务
                    if (taskDetail.appealCountdown > 0) {//申诉未完结可申诉
                        SpannableString message = new SpannableString("重新提交任务的次数限1次，如再次驳回， 将无法再次提交，请谨慎填写内容");
                        // Colors only the character at index 10, the digit giving the one-time
                        // resubmit limit; the end index 11 is exclusive.
                        message.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6666")), 10, 11, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Confirming the dialog goes straight to the apply page, which also
                        // finishes this activity.
                        new QtsDialog.Builder(getContext())
                                .withTitle("提交")
                                .withContent(message)
                                .withPositive("知道了")
                                .withOnPositiveClickListener((dialogView, dialog) -> openApplyDetail(taskDetail.taskApplyId))
                                .show();
                    } else {
                        ToastUtils.showCustomizeToast(getContext(), "申诉期已结束");
                    }
                } else if (taskDetail.status == 50) {//分享赚钱
                    presenter.showShare();
                } else if (taskDetail.status == 10) {//申请
                    if (LogoutChecker.isLogout(getContext())) {
                        RouteBuilder.newInstance("/login/login")
                                .navigation(getActivity());
                        return;
                    }
                    if (taskDetail != null) {
                        if (taskDetail.status == 1) {
                            ToastUtils.showShortStr("任务暂停中");
                        } else if (taskDetail.status == 2) {
                            ToastUtils.showShortStr("任务已下线");
                        } else if (taskDetail.taskBaseId == 0) {
                            ToastUtils.showShortStr(getString(R.string.extras_error));
                        } else {
                            showClaimConfirmDialog();
                        }
                    }
                } else {
                    // Every other status, for example 30, opens the apply page for the existing
                    // application.
                    openApplyDetail(taskDetail.taskApplyId);//去提交任务
                }
            }
        } else if (i == R.id.tv_introduce_url) {
            presenter.jumpToTaskLink();
        } else if (i == R.id.add_button) {
            presenter.getNetData();
        } else if (i == R.id.tv_support) {
            presenter.contractService();
        } else if (i == R.id.m_task_sign_detail_edit_tv) {//任务调整
            // The edit screen gets both ids plus is_edit_task, and is started for a result with
            // REQUEST_EDIT_TASK so the changed detail can be reloaded on return.
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", taskDetail.taskBaseId);
            bundle.putLong("taskApplyId", taskDetail.taskApplyId);
            bundle.putBoolean("is_edit_task", true);
            RouteBuilder.newInstance("/smallTask/detail")
                    .withBundle(bundle)
                    .navigation(getActivity(), REQUEST_EDIT_TASK);
            // Recorded as action 3 after navigation has been started.
            statisticAction(3);
        }
    }

    private void openApplyDetail(long taskApplyId) {
        // taskBaseId comes from the stored detail while the apply id is passed in, because after a
        // fresh claim it comes from showApplyResult, not from taskDetail.
        Bundle bundle = new Bundle();
        bundle.putLong("taskBaseId", taskDetail.taskBaseId);
        bundle.putLong("taskApplyId", taskApplyId);
        RouteBuilder.newInstance("/smallTask/detail")
                .withBundle(bundle)
                .navigation();
        // Finishing the host activity makes the apply page replace this one instead of stacking
        // above it.
        getActivity().finish();
    }

    /**
     * 可用优惠券选择
     */
    @Override
    public void onTicketSelect(TicketBean ticketBean) {
        // The popup is closed before applying; the chosen ticket's detail id goes in the same
        // argument where the plain claim in showClaimConfirmDialog passes -1.
        ticketPopupWindow.dismiss();
        int ticketId = ticketBean.ticketDetailId;
        presenter.applyTask(taskDetail.taskBaseId, ticketId, -1);
    }

    @Override
    public void onCloseClick() {

    }

    /**
     * 申请前置提示弹框
     */
    private void showClaimConfirmDialog() {
        String confirmTips = "领取后要按时完成任务哦";
        // Without a submitTypeSecond the generic reminder is kept; with one, the value must parse
        // as a long or Long.parseLong throws.
        if (!TextUtils.isEmpty(taskDetail.submitTypeSecond)) {
            // Converts seconds to tenths of an hour with truncating integer division: 5400 s gives
            // 54000 / 60 / 60 = 15.
            String countTime = String.valueOf(Long.parseLong(taskDetail.submitTypeSecond) * 10 / 60 / 60);
            long time = Long.parseLong(countTime);
            // The last digit is the tenth and the rest are whole hours, so 15 prints as 1.5, while
            // 7200 s gives 20 and prints as 2 with no decimal part.
            long s = time % 10;
            long timeInt = time / 10;
            confirmTips = "领取后要在" + timeInt + (s == 0 ? "" : "." + s) + "小时内完成任务哦";
        }
        new QtsDialog.Builder(getContext())
                .withTitle("确认领取任务")
                .withContent(confirmTips)
                .withNegative("取消")
                .withPositive("确定").withOnPositiveClickListener(new QtsDialog.OnDialogClickListener() {
            @Override
            public void onClick(@org.jetbrains.annotations.Nullable View view, @org.jetbrains.annotations.Nullable AlertDialog dialog) {
                // Claims without a ticket, passing -1 for both trailing arguments.
                presenter.applyTask(taskDetail.taskBaseId, -1, -1);
            }
        })
                .show();
    }

    @Override
    public void showTicketList(List<TicketBean> ticketList) {
        // The list is stored and handed to the popup, which is created once and reused for every
        // later call.
        this.ticketList = ticketList;
        if (ticketPopupWindow == null) {
            ticketPopupWindow = new SelectTicketPopupWindow(getContext());
            ticketPopupWindow.setOnTicketSelectListener(this);
        }
        ticketPopupWindow.setData(ticketList, null);
        ticketPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showTaskDetail(TaskDetailBean taskDetailBean) {
        // Hides the cover view once data has arrived.
        foregroundView.setVisibility(View.GONE);
        // The detail is stored before binding so click handlers and statistics see the same data
        // the screen shows.
        taskDetail = taskDetailBean;
        bindAuditStatus(taskDetailBean);
        bindTaskInfo(taskDetailBean);
        bindIntroduction(taskDetailBean);
        bindSampleImages(taskDetailBean);
        bindSubmitResult(taskDetailBean);
        bindStepList(taskDetailBean);
        bindActionButton(taskDetailBean);
        // Recommendations are requested for every status except 30.
        if (taskDetailBean.status != 30) {
            presenter.getRecommandTask(taskDetailBean.taskBaseId);
        }
        // Records a page view on each load; onResume records it again only once a detail exists.
        trackTaskPage();
    }

    @Override
    public void showErrorFrag(int status) {
        if (getActivity() != null) {
            // One ErrorFragment is kept and reused, and its status and retry listener are reset on
            // each call.
            if (errorFragment == null) {
                errorFragment = new ErrorFragment();
            }
            errorFragment.setStatus(status);
            // Retry asks the presenter to fetch the data again.
            errorFragment.setListener(() -> presenter.getNetData());

            FragmentManager manager = getFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // Replaces whatever is in root_view; commitAllowingStateLoss keeps the commit from
            // throwing if the state was already saved.
            fragmentTransaction.replace(R.id.root_view, errorFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showRecommendTask(TaskListBean t) {
        // The section is shown only when there is at least one recommended task, but the adapter
        // and click handler are set either way.
        if (t.results.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        recommendTaskList.setAdapter(new TaskListAdapter(getContext(), t.results));
        // Items are opened by the static onRecommendItemClick, which needs no fragment state.
        recommendTaskList.setOnItemClickListener(SignTaskDetailNewFragment::onRecommendItemClick);
    }

    /**
     * 点击推荐任务跳转到任务详情
     */
    static final void onRecommendItemClick(AdapterView parent, View view, int position, long id) {
        // Unlike openApplyDetail, this opens a new detail page without finishing the current one;
        // a missing item or an id of 0 only shows an error toast.
        TaskBean item = (TaskBean) parent.getAdapter().getItem(position);
        if (item != null && item.taskBaseId != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("taskBaseId", item.taskBaseId);
            RouteBuilder.newInstance("/smallTask/detail")
                    .withBundle(bundle)
                    .navigation();
        } else {
            ToastUtils.showShortStr(R.string.extras_error);
        }
    }

    @Override
    public void showApplyResult(TaskApplyBean taskApplyBean) {
        // A null result is ignored; an apply id of 0 means the claim failed, and the page stays
        // open with a toast.
        if (taskApplyBean != null) {
            long taskApplyId = taskApplyBean.taskApplyId;
            if (taskApplyId == 0) {
                ToastUtils.showShortStr("领取任务失败");
            } else {
                // A successful claim opens the new application, which finishes this activity, and
                // is recorded as action 2.
                openApplyDetail(taskApplyId);
                statisticAction(2);
            }
        }
    }

    @Override
    public void showLimitDialog(String message) {
        // The dialog is built once with its cancel button and message hidden, so the text is shown
        // as the title.
        if (limitDialog == null) {
            limitDialog = new QTSimpleDialog(getContext());
            limitDialog.hideCancel();
            limitDialog.hideMessage();
        }
        limitDialog.setTitle(message);
        // The listener is set again on each show; the second slot closes the dialog through
        // onLimitDialogCancel.
        limitDialog.setClickListener(null, this::onLimitDialogCancel);
        limitDialog.show();
    }

    final void onLimitDialogCancel(DialogInterface dialog, int which) {
        limitDialog.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 with RESULT_OK broadcasts UPDATE_SIGN_TASK_FRAGMENT and closes this page.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                BroadcastUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_EDIT_TASK) {
            // After a successful edit the presenter is restarted with the returned extras in place
            // of the original arguments.
            if (resultCode == Activity.RESULT_OK && intent != null && presenter != null) {
                presenter.start(intent.getExtras());
            }
        }
    }

    /**
     * 绑定审核状态
     */
    private void bindAuditStatus(TaskDetailBean detail) {
        // When all three countdowns are zero, the status text is shown as is. Otherwise one
        // countdown is used, checked in the order submit, audit, appeal, so a non-zero
        // submitCountdown wins even if auditCountdown is also set.
        if (detail.auditCountdown == 0 && detail.submitCountdown == 0 && detail.appealCountdown == 0) {
            remarkView.setText(detail.statusDesc);
        } else if (detail.submitCountdown != 0) {
            startCountdown(detail.submitCountdown, detail.statusDesc, "${submitCountdown}");
        } else if (detail.auditCountdown != 0) {
            startCountdown(detail.auditCountdown, detail.statusDesc, "${countdown}");
        } else if (detail.appealCountdown != 0) {
            startCountdown(detail.appealCountdown, detail.statusDesc, "${appealCountdown}");
        }
        auditStatusView.setText(detail.taskApplyTitle);

        // Statuses 30, 50 and 100 get the accent background, with icon c for 100 and icon a for 30
        // and 50; any other status gets the orange background and icon b.
        if (30 != detail.status && 50 != detail.status
                && 100 != detail.status) {
            auditLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_ffa550));
            auditImageView.setImageResource(R.drawable.audit_b_icon);
        } else {
            auditLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            auditImageView.setImageResource(100 != detail.status ? R.drawable.audit_a_icon : R.drawable.audit_c_icon);
        }
    }

    /**
     * 绑定任务基本信息
     */
    private void bindTaskInfo(TaskDetailBean detail) {
        // Logo with corners rounded by 8 dp, converted to pixels for this screen.
        ImageLoaderHolder
                .getLoader()
                .displayRoundCornersImage(logoImageView, detail.logoUrl, DensityUtil.dp2px(getContext(), 8), 0);
        titleView.setText(StringUtils2.getNoNullString(detail.taskName));
        // The deal-time row is always hidden here.
        dealTimeLayout.setVisibility(View.GONE);
        // payType 1 shows the score in 青豆 in the accent color; any other pay type shows the price
        // in 元 in orange, plus the ticketMsg line when it is not empty.
        if (detail.payType == 1) {
            salaryView.setText(PriceUtils.getPrice(StringUtils2.getNonNUllString(detail.score), "青豆"));
            salaryView.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            salaryView.setTextColor(getResources().getColor(R.color.c_ff8000));
            salaryView.setText(PriceUtils.getPrice(StringUtils2.getNonNUllString(detail.price), "元"));
            if (!TextUtils.isEmpty(detail.ticketMsg)) {
                addSalaryView.setVisibility(View.VISIBLE);
                addSalaryView.setText(detail.ticketMsg);
            } else {//加薪隐藏
                addSalaryView.setVisibility(View.GONE);
            }
        }
        taskCountView.setText("任务ID：" + detail.taskBaseId);
    }

    /**
     * 绑定任务介绍信息
     */
    private void bindIntroduction(TaskDetailBean detail) {
        //非成功展示任务介绍详情
        if (detail.status == 20 || detail.status == 100 || detail.status == 50 || detail.status == 10 && !detail.reApply) {
            // && binds tighter than ||, so status 10 hides the section only when reApply is false,
            // while statuses 20, 100 and 50 always hide it.
            introductionLayout.setVisibility(View.GONE);

        } else {
            // 描述和url都为空时隐藏对应模块
            if (TextUtils.isEmpty(detail.taskDesc) && TextUtils.isEmpty(detail.externalUrl)) {
                introductionLayout.setVisibility(View.GONE);
            } else {
                // 描述任务详情
                if (!TextUtils.isEmpty(detail.taskDesc)) {
                    // Whichever of the two parts is present makes the section visible, and each
                    // part is shown or hidden on its own.
                    introductionLayout.setVisibility(View.VISIBLE);
                    introduceContentView.setVisibility(View.VISIBLE);
                    introduceContentView.setText(detail.taskDesc);
                } else {
                    introduceContentView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(detail.externalUrl)) {
                    introductionLayout.setVisibility(View.VISIBLE);
                    introduceUrlView.setVisibility(View.VISIBLE);
                    introduceUrlView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewEventTracker.onClick(view);
                            if (detail == null) {
                                ToastUtils.showShortStr(view.getContext().getString(R.string.extras_error));
                            } else if (!TextUtils.isEmpty(detail.externalUrl)) {
                                // 对URL的格式进行判断
                                if (detail.externalUrl.startsWith("http") || detail.externalUrl.startsWith("https")) {
                                    // Opens the URL in the common web page, passing it as prdUrl;
                                    // a value that does not start with http gets the error toast
                                    // instead.
                                    RouteBuilder.newInstance("/common/baseweb")
                                            .withString("prdUrl", detail.externalUrl)
                                            .navigation(view.getContext());
                                } else {
                                    ToastUtils.showShortStr(view.getContext().getString(R.string.extras_error));
                                }

                            } else {
                                ToastUtils.showShortStr(view.getContext().getString(R.string.extras_error));
                            }
                        }
                    });
                    introduceUrlView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press shows the copy popup for the URL.
                            showCopyPopup(v, detail.externalUrl);
                            return false;
                        }
                    });
                } else {
                    introduceUrlView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定示范图资料
     */
    private void bindSampleImages(TaskDetailBean detail) {
        // Hidden first so that a status which returns early never leaves the grid showing.
        sampleLayout.setVisibility(View.GONE);
        // Samples are skipped for status 20 once the appeal period is over, and for status 10
        // without reApply.
        if ((20 == detail.status && detail.appealCountdown <= 0) || 10 == detail.status && !detail.reApply) {
            return;
        }
        // Steps of type 2 are collected, and only the first one's imgList feeds the sample grid;
        // detail.condition must not be null here.
        for (TaskStepBean step : detail.condition) {
            if (step.type == 2) {
                stepBeans.add(step);
            }
        }
        if (stepBeans.size() > 0) {
            List<PhotoBean> imgList = stepBeans.get(0).imgList;
            if (imgList != null && imgList.size() > 0) {
                // The adapter and its click handler are built only once; later calls only show the
                // section again.
                if (sampleImageAdapter == null) {
                    sampleImageAdapter = new PhotoGridAdapter(stepBeans.get(0).imgList, getContext(), true);
                    sampleImageGrid.setAdapter(sampleImageAdapter);
                    sampleImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ViewEventTracker.onItemClick(this, parent, view, position, id);
                            // Tapping a sample opens the photo viewer at that position over the
                            // adapter's full list.
                            PhotoUtilsKt.showPhoto(parent.getContext(), sampleImageAdapter.getStepBeanList(), position);
                        }
                    });
                }
                sampleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定任务提交结果
     */
    private void bindSubmitResult(TaskDetailBean detail) {
        // Results show for statuses 50, 20 and 100 when either results or example images exist.
        resultLayout.setVisibility(View.GONE);
        if ((detail.status == 50 || detail.status == 20 || detail.status == 100) && (detail.taskResults != null || detail.exampleImgList != null)) {
            submitItemView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            submitItemView.displaySubmitItem(detail.taskResults, detail.exampleImgList);
            // Only status 50 offers the underlined edit link, which onClick turns into the edit
            // screen.
            if (detail.status == 50) {
                editTextView.setVisibility(View.VISIBLE);
                editTextView.setText(new SpanUtils()
                        .append("修改")
                        .setUnderline()
                        .create());
            } else {
                editTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定步骤列表
     */
    private void bindStepList(TaskDetailBean detail) {
        // Uses the same hide rule as bindIntroduction: statuses 20, 100 and 50, and 10 without
        // reApply.
        if (detail.status == 20 || detail.status == 100 || detail.status == 50 || detail.status == 10 && !detail.reApply) {
            detailStepLayout.setVisibility(View.GONE);
        } else {
            if (detail.step != null && detail.step.size() > 0) {
                detailStepLayout.setVisibility(View.VISIBLE);
                // The adapter keeps the step list from the first bind; later binds attach it again
                // without new data.
                if (stepAdapter == null) {
                    stepAdapter = new TaskStepAdapter(getContext(), detail.step, new TaskStepImageHelper(getContext(), detail.step) {
                        @Override
                        public void onLongClickCopyStepTitle(View v, String text) {
                            // Long-pressing a step title reuses the copy popup.
                            showCopyPopup(v, text);
                        }
                    });
                }
                stepRecyclerView.setAdapter(stepAdapter);
            } else {
                detailStepLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据任务状态绑定底部动作按钮
     */
    private void bindActionButton(TaskDetailBean detail) {
        // Everything is hidden first, so a status not matched below, or a matched case whose
        // condition fails, leaves no bottom bar; dummyView is always toggled together with the
        // bar.
        dummyView.setVisibility(View.GONE);
        signTaskAuditLayout.setVisibility(View.GONE);
        if (30 == detail.status) {
            signTaskAuditLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            submitButton.setText("提交任务");
            submitButton.setEnabled(true);
        } else if (20 == detail.status) {
            // While the appeal is open, the support link shows, and the resubmit button shows only
            // when reCommit allows it; once the appeal is over, the button stays visible but
            // disabled.
            if (detail.appealCountdown > 0) {//申诉未完结可重新提交
                if (detail.reCommit) {//是否可重新提交
                    submitButton.setText("重新提交任务");
                    submitButton.setEnabled(true);
                    signTaskAuditLayout.setVisibility(View.VISIBLE);
                    dummyView.setVisibility(View.VISIBLE);
                }
                supportView.setVisibility(View.VISIBLE);
            } else {//申诉完结不可重新提交
                submitButton.setText("申诉期已过");
                submitButton.setEnabled(false);
                signTaskAuditLayout.setVisibility(View.VISIBLE);
                dummyView.setVisibility(View.VISIBLE);
                supportView.setVisibility(View.GONE);
            }
        } else if (50 == detail.status) {
            // Status 50 shows a share button only when there is a share ticket with a non-zero
            // upper limit, which is formatted into bt_salary_msg.
            if (detail.ticketShareVO != null && detail.ticketShareVO.upperLimit != 0) {
                signTaskAuditLayout.setVisibility(View.VISIBLE);
                dummyView.setVisibility(View.VISIBLE);
                submitButton.setText(getString(R.string.bt_salary_msg, detail.ticketShareVO.upperLimit));
                submitButton.setEnabled(true);
            }
        } else if (10 == detail.status && detail.reApply) {
            // Status 10 shows a reclaim button only with reApply; tapping it runs the claim flow
            // in onClick.
            signTaskAuditLayout.setVisibility(View.VISIBLE);
            dummyView.setVisibility(View.VISIBLE);
            submitButton.setText("重新领取任务");
            submitButton.setEnabled(true);
        }
    }

    private void startCountdown(long countdown, String statusDesc, String countdownFlag) {
        // Only the first call creates and starts a timer; later calls, such as after a reload,
        // keep the running timer with the text and placeholder it captured.
        if (countDownTimer == null) {
            // countdown is in seconds: 90 becomes a 90000 ms timer that ticks each second.
            countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String currentCountdown = TimeUtils.convertSecond(millisUntilFinished);
                    // Each tick formats the remaining milliseconds and puts the result in place of
                    // the placeholder, for example ${submitCountdown}.
                    String currentStatusDesc = statusDesc.replace(countdownFlag, currentCountdown);
                    remarkView.setText(currentStatusDesc);
                }

                // Nothing happens at the end, so the last tick's text remains.
                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 显示复制布局信息
     */
    private void showCopyPopup(View view, String text) {
        // A new view is inflated on each call, but only the first one becomes the popup's content;
        // the new one is used for measuring.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.task_url_copy_popup_windows, null);
        if (urlCopyPopup == null) {
            urlCopyPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            urlCopyPopup.setOutsideTouchable(true);
            urlCopyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 每次弹出都绑定当前要复制的文本
        TextView textView = urlCopyPopup.getContentView().findViewById(R.id.copy_task_url_text);
        // The click handler is replaced each time so it copies the text of this call, not that of
        // the first one.
        textView.setOnClickListener(v -> copyToClipboard(text, v));
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A call while the popup is open closes it instead of moving it.
        if (urlCopyPopup.isShowing()) {
            urlCopyPopup.dismiss();
        } else {
            // Centers the popup above the anchor: an anchor at x = 100 with width 200 and a popup
            // of width 120 gives x = 100 + 100 - 60 = 140, and y is the anchor's top minus the
            // popup height.
            urlCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - width / 2, location[1] - height);
        }
    }

    final void copyToClipboard(String copyText, View v) {
        // Copies, confirms with a toast and closes the popup; it is only reached from the popup's
        // text view, so urlCopyPopup already exists.
        MiscUtils.clipboardCopyText(getContext(), copyText);
        ToastUtils.showShortStr("复制成功");
        urlCopyPopup.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first load there is no detail, so the first view is recorded from
        // showTaskDetail instead.
        if (taskDetail != null) {
            trackTaskPage();
        }
    }

    /**
     * 记录数数
     * <p>
     * action 1-点击上传截图，2-点击领取任务岗位ID，3-点击任务调整岗位ID
     */
    private void statisticAction(int action) {

        // The event id is the two track position numbers followed by 1000 + action, so action 2
        // ends in 1002; a missing detail sends task id 0.
        EventStatistics.statisticNewEventAction(taskDetail == null ? 0 :
                        taskDetail.taskBaseId,
                2,
                String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + String.valueOf(1000 + action),
                2);
    }

    private void trackTaskPage() {
        // Records a page view for the fixed position, sending 0 when no detail is loaded.
        EventStatistics.statisticTaskEventActionP(trackPositionId, 1L, taskDetail == null ? 0 : taskDetail.taskBaseId);
    }
}
