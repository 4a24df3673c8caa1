package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.garberex.appcompat.dialog.widget.COUIAlertDialogMaxLinearLayout;
import com.garberex.appcompat.uiutil.FollowHandManager;
import com.garberex.appcompat.uiutil.UIUtil;
import com.support.appcompat.R;

public class COUIBottomAlertDialogAdjustUtil {

    /**
     * Frees the dialog window from its default position.
     * If only a touch position is given, the window appears at that position,
     * otherwise, it is displayed near the anchorView.
     */
    public static void adjustToFree(Window window, View anchorView) {
        adjustToFree(window, anchorView, null);
    }

    /**
     * Frees the dialog window from its default position.
     * If only a touch position is given, the window appears at that position,
     * otherwise, it is displayed near the anchorView.
     */
    public static void adjustToFree(Window window, View anchorView,
                                    Point touchPositionPoint) {
        adjustToFree(window, anchorView, touchPositionPoint, null);
    }

    /**
     * Frees the dialog window from its default position.
     * If only a touch position is given, the window appears at that position,
     * otherwise, it is displayed near the anchorView.
     */
    public static void adjustToFree(Window window, View anchorView,
                                    Point touchPositionPoint, Point extraOffsetPoint) {
        // WRAP_CONTENT lets the parentPanel width decide the window width, so the window size is
        // known only after layout.
        setWindowWidth(window, WindowManager.LayoutParams.WRAP_CONTENT);
        // The freed window sits beside its anchor like a popup, so nothing behind it is dimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With LEFT|TOP gravity, lp.x and lp.y set by offsetWindowTo are offsets from the window
        // area's top-left corner, so the computed points can be used directly.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setWindowAnimations(R.style.Animation_COUI_PopupListWindow);
        // Kept hidden until the window has been placed at its computed position.
        window.getDecorView().setVisibility(View.INVISIBLE);

        //Before drawing the first frame, the size of the free window is unknown,
        //so we need to listen to the first layout completion, update the position and display.
        setFirstLayoutListener(window, new OnFirstLayoutListener() {
            @Override
            public void onFirstLayout() {
                // This changes the panel's width, margins and background, which triggers another
                // layout and a size change; the size listener below handles that pass.
                updateParentPanel(window, true);

                updateWindowLocation(window, anchorView, touchPositionPoint, extraOffsetPoint);
                //Listen to the next size change of the parentPanel
                //to update the window position once more
                setSizeChangeListener(window,
                        new COUIAlertDialogMaxLinearLayout.OnSizeChangeListener() {
                            @Override
                            public void onSizeChange(int w, int h, int oldw,
                                                     int oldh) {
                                updateWindowLocation(window, anchorView, touchPositionPoint,
                                        extraOffsetPoint);
                                // Visibility is set only here, after the panel has taken its new
                                // size and the window has been placed a second time.
                                window.getDecorView().setVisibility(View.VISIBLE);

                                // The listener is one-shot, so later size changes do not move the
                                // window again.
                                setSizeChangeListener(window, null);
                            }
                        });
            }
        });
    }

    /**
     * Set the width of Dialog/PopupMenu window
     *
     * @param window dialog/popupMenu window
     * @param width  The window width to set
     */
    private static void setWindowWidth(Window window, int width) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
    }

    private static int getDimensionPixel(Window window, int resId, int defaultValue) {
        Resources resources = window.getDecorView().getResources();
        // A zero resId or null resources returns defaultValue; getDimensionPixelOffset truncates
        // to whole pixels.
        return (resources != null && resId != 0) ? resources.getDimensionPixelOffset(resId) :
                defaultValue;
    }

    private static Drawable getDrawable(Window window, int resId) {
        Context context = window.getDecorView().getContext();
        return (context != null && resId != 0) ? context.getDrawable(resId) : null;
    }

    /**
     * Update parentPanel background, maxWidth, elevation and margin shadow
     *
     * @param window window
     */
    private static void updateParentPanel(Window window, boolean isFree) {
        View parentPanel = window.findViewById(R.id.parentPanel);
        if (parentPanel instanceof COUIAlertDialogMaxLinearLayout) {
            if (isFree) {
                ViewGroup.LayoutParams lp = parentPanel.getLayoutParams();
                lp.width = getDimensionPixel(window,
                        R.dimen.coui_dialog_max_width_in_bottom_free, 0);
                int elevation = getDimensionPixel(window,
                        R.dimen.support_shadow_size_level_three, 0);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) lp;
                    // The margins leave room for the shadow, with double space at the bottom; an
                    // elevation of 10px gives margins 10, 10, 10, 20.
                    marginLayoutParams.setMargins(elevation, elevation, elevation, elevation * 2);
                }
                parentPanel.setLayoutParams(lp);
                UIUtil.setElevationToView(parentPanel, elevation,
                        window.getContext().getColor(
                                R.color.coui_dialog_follow_hand_spot_shadow_color));
            } else {
                // Outside free mode the panel keeps its own width and is only capped at the
                // standard dialog maximum.
                COUIAlertDialogMaxLinearLayout maxLL = (COUIAlertDialogMaxLinearLayout) parentPanel;
                maxLL.setMaxWidth(getDimensionPixel(window, R.dimen.coui_dialog_max_width, 0));
            }
            parentPanel.setBackground(getDrawable(window,
                    R.drawable.coui_alert_dialog_builder_background));

            //request layout
            parentPanel.requestLayout();
        }
    }

    private static void setFirstLayoutListener(Window window,
                                               OnFirstLayoutListener onFirstLayoutListener) {
        // A null listener registers nothing.
        if (onFirstLayoutListener == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself before
                // running the callback, making it run once.
                window.getDecorView().getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                onFirstLayoutListener.onFirstLayout();
            }
        };
        window.getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(globalLayoutListener);
    }

    private static void setSizeChangeListener(Window window,
                                              COUIAlertDialogMaxLinearLayout.OnSizeChangeListener listener) {
        View parentPanel = window.findViewById(R.id.parentPanel);
        if (parentPanel instanceof COUIAlertDialogMaxLinearLayout) {
            COUIAlertDialogMaxLinearLayout maxLL = (COUIAlertDialogMaxLinearLayout) parentPanel;
            maxLL.setOnSizeChangeListener(listener);
        }
    }

    private static void updateWindowLocation(Window window, View anchorView,
                                             Point touchPositionPoint, Point extraOffsetPoint) {
        // When only a touch point is given, the raw touch coordinates become the window offset
        // without any follow-hand calculation.
        if (anchorView == null && touchPositionPoint != null) {
            offsetWindowTo(window, touchPositionPoint.x, touchPositionPoint.y);
            return;
        }
        Point rightPoint;
        // From here on anchorView is dereferenced, so it must be non-null.
        if (touchPositionPoint == null) {
            FollowHandManager.init(anchorView);
            rightPoint = FollowHandManager.calculatePosition(anchorView.getContext(),
                    window.getDecorView().getMeasuredWidth(),
                    window.getDecorView().getMeasuredHeight(), true);
            // When the result lies above the click position, it is pushed down by 8dp; at density
            // 2.75 that is 22px.
            if (rightPoint.y < FollowHandManager.getClickPositionYInWindow()) {
                int margin = dpToPx(anchorView.getContext(), 8);
                rightPoint.y += margin;
            }
        } else {
            FollowHandManager.init(anchorView, touchPositionPoint.x, touchPositionPoint.y);
            rightPoint = FollowHandManager.calculatePosition(anchorView.getContext(),
                    window.getDecorView().getMeasuredWidth(),
                    window.getDecorView().getMeasuredHeight(), true);
        }
        // Makes y relative to the decor view's top in the window.
        rightPoint.y -= FollowHandManager.getDecorViewRectInWindow().top;
        if (extraOffsetPoint != null) {
            rightPoint.x = rightPoint.x + extraOffsetPoint.x;
            rightPoint.y = rightPoint.y + extraOffsetPoint.y;
        }
        offsetWindowTo(window, rightPoint.x, rightPoint.y);
    }

    private static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns the rect of the view in screen coordinates, sized by its measured width and height.
     */
    public static Rect getLocationRectInScreen(View view) {
        // The rect uses measured sizes, so it is meaningful only after the view has been measured.
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        return new Rect(locationOnScreen[0], locationOnScreen[1],
                locationOnScreen[0] + view.getMeasuredWidth(),
                locationOnScreen[1] + view.getMeasuredHeight());
    }

    private static void offsetWindowTo(Window window, int x, int y) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    private interface OnFirstLayoutListener {
        void onFirstLayout();
    }

    private static int lerp(int v0, int v1, int v2) {
        return Math.max(v1, Math.min(v0, v2));
    }

}
