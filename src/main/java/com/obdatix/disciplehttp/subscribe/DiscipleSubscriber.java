/*
 * Observer base class that sorts each stream error into one of four callbacks by exception type,
 * then calls onComplete. Every default here does nothing, so subclasses override only the
 * callbacks they need.
 */
package com.obdatix.disciplehttp.subscribe;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class DiscipleSubscriber<T> extends DisposableObserver<T> implements SubscribeErrorListener {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Timeouts, refused connections and BadNetException all count as bad network. The checks
        // run in order, and the first matching branch wins.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof BadNetException) {
            onBadNetError(e);
        } else if (e instanceof HttpException) {
            onServerError(e);
        } else if (e instanceof BusinessException) {
            onBusinessError((BusinessException) e);
        } else {
            onOtherError(e);
        }
        // Runs after every error branch, so a subclass's onComplete also fires on failure. RxJava
        // never calls onComplete after onError on its own.
        onComplete();
    }


    @Override
    public void onBadNetError(Throwable e) {

    }

    @Override
    public void onServerError(Throwable e) {

    }

    @Override
    public void onBusinessError(BusinessException e) {

    }

    @Override
    public void onOtherError(Throwable e) {

    }


}
