/*
 * A spinner dialog configured through LoadingDialogBuilder. The builder holds the cancel flags,
 * build passes it to the constructor, and the constructor applies the outside-touch flag. Each
 * show starts an endless rotation of the loading image. The back key is always consumed, and it
 * dismisses the dialog only when the builder allows it.
 */
package com.obdatix.common.component.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obdatix.common.R;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.lib.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private LoadingDialogBuilder config;
    private ImageView loadingImage;

    private static final String CONTENT_KEY = "content";

    public static class LoadingDialogBuilder {
        String loadingMsg;
        /**
         * Defaults: touching outside does not cancel, but back does.
         */
        boolean clickCancelable = false;
        boolean backCancelable = true;

        public LoadingDialogBuilder setBackCancelable(boolean backCancelable) {
            this.backCancelable = backCancelable;
            return this;
        }

        public LoadingDialogBuilder setClickCancelable(boolean clickCancelable) {
            this.clickCancelable = clickCancelable;
            return this;
        }

        public LoadingDialogBuilder setLoadingMsg(String msg) {
            loadingMsg = msg;
            return this;
        }

        public LoadingDialog build(Context ctx) {
            return new LoadingDialog(ctx, this);
        }
    }

    public LoadingDialog(@NonNull Context context, LoadingDialogBuilder b) {
        super(context);
        config = b;
        this.setCanceledOnTouchOutside(config.clickCancelable);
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
        loadingImage = findViewById(R.id.iv_animation);
    }

    public void showAnimate() {
        // Queued on the image's thread, so it runs after show has returned.
        loadingImage.post(() -> {
            // The pivot is 25 dp from the image's left and top edges, converted to pixels, and
            // each turn runs from 0 to 360 degrees.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, DensityUtil.dp2px(loadingImage.getContext(), 25), DensityUtil.dp2px(loadingImage.getContext(), 25));
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            // Repeats indefinitely, one full turn per 1000 ms at constant speed.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingImage.startAnimation(rotateAnimation);

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (config.backCancelable) {
                dismiss();
            }
            // Returning true even when not dismissing swallows the back key, so the default Dialog
            // handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
