/*
 * Describes one image of a wallpaper post; only description travels through a parcel, so a copy
 * rebuilt from one has a null urlList and its transient fields at their defaults.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.pictorial.ninetwo.http.models.WallPaperListModel;

public class WallpaperSingle implements Parcelable {
    public UrlList urlList;
    public String description;
    public transient WallPaperListModel.WallpaperDescCalcResult mDescCalcResult;
    public transient boolean mIsCachedImage;

    public WallpaperSingle() {
    }

    /**
     * Reads the single string that writeToParcel writes; any field added to the parcel must be
     * written and read in the same order here.
     */
    protected WallpaperSingle(Parcel in) {
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }

    public static final Creator<WallpaperSingle> CREATOR = new Creator<WallpaperSingle>() {
        @Override
        public WallpaperSingle createFromParcel(Parcel in) {
            return new WallpaperSingle(in);
        }

        @Override
        public WallpaperSingle[] newArray(int size) {
            return new WallpaperSingle[size];
        }
    };
}
