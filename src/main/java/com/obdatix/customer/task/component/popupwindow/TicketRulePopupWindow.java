/*
 * Full-screen popup with fixed content: the close icon and the OK text both dismiss it, and all
 * setup happens in the constructor.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class TicketRulePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View rootView, bgView, closeView, okView;


    public TicketRulePopupWindow(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.task_popup_ticket_rule, null);
        setContentView(rootView);
        // -1 is MATCH_PARENT for both width and height.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        bgView = rootView.findViewById(R.id.lay_root);
        closeView = rootView.findViewById(R.id.iv_close);
        okView = rootView.findViewById(R.id.tv_ok);

        // The root layout is registered too, but onClick has no branch for it, so taps on the
        // backdrop are swallowed and the popup stays open.
        bgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v == closeView||v==okView) {
            dismiss();
        }
    }

}
