/*
 * Registers itself with its view in the constructor, before any subclass constructor code runs.
 */
package com.obdatix.lib.base.mvp;

public abstract class BasePresenter<T extends MvpView> implements BasePresenter2{

    protected T mView;

    public BasePresenter(T view) {
        mView = view;
        mView.withPresenter(this);
    }

    @Override
    public void task() {
       // do nothing
    }
}
