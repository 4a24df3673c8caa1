/*
 * Draws a bulge on the left edge that grows with the distance passed to show. All points start at
 * x=0, so nothing is visible at first. The first 50 units change nothing. The next 260 move only
 * the control point. Beyond that, point2 and point3 also slide inward by up to 140, so growth
 * stops at a distance of 450.
 */
package com.gartelin.pictorial.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.gartelin.base.log.LogHelper;

public class StoryRefreshView extends StoryRefreshAndLoadBaseView {
    public StoryRefreshView(Context context) {
        this(context, null);
    }

    public StoryRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        point1.x = 0;
        point1.y = 0;
        point2.x = 0;
        point2.y = 0;

        control.x = 0;
        // control sits at mid-height, so the curve is symmetric between top and bottom. Its widest
        // point is at half of control.x.
        control.y = h/2f;

        point3.x = 0;
        point3.y = h;
        point4.x = 0;
        point4.y = h;
    }


    @Override
    public void show(float distance) {
        isShowing = true;
        float seperateDistance = 140;
        float trueDistance = 260;
        float totalDistance = seperateDistance + trueDistance;
        // Example: distance 150 gives 100, so control.x is 100 and the curve reaches x=50. A
        // negative result clamps control.x to 0.
        float trueShowDistance = distance - 50;
        if (trueShowDistance < trueDistance) {
            point2.x = 0;
            control.x = Math.max(0, trueShowDistance);
            point3.x = 0;
        } else {
            // Example: distance 400 gives 350, placing point2 and point3 at x=90 and control at
            // 350. At exactly 260, both branches give the same shape, so growth has no jump.
            float showDistance = Math.min(totalDistance, trueShowDistance);
            point2.x = showDistance - trueDistance;
            control.x = Math.max(0, showDistance);
            point3.x = showDistance - trueDistance;
        }

        postInvalidate();
    }

    @Override
    public void dismissAnim() {
        LogHelper.d("storyRefreshView", "StoryRefreshView dismiss");
        isShowing = false;
        float seperateDistance = 140;
        float trueDistance = 260;
        float totalDistance = seperateDistance + trueDistance;
        // Always animates down from the full 400, whatever the current shape. Below 260, point2
        // and point3 take negative x values.
        ValueAnimator animator = ValueAnimator.ofFloat(totalDistance, 0);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float showDistance = Math.min(totalDistance, value);
            point2.x = showDistance - trueDistance;
            control.x = Math.max(0, showDistance);
            point3.x = showDistance - trueDistance;
            postInvalidate();
        });
        animator.start();
    }

    @Override
    public void dismiss() {
        LogHelper.d("storyRefreshView", "StoryRefreshView dismiss");
        isShowing = false;
        // Collapses the shape at once, with no animation.
        point2.x = 0;
        control.x = 0;
        point3.x = 0;

        postInvalidate();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

}
