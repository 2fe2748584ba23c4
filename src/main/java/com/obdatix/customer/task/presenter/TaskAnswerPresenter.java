/*
 * Shows a task detail handed in at construction and submits the user's answers for it.
 * getAnswerDetail forwards the stored TaskDetailSecBean to the view without a request.
 * submitConditions serialises the condition list to JSON with Gson and posts it, with the task and
 * activity ids, through applyTask. A response code of 4000 with data passes the new taskApplyId to
 * the view; any other code shows the server message as a toast.
 */
package com.obdatix.customer.task.presenter;

import com.google.gson.Gson;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.contract.AnswerDetailContract;
import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAnswerPresenter extends BasePresenter<AnswerDetailContract.View2> implements AnswerDetailContract.Presenter {

    private TaskApplyApi applyApi;

    /**
     * Fixed at construction; getAnswerDetail shows this object as it is and never refreshes it.
     */
    private TaskDetailSecBean detail;


    public TaskAnswerPresenter(AnswerDetailContract.View2 view, TaskDetailSecBean detail) {
        super(view);
        applyApi = ServiceFactory.create(TaskApplyApi.class);
        this.detail = detail;
    }

    @Override
    public void getAnswerDetail() {
        mView.showAnswerDetail(detail);
    }

    @Override
    public void submitConditions(List<ConditionBean> conditions, long taskBaseId, long activityId) {
        // The whole list becomes one JSON array string in answerJson; a null list serialises to
        // the JSON literal null.
        String answerJson = new Gson().toJson(conditions);
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("activityId", String.valueOf(activityId));
        params.put("answerJson", answerJson);
        params.put("deviceOS", "Android");

        applyApi.applyTask(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        // Code 4000 with null data shows nothing: there is neither a success
                        // callback nor a toast.
                        if (response.getCode() == 4000) {
                            TaskApplyBean applyBean = response.getData();
                            if (applyBean != null) {
                                mView.showSubmitSuccess(applyBean.taskApplyId);
                            }
                        } else {
                            ToastUtils.showShortStr(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
