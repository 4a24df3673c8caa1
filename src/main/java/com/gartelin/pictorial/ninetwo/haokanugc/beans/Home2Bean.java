/*
 * Models one home section: an id, name and type, a hasMore flag, its item cards, follow and
 * permission fields, and an optional banner list. Only the nested ItemInfo is Parcelable. It
 * flattens each card into a Parcel in a fixed field order and embeds a full DetailPageBean.
 * toString prints the section fields and leaves the two lists to their own toString.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Home2Bean {
    public int sId;
    public String sName;
    public int sType;
    public boolean hasMore;
    public List<ItemInfo> list;
    public int followed;
    public int permissions;
    public int albumId;
    public int identity;
    public List<Home2BannerBean> banner;

    /**
     * One card within a section. Besides text, links and an image list, it can carry a
     * DetailPageBean and payment fields, and it travels between components as a Parcel.
     */
    public static class ItemInfo implements Parcelable{
        public int cardType;
        public int skipType;
        public String skipUrl;
        public int userId;
        public int followed;
        public String title;
        public String content;
        public String recommendDesc;
        public String bgImageUrl;
        public List<String> imageList;
        public DetailPageBean imageInfo;
        public int permissions;
        public int albumId;
        public int identity;
        public int payType;
        public String googlePid;
        public int needPay;

        /**
         * Must read in exactly the writeToParcel order; a mismatch shifts every later field. For
         * example, swapping two int reads would silently swap the userId and followed values.
         */
        protected ItemInfo(Parcel in) {
            cardType = in.readInt();
            skipType = in.readInt();
            skipUrl = in.readString();
            userId = in.readInt();
            followed = in.readInt();
            title = in.readString();
            content = in.readString();
            recommendDesc = in.readString();
            bgImageUrl = in.readString();
            imageList = in.createStringArrayList();
            // The DetailPageBean class loader lets the nested Parcelable be resolved. A null
            // imageInfo written through writeParcelable comes back as null.
            imageInfo = in.readParcelable(DetailPageBean.class.getClassLoader());
            permissions = in.readInt();
            albumId = in.readInt();
            identity = in.readInt();
            payType = in.readInt();
            googlePid = in.readString();
            needPay = in.readInt();
        }

        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo createFromParcel(Parcel in) {
                return new ItemInfo(in);
            }

            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cardType);
            dest.writeInt(skipType);
            dest.writeString(skipUrl);
            dest.writeInt(userId);
            dest.writeInt(followed);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(recommendDesc);
            dest.writeString(bgImageUrl);
            // writeStringList pairs with createStringArrayList in the constructor, so imageList
            // comes back as an ArrayList whatever List type was written, and as null if it was
            // null.
            dest.writeStringList(imageList);
            dest.writeParcelable(imageInfo, flags);
            dest.writeInt(permissions);
            dest.writeInt(albumId);
            dest.writeInt(identity);
            dest.writeInt(payType);
            dest.writeString(googlePid);
            dest.writeInt(needPay);
        }
    }

    /**
     * ItemInfo does not override toString, so the list entries print as class name and hash rather
     * than their fields.
     */
    @Override
    public String toString() {
        return "Home2Bean{" +
                "sId=" + sId +
                ", sName='" + sName + '\'' +
                ", sType=" + sType +
                ", hasMore=" + hasMore +
                ", list=" + list +
                ", followed=" + followed +
                ", permissions=" + permissions +
                ", albumId=" + albumId +
                ", identity=" + identity +
                ", banner=" + banner +
                '}';
    }
}
