/*
 * Response body for a wallpaper list that can also travel in an Android Parcel. Both list fields
 * hold WallpaperItemInfo and are written as typed lists, rebuilt through
 * WallpaperItemInfo.CREATOR.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_WallPaperList extends BaseResultBody implements Parcelable {
    public int count;
    public int index;
    public int imageCount;//合集下的图片总数
    public List<WallpaperItemInfo> resultList;
    public List<WallpaperItemInfo> result;

    public ResponseBody_WallPaperList() {
    }

    /**
     * Reads count, index, resultList, result, status and imageCount in exactly the order
     * writeToParcel writes them. err from the base body is not carried, so it is not restored
     * here.
     */
    protected ResponseBody_WallPaperList(Parcel in) {
        this.count = in.readInt();
        this.index = in.readInt();
        this.resultList = in.createTypedArrayList(WallpaperItemInfo.CREATOR);
        this.result = in.createTypedArrayList(WallpaperItemInfo.CREATOR);
        this.setStatus(in.readInt());
        this.imageCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.index);
        dest.writeTypedList(this.resultList);
        dest.writeTypedList(this.result);
        // status sits between the lists and imageCount, so it must be read at that same point.
        dest.writeInt(this.getStatus());
        dest.writeInt(this.imageCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseBody_WallPaperList> CREATOR = new Creator<ResponseBody_WallPaperList>() {
        @Override
        public ResponseBody_WallPaperList createFromParcel(Parcel source) {
            return new ResponseBody_WallPaperList(source);
        }

        @Override
        public ResponseBody_WallPaperList[] newArray(int size) {
            return new ResponseBody_WallPaperList[size];
        }
    };
}
