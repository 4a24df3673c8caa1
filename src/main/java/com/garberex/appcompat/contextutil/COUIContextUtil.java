package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme helpers of the COUI widgets.
 */
public class COUIContextUtil {

    /**
     * The color that the context's theme gives the attribute, 0 (transparent) when the theme does
     * not set it.
     */
    public static int getAttrColor(Context context, int attrRes) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attrRes});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }
}
