package com.obdatix.lib.base.mvp;

/**
 * A presenter that holds its view; the same as {@link BasePresenter}.
 */
public abstract class BaseMvpPresenter<T extends MvpView> extends BasePresenter<T> {

    public BaseMvpPresenter(T view) {
        super(view);
    }
}
