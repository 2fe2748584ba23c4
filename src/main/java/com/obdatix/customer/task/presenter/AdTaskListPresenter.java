/*
 * Fills the shared task list view with ads instead of server tasks. getTaskList asks MdAdManager
 * for one page of ads asynchronously, wraps each non-null AdData in a TaskBean and hands the list
 * to renderTaskList. renderTaskList posts to the UI thread and turns three outcomes into view
 * states: a null list means failure (toast plus noNet), an empty list means noData, and anything
 * else goes to initTaskList. Both methods return early if the view or its activity is gone or
 * finishing, so a callback that arrives after the screen closes changes nothing.
 */
package com.obdatix.customer.task.presenter;

import com.drabevia.sdk.mdsdk.MdAdManager;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.AdLoadListener;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.contract.TaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AdTaskListPresenter extends FragmentPresenter<TaskListContract.View2> implements TaskListContract.Presenter {

    public AdTaskListPresenter(TaskListContract.View2 view) {
        super(view);
    }

    @Override
    public void getTaskList(final int classify, final int payType,int pageNum, int pageSize, int category, int taskType) {
        // Without a live, non-finishing activity there is nothing to load ads into or show
        // progress on, so the call returns before showProgress and leaves the view as it was.
        if (mView == null || mView.getViewActivity() == null ||
                mView.getCurrentActivity() == null || mView.getCurrentActivity().isFinishing()) {
            return;
        }
        //加载广告列表
        mView.showProgress();

        MdAdManager.getInstance(mView.getViewActivity()).getAdListAsync(mView.getCurrentActivity(), new AdLoadListener() {
            @Override
            public void onLoadAdSuccess(List<AdData> adList) {
                // Null entries are skipped, so the result can be shorter than adList. A null or
                // empty adList gives an empty list, which renderTaskList shows as noData.
                List<TaskBean> taskList = new ArrayList<>();
                if (!ListUtils.isEmpty(adList)) {
                    for (AdData adData: adList) {
                        if (adData != null) {
                            TaskBean taskBean = new TaskBean();
                            taskBean.adData = adData;
                            // Every ad-backed bean gets category 4 and its AdData; no other
                            // TaskBean fields are set.
                            taskBean.category = 4;
                            taskList.add(taskBean);
                        }
                    }
                }
                renderTaskList(taskList);
            }

            @Override
            public void onLoadAdFailure() {
                // Failure passes null rather than an empty list, because null is what
                // renderTaskList uses to choose the error path.
                renderTaskList(null);
            }

            @Override
            public void onAdEmpty() {
                renderTaskList(new ArrayList<>());
            }
        }, pageNum, pageSize);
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

    private void renderTaskList(final List<TaskBean> taskList) {
        // The ad callback can arrive after the screen is closing, so the check is repeated before
        // posting. When it returns here, hideProgress is never called.
        if (mView == null || mView.getCurrentActivity() == null || mView.getCurrentActivity().isFinishing()) {
            return;
        }
        // The view calls are wrapped in runOnUiThread, so they run on the main thread whichever
        // thread the ad listener fires on.
        mView.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.hideProgress();
                if (taskList == null) {
                    ToastUtils.showShortStr("数据请求一次，请稍后重试");
                    mView.noNet();
                } else {
                    if (ListUtils.isEmpty(taskList)) {
                        mView.noData();
                    } else {
                        // true is passed where TaskListPresenter passes the server's isEnd, so
                        // each ad batch is reported as the last page.
                        mView.initTaskList(taskList, true);
                    }
                }
            }
        });
    }
}
