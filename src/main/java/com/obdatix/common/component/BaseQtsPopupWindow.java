/*
 * Base class for full-screen, focusable popups. The constructor inflates the subclass layout,
 * installs it as the content and hands the root view to initView.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseQtsPopupWindow extends PopupWindow {

    private Context context;
    protected View contentView;

    public BaseQtsPopupWindow(Context context) {
        super(context);
        this.context = context;
        // getLayoutId and initView are called from this constructor, before any subclass field
        // initialisers run, so implementations must work without those fields.
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        initView(contentView);
    }

    public Context getContext() {
        return context;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View contentView);
}
