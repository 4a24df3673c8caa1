/*
 * Models one wallpaper post in a list (author, like state, location text, optional video id,
 * creation time and its images) and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must read and write the same fields in
 * the same order; authorInfo and the three transient fields at the end are not in that pair.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReleaseWallpaperTask;

import java.util.List;

/**
 * 壁纸列表实体
 */
public class WallpaperItemInfo implements Parcelable {
    public WallpaperListAuthorInfo authorInfo;//作者信息

    public String wallpaperId;
    public boolean isLike;
    public int likeNum;
    public String addr;
    public String poiTitle;
    public String videoId;
    public long createtime;
    public List<WallpaperSingle> imageList;

    public WallpaperItemInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the like flag comes back from a
     * byte where any nonzero value means true, and the images are rebuilt through
     * WallpaperSingle.CREATOR.
     */
    protected WallpaperItemInfo(Parcel in) {
        wallpaperId = in.readString();
        isLike = in.readByte() != 0;
        likeNum = in.readInt();
        addr = in.readString();
        poiTitle = in.readString();
        videoId = in.readString();
        createtime = in.readLong();
        imageList = in.createTypedArrayList(WallpaperSingle.CREATOR);
    }

    public static final Creator<WallpaperItemInfo> CREATOR = new Creator<WallpaperItemInfo>() {
        @Override
        public WallpaperItemInfo createFromParcel(Parcel in) {
            return new WallpaperItemInfo(in);
        }

        @Override
        public WallpaperItemInfo[] newArray(int size) {
            return new WallpaperItemInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WallpaperItemInfo) {
            WallpaperItemInfo second = (WallpaperItemInfo) obj;
            // With no wallpaperId, equality falls back to identity; otherwise two items match only
            // when both id and createtime agree, so id "a" with time 5 and id "a" with time 6 are
            // not equal.
            if (TextUtils.isEmpty(wallpaperId))
                return super.equals(obj);
            else
                return wallpaperId.equals(second.wallpaperId) && createtime == second.createtime;

        } else
            return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperId);
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(likeNum);
        dest.writeString(addr);
        dest.writeString(poiTitle);
        dest.writeString(videoId);
        dest.writeLong(createtime);
        dest.writeTypedList(imageList);
    }

    /**
     * Upload progress fields are kept in memory only; the parcel pair above never writes them.
     */
    public transient float mCurrentProgress;
    public transient int mUploadState;
    public transient ReleaseWallpaperTask mBelongedTask;
}
