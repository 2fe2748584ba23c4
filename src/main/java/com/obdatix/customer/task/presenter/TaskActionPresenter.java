/*
 * Sends the requests to apply for, finish and cancel a task, and reports the results to the view.
 * Applying passes its response through ReceiveErrorTransformer, so codes 4034 and 4035 reach
 * onNext instead of being treated as errors. Finishing and cancelling both send a secret: the MD5
 * of appKey, versionName, taskApplyId and SECRET_SUFFIX, built the same way in each. The view is
 * shown as busy when a request is subscribed to, and the apply and finish requests clear that
 * state in onComplete.
 */
package com.obdatix.customer.task.presenter;

import android.content.Context;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.contract.TaskCompleteContract;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.quanovan.qtracker.utils.EncryptionUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class TaskActionPresenter extends BasePresenter<TaskCompleteContract.View2> implements TaskCompleteContract.Presenter {
    private TaskApplyApi taskApi = ServiceFactory.create(TaskApplyApi.class);

    /**
     * Appended last to the MD5 input in both completeTask and releaseTask, so changing it changes
     * every secret this class sends.
     */
    public static final String SECRET_SUFFIX = "YOUR_SIGN_SALT";

    public TaskActionPresenter(TaskCompleteContract.View2 view) {
        super(view);
    }

    @Override
    public void receiveTask(long taskBaseId) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskBaseId", String.valueOf(taskBaseId));
        parameterMap.put("deviceOS", "Android");
        // Order matters here: the transformer turns the Response into its BaseResponse body and
        // applies the narrowed error check. Then the call is bound to the view lifecycle, and
        // showProgress runs only once the chain is subscribed.
        taskApi.applyTask(parameterMap)
                .compose(new ReceiveErrorTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> response) {
                        // Only code 4000, or 4034 with data, leads to receiveSuccess with the
                        // taskApplyId. Code 4035 leads to showReceived, and any other code shows
                        // the server message. Codes 4034 and 4035 arrive here only because
                        // ReceiveErrorTransformer excludes them from its error check.
                        if (response.getCode() == 4000 || (response.getCode() == 4034 && response.getData() != null)) {
                            mView.receiveSuccess(response.getData().taskApplyId);
                        } else if (response.getCode() == 4035) {
                            mView.showReceived();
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

    @Override
    public void completeTask(long taskApplyId, String appKey, String versionName) {
        // The secret is the MD5 of appKey, versionName, taskApplyId and SECRET_SUFFIX,
        // joined in that order with no separator. For example, "a", "b" and 42 give "ab42"
        // followed by the suffix. A null string joins as "null".
        String encryptionString = EncryptionUtils.MD5.getMD5FromString(appKey + versionName + taskApplyId + SECRET_SUFFIX);
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("taskApplyId", String.valueOf(taskApplyId));
        // String.valueOf turns a null MD5 result into the text "null" rather than throwing.
        parameterMap.put("secret", String.valueOf(encryptionString));
        taskApi.finishTask(parameterMap)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == 4000) {
                            mView.showComplete();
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


    @Override
    public void releaseTask(long taskApplyId, String appKey, String versionName) {
        // Built the same way as the secret in completeTask.
        String encryptionString = EncryptionUtils.MD5.getMD5FromString(appKey + versionName + taskApplyId + SECRET_SUFFIX);
        Map<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("taskApplyId", String.valueOf(taskApplyId));
        parameterMap.put("secret", String.valueOf(encryptionString));
        // The request runs on an IO thread without a progress indicator or lifecycle binding. Both
        // consumers are empty, so neither the response nor any error reaches the view.
        taskApi.cancelTask(parameterMap)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse>>() {
                    @Override
                    public void accept(Response<BaseResponse> baseResponseResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Non-static inner class that keeps the parent's conversion from Response to body and narrows
     * only the error check. For example, a code 4035 response that the parent would flag makes
     * this return false, so the response is delivered to onNext.
     */
    public class ReceiveErrorTransformer<T extends Response<R>, R extends BaseResponse> extends DefaultTransformer<T, R> {
        public ReceiveErrorTransformer(Context context) {
            super(context);
        }

        @Override
        public boolean isErrorResponse(Integer code, String msg, Boolean isSuccess) {
            return super.isErrorResponse(code, msg, isSuccess) && code != 4034 && code != 4035;
        }
    }
}
