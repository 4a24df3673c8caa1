package com.garberex.appcompat.poplist;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One entry of a COUIPopupListWindow: a title, an optional icon (a drawable, or a drawable
 * resource id) and an optional sub menu.
 */
public class PopupListItem {

    private final int mIconId;
    private final Drawable mIcon;
    private final String mTitle;
    private final List<PopupListItem> mSubArray;

    /**
     * @param iconId   drawable resource id of the icon, 0 for none
     * @param icon     the icon, null for none (it wins over iconId)
     * @param title    the text shown
     * @param subArray the items of the sub menu opened by a click, null for none
     */
    public PopupListItem(int iconId, Drawable icon, String title, List<PopupListItem> subArray) {
        mIconId = iconId;
        mIcon = icon;
        mTitle = title;
        mSubArray = subArray;
    }

    public int getIconId() {
        return mIconId;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean hasSubArray() {
        return mSubArray != null && !mSubArray.isEmpty();
    }

    public List<PopupListItem> getSubArray() {
        return mSubArray;
    }
}
