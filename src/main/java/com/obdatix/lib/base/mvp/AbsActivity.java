/*
 * Adapts an activity to the MvpView contract: withPresenter stores the presenter, the progress
 * calls go to the base activity's loading dialog, and the activity itself serves as the view
 * context. It also lets code written against fragment lifecycle events bind to this activity's
 * lifecycle.
 */
package com.obdatix.lib.base.mvp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obdatix.lib.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class AbsActivity<T extends BasePresenter2> extends BaseActivity implements MvpView<T> {
    protected T presenter;

    @Override
    public void withPresenter(T presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
       dismissLoadingDialog();
    }

    @Override
    public Context getViewActivity() {
        return this;
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog(msg);
    }

    /**
     * Maps each fragment event to the nearest activity event, then delegates to the ActivityEvent
     * overload. For example, DESTROY_VIEW and DETACH both become DESTROY, so a stream bound to
     * either ends only when the activity is destroyed.
     */
    @Override
    public <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event){
        ActivityEvent activityEvent;
        switch (event){
            case ATTACH:
            case CREATE:
            case CREATE_VIEW:
                activityEvent = ActivityEvent.CREATE;
                break;
            case START:
                activityEvent = ActivityEvent.START;
                break;
            case RESUME:
                activityEvent = ActivityEvent.RESUME;
                break;
            case STOP:
                activityEvent = ActivityEvent.STOP;
                break;
            case PAUSE:
                activityEvent = ActivityEvent.PAUSE;
                break;
            case DESTROY:
            case DETACH:
            case DESTROY_VIEW:
            default:
                activityEvent = ActivityEvent.DESTROY;
                break;
        }

        return bindUntilEvent(activityEvent);
    }
}
