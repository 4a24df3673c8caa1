/*
 * Declares image operations: syncing exposure data, pulling and preloading image lists, recording
 * exposures, and returning image rows as a Cursor.
 */
package com.gartelin.pictorial.strategy;

import android.content.Context;
import android.database.Cursor;

public interface IPictorialPullImg {
    void syncDiskExposureData(Context context);
	void pullNextImgList(String imgId, int allowFlag);
    Cursor providerImgForSystemUI(Context context, String[] whereArgs);
    void preloadImgListFromLock(String allowPreloadImg);
    void addExposureImgList(Context context, String groupId, String extra);
}
