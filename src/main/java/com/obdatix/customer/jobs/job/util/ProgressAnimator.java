package com.obdatix.customer.jobs.job.util;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Runs a float from a start value to an end value over a duration and hands each step to a listener.
 */
public class ProgressAnimator {

    public interface ProgressListener {
        void progress(float progress);
    }

    private ValueAnimator valueAnimator;

    public void setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        valueAnimator.setInterpolator(interpolator);
    }

    public void addUpdateListener(final ProgressListener listener) {
        valueAnimator.addUpdateListener(animation -> listener.progress((Float) animation.getAnimatedValue()));
    }

    public void startAnimator() {
        valueAnimator.start();
    }
}
