/*
 * Loads one task's detail by taskBaseId for a loading screen and reports either the unwrapped
 * TaskDetailSecBean or a failure. Unlike the similar request in TaskApplyPresenter, it subscribes
 * with BaseObserver and overrides onError, so every error also switches the view to its bad state
 * through showBad after the base handling.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.contract.TaskDetailLoadContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailPresenter extends BasePresenter<TaskDetailLoadContract.View2> implements TaskDetailLoadContract.Presenter {

    private TaskApplyApi taskDetailApi;

    public TaskDetailPresenter(TaskDetailLoadContract.View2 view) {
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
                .subscribe(new BaseObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean taskDetailSecBean) {
                        mView.showTaskDetail(taskDetailSecBean);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs first so the base observer's handling still happens,
                        // then showBad. hideProgress is called only from onComplete.
                        super.onError(throwable);
                        mView.showBad();
                    }
                });
    }
}
