/*
 * Defines the contract of the guide manager and the shared preference keys and source tag its
 * implementation uses. Callers work through these methods: setting tab anchors, showing the
 * resume-magazine flow, closing every window, and resetting retention data.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.view.View;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public abstract class GuideManagerBase {

    public static final String STORY_ITEM_IMP = "story_item_imp";
    public static final String FLAG_INTO_STORY_TIMES = "flag_into_story_times";
    /**
     * Preference key for the user's "remember" choice, which skips the lock magazine guide when
     * set.
     */
    public static final String FLAG_REMEMBER_LOCK_MAGAZINE = "flag_remember_lock_magazine";
    /**
     * Source value that makes the resume flow go on to the mobile data dialog.
     */
    public static final String STORY_INT = "story_int";

    public abstract void setAnchorHomeSetTab(View anchorHomeView);

    public abstract void setAnchorPublishTab(View anchorPublishTab);

    public abstract void setAnchorPersonTab(View anchorHomeSet);

    public abstract boolean isLockMagazineGuideShow();

    public abstract void showResumeMagazineDialog(Base92Activity activity, String from, boolean delayInterval);

    public abstract void showMobileUpdateDataDialog(Base92Activity activity);

    public abstract void closeAllWindow();

    public abstract void resetRetentionData(Context context);
}
