/*
 * Full-screen confirmation popup whose title and content text are set by the caller; the confirm
 * button forwards to an ApplyClickListener while cancel dismisses. The layout is inflated and
 * wired once in the constructor, so setTitle and setContent can be called at any time afterwards.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class ApplyReceivePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private ApplyClickListener listener;
    private View rootView, bgView, sureView, cancelView;
    private TextView titleView,contentView;

    public ApplyReceivePopupWindow(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.task_popup_receice, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable is set so the focusable popup can be closed by the back key and by
        // outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        bgView = rootView.findViewById(R.id.bg_root);
        sureView = rootView.findViewById(R.id.tv_apply_sure);
        cancelView = rootView.findViewById(R.id.tv_apply_cancel);
        titleView = rootView.findViewById(R.id.tvTitle);
        contentView = rootView.findViewById(R.id.tvContent);
        // bgView is registered too, but onClick has no branch for it, so a tap on the backdrop is
        // consumed without closing the popup.
        bgView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if (v == cancelView) {
            dismiss();
        } else if (v == sureView) {
            // Confirm does not dismiss; the listener decides whether to close the popup. With no
            // listener set, the tap does nothing.
            if (listener != null) {
                listener.onApplyClickSure();
            }

        }
    }

    public void setOnExchangeCardClickListener(ApplyClickListener listener) {
        this.listener = listener;
    }

    public void  setTitle(String title){
        // Guards against a layout without this id, where findViewById returned null.
        if(titleView!=null){
            titleView.setText(title);
        }
    }

    public void  setContent(String content){
        if(contentView!=null){
            contentView.setText(content);
        }
    }

    public interface ApplyClickListener {
        void onApplyClickSure();
    }
}
