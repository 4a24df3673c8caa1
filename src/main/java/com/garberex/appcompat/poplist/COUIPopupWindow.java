package com.garberex.appcompat.poplist;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The PopupWindow of the COUI popups; by default a touch outside it closes it.
 */
public class COUIPopupWindow extends PopupWindow {

    public COUIPopupWindow(Context context) {
        super(context);
        setDismissTouchOutside(true);
    }

    /**
     * Whether a touch outside the window closes it. Such a window also takes the focus, so the
     * back key closes it too and the touch does not reach the window below.
     */
    public void setDismissTouchOutside(boolean dismissTouchOutside) {
        setOutsideTouchable(dismissTouchOutside);
        setFocusable(dismissTouchOutside);
    }
}
