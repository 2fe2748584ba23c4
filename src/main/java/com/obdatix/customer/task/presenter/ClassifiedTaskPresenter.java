/*
 * Fetches one page of tasks filtered by a tag and hands the page to a View2 screen. The
 * constructor creates the TaskListApi client once, and queryTaskList reuses it for every call.
 * queryTaskList builds the query map and sends the request through the shared DefaultTransformer
 * and the view's lifecycle binding. It shows progress on subscribe, then routes the outcome to the
 * task list, the empty layout, the no-network layout or a toast. Progress is hidden in onComplete.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.TaskListQueryContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifiedTaskPresenter extends BasePresenter<TaskListQueryContract.View2> implements TaskListQueryContract.Presenter{

    private TaskListApi taskApi;

    public ClassifiedTaskPresenter(TaskListQueryContract.View2 view) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
    }
    @Override
    public void queryTaskList(int pageNum, int pageSize, long tagId) {
        // Every value is sent as a string, and sortType is always "0". tagId becomes its decimal
        // text, so tagId 12 is sent as "12".
        Map<String, String> map = new HashMap<>();
        map.put("sortType", "0");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("tagId", String.valueOf(tagId));
        map.put("deviceOS", "Android");

        taskApi.getTaskList(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> response) {
                        // Data is used only when the success flag is set and the code equals 4000.
                        // Any other response shows the server message as a short toast and leaves
                        // the view's current content untouched.
                        if (response.getSuccess() && response.getCode() == 4000) {
                            TaskListBean data = response.getData();
                            // A null payload and an empty results list both lead to the empty
                            // layout, so showTaskList is never handed a zero-length page from
                            // here.
                            if (data != null && ListUtils.isNotEmpty(data.results)) {
                                List<TaskBean> list = data.results;
                                // isEnd is read from the same payload and passed with the page.
                                mView.showTaskList(list, response.getData().isEnd);
                            } else {
                                mView.showNoDataLayout();
                            }
                        } else {
                            ToastUtils.showShortStr(response.getMsg());
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        mView.showNoNetLayout();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                });
    }
}
