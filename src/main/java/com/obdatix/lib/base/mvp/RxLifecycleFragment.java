package com.obdatix.lib.base.mvp;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A support fragment that publishes its lifecycle events for RxLifecycle bindings.
 */
public abstract class RxLifecycleFragment extends RxFragment {
}
