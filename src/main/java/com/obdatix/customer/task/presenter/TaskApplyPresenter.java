/*
 * Backs the task claim screen with three independent requests on TaskApplyApi. getTaskDetail and
 * getTicketList unwrap the response data and hand it straight to the view, and applyTask posts the
 * claim with an optional ticket. All three show progress on subscribe, bind to the view lifecycle
 * and hide progress on completion. applyTask sorts the reply by the success flag and then by the
 * code: success with 4000 delivers the apply result, failure with 4009 opens the limit dialog, and
 * every other combination only toasts the server message.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.contract.TaskApplyTicketContract;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 任务领取Presenter
 */

public class TaskApplyPresenter extends BasePresenter<TaskApplyTicketContract.View2> implements TaskApplyTicketContract.Presenter {

    /**
     * Created once in the constructor and shared by all three requests.
     */
    private TaskApplyApi taskDetailApi;

    public TaskApplyPresenter(TaskApplyTicketContract.View2 view) {
        super(view);
        taskDetailApi = ServiceFactory.create(TaskApplyApi.class);
    }

    @Override
    public void getTaskDetail(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskDetailApi.getTaskDetail(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean taskDetailSecBean) {
                        mView.showTaskDetail(taskDetailSecBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void applyTask(long taskBaseId, long ticketDetailId, long activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("activityId", String.valueOf(activityId));
        // -1 means no ticket was chosen, so the ticketDetailId key is left out entirely rather
        // than sent as -1. Example: applyTask(7, -1, 3) sends taskBaseId 7, activityId 3 and
        // deviceOS only.
        if (ticketDetailId != -1) {
            params.put("ticketDetailId", String.valueOf(ticketDetailId));
        }
        params.put("deviceOS", "Android");

        taskDetailApi.applyTask(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        // The checks are nested, so a reply with code 4000 but success false, or
                        // code 4009 but success true, only toasts its message.
                        if (response.getSuccess()) {
                            if (response.getCode() == 4000) {
                                mView.showApplyResult(response.getData());
                            } else {
                                ToastUtils.showShortStr(response.getMsg());
                            }
                        } else {
                            if (response.getCode() == 4009) {
                                mView.showLimitDialog(response.getMsg());
                            } else {
                                ToastUtils.showShortStr(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void getTicketList(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskDetailApi.getTicketList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<List<TicketBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<TicketBean> ticketList) {
                        // The list is passed through as received; there is no empty or null check
                        // in this presenter.
                        mView.showTicketList(ticketList);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });

    }
}
