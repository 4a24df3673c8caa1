/*
 * Holds process-wide mutable state in public static fields: twelve boolean flags that all start
 * false, a location item that starts null, and a description string. Nothing here resets them, so
 * any reset is up to callers.
 */
package com.gartelin.pictorial.ninetwo.base;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.HkPoiItem;

public class DraftConstant {
    public static boolean isChangeVideoCount = false;
    public static boolean isChangeVideoOrder = false;
    public static boolean isChangeVideoDuration = false;
    public static boolean isChangeVideoVoice = false;
    public static boolean isChangeGroupCount = false;
    public static boolean isChangeGroupOrder = false;
    public static boolean isChangeGroupStyle = false;
    public static boolean isChangeGroupType = false;
    public static boolean isChangeStyle = false;
    public static boolean isChangeType = false;
    public static boolean isChangeLocation = false;
    public static boolean isDraftHasDesc = false;
    public static HkPoiItem draftLocation = null;
    public static String draftDesc = "";
}
