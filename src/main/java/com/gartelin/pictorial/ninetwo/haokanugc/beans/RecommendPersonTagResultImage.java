/*
 * One preview image, a group id and a url, made Parcelable so lists of it can be written with
 * writeTypedList and read back through CREATOR, as Item6RecommTagResultBean does.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendPersonTagResultImage implements Parcelable {

    public String groupId;
    public String url;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(url);
    }

    public RecommendPersonTagResultImage() {
    }

    protected RecommendPersonTagResultImage(Parcel in) {
        groupId = in.readString();
        url = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray allocates an array of
     * nulls for the caller to fill.
     */
    public static final Creator<RecommendPersonTagResultImage> CREATOR = new Creator<RecommendPersonTagResultImage>() {
        @Override
        public RecommendPersonTagResultImage createFromParcel(Parcel source) {
            return new RecommendPersonTagResultImage(source);
        }

        @Override
        public RecommendPersonTagResultImage[] newArray(int size) {
            return new RecommendPersonTagResultImage[size];
        }
    };
}
