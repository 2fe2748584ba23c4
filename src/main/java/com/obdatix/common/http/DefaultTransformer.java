package com.obdatix.common.http;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

import retrofit2.Response;

/**
 * The app's transformer: an answer whose success flag is not true is a business error, code 4004
 * (login expired, as ResponseErrorHandler reads it) a lost login that clears the stored user.
 * Callers that read failed answers themselves override isErrorResponse.
 */
public class DefaultTransformer<T extends Response<R>, R extends BaseResponse> extends DiscipleTransformer<T, R> {

    public DefaultTransformer(Context context) {
        super(context);
    }

    @Override
    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
        return success == null || !success;
    }

    @Override
    public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
        return code != null && code == 4004;
    }

    @Override
    public void loginInvalid() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            IUserInfoUpdateProvider provider = ARouter.getInstance().navigation(IUserInfoUpdateProvider.class);
            if (provider != null) {
                provider.clearAllUserByOver(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
