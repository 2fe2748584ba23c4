/*
 * BridgeWebView subclass that reports finger-move touches to an optional listener before normal
 * touch handling runs.
 */
package com.obdatix.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class QtsWebView extends BridgeWebView {

    private WebViewListener listener;

    public QtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QtsWebView(Context context) {
        super(context);
    }


    public interface WebViewListener {
        void onScrollListener();
        void onClickListener(String event);

    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_MOVE event fires onScrollListener, so it is called many times per drag, and
        // other actions are ignored. super still handles each event, so scrolling and clicks keep
        // working, and with no listener set nothing is reported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if(listener!=null)
                    listener.onScrollListener();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setWebViewListener(WebViewListener listener){
        this.listener = listener;
    }
}
