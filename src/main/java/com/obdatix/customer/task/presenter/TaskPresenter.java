/*
 * Sends two task-centre requests on behalf of a view. task() fetches a ZfbRedBean and hands it to
 * the view, and taskFinish reports the task as finished. Each call creates its own TaskCenterApi
 * through ServiceFactory and shares no state with the other, so they can be called in any order.
 */
package com.obdatix.customer.task.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.task.contract.TaskFinishContract;
import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.customer.task.api.TaskCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 任务
 */
public class TaskPresenter extends BasePresenter<TaskFinishContract.View2> implements TaskFinishContract.Presenter {

    public TaskPresenter(TaskFinishContract.View2 mView, Bundle bundle) {
        super(mView);
    }


    /**
     * 获取支付宝红包
     */
    @Override
    public void task() {

        Map<String, String> map = new HashMap<>();
        // The request carries an empty parameter map. RxJava 2 does not let map return null, so a
        // response whose data is null ends in onError, and onGetZfbRed only ever receives a
        // non-null bean.
        ServiceFactory.create(TaskCenterApi.class).getZfbRed(map)
                .compose(new DefaultTransformer<Response<BaseResponse<ZfbRedBean>>, BaseResponse<ZfbRedBean>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<ZfbRedBean>>bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<ZfbRedBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(ZfbRedBean zfbRedBean) {
                        mView.onGetZfbRed(zfbRedBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 标记任务已完成
     */
    @Override
    public void taskFinish() {
        Map<String, String> params = new HashMap<>();
        // Unlike task(), this chain is not bound to the view's lifecycle, so the response can
        // arrive after the screen has closed; the checks in onNext guard against that. No
        // parameters are sent.
        ServiceFactory.create(TaskCenterApi.class).taskFinish(params)
                .compose(new DefaultTransformer<Response<BaseResponse<Object>>, BaseResponse<Object>>(mView.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        // A view that no longer reports an Activity gets no callback at all.
                        if (mView.getViewActivity() == null) {
                            return;
                        }

                        // 只有视图是仍然存活的 Activity 时才回调
                        if (mView instanceof Activity) {
                            Activity activity = (Activity) mView;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                mView.onTaskFinished();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
