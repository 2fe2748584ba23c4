package com.obdatix.lib.base.mvp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * The view of an MVP page (AbsActivity, AbsFragment): its presenter registers itself here, and
 * requests bind to its lifecycle.
 */
public interface MvpView<T extends BasePresenter2> {

    void withPresenter(T presenter);

    void showProgress();

    void showProgress(String msg);

    void hideProgress();

    Context getViewActivity();

    <K> LifecycleTransformer<K> bindToLifecycle();

    <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event);
}
