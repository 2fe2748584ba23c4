/*
 * Uploads a contact string to the server through CommonApiService, and only when a context is
 * present, the string is non-empty and SwitchCheck.isShow allows switch 33 for that context. The
 * request runs through DefaultTransformer, and its result is only written to the log.
 */
package com.obdatix.common.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.control.SwitchCheck;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

public class CommonApiPresenter {
    private static final String TAG = CommonApiPresenter.class.getSimpleName();
    private Context context;

    public CommonApiPresenter(Context context) {
        this.context = context;
    }

    public void uploadUserContacted(String contact) {
        // Any failed condition returns before a request is built, so nothing is sent.
        if (context == null || TextUtils.isEmpty(contact) || !SwitchCheck.isShow(context, 33)) {
            return;
        }

        ServiceFactory.create(CommonApiService.class)
                .uploadUserContacted(contact)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new BaseObserver<BaseResponse<Object>>(context) {

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        Log.d(TAG, "上报成功");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling the superclass first keeps BaseObserver's own error handling,
                        // and the log line after it only records the message.
                        super.onError(e);
                        Log.d(TAG, "上报失败：" + (e == null ? "error info is null" : e.getMessage()));
                    }
                });
    }

}
