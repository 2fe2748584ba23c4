/*
 * Loads task lists for a task list screen and checks a task before its demo dialog opens.
 * getTaskList chooses between the private list and the paged, filtered list. Both accept only a
 * successful response with code 4000 and route to initTaskList, noData, noNet or a toast.
 * performWeChatDemo fetches task detail and shows the dialog only when isTaskAvailable passes.
 * getWeChatDemoState and getWeChatDemoApplyState return composed Observables that the caller must
 * subscribe to itself.
 */
package com.obdatix.customer.task.presenter;

import android.support.annotation.NonNull;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.TaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListPresenter2 extends BasePresenter<TaskListContract.View2> implements TaskListContract.Presenter {


    private TaskListApi taskApi;

    public TaskListPresenter2(TaskListContract.View2 view) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
    }

    /**
     * Every int is sent as its decimal string, and sortType is always "0". With classifyId 3 and
     * pageNum 1, foreClassifyId is "3" and pageNum is "1".
     */
    private void loadTaskList(int classifyId, int payType, int pageNum, int pageSize, int category) {
        Map<String, String> map = new HashMap<>();
        map.put("foreClassifyId", String.valueOf(classifyId));
        map.put("sortType", "0");
        map.put("payType", String.valueOf(payType));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("category", String.valueOf(category));
        map.put("deviceOS", "Android");

        taskApi.getTaskList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> response) {
                        // A response that is not successful, or whose code is not 4000, only shows
                        // the server message. The list on screen is not cleared.
                        if (response.getSuccess() && response.getCode() == 4000) {
                            TaskListBean data = response.getData();
                            // A null payload, null results or zero results all call noData, so
                            // initTaskList never receives an empty list from here.
                            if (data != null && data.results != null && data.results.size() > 0) {
                                List<TaskBean> list = data.results;
                                mView.initTaskList(list, response.getData().isEnd);
                            } else {
                                mView.noData();
                            }
                        } else {
                            ToastUtils.showShortStr(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }


                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        mView.noNet();
                    }

                });
    }

    @Override
    public void getTaskList(int classifyId, int payType, int pageNum, int pageSize, int category, int taskType) {
        if (taskType == 1){
            loadPrivateTaskList();
        }else {
            loadTaskList( classifyId, payType, pageNum, pageSize, category);
        }
    }

    private void loadPrivateTaskList(){
        // The private request has no parameters and no paging.
        taskApi.getPrivateTaskList(new HashMap<>())
        .compose(new DefaultTransformer<>(mView.getViewActivity()))
        .compose(mView.bindToLifecycle())
        .doOnSubscribe(disposable -> mView.showProgress())
        .subscribe(new ToastObserver<BaseResponse<List<TaskBean>>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<List<TaskBean>> response) {
                if (response.getSuccess() && response.getCode() == 4000) {
                    List<TaskBean> data = response.getData();
                    if (data != null && data.size() > 0) {
                        // The private list is delivered as one complete page, so isEnd is always
                        // true here.
                        mView.initTaskList(data, true);
                    } else {
                        mView.noData();
                    }
                } else {
                    ToastUtils.showShortStr(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }


            @Override
            public void onBadNetError(Throwable throwable) {
                super.onBadNetError(throwable);
                mView.noNet();
            }

        });
    }

    @Override
    public void performWeChatDemo(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTaskDetail(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress(""))
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean bean) {
                        if (bean != null) {
                            if (isTaskAvailable(bean)) {
                                //任务可以申请
                                mView.showDemoDialog(bean);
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
    public Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        return taskApi.getTaskDetail(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle());
    }

    @Override
    public Observable<BaseResponse> getWeChatDemoApplyState(long taskBaseId) {
        Map<String, String> map = new HashMap<>();
        map.put("taskBaseId", String.valueOf(taskBaseId));
        // Like getWeChatDemoState, this only composes the request; the caller reads the untyped
        // BaseResponse.
        return taskApi.checkTaskApplyState(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle());
    }

    /**
     * The remaining slots are quantity minus applyCnt. With quantity 10 and applyCnt 10 the result
     * is 0: a toast is shown and false is returned. With applyCnt 7 it is 3 and the result is
     * true. Only status 0 with a remainder other than exactly 0 counts as available. Status 2 and
     * every other status show a toast and return false.
     */
    private boolean isTaskAvailable(@NonNull TaskDetailSecBean bean) {
        boolean isAvailable = false;
        int unApplyCnt = bean.quantity - bean.applyCnt;
        switch (bean.status) {
            case 0:
                if (unApplyCnt == 0) {
                    ToastUtils.showShortStr("\u6765\u665a\u5566\uff0c\u4efb\u52a1\u505a\u5b8c\u55bd");
                } else {
                    isAvailable = true;
                }
                break;
            case 2:
                ToastUtils.showShortStr("\u6765\u665a\u5566\uff0c\u4efb\u52a1\u7ed3\u675f\u55bd");
                break;
            default:
                ToastUtils.showShortStr("无法领取该任务");
        }
        return isAvailable;
    }
}
