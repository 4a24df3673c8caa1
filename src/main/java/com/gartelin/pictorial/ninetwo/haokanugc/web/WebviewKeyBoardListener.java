/*
 * Shrinks the activity's content view to the part of the window left visible, so it stays above
 * the soft keyboard. init takes the first child of android.R.id.content and registers a global
 * layout listener on it, so it has to run after the content view is set. On each layout pass, the
 * visible frame height is compared with the last one seen. Only on a change is the child's height
 * rewritten and a new layout requested.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.web;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.gartelin.base.log.LogHelper;

import java.lang.reflect.Method;

public class WebviewKeyBoardListener {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;

    public WebviewKeyBoardListener(Activity act) {
        activity = act;
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always resizes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            checkDeviceHasNavigationBar(activity);
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The test is a gap of more than a quarter of the root height. With a root of 2000, a
            // visible height of 1200 gives a gap of 800, which is over 500, and sets the height to
            // 1200. A visible height of 1900 gives a gap of only 100, so the height goes back to
            // 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Reads the platform config_showNavigationBar flag, then lets the qemu.hw.mainkeys property,
     * fetched by reflection, force it off with "1" or on with "0"; if reflection fails, the
     * resource value stands.
     */
    private boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // the qemu.hw.mainkeys system property overrides the resource value
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        LogHelper.d("hasNavigationBar", hasNavigationBar + "");
        return hasNavigationBar;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
