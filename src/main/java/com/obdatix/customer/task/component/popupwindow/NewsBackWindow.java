/*
 * Full-screen two-button popup: the navigation button closes it and then calls
 * BackClickListener.onBackClick, while the positive button only closes it. Views are looked up and
 * wired once, from the constructor, through initViews.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

public class NewsBackWindow extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private Button navigationButton,positiveButton;
    private BackClickListener listener;
    public NewsBackWindow(Context context) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.task_news_back_window,null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        initViews();

    }

    public void setBackListener(BackClickListener listener){
        this.listener = listener;
    }

    /**
     * Needs contentView already inflated; the constructor calls it only after inflation.
     */
    private void initViews(){
        navigationButton = contentView.findViewById(R.id.navigation);
        positiveButton = contentView.findViewById(R.id.positive);
        positiveButton.setOnClickListener(this);
        navigationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        if(v.equals(navigationButton)){
            this.dismiss();
            // Dismiss runs before the callback, so the listener sees the popup already closed;
            // with no listener the button only closes it.
            if(null != listener){
                listener.onBackClick();
            }
        }else if(v.equals(positiveButton)){
            // The positive button closes the popup without notifying anyone.
            this.dismiss();
        }
    }

    public interface BackClickListener{
        void onBackClick();
    }
}
