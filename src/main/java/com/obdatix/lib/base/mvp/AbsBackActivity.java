/*
 * Gives an MVP activity a toolbar with a back arrow and a separate title view. After the layout is
 * set, the toolbar, divider and title views are looked up by overridable ids and kept in fields.
 * Each later helper checks its field for null, so layouts without these views still work. A back
 * tap goes through ToolbarBackListener to onNavigationClick and then onBackPressed.
 */
package com.obdatix.lib.base.mvp;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.common.util.TextViewUtils;

public abstract class AbsBackActivity<T extends BasePresenter2> extends AbsActivity<T> {
    private Toolbar toolbar;
    private View toolbarDivider;
    private AppCompatTextView toolbarTitle;

    @Override
    public void setContentView(int layoutResID) {

        // The views must be looked up after the layout is inflated here; looking them up earlier
        // would return null and leave every toolbar helper doing nothing.
        super.setContentView(layoutResID);

        toolbar = findViewById(getToolbarId());
        toolbarDivider = findViewById(getToolbarDividerId());
        toolbarTitle = findViewById(getToolbarTitleId());

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // 系统左上角返回按钮
            toolbar.setNavigationIcon(com.obdatix.common.R.drawable.back_dark);
            // The title is blanked on the toolbar, the activity and the action bar, so only the
            // custom title view shows text.
            toolbar.setTitle("");
            setTitle("");
            toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }

    final void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void setTitle(@StringRes int res) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(res);
        }
    }

    /**
     * Immersion is applied only when isMiddleBold is true; when isMiddleBold is false,
     * immersedMode has no effect.
     */
    public void setTitle(String title, boolean isMiddleBold, boolean immersedMode) {
        setTitle(title);
        if (isMiddleBold) {
            TextViewUtils.setTextMiddleBold(toolbarTitle);
            setImmersed(immersedMode);
        }
    }

    public void setTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Subclasses can override these ids to use their own toolbar layout.
     */
    @IdRes
    protected int getToolbarId() {
        return com.obdatix.common.R.id.toolbar;
    }

    @IdRes
    protected int getToolbarDividerId() {
        return com.obdatix.common.R.id.toolbarDivider;
    }

    @IdRes
    protected int getToolbarTitleId() {
        return com.obdatix.common.R.id.toolbarTitle;
    }

    protected void setDividerVisible(boolean visible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setNavigationIconRes(@DrawableRes int res){
        if (toolbar != null){
            toolbar.setNavigationIcon(res);
        }
    }

    protected void setToolbarBackground(@DrawableRes int res){
        if (toolbar != null){
            toolbar.setBackgroundResource(res);
        }
    }

    protected void setBackIcon(@DrawableRes int backIcon){
        if (toolbar != null){
            toolbar.setNavigationIcon(backIcon);
        }
    }

    protected void setNavigationIconDrawable(Drawable drawable){
        if (toolbar != null){
            toolbar.setNavigationIcon(drawable);
        }
    }

    protected Toolbar getToolbar(){
        return toolbar;
    }

    protected AppCompatTextView getTitleView(){
        return toolbarTitle;
    }

    /**
     * Makes the spacer view visible and sets its height to the status bar height that
     * StatusBarUtil measures. If the layout has no spacer, immersion is not changed either.
     */
    public void setImmersed(boolean isEnable) {
        final View statubarSpace = findViewById(com.obdatix.common.R.id.vStatebarSpacing);
        if (statubarSpace != null) {
            statubarSpace.setVisibility(View.VISIBLE);
            StatusBarUtil.setImmersedMode(this, isEnable);
            int height = StatusBarUtil.getStatusBarHeight(this);
            statubarSpace.getLayoutParams().height = height;
        }
    }
}
