package com.obdatix.lib.base.mvp;

/**
 * A presenter of an MVP page.
 */
public interface MvpPresenter extends BasePresenter2 {
}
