package com.obdatix.common.util.entity;

import android.animation.ValueAnimator;

/**
 * Animates a float from one value to another over a duration and reports each step to its
 * listener (used to dim and restore a window behind a popup).
 */
public class InterpolatorWithAnim {

    public interface UpdateListener {
        void progress(float progress);
    }

    private ValueAnimator animator;
    private UpdateListener listener;

    public void setValueAnimator(float from, float to, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    listener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
    }

    public void addUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void startAnimator() {
        if (animator != null) {
            animator.start();
        }
    }
}
