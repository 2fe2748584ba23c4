/*
 * Loads the task tab menu and hands it to the view; task() is an empty implementation. getTab
 * sends a request with no parameters through the shared transformer and lifecycle binding, and
 * shows progress on subscribe. It passes the payload to initMenu, switches to the no-network
 * layout on network errors, and hides progress in onComplete.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.TaskTabContract;
import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class TaskTabPresenter extends BasePresenter<TaskTabContract.View2> implements TaskTabContract.Presenter {

    private TaskListApi taskApi;

    public TaskTabPresenter(TaskTabContract.View2 view) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
    }

    @Override
    public void task() {
    }

    @Override
    public void getTab() {
        taskApi.getTab(new HashMap<>())
        .compose(new DefaultTransformer<>(mView.getViewActivity()))
        .compose(mView.bindToLifecycle())
        .doOnSubscribe(disposable -> mView.showProgress())
        .subscribe(new ToastObserver<BaseResponse<List<TabResp>>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<List<TabResp>> response) {
                // The payload goes to initMenu without a null check.
                mView.initMenu(response.getData());
            }


            @Override
            public void onBadNetError(Throwable throwable) {
                super.onBadNetError(throwable);
                // Runs after the base observer has handled the failure.
                mView.showNoNetLayout();
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });
    }
}
