/*
 * Loading dialog that shows a spinning image; each show restarts an endless rotation. A Builder
 * sets whether the back key and outside touches close it, and passes itself to the dialog as its
 * options.
 */
package com.obdatix.lib.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obdatix.common.R;

public class LoadingDialog extends BaseDialog {

    private static final String KEY_CONTENT = "content";

    private Builder options;
    private ImageView animationView;

    /**
     * super runs initViews before options is assigned, so code reached from initViews cannot read
     * options yet.
     */
    public LoadingDialog(@NonNull Context context, Builder options) {
        super(context);
        this.options = options;
        setCanceledOnTouchOutside(options.clickCancelable);
    }

    @Override
    public void show() {
        super.show();
        showAnimate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_dialog_loading;
    }

    @Override
    protected void initViews() {
        animationView = findViewById(R.id.iv_animation);
    }

    public void showAnimate() {
        // Posted so it runs on the view's message queue after show. The pivot is 25 dp converted
        // to pixels on both axes, with one turn per 1000 ms, repeated forever (-1 is
        // Animation.INFINITE).
        animationView.post(() -> {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360f,
                    dp2px(animationView.getContext(), 25),
                    dp2px(animationView.getContext(), 25));
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(-1);
            animationView.startAnimation(rotateAnimation);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is always consumed; the dialog closes only when backCancelable is true, which is
        // the Builder default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (options.backCancelable) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class Builder {
        boolean clickCancelable;
        boolean backCancelable;
        String loadingMsg;

        public Builder() {
            // Defaults: touches outside do not close the dialog, but the back key does.
            this.clickCancelable = false;
            this.backCancelable = true;
        }

        public Builder setBackCancelable(boolean backCancelable) {
            this.backCancelable = backCancelable;
            return this;
        }

        public Builder setClickCancelable(boolean clickCancelable) {
            this.clickCancelable = clickCancelable;
            return this;
        }

        public Builder setLoadingMsg(String loadingMsg) {
            this.loadingMsg = loadingMsg;
            return this;
        }

        public LoadingDialog build(Context activity) {
            return new LoadingDialog(activity, this);
        }
    }

    private int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 25 dp at density 3.0 gives 75.5, truncated to 75; at
        // density 1.5 it gives 38.
        return (int) (dpValue * scale + 0.5f);
    }
}
