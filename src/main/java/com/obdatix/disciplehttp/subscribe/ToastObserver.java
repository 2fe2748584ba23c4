package com.obdatix.disciplehttp.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdatix.disciplehttp.component.ToastCompat;
import com.obdatix.disciplehttp.exception.BaseException;
import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * An observer that tells the user of a failed call with a toast: a bad network, a server error,
 * the server's message for a business error or a lost login.
 */
public abstract class ToastObserver<T> extends BaseObserver<T> {

    public ToastObserver(Context context) {
        super(context);
    }

    @Override
    public void onBadNetError(Throwable e) {
        toast("网络不给力，请检查网络设置");
    }

    @Override
    public void onServerError(Throwable e) {
        toast("服务器开小差了，请稍后再试");
    }

    @Override
    public void onBusinessError(BusinessException e) {
        toast(e.getMsg());
    }

    @Override
    public void onOtherError(Throwable e) {
        if (e instanceof BaseException) {
            toast(((BaseException) e).getMsg());
        }
    }

    private void toast(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastCompat.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
