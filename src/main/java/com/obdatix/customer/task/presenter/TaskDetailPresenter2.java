/*
 * Drives the task detail screen. start reads taskBaseId and taskApplyId from the launching bundle,
 * then getNetData loads the detail by taskApplyId, stores it and hands it to the view. Later
 * actions either read that stored detail or take ids as arguments. Of the detail-dependent ones,
 * jumpToTaskDetail and showShare show a toast when no detail is loaded. getNetData, getTicketList
 * and applyTask show progress on subscribe and hide it in onComplete, and every request is bound
 * to the view's lifecycle. The share receiver registered by showShare is released in onDestroy.
 */
package com.obdatix.customer.task.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.common.share.ShareHelper;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.api.TaskCenterApi;
import com.obdatix.customer.task.contract.TaskDetailContract;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.qtsrouterapi.route.jump.BundleParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailPresenter2 extends BasePresenter<TaskDetailContract.View2> implements TaskDetailContract.Presenter {
    /**
     * Last detail loaded by getNetData; it is null until then and is replaced only by a non-null
     * response.
     */
    private TaskDetailBean taskDetail;
    /**
     * Created once per presenter, whereas the other requests build a TaskApplyApi service on each
     * call.
     */
    private TaskCenterApi taskApi = ServiceFactory.create(TaskCenterApi.class);
    /**
     * Starts from the bundle (0 if absent), is then overwritten with the loaded detail's id, and
     * that field value is what jumpToTaskDetail routes with.
     */
    private long taskBaseId;
    /**
     * The only key sent with the detail request; it is 0 when the bundle lacks it or start
     * received a null bundle.
     */
    private long taskApplyId;
    /**
     * Non-null only between the first showShare that has share data and onDestroy.
     */
    private BroadcastReceiver shareReceiver;

    public TaskDetailPresenter2(TaskDetailContract.View2 taskView) {
        super(taskView);
    }

    @Override
    public void start(Bundle bundle) {
        // A null bundle leaves both ids as they were (0 on a first call), yet the load still runs.
        if (bundle != null) {
            taskBaseId = BundleParser.parse(bundle, "taskBaseId", 0);
            taskApplyId = BundleParser.parse(bundle, "taskApplyId", 0);
        }
        getNetData();
    }

    @Override
    public void getNetData() {
        // Without a connection no request is made: a retry toast appears and the view shows error
        // state 2, the same state used when a request fails.
        if (!NetworkUtil.isNetWork(mView.getViewActivity())) {
            ToastUtils.init(mView.getViewActivity());
            ToastUtils.showShortStr(R.string.connect_server_fail_retry);
            mView.showErrorFrag(2);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sent as text; for example, id 1234 becomes "1234", and a missing id is sent as "0".
        params.put("taskApplyId", taskApplyId + "");
        // bindToLifecycle keeps the subscription from outliving the view, and doOnSubscribe shows
        // progress as soon as the request starts.
        taskApi.getTaskDetail(params).compose(new DefaultTransformer<>(mView.getActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskDetailBean> response) {
                        TaskDetailBean taskDetailBean = response.getData();
                        // Only fragment views get this liveness check; any other view type always
                        // receives the result.
                        if (mView instanceof Fragment) {
                            // Ignore the result once the hosting fragment or its activity is gone
                            Fragment fragment = (Fragment) mView;
                            if (fragment.isDetached() || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                                return;
                            }
                        }
                        // A null payload shows error state 3, distinct from state 2, and the
                        // stored detail keeps its previous value.
                        if (taskDetailBean != null) {
                            taskDetail = taskDetailBean;
                            // Syncs the field with the server's id, so later jumps work even when
                            // the bundle lacked it.
                            taskBaseId = taskDetail.taskBaseId;
                            mView.showTaskDetail(taskDetail);
                        } else {
                            mView.showErrorFrag(3);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden here on normal completion; onError only switches the
                        // view to error state 2.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the view switches to error state 2.
                        super.onError(e);
                        mView.showErrorFrag(2);
                    }
                });
    }

    @Override
    public void jumpToTaskDetail() {
        // Checks the stored detail, but routes with the field, which getNetData set from that same
        // detail.
        if (null == taskDetail || taskDetail.taskBaseId == 0) {
            ToastUtils.showShortStr(R.string.extras_error);
        } else {
            RouteRegistry.SmallTaskRoutes.routerToTaskDetail(mView.getViewActivity(), taskBaseId);
        }
    }

    @Override
    public void showShare() {
        // Restricts the share panel to these two platform keys.
        ArrayList<String> shareFilters = new ArrayList<>();
        shareFilters.add("WECHAT");
        shareFilters.add("WECHAT_FRIENDS");
        // Needs both the detail and its ticket share data; otherwise only a failure toast is
        // shown.
        if (taskDetail != null && taskDetail.ticketShareVO != null) {
            // Passes the ticket share fields; logo and title are passed twice, once with the link
            // and once with content and qrCode.
            ShareHelper.showShare(mView.getActivity(), taskDetail.ticketShareVO.shareLogo, taskDetail.ticketShareVO.shareTitle,
                    taskDetail.ticketShareVO.shareContent, taskDetail.ticketShareVO.shareUrl, false, shareFilters, true,
                    taskDetail.ticketShareVO.miniAppShare, taskDetail.taskBaseId, true, taskDetail.ticketShareVO.shareLogo,
                    taskDetail.ticketShareVO.shareTitle, taskDetail.ticketShareVO.content, taskDetail.ticketShareVO.qrCode);
            // Guard so that repeated shares register only one receiver, which onDestroy can
            // release with a single unregister.
            if (shareReceiver == null) {
                shareReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("shareClick");
                // Registered on the view's activity, so onDestroy unregisters it from that same
                // activity.
                mView.getActivity().registerReceiver(shareReceiver, filter);
            }
        } else {
            ToastUtils.showShortStr("分享失败");
        }

    }

    @Override
    public void onDestroy() {
        // Skipped when showShare never registered, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (shareReceiver != null) {
            mView.getActivity().unregisterReceiver(shareReceiver);
            // Cleared so that a second onDestroy does not try to unregister again.
            shareReceiver = null;
        }
    }

    @Override
    public void contractService() {
        CustomerServiceHelper.getInstance().toMeiqia(mView.getActivity());
    }

    @Override
    public void getTicketList(long taskBaseId) {
        // Uses the argument, not the stored taskBaseId, so the caller chooses which task's tickets
        // to list.
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        // map unwraps BaseResponse, so onNext receives the ticket list itself rather than the
        // wrapper.
        ServiceFactory.create(TaskApplyApi.class).getTicketList(params).compose(new DefaultTransformer<>(mView.getViewActivity())).compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress()).map(BaseResponse::getData).subscribe(new ToastObserver<List<TicketBean>>(mView.getViewActivity()) {
            @Override
            public void onNext(List<TicketBean> ticketBeans) {
                mView.showTicketList(ticketBeans);
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void jumpToList() {
        RouteRegistry.SmallTaskRoutes.routerToHome(mView.getViewActivity());
    }

    @Override
    public void jumpToTaskLink() {
        RouteRegistry.WebRoutes.routeToBaseWebActivity(mView.getActivity(), taskDetail.externalUrl);
    }

    @Override
    public void getRecommandTask(long taskBaseId) {
        // Requests the first page of ten recommendations for the given task.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("taskBaseId", String.valueOf(taskBaseId));
        // Unlike the other requests, this one shows no progress, so onComplete has nothing to
        // hide.
        ServiceFactory.create(TaskApplyApi.class).getRecommandTask(params).compose(new DefaultTransformer<>(mView.getViewActivity())).compose(mView.bindToLifecycle()).map(BaseResponse::getData).subscribe(new ToastObserver<TaskListBean>(mView.getViewActivity()) {
            @Override
            public void onNext(TaskListBean taskListBean) {
                mView.showRecommendTask(taskListBean);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void applyTask(long taskBaseId, long ticketDetailId, long activityId) {
        // -1 means not provided: activityId and ticketDetailId are sent only when they differ from
        // it. For example, applyTask(5, -1, 7) sends taskBaseId=5, deviceOS=Android and
        // activityId=7.
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("deviceOS", "Android");
        if (activityId != -1) {
            params.put("activityId", String.valueOf(activityId));
        }
        if (ticketDetailId != -1) {
            params.put("ticketDetailId", String.valueOf(ticketDetailId));
        }
        ServiceFactory.create(TaskApplyApi.class).applyTask(params).compose(new DefaultTransformer<>(mView.getViewActivity())).compose(mView.bindToLifecycle()).doOnSubscribe(disposable -> mView.showProgress()).subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<TaskApplyBean> response) {
                // On failure, code 4009 opens the limit dialog with the server message, and any
                // other code shows the message as a toast.
                if (!response.getSuccess()) {
                    if (response.getCode() == 4009) {
                        mView.showLimitDialog(response.getMsg());
                    } else {
                        ToastUtils.showShortStr(response.getMsg());
                    }
                    return;
                }
                // Even on success, only code 4000 shows the apply result; any other success code
                // just shows the message as a toast.
                if (response.getCode() == 4000) {
                    mView.showApplyResult(response.getData());
                } else {
                    ToastUtils.showShortStr(response.getMsg());
                }

            }

            @Override
            public void onComplete() {
                // Progress is hidden here on completion, since the failure branches return from
                // onNext without hiding it.
                mView.hideProgress();
            }
        });
    }
}
