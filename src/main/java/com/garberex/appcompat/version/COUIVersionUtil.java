package com.garberex.appcompat.version;

import android.os.Build;

/**
 * The version of the system the COUI widgets run on.
 */
public class COUIVersionUtil {

    /**
     * The OS version code, taken as the major number of the Android release
     * (Build.VERSION.RELEASE); 0 when the release does not start with a number.
     */
    public static int getOSVersionCode() {
        String release = Build.VERSION.RELEASE;
        int end = 0;
        while (release != null && end < release.length() && Character.isDigit(release.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
    }
}
