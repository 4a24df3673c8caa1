/*
 * Press feedback built from ObjectAnimators on a view's scale and alpha, and each method returns
 * at once on a null view. A tap gets a shrink-and-return pulse, and the double-tap mark pops,
 * fades and is then hidden.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small press animations.
 */
public final class MyAnimationUtil {

    private MyAnimationUtil() {
    }

    /** A click pulse: the view shrinks a little and springs back (200 ms). */
    public static void clickBigSmallAnimation(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // The keyframes 1, 0.85, 1 run on both axes together, so the view keeps its proportions.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f));
        set.setDuration(200);
        set.start();
    }

    /**
     * The double-tap like mark: it pops up, settles and fades out, then is hidden (GONE).
     */
    public static void doubleClickBigSmallAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(1f);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.2f, 1f));
        pop.setDuration(300);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        // Under playSequentially the fade starts after the 300 ms pop, and this delay adds 300 ms
        // more. The mark holds still for 300 ms and is gone at about 900 ms.
        fade.setStartDelay(300);
        fade.setDuration(300);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, fade);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 so the view is opaque when it is next shown.
                view.setAlpha(1f);
            }
        });
        all.start();
    }
}
