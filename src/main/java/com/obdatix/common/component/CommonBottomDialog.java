/*
 * Shows a bottom sheet with a title, a vertical wheel of string choices, and cancel and complete
 * buttons. setDateSet fills the wheel and setChoosItem moves its selection. Complete passes the
 * selected item's text to the OnCompleteListener and then dismisses; cancel only dismisses.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.common.component.wheel.adapter.ArrayWheelAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

public class CommonBottomDialog extends BottomSheetDialog {
    private TextView cancelText;
    private TextView titleText;
    private WheelVerticalView wheelView;
    private ArrayWheelAdapter wheelAdapter;
    private TextView completeText;
    private OnCompleteListener completeListener;

    public CommonBottomDialog(@NonNull Context context) {
        // Theme 0 is passed on to the themed constructor of BottomSheetDialog.
        this(context,0);
    }
    public CommonBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initViews();
    }

    protected CommonBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Every constructor ends here, so the views are found and the listeners wired before any
        // setter can run.
        setContentView(R.layout.dialog_complain_bottom);
        cancelText = findViewById(R.id.cancel);
        titleText = findViewById(R.id.tv_title);
        completeText = findViewById(R.id.complete);
        wheelView = findViewById(R.id.wvv);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                dismiss();
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewEventTracker.onClick(view);
                if(completeListener!=null){
                    // This reads the adapter assigned in setDateSet, so a listener call needs
                    // setDateSet to have run first. The text is taken at the wheel's current
                    // index.
                    completeListener.onComplete(wheelAdapter.getItemText(wheelView.getCurrentItem()).toString());
                }
                dismiss();
            }
        });
    }

    /**
     * This overload takes String arguments and writes to the layout's own title view.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }


    public void setChoosItem(int i){
        if(wheelView!=null){
            wheelView.setCurrentItem(i);
        }
    }

    public void setDateSet(@NonNull String[] lists){
        // Replaces any earlier adapter and resets the selection to the first item.
        wheelAdapter = new ArrayWheelAdapter<>(getContext(),lists);
        wheelView.setViewAdapter(wheelAdapter);
        if(wheelAdapter.getItemsCount()>=0) {
            wheelView.setCurrentItem(0);
        }
    }

    public interface OnCompleteListener{
        void onComplete(String content);
    }

    public void setBottomListener(OnCompleteListener onCompleteListener){
        this.completeListener = onCompleteListener;
    }
}
