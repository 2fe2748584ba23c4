/*
 * Loads pages of sign-in tasks for one category that is fixed at construction. getSignTaskListTask
 * picks a loader from that category: -1 means no category filter, 1 goes to loadBoundSignTaskList,
 * and any other value goes to loadSignTaskListByCategory. All three loaders call the same
 * getSignTaskNewestList endpoint with a parameter map. Each one strips tasks with payType 1
 * through removePaidTasks, passes the whole response to showResult, and shows badNet on both
 * network and business errors. They differ in the parameters sent, the lifecycle binding and when
 * progress is shown.
 */
package com.obdatix.customer.task.presenter;

import android.support.annotation.NonNull;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.SignTaskListContract;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignTaskListPresenter extends BasePresenter<SignTaskListContract.View2> implements SignTaskListContract.Presenter {

    private TaskListApi taskApi;
    /**
     * Category id from the constructor. It never changes, so one presenter instance always takes
     * the same branch of getSignTaskListTask.
     */
    private int category;

    /**
     * listType codes that loadSignTaskList maps by name; it also accepts the literal values 2 and
     * 3.
     */
    private static final int LIST_TYPE_ALL = 0;
    private static final int LIST_TYPE_NEWEST = 1;

    public SignTaskListPresenter(SignTaskListContract.View2 view, int categoryId) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
        category = categoryId;
    }

    @Override
    public void getSignTaskListTask(int pageNum, int pageSize, int listType) {
        // -1：不按分类筛选
        if (category == -1) {
            loadSignTaskList(pageNum, pageSize, listType);
        } else if (category == 1) {
            // Category 1 has its own loader, which binds to the whole lifecycle rather than until
            // DESTROY and shows progress on every page, not just page 1.
            loadBoundSignTaskList(pageNum, pageSize, category, listType);
        } else {
            loadSignTaskListByCategory(pageNum, pageSize, category, listType);
        }
    }

    /**
     * 获取签到最新/全部任务
     */
    private void loadSignTaskList(final int pageNum, int pageSize, int listType) {
        // Only pageNum, pageSize and listType are sent here, with no category or payType, so paid
        // tasks can come back and are dropped on the client by removePaidTasks.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Each known listType from 0 to 3 is sent as the same number. Any other value adds no
        // listType key at all; for example, listType 5 sends only pageNum and pageSize.
        switch (listType) {
            case LIST_TYPE_ALL:
                params.put("listType", String.valueOf(0));
                break;
            case LIST_TYPE_NEWEST:
                params.put("listType", String.valueOf(1));
                break;
            case 2:
                params.put("listType", String.valueOf(2));
                break;
            case 3:
                params.put("listType", String.valueOf(3));
                break;
        }

        // This request is dropped when the view is destroyed; a pause or a recreated view
        // (the kept rootView) lets it finish.
        taskApi.getSignTaskNewestList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Progress is shown only for the first page, so load-more requests
                        // (pageNum 2, 3, …) do not cover the list. hideProgress still runs on
                        // completion for every page.
                        if (pageNum == 1) {
                            mView.showProgress();
                        }
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> response) {
                        // The filter changes the response's results list in place before
                        // showResult sees it, so the view gets the trimmed list, and a page
                        // holding only paid tasks arrives empty. A null response or null data
                        // skips the filter and is still passed on.
                        if (response != null && response.getData() != null && response.getData().results != null) {
                            removePaidTasks(response.getData().results);
                        }
                        mView.showResult(response);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        // super runs ToastObserver's own handling first, and then the view
                        // switches to its bad-network state.
                        super.onBadNetError(e);
                        mView.badNet();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // Business errors lead to the same badNet view state as network failures.
                        mView.badNet();
                    }
                });
    }

    private void removePaidTasks(@NonNull List<TaskBean> list) {
        // An explicit Iterator is used because removing items inside a for-each loop would throw
        // ConcurrentModificationException. The list passed in must support remove().
        for (Iterator<TaskBean> iterator = list.iterator(); iterator.hasNext(); ) {
            TaskBean task = iterator.next();
            // Only payType 1 is removed; every other value, including 0, stays. Example: payTypes
            // [0, 1, 1, 0] leave two tasks.
            if (task.payType == 1) {
                iterator.remove();
            }
        }
    }

    private void loadSignTaskListByCategory(final int pageNum, int pageSize, int taskCategory, int listType) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Unlike loadSignTaskList, this sends listType as given with no mapping, and always adds
        // payType 0 alongside category.
        params.put("category", String.valueOf(taskCategory));
        params.put("listType", String.valueOf(listType));
        params.put("payType", "0");
        taskApi.getSignTaskNewestList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (pageNum == 1) {
                            mView.showProgress();
                        }
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> response) {
                        if (response != null && response.getData() != null && response.getData().results != null) {
                            removePaidTasks(response.getData().results);
                        }
                        mView.showResult(response);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.badNet();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.badNet();
                    }
                });
    }

    /**
     * Sends the same parameters as loadSignTaskListByCategory, but binds with bindToLifecycle and
     * shows progress for every page, including load-more.
     */
    private void loadBoundSignTaskList(final int pageNum, int pageSize, int taskCategory, int listType) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("category", String.valueOf(taskCategory));
        params.put("listType", String.valueOf(listType));
        params.put("payType", "0");
        taskApi.getSignTaskNewestList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskListBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskListBean> response) {
                        if (response != null && response.getData() != null && response.getData().results != null) {
                            removePaidTasks(response.getData().results);
                        }
                        mView.showResult(response);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.badNet();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.badNet();
                    }
                });
    }
}
