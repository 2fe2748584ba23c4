/*
 * Full-screen popup offering a complaint path. The close icon only dismisses it. The positive
 * button first notifies an optional caller listener, then hands off to CustomerServiceHelper, then
 * dismisses. The layout is inflated and wired once in the constructor, so setOnClickListener can
 * be called any time before the button is tapped.
 */
package com.obdatix.customer.message.im.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.customer.message.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class ComplainWindow extends PopupWindow {

    private View contentView;
    private View.OnClickListener clickListener;

    private ImageView closeView;
    private Button positiveButton;

    public ComplainWindow(Context context) {
        // Inflated without a parent because the popup holds the root view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.window_complain, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable, outside-touchable popup can be dismissed by touching outside its content or
        // by pressing the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        initViews(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void initViews(final Context context) {
        closeView = contentView.findViewById(R.id.close);
        positiveButton = contentView.findViewById(R.id.positive);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // The caller's listener runs before the hand-off and the dismissal, and is skipped
                // when none was set.
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
                CustomerServiceHelper.getInstance().toMeiqia(v.getContext());
                dismiss();
            }
        });
    }

}
