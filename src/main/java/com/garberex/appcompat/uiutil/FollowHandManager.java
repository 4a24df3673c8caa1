package com.garberex.appcompat.uiutil;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Places a popup or a freed dialog next to the view (and the point on it) that opened it.
 * init() records, in the coordinates of the anchor's window: the anchor's rect, the click point
 * (the given point relative to the anchor's top-left corner, or the anchor's center when none is
 * given), the visible part of the window (the decor rect, without the system bars) and the window's
 * place on screen. The boundaries are the decor rect, narrowed to a limit rect when one is set.
 * The state is static: one popup is placed at a time.
 */
public class FollowHandManager {

    private static final Rect sAnchorRectInWindow = new Rect();
    private static final Rect sDecorViewRectInWindow = new Rect();
    private static final int[] sWindowLocationOnScreen = new int[2];
    private static Rect sLimitRectInWindow; // null: the decor rect is the limit
    private static int sOffsetX;
    private static int sOffsetY;
    private static boolean sHasOffset;

    /**
     * Records the anchor; the click point is its center.
     */
    public static void init(View anchor) {
        init(anchor, 0, 0);
    }

    /**
     * Records the anchor and a point relative to its top-left corner (0, 0 for its center).
     */
    public static void init(View anchor, int x, int y) {
        int[] inWindow = new int[2];
        int[] onScreen = new int[2];
        anchor.getLocationInWindow(inWindow);
        anchor.getLocationOnScreen(onScreen);
        sAnchorRectInWindow.set(inWindow[0], inWindow[1],
                inWindow[0] + anchor.getWidth(), inWindow[1] + anchor.getHeight());
        sWindowLocationOnScreen[0] = onScreen[0] - inWindow[0];
        sWindowLocationOnScreen[1] = onScreen[1] - inWindow[1];
        anchor.getWindowVisibleDisplayFrame(sDecorViewRectInWindow);
        sDecorViewRectInWindow.offset(-sWindowLocationOnScreen[0], -sWindowLocationOnScreen[1]);
        if (sDecorViewRectInWindow.isEmpty()) {
            View root = anchor.getRootView();
            sDecorViewRectInWindow.set(0, 0, root.getWidth(), root.getHeight());
        }
        sLimitRectInWindow = null;
        sOffsetX = x;
        sOffsetY = y;
        sHasOffset = x != 0 || y != 0;
    }

    /**
     * The top-left corner, in window coordinates, of a window of the given size. With a click
     * point set, the window starts at the point; otherwise it starts at the anchor's bottom edge,
     * aligned with the anchor's start edge. centerOnClick centers it horizontally on the click
     * point instead. When it does not fit below, it ends at the click point (or the anchor's top);
     * when it fits neither way, it is moved up into the boundaries.
     */
    public static Point calculatePosition(Context context, int width, int height, boolean centerOnClick) {
        boolean isRtl = context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        int x;
        if (centerOnClick) {
            x = getClickPositionXInWindow() - width / 2;
        } else if (sHasOffset) {
            x = isRtl ? getClickPositionXInWindow() - width : getClickPositionXInWindow();
        } else {
            x = isRtl ? sAnchorRectInWindow.right - width : sAnchorRectInWindow.left;
        }
        x = Math.max(getBoundaryLeftInWindow(), Math.min(x, getBoundaryRightInWindow() - width));

        int below = sHasOffset ? getClickPositionYInWindow() : sAnchorRectInWindow.bottom;
        int above = (sHasOffset ? getClickPositionYInWindow() : sAnchorRectInWindow.top) - height;
        int y;
        if (below + height <= getBoundaryBottomInWindow()) {
            y = below;
        } else if (above >= getBoundaryTopInWindow()) {
            y = above;
        } else {
            y = Math.max(getBoundaryTopInWindow(), getBoundaryBottomInWindow() - height);
        }
        return new Point(x, y);
    }

    public static int getClickPositionXInWindow() {
        return sHasOffset ? sAnchorRectInWindow.left + sOffsetX : sAnchorRectInWindow.centerX();
    }

    public static int getClickPositionYInWindow() {
        return sHasOffset ? sAnchorRectInWindow.top + sOffsetY : sAnchorRectInWindow.centerY();
    }

    public static Rect getDecorViewRectInWindow() {
        return sDecorViewRectInWindow;
    }

    public static int[] getWindowLocationOnScreen() {
        return sWindowLocationOnScreen;
    }

    public static Rect getAnchorRectInWindow() {
        return sAnchorRectInWindow;
    }

    public static int getBoundaryTopInWindow() {
        return sLimitRectInWindow == null ? sDecorViewRectInWindow.top
                : Math.max(sDecorViewRectInWindow.top, sLimitRectInWindow.top);
    }

    public static int getBoundaryBottomInWindow() {
        return sLimitRectInWindow == null ? sDecorViewRectInWindow.bottom
                : Math.min(sDecorViewRectInWindow.bottom, sLimitRectInWindow.bottom);
    }

    public static int getBoundaryLeftInWindow() {
        return sLimitRectInWindow == null ? sDecorViewRectInWindow.left
                : Math.max(sDecorViewRectInWindow.left, sLimitRectInWindow.left);
    }

    public static int getBoundaryRightInWindow() {
        return sLimitRectInWindow == null ? sDecorViewRectInWindow.right
                : Math.min(sDecorViewRectInWindow.right, sLimitRectInWindow.right);
    }

    /**
     * Whether init() was given a click point.
     */
    public static boolean ifSetOffset() {
        return sHasOffset;
    }

    /**
     * Narrows the boundaries to the given rect (window coordinates) until the next init().
     */
    public static void setLimitRectInWindow(Rect limitRect) {
        sLimitRectInWindow = limitRect == null ? null : new Rect(limitRect);
    }
}
