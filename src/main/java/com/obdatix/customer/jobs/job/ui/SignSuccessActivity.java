/*
 * Shows the result of applying to part-time jobs, reading the apply response and job ids from the
 * intent extras. When the success-page switch is on or applicants are queued, it shows the success
 * page: a status text, a contact action for the employer, recommended jobs and a banner. Otherwise
 * it hides its content and goes straight to an online chat with the employer. The presenter loads
 * the page data and the back-press recommendation, then calls back into showRecommend and
 * applySuccess. viewDataMap is shared tracking state: scroll and resume events re-check which
 * registered views are inside the scroll view, so each view logs an exposure once per time it
 * becomes visible, and pausing resets that state.
 */
package com.obdatix.customer.jobs.job.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.presenter.P2PChatPresenter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.BannerController;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewLayoutUtil;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.view.convenientbanner.ConvenientBanner;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SimpleWorkListAdapter;
import com.obdatix.customer.jobs.job.component.ContactEmployerDialog;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.JobIdBean;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.obdatix.customer.jobs.job.popupwindow.SignSuccessPopupWindow2;
import com.obdatix.customer.jobs.job.presenter.SignSuccessPresenter;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.loglib.LogUtils;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qtracker.QTracker;
import com.quanovan.qtracker.entity.EventEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route path lets other modules open this screen through the router, passing keys such as
 * mainPartJobId, mainPartJobApplyId, jobLineType, companyUuid, applyResponse and dialogInfo as
 * extras.
 */
@Route(path = "/jobs/sign_success")
public class SignSuccessActivity extends AbsBackActivity<SignSuccessContract.SignSuccessPresenter> implements SignSuccessContract.SignSuccessView{
    private LinearLayout layContainer; // 布局容器
    private boolean unusedFlag = false;

    private boolean unusedFlag2 = false;
    /**
     * Read on the main thread by visibilityHandler and written on the main thread by hideView();
     * it is a concurrent map.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Message code used both to post visibility checks and to cancel pending ones in hideView, so
     * all posting and removal must use this same value.
     */
    public static final int MSG_CHECK_VISIBILITY = 1000;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * checks run on the main thread, where reading view positions is allowed.
     */
    private Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each scroll change posts this message, so the check can run many times per second;
            // it only compares positions and logs on state changes.
            if (msg.what == MSG_CHECK_VISIBILITY) {
                if (viewDataMap == null || viewDataMap.size() <= 0) {
                    return;
                }
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    ViewAndDataEntity value = entry.getValue();
                    // The view is tested against the scroll view's visible area, not the whole
                    // screen, so a view hidden below the fold counts as not shown.
                    boolean inView = ViewLayoutUtil.isInView(value.view, scrollView);
                    // Logging only on the false-to-true transition means a view that stays visible
                    // while scrolling is counted once; leaving the area resets isShow so it can be
                    // counted again when it returns.
                    if (value.isShow != inView) {
                        if (inView) {
                            EventStatistics.statisticNewEventActionP(value.mPositionIdEntity, value.mPositionThi, value.jumpEntity);
                        }
                        value.isShow = inView;
                    }
                }
            }
        }
    };

    public static final int VALUE_100 = 100;
    public static final int VALUE_10001 = 10001;
    public static final int STATE_0= 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    private ConvenientBanner<JumpEntity> banner;
    private BannerController bannerController;

    private LinearLayout recommendLayout;
    private NoScrollListView jianzhiList;
    private SimpleWorkListAdapter workAdapter;

    /**
     * Holds the list last delivered by showRecommend; onWorkItemClick indexes it by list position,
     * so it must match what the adapter displays.
     */
    private List<WorkEntity> workList;

    private NestedScrollView scrollView;
    private TextView contactText, titleText,contentText;
    private Button contactButton;
    private View  contactLayout;

    private long partJobId;
    private long partJobApplyId;
    private String partJobIds;

    private String companyUuid;

    private int jobLineType;
    private String  applyIds ;//报名接口的ids  多个用逗号拼接

    private SignSuccessPopupWindow2 popupWindow;

    private ContactEmployerDialog contactDialog;

    /**
     * The three tracking positions share the first id and differ only in the second, which keeps
     * their keys in viewDataMap distinct.
     */
    private TrackPositionIdEntity recommendPositionId = new TrackPositionIdEntity(1083L, 1001L);
    private TrackPositionIdEntity contactPositionId = new TrackPositionIdEntity(1083L, 1002L);
    private TrackPositionIdEntity bannerPositionId = new TrackPositionIdEntity(1083L, 1004L);

    /**
     * 报名相关信息
     */
    private ApplyResponseEntity applyResponse;
    private ChooseDialogInfoEntity chooseDialogInfo;
    private List<JobIdBean> jobIdList = new ArrayList<>();

    /**
     * True while a back press should be intercepted to offer a recommended job; cleared once the
     * dialog is shown or when loading it fails.
     */
    private boolean needResumeDialog;

    /**
     * Null until the presenter's applySuccess callback arrives; onBackPressed uses null to tell
     * "not loaded yet" apart from "loaded with no job" (id 0).
     */
    private ApplySuccessResponse applySuccessResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_success;
    }

    @Override
    protected void initView() {
        // Missing extras or a failed cast both end the screen with a toast, because everything
        // below depends on the job ids and the apply response.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            try {
                partJobId = BundleParser.parse(args, "mainPartJobId", 0);
                partJobApplyId = BundleParser.parse(args, "mainPartJobApplyId", 0);
                jobLineType = BundleParser.parse(args, "jobLineType", 0);
                companyUuid = BundleParser.parse(args, "companyUuid", "");
                applyResponse = (ApplyResponseEntity) args.getSerializable("applyResponse");
                chooseDialogInfo = (ChooseDialogInfoEntity) args.getSerializable("dialogInfo");

            } catch (Exception e) {
                ToastUtils.showShortStr(getString(R.string.extras_error));
                finish();
                return;
            }
        } else {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
            return;
        }

        layContainer = findViewById(R.id.layContainerParent);
        // The success page is shown when the switch allows it, and also whenever applicants are
        // queued, even with the switch off; every other case goes to direct chat in the else
        // branch.
        if (SwitchCheck.isSignInJumpToSuccess(this) || (applyResponse!=null && applyResponse.getQueueCount()>0)){
            EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 1L, new JumpEntity());
            new SignSuccessPresenter(this);
            setTitle("报名成功");
            // With no applied job in the response there is nothing to show or contact, so the
            // screen closes before any view is bound.
            if(applyResponse==null ||applyResponse.getPartJobList()==null || applyResponse.getPartJobList().size()==0){
                finish();
                return;
            }
            StringBuilder idsBuilder = new StringBuilder();
            StringBuilder partIdsBuilder = new StringBuilder();

            // Each applied job becomes a JobIdBean; its apply id is appended with a trailing
            // comma, e.g. apply ids 11 and 12 build "11,12," before the trim below.
            for (ApplyResponseEntity.PartJobList partJobList : applyResponse.getPartJobList()) {
                JobIdBean bean = new JobIdBean();
                bean.setPartJobId(partJobList.getPartJobId());
                bean.setPartJobApplyId(partJobList.getPartJobApplyId());
                jobIdList.add(bean);
                idsBuilder.append(partJobList.getPartJobApplyId()).append(",");
                partIdsBuilder.append(bean.getPartJobId());
            }
            // Removes the final comma, turning "11,12," into "11,12", which becomes applyIds.
            if (idsBuilder.length() > 0) {
                idsBuilder.deleteCharAt(idsBuilder.length() - 1);
            }
            LogUtils.d(idsBuilder.toString());
            applyIds = idsBuilder.toString();
            if (idsBuilder.length() > 0) {
                idsBuilder.deleteCharAt(idsBuilder.length() - 1);

                partJobIds = partIdsBuilder.toString();
            }
            banner = findViewById(R.id.cBanner);
            scrollView = findViewById(R.id.sv_container);

            contactButton = (Button) findViewById(R.id.btn_contact);
            contactLayout = findViewById(R.id.contact_layout);
            contactText = (TextView) findViewById(R.id.tv_contact);
            titleText = findViewById(R.id.sign_success_title);
            contentText = findViewById(R.id.sign_success_content);
            recommendLayout = (LinearLayout) findViewById(R.id.recommend_item);
            TextView recommendTitle = (TextView) findViewById(R.id.recommend_title);
            recommendTitle.setText(R.string.sign_success_related_suggestion);
            findViewById(R.id.recommend_show_more_tv).setVisibility(View.GONE);
            jianzhiList = (NoScrollListView) findViewById(R.id.recommend_jianzhi_list);
            // Clicks are forwarded to onWorkItemClick, which maps the position back to workList.
            jianzhiList.setOnItemClickListener((parent, view, position, id) -> onWorkItemClick(parent, view, position, id));
            showState();
            showButton();
            // Only the first applied job is used to request the dialog info and the recommendation
            // page; results arrive later through showChooseDialog and showRecommend.
            if (jobIdList.size() > 0) {
                presenter.getChooseDailogInfo(jobIdList.get(0).getPartJobId());
                presenter.getSuccessPageInfo(jobIdList.get(0).getPartJobId());
            }

            // Any scroll re-runs the visibility check so exposure logging follows what the user
            // actually sees.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBILITY);
                }
            });

            // Pulses the contact button from full size to 90% and back over 3000 ms; a repeat
            // count of 1 plays it twice, about 6 seconds in all.
            if (contactButton != null) {
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
                ValueAnimator anim = ObjectAnimator.ofPropertyValuesHolder(contactButton, scaleX, scaleY);
                anim.setDuration(3000);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(1);
                anim.start();
            }
            // The recommendation on back press is offered only when its switch is on and the
            // stored daily flag says it has not appeared yet today.
            if (SwitchCheck.isShowSignSuccessExitDialog(this)) {
                needResumeDialog = !SPUtil.getTodayHasShowSignSuccessRecommendDialog(this);
            } else {
                needResumeDialog = false;
            }
            // Preloads the recommended job with isBackPress false, so the callback only stores the
            // response and a later back press can show the dialog without waiting.
            if (needResumeDialog) {
                presenter.applySuccess(partJobId, false);
            }
        }else {

            // Logs the direct-chat path with position 2, against position 1 for the success page
            // above.
            EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 2L, new JumpEntity());
            // The layout stays attached but fully transparent, so the success page never shows
            // while the chat opens or the screen closes.
            layContainer.setAlpha(0);
            contactEmployer();
            return;
        }
    }


    @Override
    public void showState() {
       // The queue text takes priority; the encouragement line is used only when no one is queued
       // and more than one job succeeded.
       if(applyResponse!=null){
           titleText.setText(applyResponse.getTips());
           if (applyResponse.getQueueCount()>0){
               contentText.setText(getString(R.string.queue_tips,applyResponse.getQueueCount()));
           }else if(applyResponse.getSuccessCount()>1){
               contentText.setText("主动联系商家，更有机会被录用哦");
           }
       }
    }

    @Override
    public void showResumeDialog(boolean needShowResumeDialog) {
        if (needShowResumeDialog) {
            showCompleteResumeDialog();
        }

    }

    @Override
    public void showButton() {
        // Branch order matters: several successful jobs get a dialog listing them, then a queue
        // hides the contact area, and only then is a single job's contact method used.
        if(applyResponse!=null){
            contactLayout.setVisibility(View.VISIBLE);
            if(applyResponse.getSuccessCount() >1){
                //多个兼职
                contactText.setText("联系商家");
                contactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewEventTracker.onClick(v);
                        // The dialog is built once on the first click and reused, so later clicks
                        // show the same instance and its state.
                        if (contactDialog == null) {
                            contactDialog = new ContactEmployerDialog(v.getContext(), applyResponse.getPartJobList());
                        }

                        contactDialog.show();

                        statisticContactClick(contactPositionId, 8L);
                    }

                });
                // Registers the button for exposure logging with position 8; the key is built in
                // putViewData.
                putViewData(contactPositionId, 8L, contactButton);
            }else if (applyResponse.getQueueCount()>0){
                //排队人数
                contentText.setText(getString(R.string.queue_tips,applyResponse.getQueueCount()));
                contactLayout.setVisibility(View.GONE);
            }else {
                //只有一个兼职，有电话号或qq/微信号/公众号等
                if (applyResponse.getPartJobList().size() > 0 && applyResponse.getPartJobList().get(0) != null) {
                    // Only the first job's contact way and number drive the single-job branch.
                    ApplyResponseEntity.PartJobList partJobList = applyResponse.getPartJobList().get(0);

                    int contactWay = partJobList.getContactWay();
                    String contactInfo = partJobList.getContactNo();

                    boolean isUUIDCompany = partJobList.isWhiteCompany();
                    // Contact ways map to tracking positions as: 1 QQ to 1, 2 WeChat to 2, 3 QQ
                    // group to 4, 4 official account to 3, 5 phone to 5.
                    if (contactWay == 1) {
                        String tips1 = getString(R.string.contact_add_tips, "QQ");
                        String tips2 = "复制QQ号：" + contactInfo;
                        contentText.setText(tips1);
                        contactText.setText(tips2);

                        // The click marks the job as contacted, copies the number to the
                        // clipboard, opens QQ if it is installed or tells the user to open it,
                        // then logs the click and reports the contact to the server.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                partJobList.isClick = true;
                                TextViewUtils.copyToCutBoard(v.getContext(), contactInfo);
                                if (ApiSignUtil.isQQClientInstalled(v.getContext())) {
                                    ToastUtils.showShortStr("QQ号复制成功，即将打开QQ");

                                    ApiSignUtil.launchQQ(v.getContext());
                                } else {
                                    ToastUtils.showShortStr("已复制，请打开QQ联系商家");

                                }
                                statisticContactClick(contactPositionId, 1L);
                                uploadContacted();
                            }
                        };
                        contactButton.setOnClickListener(listener);

                        // The popup gets the same listener as the button, so tapping either one
                        // does the same thing.
                        showContactPopup(tips1, tips2, listener);
                        putViewData(contactPositionId, 1L, contactButton);

                    } else if (contactWay == 2) {
                        String tips1 = getString(R.string.contact_add_tips, "微信");
                        String tips2 = "复制微信号：" + contactInfo;

                        contentText.setText(tips1);
                        contactText.setText(tips2);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                partJobList.isClick = true;
                                TextViewUtils.copyToCutBoard(v.getContext(), contactInfo);

                                if (ApiSignUtil.isWeChatAppInstalled(v.getContext())) {
                                    ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                                    ApiSignUtil.launchWeixin(v.getContext());
                                } else {
                                    ToastUtils.showShortStr("已复制，请打开微信联系商家");
                                }
                                statisticContactClick(contactPositionId, 2L);
                                uploadContacted();
                            }
                        };
                        contactButton.setOnClickListener(listener);
                        showContactPopup(tips1, tips2, listener);
                        putViewData(contactPositionId, 2L, contactButton);

                    } else if (contactWay == 3) {
                        String tips1 = getString(R.string.contact_add_tips, "QQ群");
                        String tips2 = "复制QQ群号：" + contactInfo;
                        contentText.setText(tips1);
                        contactText.setText(tips2);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                partJobList.isClick = true;
                                TextViewUtils.copyToCutBoard(v.getContext(), contactInfo);
                                if (ApiSignUtil.isQQClientInstalled(v.getContext())) {
                                    ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                                    ApiSignUtil.launchQQ(v.getContext());
                                } else {
                                    ToastUtils.showShortStr("已复制，请打开QQ联系商家");
                                }
                                statisticContactClick(contactPositionId, 4L);
                                uploadContacted();
                            }
                        };
                        contactButton.setOnClickListener(listener);
                        showContactPopup(tips1, tips2, listener);
                        putViewData(contactPositionId, 4L, contactButton);

                    } else if (contactWay == 4) {
                        String tips = "复制公众号：" + contactInfo;
                        contentText.setText("请关注商家微信公众号");
                        contactText.setText(tips);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                partJobList.isClick = true;
                                TextViewUtils.copyToCutBoard(v.getContext(), contactInfo);
                                if (ApiSignUtil.isWeChatAppInstalled(v.getContext())) {
                                    ToastUtils.showShortStr("公众号复制成功，即将打开微信");
                                    ApiSignUtil.launchWeixin(v.getContext());
                                } else {
                                    ToastUtils.showShortStr("已复制，请打开微信联系商家");
                                }
                                statisticContactClick(contactPositionId, 3L);
                                uploadContacted();
                            }
                        };
                        contactButton.setOnClickListener(listener);
                        showContactPopup("请关注商家微信公众号", tips, listener);
                        putViewData(contactPositionId, 3L, contactButton);
                    } else if (!isUUIDCompany && contactWay == 5) {
                        contentText.setText("主动联系商家，更有机会被录用哦");
                        contactText.setText("电话联系商家");

                        // The phone branch applies only to companies for which isWhiteCompany is
                        // false; other companies with way 5 fall through to the final branch.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewEventTracker.onClick(v);
                                partJobList.isClick = true;
                                ApiSignUtil.launchPhone(v.getContext(), contactInfo);
                                statisticContactClick(contactPositionId, 5L);
                                uploadContacted();
                            }
                        };
                        contactButton.setOnClickListener(listener);
                        showContactPopup("主动联系商家，更有机会被录用哦", "电话联系商家", listener);
                        putViewData(contactPositionId, 5L, contactButton);

                    } else {
                        // With no usable contact method the job is marked as clicked and the
                        // contact area is hidden, leaving only the message that the employer will
                        // call.
                        String tips = "商家将在一周内联系你，注意接听电话消息哦";
                        partJobList.isClick = true;

                        contentText.setText(tips);
                        contactLayout.setVisibility(View.GONE);
                        putViewData(contactPositionId, 5L, contactButton);
                    }

                }else {
                   // An empty or null first entry also hides the contact area.
                   contactLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void showRecommend(SignSuccessPageEntity signSuccessPageEntity) {
        if(signSuccessPageEntity!=null){
            // The new list replaces workList, but an existing adapter only gets
            // notifyDataSetChanged.
            workList = signSuccessPageEntity.getPartJobs();

            if (workList != null && workList.size() > 0) {
                // The adapter is created once and receives viewDataMap and the recommend position,
                // so the shared map also tracks the adapter's rows.
                if (workAdapter == null) {
                    workAdapter = new SimpleWorkListAdapter(this, workList);
                    workAdapter.setPositionIdEntity(recommendPositionId);
                    workAdapter.setComputerMap(viewDataMap);
                    jianzhiList.setAdapter(workAdapter);
                } else {
                    workAdapter.notifyDataSetChanged();
                }
                recommendLayout.setVisibility(View.VISIBLE);
                // Schedules a visibility check after the list is laid out, so rows already on
                // screen log exposure without waiting for a scroll.
                reShow();
            }
            // The banner appears only for job line type 2 with at least one resource location;
            // each call builds a new controller for the latest data.
            if (jobLineType == 2 && ListUtils.isNotEmpty(signSuccessPageEntity.getResourceLocations())) {
                banner.setVisibility(View.VISIBLE);

                bannerController = new BannerController(banner, signSuccessPageEntity.getResourceLocations(), bannerPositionId);

            } else {
                banner.setVisibility(View.GONE);

            }

        }

    }

    @Override
    public void showChooseDialog(List<SignChooseInfoEntity> signChooseInfoEntityList) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    private void contactEmployer() {
        // Chat needs both the job id and the apply id; if either is 0, a toast is shown and the
        // screen closes.
        if (partJobId != 0 && partJobApplyId != 0) {
            // Missing chat credentials send the user to login and close this screen, because the
            // chat session cannot start without them.
            if (StringUtils.isEmpty(DBUtil.getHXPassword(this)) || StringUtils.isEmpty(DBUtil.getHXUsername(this))) {
                ToastUtils.showCustomizeToast(this, "请重新登录后,再联系商家");
                RouteBuilder.newInstance("/login/login").navigation(this);
                this.finish();
                return;
            }

            if (this instanceof BaseActivity) {
                (new P2PChatPresenter((BaseActivity) this)).finishActivity(true).startP2PSession(partJobId, partJobApplyId);
            } else {
                this.finish();
            }
        } else {
            ToastUtils.showCustomizeToast(this, "此商家暂时无法进行在线聊天");
            this.finish();
        }
    }

    final void onWorkItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into workList, so the list view must show
        // exactly workList's items in order.
        WorkEntity work = this.workList.get(position);
        if (work != null) {
            this.statisticWorkClick(work, position);
            RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", work.getPartJobId()).withString("clickList", "recommend").withString("qtsRemark", work.qtsRemark).navigation(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first back press may be turned into a recommendation dialog; without a pending
        // dialog, back works as usual.
        if (needResumeDialog) {
            // The preload has not returned yet, so it is requested again with isBackPress true,
            // and the callback decides between showing the dialog and leaving.
            if (applySuccessResponse == null) {
                presenter.applySuccess(partJobId, true);
            } else {
                // An id of 0 means the server has no job to recommend, so the press just leaves.
                if (applySuccessResponse.getId() == 0L) {
                    super.onBackPressed();
                } else {
                    showRecommendDialog();
                }

            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void applySuccess(ApplySuccessResponse successResponse, boolean isBackPress) {
        // Stored on every callback so a later back press can use it without another request.
        this.applySuccessResponse = successResponse;
        // Preload calls (isBackPress false) only store the response; back-press calls either show
        // the dialog or finish the pending back press.
        if (isBackPress) {
            if (successResponse != null && successResponse.getId() != 0L) {
                showRecommendDialog();

            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void applyFailed() {
        // Clearing the flag makes the next back press leave the screen normally instead of
        // retrying the request.
        this.needResumeDialog = false;
    }

    /**
     * Cannot be closed by tapping outside; the positive button opens the first resume step and the
     * negative one only dismisses.
     */
    private void showCompleteResumeDialog() {
        (new QtsDialog.Builder(this)).withContent("很抱歉，你的简历并没有填写微信号/QQ， 请前往填写").withTitle("提示").withPositive("完善简历").withNegative("取消").withCanceledOnTouchOutside(false).withOnNegativeClickListener((view, dialog) -> dialog.dismiss()).withOnPositiveClickListener((view, dialog) -> {
            dialog.dismiss();
            RouteBuilder.newInstance("/me/resume_step_one").navigation();
        }).show();
    }

    private void statisticWorkClick(WorkEntity work, int position) {
        // The click code is "C015" plus the one-based position padded to four digits: position 0
        // gives "C0150001", position 12 gives "C0150013"; Locale.US keeps the digits ASCII.
        StatisticsUtil.simpleStatisticsPartJobIdAction(this, "C015" + String.format(Locale.US, "%04d", position + 1), work.getPartJobId());
        // 埋点 职位卡片
        EventStatistics.statisticPatimeNewEventActionC(recommendPositionId, position + 1, work.getPartJobId(), work.qtsRemark, work.getDistance());
    }


    /**
     * Every entry points at the main job id as its business id; an entry with the same position id
     * and position replaces the earlier one.
     */
    private void putViewData(TrackPositionIdEntity positionIdEntity, long position, View v) {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = partJobId;
        // The key concatenates the first id, the second id and 1000 plus the position, e.g. (1083,
        // 1002) with position 8 gives "108310021008".
        String firString = String.valueOf(positionIdEntity.positionFir) + positionIdEntity.positionSec + String.valueOf(1000 + position);
        viewDataMap.put(firString,new ViewAndDataEntity(positionIdEntity, position, v, jumpEntity));
    }

    private void statisticContactClick(TrackPositionIdEntity trackPositionIdEntity, long position) {
        // Uses the same composed position string as putViewData, so a click and an exposure for
        // the same button share one identifier.
        EventStatistics.statisticNewEventAction(partJobId, 1, (String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1000 + position)), 2, "");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-checks visibility on return, since hideView marked every entry as not shown, and
        // resumes banner scrolling.
        reShow();
        if(bannerController!=null){
            bannerController.setBannerState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending checks and resets exposure state before stopping the banner, so views
        // are logged again after the user comes back.
        hideView();
        if(bannerController!=null){
            bannerController.setBannerState(false);
        }

    }

    /**
     * The 600 ms delay gives layout time to settle before positions are measured; the contact
     * dialog, if it was built, is told to re-show as well.
     */
    public void reShow() {
        if (scrollView != null && visibilityHandler != null) {
            // Delayed messages queue up; hideView removes all of them with one removeMessages
            // call.
            visibilityHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBILITY, 600);
            if (contactDialog != null) {
                contactDialog.onReshow();
            }
        }
    }

    /**
     * Pending checks are removed first, so a queued check cannot set isShow back to true after the
     * reset.
     */
    public void hideView() {
        hiddenFlag = true;
        if (visibilityHandler != null) {
            visibilityHandler.removeMessages(MSG_CHECK_VISIBILITY);
        }
        // The trampoline scheduler runs the reset on the calling thread, so every entry is false
        // before hideView returns.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (viewDataMap == null || viewDataMap.size() <= 0) {
                    return;
                }
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    entry.getValue().isShow = false;
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    boolean hiddenFlag = false;
    /**
     * Any earlier popup is dismissed and replaced, so only the latest contact method is shown.
     */
    private void showContactPopup(String tips, String content, View.OnClickListener listener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new SignSuccessPopupWindow2(this,tips,content);
        popupWindow.setPopOnClickListener(listener);
        // Showing is deferred until the main queue is idle because showAtLocation needs the
        // anchor's window to be attached, which has not happened yet during initView.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                popupWindow.showAtLocation(layContainer, Gravity.TOP, 0, 0);
                // Returning false removes the idle handler after one run, so the popup is shown
                // only once.
                return false;
            }
        });
    }


    public static void uploadSignSuccessEvent(long jobExpandId) {
        // The position string is "1084" + "1001" + "1001", i.e. "108410011001".
        EventStatistics.statisticNewEventAction(jobExpandId, 1, (String.valueOf(1084) + "1001" + String.valueOf(1001)), 2, "");
    }

    /**
     * The event is built with positions 1084/1001/1001; where 1 or 2 replaces them with
     * 1067/1004/1101 or 1067/1004/1102, and any other value keeps the defaults.
     */
    public static void uploadSignSuccessEvent(long jobExpandId, int where) {
        EventEntity addEvent = new EventEntity.EventBuider().setThreePositionId(1084L, 1001L, 1001L).setEventType(2).setCurrentId(QTracker.getCurrentPageId()).setBusinessType(1).setBusinessId(jobExpandId).builder(false);
        if (where == 1) {
            addEvent.setPositionIdFir(String.valueOf(1067));
            addEvent.setPositionIdSec(String.valueOf(1004));
            addEvent.setPositionIdThi(String.valueOf(1101));
        } else if (where == 2) {
            addEvent.setPositionIdFir(String.valueOf(1067));
            addEvent.setPositionIdSec(String.valueOf(1004));
            addEvent.setPositionIdThi(String.valueOf(1102));
        }
        // The event records the tracker's current page id at the time of the call.
        EventStatistics.addEvent(addEvent);

    }

         /**
          * Reports the main apply id from the extras as contacted; each call creates its own
          * CommonApiPresenter.
          */
         public void uploadContacted(){
         //上报已联系商家
            CommonApiPresenter commonApiPresenter = new CommonApiPresenter(this);
            commonApiPresenter.uploadUserContacted(String.valueOf(partJobApplyId));
         }

    /**
     * Returns without showing anything when no job was recommended, leaving needResumeDialog
     * unchanged.
     */
    private void showRecommendDialog() {
        if (applySuccessResponse == null || applySuccessResponse.getId() == 0) {
            return;
        }
        // The flag is cleared and today's display is saved before the dialog is built, so the next
        // back press leaves and no new preload happens later today.
        needResumeDialog = false;
        SPUtil.setTodayHasShowSignSuccessRecommendDialog(this);

        View cView = LayoutInflater.from(this).inflate(R.layout.job_dialog_recommend_work_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(cView).create();
        // Closing only dismisses the dialog and logs position 2; the user stays on this screen.
        cView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dialog.dismiss();
                EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1007L), 2L, new JumpEntity());
            }
        });
        // The detail button opens the recommended job, logs position 1 and closes this screen, so
        // back from the detail page does not return here.
        cView.findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                RouteBuilder.newInstance("/jobs/workdetail").withLong("partJobId", applySuccessResponse.getId()).navigation(SignSuccessActivity.this);
                dialog.dismiss();
                EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1007L), 1L, new JumpEntity());
                SignSuccessActivity.this.finish();
            }
        });
        TextView tvTitle = cView.findViewById(R.id.tv_title);
        TextView tvWork = cView.findViewById(R.id.tv_work_info);
        String subtitle = applySuccessResponse.getSubTitle();
        if (!TextUtils.isEmpty(subtitle)) {
            int indexOf = subtitle.indexOf("%");
            // Highlights everything up to and including the first '%', e.g. "85% of users" colors
            // "85%"; a '%' at index 0 or none at all leaves the text plain.
            if (indexOf > 0) {
                // 百分号及其之前的部分高亮显示
                SpanUtils span = new SpanUtils().append(subtitle.substring(0, indexOf + 1)).setForegroundColor(Color.parseColor("#FFFF8000"));
                tvTitle.setText(span.append(subtitle.substring(indexOf + 1)).create());
            } else {
                tvTitle.setText(subtitle);
            }
        }
        // Null title or salary become empty strings, so the line is never built from a null part.
        String title = applySuccessResponse.getTitle() == null ? "" : applySuccessResponse.getTitle();
        String salary = applySuccessResponse.getSalary() == null ? "" : applySuccessResponse.getSalary();
        // The orange color is set right after the salary segment is appended.
        tvWork.setText(new SpanUtils().append(title).append("  ").append(salary).setForegroundColor(Color.parseColor("#FFFF8000")).create());
        ArrayList<LabelStyle> labels = applySuccessResponse.getLabels();
        // The tag row is shown only when at least one label exists.
        if (labels != null && labels.size() > 0) {
            TagSingleLayout showTag = cView.findViewById(R.id.tslTags);
            showTag.setVisibility(View.VISIBLE);
            showTag.setTagDatas(labels);
        }
        dialog.show();
        // Window settings are applied after show(): the background becomes transparent and the
        // width is the screen width minus 64 dp, e.g. 296 dp on a 360 dp wide screen.
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 64);
            window.setAttributes(layoutParams);
        }
        // Logs the dialog's own display with position 1 each time it is shown.
        EventStatistics.statisticNewEventActionP(new TrackPositionIdEntity(1083L, 1007L), 1L, new JumpEntity());
    }
}
