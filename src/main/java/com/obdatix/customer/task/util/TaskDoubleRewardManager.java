/*
 * Drives the popups and server queries that follow a task. A task with a business id leads to a
 * guide popup. An interactive task, either a web page jump or a rewarded video, leads to a reward
 * popup. setTaskData supplies the fields that the guide query and the popups read.
 * showInteractiveTask records the task and opens its page or loads and plays its ad.
 * queryInteractiveDoublePopup later asks the server whether that task earned a reward, then shows
 * the reward popup or a toast. onDestroy disposes pending queries and releases the activity,
 * reward popup and ad listener.
 */
package com.obdatix.customer.task.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.api.TicketRewardApi;
import com.obdatix.customer.task.component.popupwindow.DoubleRewardPopup2;
import com.obdatix.customer.task.component.popupwindow.SpeedTaskBackPopup;
import com.obdatix.customer.task.entity.DoubleGuideEntity;
import com.obdatix.customer.task.entity.DoubleRewardEntity;
import com.obdatix.customer.task.entity.TaskIncentiveResp;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class TaskDoubleRewardManager {
    private DoubleRewardPopup2 doubleRewardPopup;
    private SpeedTaskBackPopup doubleGuidePopup;
    private TTAdSDKManager adManager;
    private Activity activity;
    private View view;
    /**
     * True between opening a jump page and handling its reward result; the no-reward toast appears
     * only while it is set.
     */
    private boolean openedWeb;
    private int taskType;
    private String taskName;
    private long businessId;
    private TaskIncentiveResp interactiveTask;
    private Disposable guideDisposable;
    private Disposable rewardDisposable;
    private Disposable videoRewardDisposable;
    private TrackPositionIdEntity trackPosition;
    /**
     * Passed to both popups' show calls; a value of 2 suppresses the guide popup.
     */
    private int popupType;

    public TaskDoubleRewardManager(Activity activity, View view, TrackPositionIdEntity trackPosition) {
        this.activity = activity;
        this.view = view;
        this.trackPosition = trackPosition;
        this.initPopups();
    }

    /**
     * Must run before queryDoubleGuidePopup, which queries only when businessId is above 0.
     */
    public void setTaskData(int taskType, String taskName, long businessId, int popupType) {
        this.taskType = taskType;
        this.taskName = taskName;
        this.businessId = businessId;
        this.popupType = popupType;
    }

    private void initPopups() {
        this.doubleRewardPopup = new DoubleRewardPopup2(this.activity, this.view, this.trackPosition);
        // Closing the reward dialog resets businessId to 0, so a later guide query does nothing
        // until setTaskData sets it again.
        this.doubleRewardPopup.setDialogListener(() -> {
            if (this.businessId > 0L) {
                this.businessId = 0L;
            }
        });
        this.doubleGuidePopup = new SpeedTaskBackPopup(this.activity, this.view, this.trackPosition);
    }

    public void queryDoubleGuidePopup() {
        // A businessId of 0 or below means no guide query is sent.
        if (this.businessId > 0L) {
            Map<String, String> params = new HashMap<>();
            params.put("businessId", String.valueOf(this.businessId));
            params.put("businessType", "1");
            // The handle is stored at subscribe, so onDestroy disposes a query still in flight.
            guideDisposable = ServiceFactory.create(TicketRewardApi.class)
                    .queryDoubleGuideInfo(params)
                    .compose(new DefaultTransformer<Response<BaseResponse<DoubleGuideEntity>>, BaseResponse<DoubleGuideEntity>>(this.activity) {
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                            return false;
                        }
                    })
                    .subscribeWith(new BaseObserver<BaseResponse<DoubleGuideEntity>>(this.activity) {
                        @Override
                        public void onNext(BaseResponse<DoubleGuideEntity> response) {
                            if (response == null) {
                                return;
                            }
                            handleGuideResponse(response);
                        }
                    });
        }
    }

    /**
     * Any non-null response shows the guide popup; its data is never read.
     */
    private void handleGuideResponse(BaseResponse<DoubleGuideEntity> response) {
        if (response == null) {
            return;
        }
        showGuidePopup();
    }

    private void showGuidePopup() {
        if (this.doubleGuidePopup != null) {
            // popupType 2 skips the guide popup entirely, even when the query succeeded.
            if (popupType != 2) {
                this.doubleGuidePopup.bindView(taskType, taskName);
                this.doubleGuidePopup.show(popupType);
            }
        }
    }

    private void handleVideoTask(TaskIncentiveResp response) {
        if (response.getVideo() != null) {
            this.loadRewardAd(response.getVideo());
        }
    }

    private void openJumpPage(TaskIncentiveResp response) {
        if (response.getJump() != null && StringUtils2.isNotNull(response.getJump().getJumpUrl())) {
            // Set before navigating, so a later no-reward result can tell the user the opened page
            // earned nothing.
            this.openedWeb = true;
            Bundle bundle = new Bundle();
            bundle.putString("prdUrl", response.getJump().getJumpUrl());
            RouteBuilder.newInstance("/common/baseweb")
                    .withBundle(bundle)
                    .navigation(activity);
        }
    }

    /**
     * Type 1 is a page jump and type 2 is a rewarded video; other types are only recorded. The
     * task is kept for queryInteractiveDoublePopup. response must not be null.
     */
    public void showInteractiveTask(TaskIncentiveResp response) {
        this.interactiveTask = response;
        if (response.getType() == 1) {
            if (response.getJump() != null && StringUtils2.isNotNull(response.getJump().getJumpUrl())) {
                openJumpPage(response);
            }
        } else if (response.getType() == 2 && response.getVideo() != null) {
            this.handleVideoTask(response);
        }
    }

    private void loadRewardAd(TaskIncentiveResp.VideoBean video) {
        if (this.adManager == null) {
            this.adManager = new TTAdSDKManager(this.activity.getApplicationContext());
        }
        // The ad is shown as soon as it loads, so no separate show call is needed; orientation 1
        // is passed through to the ad slot.
        this.adManager.loadAd(1, video, new TTAdSDKManager.RewardVideoLoadListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //广告加载完毕后直接播放
                adManager.showAd(activity);
            }
        });
    }

    /**
     * Kept as an empty method; calling it has no effect.
     */
    @Deprecated
    public void queryDoublePopupIfNeed() {
    }

    public void queryInteractiveDoublePopup() {
        if (this.interactiveTask != null) {
            // Only jump or video tasks with a positive business id are queried.
            if ((this.interactiveTask.getType() == 1 || this.interactiveTask.getType() == 2)
                    && interactiveTask.getBusinessId() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", interactiveTask.getBusinessId() + "");
                //1 跳转 2 视频
                params.put("businessType", 1 == interactiveTask.getType() ? "4" : "5");
                rewardDisposable = ServiceFactory.create(TicketRewardApi.class).queryDoubleRewardInfo(params)
                        .compose(new DefaultTransformer<>(activity))
                        .subscribeWith(new BaseObserver<BaseResponse<DoubleRewardEntity>>(this.activity) {
                            @Override
                            public void onNext(BaseResponse<DoubleRewardEntity> response) {
                                // With no data there is nothing to decide, so interactiveTask
                                // stays set and the query can be repeated.
                                if (response.getData() == null) {
                                    return;
                                }
                                handleRewardResult(response.getData());
                            }
                        });
            }
        }
    }

    /**
     * Sends the bean's user id, transaction id, signature and extra data, then handles a non-null
     * result the same way as an interactive reward result.
     */
    private void queryVideoReward(TaskIncentiveResp.VideoBean bean) {
        if (bean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(bean.getUid()));
            params.put("trans_id", bean.getTransId());
            params.put("video_sign", bean.getSign());
            params.put("extra", bean.getMediaExtra());
            videoRewardDisposable = ServiceFactory.create(TicketRewardApi.class).queryVideoReward(params)
                    .compose(new DefaultTransformer<>(activity))
                    .map(BaseResponse::getData)
                    .subscribeWith(new BaseObserver<DoubleRewardEntity>(this.activity) {
                        @Override
                        public void onNext(DoubleRewardEntity response) {
                            if (response == null) {
                                return;
                            }
                            handleRewardResult(response);
                        }
                    });
        }
    }

    private void handleRewardResult(DoubleRewardEntity response) {
        // A popup result clears interactiveTask, so a second result of the same query finds
        // nothing to handle; queryInteractiveDoublePopup then does nothing until
        // showInteractiveTask runs again.
        if (response == null || this.interactiveTask == null) {
            return;
        }
        // With popup true the reward popup is shown and the task is dropped; for a jump task
        // openedWeb is cleared first. With popup false only jump tasks react, and interactiveTask
        // stays set.
        if (response.popup) {
            if (this.interactiveTask.getType() == 1) {
                this.openedWeb = false;
            }
            this.interactiveTask = null;
            this.showRewardPopup(response);
        } else if (this.interactiveTask.getType() == 1) {
            if (openedWeb) {
                ToastUtils.showShortStr("未抽到奖励卡，没有奖励哦~");
            }
            this.openedWeb = false;
        }
    }

    private void showRewardPopup(DoubleRewardEntity response) {
        if (this.doubleRewardPopup != null) {
            this.doubleRewardPopup.bindView(response);
            this.doubleRewardPopup.show(this.popupType);
        }
    }

    /**
     * Each query is disposed only while still live, which stops its observer so no result reaches
     * the released activity or popup. businessId is reset, so a later guide query does nothing.
     */
    public void onDestroy() {
        if (guideDisposable != null && !guideDisposable.isDisposed()) {
            guideDisposable.dispose();
            guideDisposable = null;
        }
        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
            rewardDisposable = null;
        }
        if (videoRewardDisposable != null && !videoRewardDisposable.isDisposed()) {
            videoRewardDisposable.dispose();
            videoRewardDisposable = null;
        }
        // destroyAd clears the load listener, so an ad that finishes loading afterward is not
        // shown.
        if (adManager != null) {
            adManager.destroyAd();
        }
        if (doubleRewardPopup != null) {
            // The dialog listener is cleared first because its lambda holds a reference to this
            // manager.
            doubleRewardPopup.setDialogListener(null);
            doubleRewardPopup = null;
        }

        if (activity != null) {
            activity = null;
        }
        businessId = 0;
    }

}
