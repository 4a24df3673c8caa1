/*
 * Holds one BaseItem0 reference, so a caller can remember an item and later check by identity
 * whether a given item is that same one.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;

public class BaseItemMultiManager {
    private static final String TAG = "BaseMultiManager";
    private Context mContext;
    private BaseItem0 mBaseItem0;

    public BaseItemMultiManager(Context context) {
        mContext = context;
    }

    public void rememberItem0(BaseItem0 item0) {
        mBaseItem0 = item0;
    }

    public boolean isThis(BaseItem0 item0) {
        return item0 == mBaseItem0;
    }
}
