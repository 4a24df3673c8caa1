/*
 * Draws the same bulge as the refresh view, but on the right edge. onSizeChanged stacks every
 * point at x=width. show reacts only to zero or negative distances and measures them by absolute
 * value. Every x offset is subtracted from the cached width, so the shape grows leftward. It uses
 * the same 50, 260 and 140 thresholds as the refresh view.
 */
package com.gartelin.pictorial.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.gartelin.base.log.LogHelper;

public class StoryLoadMoreView extends StoryRefreshAndLoadBaseView {
    /**
     * Cached in onSizeChanged because show and the dismiss animator measure every x from the right
     * edge.
     */
    private int width;
    private int height;

    public StoryLoadMoreView(Context context) {
        this(context, null);
    }

    public StoryLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        point1.x = w;
        point1.y = 0;
        point2.x = w;
        point2.y = 0;

        control.x = w;
        control.y = h/2f;

        point3.x = w;
        point3.y = h;
        point4.x = w;
        point4.y = h;
    }

    @Override
    public void show(float distance) {
        // Positive distances return before isShowing is set, so both the shape and the flag stay
        // as they were.
        if (distance> 0) {
            return;
        }
        isShowing = true;
        float seperateDistance = 140;
        float trueDistance = 260;
        float totalDistance = seperateDistance + trueDistance;
        float trueShowDistance = Math.abs(distance) - 50;
        if (trueShowDistance < trueDistance) {
            point2.x = width;
            // Example: with width 1080 and distance -150, trueShowDistance is 100, so control.x is
            // 980.
            control.x = Math.min(width, width - trueShowDistance);
            point3.x = width;
        } else {
            float showDistance = Math.min(totalDistance, trueShowDistance);

            // Example: width 1080 and distance -400 give 350, so point2 and point3 sit at 990 and
            // control at 730. At -450 or beyond, the shape stops growing at 940 and 680.
            point2.x = width - (showDistance - trueDistance);
            control.x = Math.min(width, width - showDistance);
            point3.x = width - (showDistance - trueDistance);
        }

        postInvalidate();
    }

    @Override
    public void dismissAnim() {
        LogHelper.d("storyRefreshView", "StoryLoadMoreView dismiss");
        isShowing = false;
        float seperateDistance = 140;
        float trueDistance = 260;
        float totalDistance = seperateDistance + trueDistance;
        // Always starts from the full 400, whatever the current shape, and runs to 0 over 300 ms.
        // Below 260, point2 and point3 move to x values greater than width.
        ValueAnimator animator = ValueAnimator.ofFloat(totalDistance, 0);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float showDistance = Math.min(totalDistance, value);
            point2.x = width - (showDistance - trueDistance);
            control.x = Math.min(width, width - showDistance);
            point3.x = width - (showDistance - trueDistance);
            postInvalidate();
        });
        animator.start();
    }

    @Override
    public void dismiss() {
        LogHelper.d("storyRefreshView", "StoryLoadMoreView dismiss");
        isShowing = false;
        // Snaps all three moving points back to the right edge with no animation.
        point2.x = width;
        control.x = width;
        point3.x = width;

        postInvalidate();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

}
