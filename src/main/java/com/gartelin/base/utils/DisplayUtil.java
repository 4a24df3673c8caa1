/*
 * Converts between dp, sp and pixels and reads display sizes. Each helper takes its Resources from
 * the given context, or from the system resources when the context is null.
 */
package com.gartelin.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * System resources follow the device display but not the app's own configuration, so results
     * can differ from those of a real context.
     */
    private static Resources res(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /**
     * Takes a dimension resource id (R.dimen.dp_N) or a plain dp number and returns pixels.
     */
    public static int dip2px(Context context, int dpOrDimenRes) {
        Resources resources = res(context);
        // Resource ids have a package byte in their top byte (0x7f… for app resources), so they
        // are always above 0xFFFFFF, while plain dp counts are far below it.
        if (dpOrDimenRes > 0xFFFFFF) { // resource ids carry a package byte
            return resources.getDimensionPixelSize(dpOrDimenRes);
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel: 16 dp at density 2.75 gives
        // 44.0 + 0.5, which is 44; 15 dp gives 41.25 + 0.5, which is 41.
        return (int) (dpOrDimenRes * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res(context).getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return res(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return res(context).getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return res(context).getDisplayMetrics().densityDpi;
    }

    /**
     * Full display size, system bars included.
     */
    public static Point getRealScreenPoint(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = res(context).getDisplayMetrics();
            return new Point(dm.widthPixels, dm.heightPixels);
        }
        // From API 30, the maximum window bounds give the full display area; older versions ask
        // the default display for its real size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            return new Point(bounds.width(), bounds.height());
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
