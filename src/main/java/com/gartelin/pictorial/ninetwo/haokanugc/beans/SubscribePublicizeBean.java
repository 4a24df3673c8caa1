package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One promotional media item of a subscribe album: contentType 1 is a large image, 5 a gif;
 * smallUrl is its thumbnail. Parcelable so that the preview screen can be handed the list.
 */
public class SubscribePublicizeBean implements Parcelable {
    private int contentType;
    private String smallUrl;
    private String url;

    public SubscribePublicizeBean() {
    }

    protected SubscribePublicizeBean(Parcel in) {
        contentType = in.readInt();
        smallUrl = in.readString();
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType);
        dest.writeString(smallUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubscribePublicizeBean> CREATOR = new Creator<SubscribePublicizeBean>() {
        @Override
        public SubscribePublicizeBean createFromParcel(Parcel in) {
            return new SubscribePublicizeBean(in);
        }

        @Override
        public SubscribePublicizeBean[] newArray(int size) {
            return new SubscribePublicizeBean[size];
        }
    };
}
