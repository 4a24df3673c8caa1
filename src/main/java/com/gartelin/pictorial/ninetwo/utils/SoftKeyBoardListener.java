package com.gartelin.pictorial.ninetwo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Set up in Activity
 */
public class SoftKeyBoardListener {
    /**
     * Zero means no baseline yet; the next layout pass records one instead of reporting.
     */
    int rootViewVisibleHeight;// Record the last visible height of the root layout

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    private final View rootView;

    /**
     * Registers a layout listener on the activity's decor view for as long as that view tree
     * lives. Callbacks run on each global layout pass, and the listener is not held anywhere it
     * could be removed.
     */
    public SoftKeyBoardListener(Activity activity) {
        // Get the root layout of Activity
        rootView = activity.getWindow().getDecorView();
        // Set up global listeners for root layouts
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            // Determine the visible area of the current layout
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {// If it is the first time, assign the value to rootViewVisibleHeight
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // The purpose is to avoid the same value from calling back multiple times
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            // The reduced height of the root layout exceeds 200, which can be considered as the keypad.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // The added height of the root layout exceeds 200, which can be considered as the keyboard close
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

}
