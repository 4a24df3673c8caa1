/*
 * Tells whether an image id is one of five fixed built-in ids.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.text.TextUtils;

public class BuiltInInfo {
    private static final String BuiltInImgId_One = "1546045";
    private static final String BuiltInImgId_Two = "1546046";
    private static final String BuiltInImgId_Three = "1548224";
    private static final String BuiltInImgId_Four = "1546049";
    private static final String BuiltInImgId_Five = "1546050";

    public static boolean isBuiltInImg(String imageId) {
        // A null or empty id gives false; otherwise the id must equal one of the constants
        // exactly, so surrounding spaces or other formatting make the match fail.
        return TextUtils.isEmpty(imageId)?false:
                imageId.equals(BuiltInImgId_One) || imageId.equals(BuiltInImgId_Two) || imageId.equals(BuiltInImgId_Three) ||
                        imageId.equals(BuiltInImgId_Four) || imageId.equals(BuiltInImgId_Five);
    }
}
