/*
 * Drives the trial-view screen. performWeChatDemo loads the task detail and asks checkDemoStatus
 * whether the trial can still be taken; it then either shows the detail or, after checkDemoStatus
 * has toasted the reason, finishes the activity. getDemoApplyState asks the server for the user's
 * apply state and passes the response, with the isClickBtn flag, to showDemoBtn. A business error
 * there is turned into a new unsuccessful BaseResponse, so the view receives a response to draw
 * the button from in that case too.
 */
package com.obdatix.customer.task.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskListApi;
import com.obdatix.customer.task.contract.WeChatDemoContract;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 获取试看详情和申请状态presenter
 *
 */
public class WeChatDemoPresenter extends BasePresenter<WeChatDemoContract.View2> implements WeChatDemoContract.Presenter {

    private TaskListApi taskApi;

    public WeChatDemoPresenter(WeChatDemoContract.View2 view) {
        super(view);
        taskApi = ServiceFactory.create(TaskListApi.class);
    }

    @Override
    public void performWeChatDemo(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTaskDetail(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress(""))
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<TaskDetailSecBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean detailSecBean) {
                        // A null detail does nothing: the screen does not change and no toast is
                        // shown.
                        if (detailSecBean != null) {
                            if (checkDemoStatus(detailSecBean)) {
                                mView.showDemoDetail(detailSecBean);
                            } else {
                                ((Activity) mView.getViewActivity()).finish();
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
    public void getDemoApplyState(long taskBaseId, final boolean isClickBtn) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.checkTaskApplyState(params).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // isClickBtn is passed through unchanged, so the view can tell a user tap
                        // apart from the initial state check.
                        mView.showDemoBtn(baseResponse, isClickBtn);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // A new BaseResponse with only success set to false is sent to the view,
                        // so its code and message keep whatever defaults BaseResponse has. super
                        // is not called, so BaseObserver's own business-error handling does not
                        // run.
                        BaseResponse response = new BaseResponse();
                        response.setSuccess(false);
                        mView.showDemoBtn(response, isClickBtn);
                    }
                });
    }

    /**
     * 返回试看详情状态
     */
    private boolean checkDemoStatus(@NonNull TaskDetailSecBean detail) {
        boolean isTrue = false;
        // remain is the number of places left: quantity minus applyCnt. Example: quantity 50 and
        // applyCnt 50 give 0, so status 0 is refused with the first toast; applyCnt 48 gives 2,
        // and the check passes.
        int remain = detail.quantity - detail.applyCnt;
        // Only status 0 with remain other than 0 returns true. Status 2 and every other status
        // show a toast and return false.
        switch (detail.status) {
            case 0:
                if (remain == 0) {
                    ToastUtils.showShortStr("来晚啦，任务做完喽");
                } else {
                    isTrue = true;
                }
                break;
            case 2:
                ToastUtils.showShortStr("来晚啦，任务结束喽");
                break;
            default:
                ToastUtils.showShortStr("无法领取该任务");
                break;
        }
        return isTrue;
    }
}
