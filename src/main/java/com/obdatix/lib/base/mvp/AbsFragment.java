/*
 * Tracks whether a fragment is actually showing and reports changes through updateVisibleState.
 * Attach, detach, start, stop, hide, the user visible hint and the view's window attach events all
 * call updateVisibility. That method recomputes visibility from started, isVisible and the user
 * visible hint, and fires the callback only when the cached fragmentVisible flag changes. The
 * class also implements MvpView, with the presenter held in a public field and progress routed to
 * the base fragment's dialog.
 */
package com.obdatix.lib.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obdatix.lib.base.BaseFragment;

import java.lang.reflect.Field;

public class AbsFragment<T extends BasePresenter2> extends BaseFragment implements View.OnAttachStateChangeListener, MvpView<T> {
    protected boolean started = false; // 正在展示中，对activity在前台，没有被home，对fragmen在最顶层 总结：activity唤起，activity在前台
    private boolean fragmentVisible = false; // 这个变量辅助处理onHiddenChanged setUserVisibleHint；

    public T presenter;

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
        // Returns the fragment's context, which is null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        updateVisibility(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updateVisibility(false);
        // Clears the support Fragment's private child manager field by reflection; any failure,
        // such as the field being absent, is ignored.
        try {
            // 通过反射清空 mChildFragmentManager
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        setStarted(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        setStarted(false);
    }

    protected void setStarted(boolean started) {
        this.started = started;
        updateVisibility(started);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets the root view's window attach and detach drive visibility; the
        // listener removes itself on detach.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        updateVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        updateVisibility(false);
    }

    protected boolean isVisibleNow() {
        boolean userVisibleHint = getUserVisibleHint();
        boolean visible = super.isVisible();
        return started && visible && userVisibleHint; // 正在展示中
    }

    /**
     * The argument is only a hint: if it equals the cached state, nothing is recomputed; otherwise
     * the real state is read from isVisibleNow. For example, onStart with fragmentVisible false,
     * the fragment shown and the hint true gives true, so the flag flips and
     * updateVisibleState(true) is called once.
     */
    private void updateVisibility(boolean visible) {
        if (visible == fragmentVisible) {
            return;
        }
        boolean visibleNow = isVisibleNow();
        if (visibleNow != fragmentVisible) {
            fragmentVisible = visibleNow;
            updateVisibleState(fragmentVisible);
        }
    }

    /**
     * Hook for subclasses, called only when fragmentVisible really changes.
     */
    protected void updateVisibleState(boolean isVisible) {
        // do nothing
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }
}
