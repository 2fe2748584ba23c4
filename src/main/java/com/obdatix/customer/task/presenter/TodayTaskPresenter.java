/*
 * Loads one page of today's tasks, checking connectivity first. Without a network it shows a toast
 * and error fragment 2, hides progress and sends no request. With a network it builds the paging
 * map and creates a TaskListApi client for this call. It then shows progress on subscribe, passes
 * the payload to setTaskList, shows the same error fragment on onError, and hides progress in
 * onComplete.
 */
package com.obdatix.customer.task.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.TodayTaskContract;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class TodayTaskPresenter extends BasePresenter<TodayTaskContract.View2> implements TodayTaskContract.Presenter {

    public TodayTaskPresenter(TodayTaskContract.View2 view) {
        super(view);
    }

    @Override
    public void getTaskList(int pageNum, int pageSize) {
        // The offline branch never touches the API, and it hides progress itself because no
        // observer will run.
        if (!NetworkUtil.isNetWork(mView.getViewActivity())){
            // ToastUtils is initialised with the current activity before the string resource toast
            // is shown.
            ToastUtils.init(mView.getViewActivity());
            ToastUtils.showShortStr(R.string.connect_server_fail_retry);
            mView.showErrorFrag(2);
            mView.hideProgress();
        }else {
            Map<String, String> map = new HashMap<>();
            // Page values are sent as decimal strings, so pageNum 2 and pageSize 20 become "2" and
            // "20".
            map.put("pageNum", String.valueOf(pageNum));
            map.put("pageSize", String.valueOf(pageSize));
            // A new API client is created on each call rather than kept in a field.
            ServiceFactory.create(TaskListApi.class).getTodayTaskList(map)
                    .compose(new DefaultTransformer<>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            mView.showProgress();
                        }
                    })
                    .subscribe(new ToastObserver<BaseResponse<TodaySmallTaskEntity>>(mView.getViewActivity()){
                        @Override
                        public void onNext(BaseResponse<TodaySmallTaskEntity> response) {
                            // The payload is passed on without a null check.
                            mView.setTaskList(response.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer runs first, and then the view shows the same error
                            // fragment value as the offline branch.
                            super.onError(e);
                            mView.showErrorFrag(2);
                        }

                        @Override
                        public void onComplete() {
                          mView.hideProgress();
                        }
                    });
        }
    }
}
