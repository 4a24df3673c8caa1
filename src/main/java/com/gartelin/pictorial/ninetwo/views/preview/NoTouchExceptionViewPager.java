/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the standard
 * ViewPager code.
 */
package com.gartelin.pictorial.ninetwo.views.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that swallows the "pointerIndex out of range" errors that zoomable pages trigger
 * when fingers are added or lifted mid-gesture.
 */
public class NoTouchExceptionViewPager extends ViewPager {

    public NoTouchExceptionViewPager(Context context) {
        super(context);
    }

    public NoTouchExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On that exception the stack trace is printed and the event is reported as not handled,
        // so the gesture goes on without crashing the app.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager does not take the event from its child page.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
