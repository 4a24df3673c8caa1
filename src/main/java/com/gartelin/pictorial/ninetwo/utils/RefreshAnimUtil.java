package com.gartelin.pictorial.ninetwo.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animators for the home tab's refresh icon (durations and delays in ms).
 */
public final class RefreshAnimUtil {

    private RefreshAnimUtil() {
    }

    /** Animates the float property (e.g. "scaleX") of the view from one value to another. */
    public static ObjectAnimator scaleAni(View view, String property, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    public static ObjectAnimator alphaAni(View view, float from, float to, long duration, long delay) {
        return scaleAni(view, "alpha", from, to, duration, delay);
    }

    public static ObjectAnimator rotation1(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = scaleAni(view, "rotation", from, to, duration, delay);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
