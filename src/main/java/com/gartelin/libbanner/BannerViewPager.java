/*
 * A ViewPager whose touch handling can be switched off with setScrollable, and which catches
 * IllegalArgumentException from its own touch handling and logs it.
 */
package com.gartelin.libbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 重写VP类，取消事件。
 * Banner总控制
 */
public class BannerViewPager extends ViewPager {
    /**
     * viewPager是否可以滚动
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When scrollable is false this returns false without calling the superclass, so the pager
     * never consumes the gesture. A caught IllegalArgumentException is also reported as unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isScroll = false;
        try {
            isScroll = scrollable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return isScroll;
    }

    /**
     * Returning false keeps the pager from stealing touches from its children. With scrollable
     * false the superclass is skipped entirely, so no drag can start.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isScroll = false;
        try {
            isScroll = scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return isScroll;
    }

    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }
}
