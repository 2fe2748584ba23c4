/*
 * Shows a dialog with a title, a message and one or two text buttons, and forwards button clicks
 * to a listener the caller supplies. createDialog stores the texts in the fragment arguments, sets
 * the listener and shows the fragment. When the view is created, bindViews finds the widgets and
 * bindData copies the argument texts into them. The listener is held only in a field and not in
 * the arguments bundle, so a fragment the system recreates from its arguments has a null listener,
 * and the null checks in onClick make its clicks do nothing.
 */
package com.obdatix.customer.jobs.job.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_BUTTON_STR1 = "buttonStr1";
    private static final String KEY_BUTTON_STR2 = "buttonStr2";
    private static final String TAG = "CustomDialogFragment";

    private TextView titleView;
    private TextView contentView;
    private TextView button1View;
    private TextView button2View;
    private View dividerView;

    private String title;
    private String content;
    private String buttonStr1;
    private String buttonStr2;

    private ButtonClickListener listener;

    /**
     * @param title 标题
     * 默认没有按钮2
     */
    public static CustomDialogFragment createDialog(FragmentManager manager, String title, String content, String buttonStr1, String buttonStr2, ButtonClickListener listener) {
        // The texts travel in the arguments bundle so that bindData can read them after the view
        // is inflated. show is called here with the fixed TAG, so the returned fragment has
        // already been asked to display.
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_BUTTON_STR1, buttonStr1);
        bundle.putString(KEY_BUTTON_STR2, buttonStr2);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        fragment.show(manager, TAG);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs in onCreateView, before the dialog's content is set, which
        // requestWindowFeature needs. Removing the window title leaves the layout's dialog_title
        // view as the only title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.jobs_dialog_custom, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        button1View = view.findViewById(R.id.dialog_tv_button_1);
        dividerView = view.findViewById(R.id.dialog_divide_line_1);
        button2View = view.findViewById(R.id.dialog_tv_button_2);
        // bindData has to come after these lookups because it writes into the views just found.
        bindData();
    }

    private void bindData() {

        Bundle arguments = getArguments();
        // Without arguments the fields keep their current values, which are null on a new
        // instance, so the views show empty text.
        if (arguments != null) {
            title = arguments.getString(KEY_TITLE);
            content = arguments.getString(KEY_CONTENT);
            buttonStr1 = arguments.getString(KEY_BUTTON_STR1);
            buttonStr2 = arguments.getString(KEY_BUTTON_STR2);
        }

        titleView.setText(title);
        contentView.setText(content);
        button1View.setText(buttonStr1);
        button1View.setOnClickListener(this);

        // Only a null text hides the second button. An empty string still shows an empty,
        // clickable button with its divider.
        if (buttonStr2 != null) {
            button2View.setText(buttonStr2);
            dividerView.setVisibility(View.VISIBLE);
            button2View.setVisibility(View.VISIBLE);
            button2View.setOnClickListener(this);
        }
        else { //如果第二个按钮没有文字说明按钮2不存在
            dividerView.setVisibility(View.GONE);
            button2View.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setListener(ButtonClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tracker records every click before dispatch, even when no listener is set.
        ViewEventTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.dialog_tv_button_1) {
            if (listener != null) {
                listener.onButton1Click(this);
            }
        }
        // 直接隐藏掉2时这里就执行不到了
        else if (id == R.id.dialog_tv_button_2) {
            if (listener != null) {
                listener.onButton2Click(this);
            }
        }

    }

    /**
     * For single-button dialogs: only onButton1Click needs implementing, and onButton2Click does nothing.
     */
    public abstract static class SimpleButtonClickListener implements ButtonClickListener {

        @Override
        public void onButton2Click(CustomDialogFragment dialog) {
        }
    }

    /**
     * Each callback receives the dialog itself. onClick never dismisses it, so a handler that
     * wants the dialog closed must dismiss it.
     */
    public interface ButtonClickListener {

        void onButton1Click(CustomDialogFragment dialog);

        void onButton2Click(CustomDialogFragment dialog);
    }
}
