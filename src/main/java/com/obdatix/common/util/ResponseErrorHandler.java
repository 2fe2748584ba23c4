/*
 * Turns failed server responses into toasts and reports whether a failure was fully handled. A
 * null response or exception shows the connect-failure string and returns true. Code 4004 shows a
 * toast, asks the IUserInfoUpdateProvider found through ARouter to clear users, and returns true;
 * 4007 shows a toast and returns true; any other code shows the server message and returns false.
 * The BaseResponse, Retrofit Response and BusinessException overloads all lead into
 * handleErrorCode, while isResultSuccess only checks for success without showing anything.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.R;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;

/**
 * 响应失败，错误码处理
 */

public class ResponseErrorHandler {

    /**
     * 处理错误码
     * @param code
     * @param msg
     * @param context
     * @return
     */
    private static boolean handleErrorCode(int code, String msg, Context context) {
        // Returns true only for 4004 and 4007, which it handles completely; for any other code it
        // shows the server message and returns false, leaving further handling to the caller.
        boolean hasHandleError = false;
        // 4004：用户登录过期
        if (code == 4004) {
            ToastUtils.showShortStr("用户过期,请重新登录");
            if (context != null) {
                // Provider lookup and user clearing are wrapped so that a routing or clearing
                // failure is only printed and the toast and true result still stand. Without a
                // context, no users are cleared.
                try {
                    final IUserInfoUpdateProvider provider = ARouter.getInstance().navigation(IUserInfoUpdateProvider.class);
                    if (provider != null) {
                        provider.clearAllUserByOver(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hasHandleError = true;
        // 4007：需要完善个人信息
        } else if (code == 4007) {
            ToastUtils.showShortStr("请完善个人信息后再操作");
            hasHandleError = true;
        } else {
            ToastUtils.showShortStr(msg);
        }
        return hasHandleError;
    }

    /**
     * 处理错误结果
     *
     * @param res
     * @param context
     * @return
     */
    public static boolean defaultDealErrorResult(BaseResponse res, Context context) {
        // A response whose success flag is true returns false with no toast.
        boolean hasHandleError = false;
        if (res == null) {
            hasHandleError = true;
            if (context != null) {
                ToastUtils.showShortStr(context.getString(R.string.connect_server_fail_retry));
            }
        } else {
            if (!res.getSuccess()) {
                hasHandleError = handleErrorCode(res.getCode(), res.getMsg(), context);
            }
        }
        return hasHandleError;
    }

    /**
     * 扩展Response
     * 处理错误结果
     *
     * @param res
     * @param context
     * @return
     */
    public static <T> boolean defaultDealErrorResult(retrofit2.Response<BaseResponse<T>> res, Context context) {
        boolean hasHandleError = false;
        if (res == null) {
            hasHandleError = true;
            if (context != null) {
                ToastUtils.showShortStr(context.getString(R.string.connect_server_fail_retry));
            }
        } else {
            // A non-null Retrofit response with a null body, as for a non-2xx status, takes the
            // null branch of the BaseResponse overload: a connect-failure toast and true. The HTTP
            // status itself is not checked here.
            hasHandleError = defaultDealErrorResult(res.body(), context);
        }
        return hasHandleError;
    }

    /**
     * 处理错误结果
     *
     * @param e
     * @param context
     * @return
     */
    public static boolean defaultDealErrorResult(BusinessException e, Context context) {
        boolean hasHandleError = false;
        if (e == null) {
            hasHandleError = true;
            if (context != null) {
                ToastUtils.showShortStr(context.getString(R.string.connect_server_fail_retry));
            }
        } else {
            // A non-null exception is always treated as a failure and passed to handleErrorCode,
            // unlike a response, whose success flag is checked first.
            hasHandleError = handleErrorCode(e.getCode(), e.getMsg(), context);
        }
        return hasHandleError;
    }

    public static boolean isResultSuccess(@Nullable BaseResponse res) {
        return (res != null && res.getSuccess());
    }

    /**
     * 扩展Response
     * 响应是否成功
     * @param res
     * @param <T>
     * @return
     */
    public static <T> boolean isResultSuccess(@Nullable retrofit2.Response<BaseResponse<T>> res) {
        // Needs a 2xx HTTP status, a non-null body and the body's success flag; a 2xx response
        // whose body reports failure returns false.
        return (res != null && res.isSuccessful() && isResultSuccess(res.body()));
    }

}
