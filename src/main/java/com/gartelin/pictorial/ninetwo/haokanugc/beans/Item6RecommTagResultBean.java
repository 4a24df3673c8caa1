/*
 * A recommended tag with its follow state, count and preview images, made Parcelable so it can
 * travel through a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. The nested images move through RecommendPersonTagResultImage.CREATOR.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Item6RecommTagResultBean implements Parcelable {
    public String tagId;
    public String tagName;
    public String tagUrl;
    public int count;
    public boolean followed;

    public List<RecommendPersonTagResultImage> groupList;

    /**
     * Reads fields in the order writeToParcel writes them; changing one side without the other
     * shifts every later value.
     */
    protected Item6RecommTagResultBean(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        tagUrl = in.readString();
        count = in.readInt();
        followed = in.readByte() != 0;
        // createTypedArrayList builds each element through the image CREATOR; a null list written
        // by writeTypedList comes back as null.
        groupList = in.createTypedArrayList(RecommendPersonTagResultImage.CREATOR);
    }

    public Item6RecommTagResultBean() {
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<Item6RecommTagResultBean> CREATOR = new Creator<Item6RecommTagResultBean>() {
        @Override
        public Item6RecommTagResultBean createFromParcel(Parcel in) {
            return new Item6RecommTagResultBean(in);
        }

        @Override
        public Item6RecommTagResultBean[] newArray(int size) {
            return new Item6RecommTagResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(tagUrl);
        dest.writeInt(count);
        dest.writeBoolean(followed);
        dest.writeTypedList(groupList);
    }


}
