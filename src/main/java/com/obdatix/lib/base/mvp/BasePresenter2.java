package com.obdatix.lib.base.mvp;

/**
 * A presenter as its view sees it: the view starts its work with {@link #task()}.
 */
public interface BasePresenter2 {

    void task();
}
