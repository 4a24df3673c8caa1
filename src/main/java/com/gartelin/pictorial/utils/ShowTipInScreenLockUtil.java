/*
 * Decides whether a lock-screen tip about the pictorial feature may be shown, using a tip counter
 * and the last entry time read from Prefs, and raises the tip by notifying the
 * KEYGUARD_TIPS_FOR_USE URI.
 */
package com.gartelin.pictorial.utils;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.provider.PictorialProvider;

public class ShowTipInScreenLockUtil {

    /**
     * 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms; the trailing long literal makes the last
     * multiplication long.
     */
    public static final long DAY_FIVE = 5 * 24 * 60 * 60 * 1000l;

    private static final int TIP_COUNT = 4;

    public static boolean isShowTip() {
        // Example: a count of 3 with the last entry six days ago gives true, while a count of 4,
        // or a last entry two days ago, gives false.
        return !isOutThreeTimeForTip() && isOutFiveDay();
    }

    private static boolean isOutThreeTimeForTip() {
        return Prefs.getCountTipGotoPictorial(BaseContext.getAppContext(), 0) >= TIP_COUNT;
    }

    private static boolean isOutFiveDay() {
        // A time that was never stored reads as 0, so the difference is the full current epoch
        // time and exceeds five days.
        long previousTime = Prefs.getTimeIntoPictorial(BaseContext.getAppContext(), 0);
        long nowTime = System.currentTimeMillis();
        return nowTime - previousTime > DAY_FIVE;
    }

    public static void showTipInScreenLock() {
        BaseContext.getAppContext().getContentResolver().notifyChange(PictorialProvider.KEYGUARD_TIPS_FOR_USE, null);
    }
}
