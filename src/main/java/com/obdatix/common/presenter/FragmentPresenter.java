package com.obdatix.common.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.lib.base.mvp.MvpView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

/**
 * the base mvp presenter which provide some convenience method!
 */

public abstract class FragmentPresenter<T extends MvpView> extends BasePresenter<T> {

    public FragmentPresenter(T view) {
        super(view);
    }

    /**
     * 通用网络数据转换，并在Fragment的DESTROY_VIEW时解除绑定。
     */
    protected <R extends BaseResponse> Observable<R> applyTransform(Observable<Response<R>> response) {
        // Network conversion runs first, then the fragment binding: the stream ends when the
        // fragment's view is destroyed, not when the fragment itself is.
        return response
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<R>bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * do on subscribe时,显示loading
     * do on complete或出错时隐藏loading效果
     */
    public <R> ObservableTransformer<R, R> loadingDialog() {
        // Progress is shown on subscribe and hidden only on complete or error. Disposal, including
        // through lifecycle binding, triggers neither, so hideProgress is not called then.
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.hideProgress();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.hideProgress();
                    }
                });
            }
        };
    }

}
