/*
 * Shows a full-screen placeholder for failed or empty loads and reports taps on it to a listener.
 * Callers may set the tip text, image and status before or after the view exists. Each setter
 * stores its value and pushes it to the empty view only once onCreateView has run initViews, which
 * replays the stored values. Status 1 selects the server-error title, 2 the no-network title and 3
 * the empty-data title, each with the same drawable; any other value leaves the view as it is.
 */
package com.obdatix.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.R;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.quanovan.mobile.track.ViewEventTracker;

public class ErrorFragment extends BaseFragment implements View.OnClickListener {

    private OnClickRootListener listener;
    private View rootView;
    private String tipText = null;
    /**
     * -1 means no custom image has been set.
     */
    private int imageResId = -1;
    private QtsEmptyView emptyView;
    /**
     * Defaults to 2, so a fragment whose status is never set shows the no-network title.
     */
    private int status = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_frag_error, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rootView = view.findViewById(R.id.lay_error_root);
        emptyView = view.findViewById(R.id.empty);
        rootView.setOnClickListener(this);
        if (tipText != null) {
            emptyView.setContent(tipText);
        } else {
            // With no stored tip, the content is set to an empty string rather than left at the
            // layout's default.
            emptyView.setContent("");
        }
        // Any stored value other than -1 is applied here, including values that setImageResource
        // declined to push.
        if (imageResId != -1) {
            emptyView.setImage(imageResId);
        }
        // Runs after the custom image is applied, so for statuses 1 to 3 that image is replaced by
        // the status drawable.
        refreshStatus();
    }

    public void setImageResource(int resId) {
        imageResId = resId;
        // A zero or negative id is stored but is not pushed to a live view.
        if (imageResId <= 0) {
            return;
        }
        if (emptyView != null) {
            emptyView.setImage(imageResId);
        }
    }

    public void setTextTip(String text) {
        tipText = text;
        if (emptyView != null) {
            emptyView.setContent(tipText);
        }

    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);

        // Only taps on the root layout reach the listener; without a listener the tap is only
        // tracked.
        if (v == rootView) {
            if (listener != null) {
                listener.onClickRoot();
            }
        }
    }

    public void setStatus(int status) {
        this.status = status;
        // Before the view exists, or while no context is attached for getString, only the field
        // changes, and initViews applies it later.
        if (emptyView == null || getContext() == null) {
            return;
        }
        refreshStatus();
    }

    private void refreshStatus() {
        switch (status) {
            case 1:
                showServerErrorView();
                break;
            case 2:
                showNoNetView();
                break;
            case 3:
                showEmptyDataView();
                break;
            default:
                break;
        }
    }

    private void showServerErrorView() {
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.severError));
    }

    private void showEmptyDataView() {
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.emptyData));
    }


    private void showNoNetView() {
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.noNetError));
    }

    public OnClickRootListener getListener() {
        return listener;
    }

    public void setListener(OnClickRootListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that onClick fires when the root layout is tapped.
     */
    public interface OnClickRootListener {
        void onClickRoot();
    }
}
