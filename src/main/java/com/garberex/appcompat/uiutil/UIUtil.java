package com.garberex.appcompat.uiutil;

import android.content.Context;
import android.view.View;

/**
 * View helpers of the COUI widgets.
 */
public class UIUtil {

    /**
     * Raises the view to the given elevation and tints the shadow it casts.
     */
    public static void setElevationToView(View view, int elevation, int shadowColor) {
        view.setElevation(elevation);
        view.setOutlineAmbientShadowColor(shadowColor);
        view.setOutlineSpotShadowColor(shadowColor);
    }

    /**
     * The height of the system status bar in px, 0 where the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
