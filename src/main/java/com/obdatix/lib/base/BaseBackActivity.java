/*
 * Base screen with a toolbar. After the layout is inflated it looks up the toolbar, its divider
 * and a separate title view, gives the toolbar a back icon that calls onBackPressed, and routes
 * setTitle to the title view.
 */
package com.obdatix.lib.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class BaseBackActivity extends BaseActivity {
    private Toolbar toolbar;
    private AppCompatTextView titleView;
    private View toolbarDivider;

    @Override
    public void setContentView( int layoutResID) {
        super.setContentView(layoutResID);
        // Runs from BaseActivity.onCreate before initView. The id getters can be overridden to
        // point at other views, and any view absent from the layout stays null, so its setters do
        // nothing.
        toolbar = findViewById(getToolbarId());
        toolbarDivider = findViewById(getToolbarDividerId());
        titleView = findViewById(getTitleId());

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(com.obdatix.common.R.drawable.back_dark);
            // Titles are cleared on the toolbar and the action bar so only the separate title view
            // shows text.
            toolbar.setTitle("");
            setTitle("");
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }



    final void onBackClick(View v){
        onBackPressed();
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        if (titleView != null){
            titleView.setText(titleId);
        }
    }

    public void setTitle( String title) {
        if (titleView != null){
            titleView.setText(title);
        }
    }


    @IdRes
    protected int getToolbarId(){
        return com.obdatix.common.R.id.toolbar;
    }

    @IdRes
    protected int getToolbarDividerId(){
        return com.obdatix.common.R.id.toolbarDivider;
    }

    @IdRes
    protected int getTitleId(){
        return com.obdatix.common.R.id.toolbarTitle;
    }

    protected void setDividerVisible(boolean visible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }


    protected void setNavigationIconRes(@DrawableRes int drawableRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawableRes);
        }
    }

    protected void setToolbarBackgroundRes(@DrawableRes int drawableRes) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(drawableRes);
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

}
