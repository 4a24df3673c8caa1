/*
 * Tag entry of a search result that can be passed through an Android Parcel. writeToParcel writes
 * tagId, tagUrl, tagName and imgCount, and the Parcel constructor reads them back in that order.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTagBean implements Parcelable {
    public String tagId;// 标签ID
    public String tagUrl;// 标签封面图片
    public String tagName;// 标签名字
    public int imgCount;// 作品数量

    public SearchTagBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeString(this.tagUrl);
        dest.writeString(this.tagName);
        dest.writeInt(this.imgCount);
    }

    /**
     * With three strings in a row, a swapped read such as tagUrl with tagName would not fail; it
     * would show the image address as the name.
     */
    protected SearchTagBean(Parcel in) {
        this.tagId = in.readString();
        this.tagUrl = in.readString();
        this.tagName = in.readString();
        this.imgCount = in.readInt();
    }

    public static final Parcelable.Creator<SearchTagBean> CREATOR = new Parcelable.Creator<SearchTagBean>() {
        @Override
        public SearchTagBean createFromParcel(Parcel source) {
            return new SearchTagBean(source);
        }

        @Override
        public SearchTagBean[] newArray(int size) {
            return new SearchTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
