/*
 * Fetches one page of ordinary tasks and feeds the shared task list view. getTaskList builds the
 * query map, lets FragmentPresenter.applyTransform prepare the observable and then reads the
 * reply. A successful reply with a non-empty results list goes to initTaskList with the server's
 * isEnd flag, and a successful reply with an empty or missing list goes to noData. An unsuccessful
 * reply only toasts the server message, and a network failure switches the view to noNet.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.TaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 刷任务任务列表数据回调
 */

public class TaskListPresenter extends FragmentPresenter<TaskListContract.View2> implements TaskListContract.Presenter {

    /**
     * Created in the constructor from ServiceFactory and used for every page request.
     */
    private TaskListApi taskApi;

    public TaskListPresenter(TaskListContract.View2 view) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
    }

    @Override
    public void getTaskList(final int classify, final int payType, int pageNum, int pageSize, int category, int taskType) {
        // The taskType argument is not used; the request always sends sortType 0.
        Map<String,String> params = new HashMap<>();
        // classify is sent under the key foreClassifyId, and deviceOS is always Android.
        params.put("foreClassifyId",String.valueOf(classify));
        params.put("sortType",String.valueOf(0));
        params.put("payType",String.valueOf(payType));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("category", String.valueOf(category));
        params.put("deviceOS","Android");
        // applyTransform is inherited from FragmentPresenter; this method has no showProgress call
        // of its own, only hideProgress on completion.
        applyTransform(taskApi.getTaskList(params))
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> taskListBean) {
                        if (taskListBean.getSuccess()){
                            TaskListBean taskListBeans = taskListBean.getData();
                            // Because of the size() > 0 check, an empty page is handled like null
                            // data or null results and goes to noData rather than to initTaskList.
                            // Example: results [] on page 3 still calls noData.
                            if (taskListBeans != null && taskListBeans.results != null && taskListBeans.results.size() > 0) {
                                List<TaskBean> list = taskListBeans.results;
                                mView.initTaskList(list,taskListBeans.isEnd);
                            } else {
                                mView.noData();
                            }

                        } else {
                            // An unsuccessful reply leaves the list state alone, so the view keeps
                            // what it was already showing.
                            ToastUtils.showShortStr(taskListBean.getMsg());

                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.noNet();
                    }
                });

    }

    @Override
    public void performWeChatDemo(long taskBaseId) {

    }

    @Override
    public Observable<BaseResponse<TaskDetailSecBean>> getWeChatDemoState(long taskBaseId) {
        return null;
    }

    @Override
    public Observable<BaseResponse> getWeChatDemoApplyState(long taskBaseId) {
        return null;
    }

}
