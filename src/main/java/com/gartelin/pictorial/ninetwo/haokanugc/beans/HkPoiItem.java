/*
 * Holds one place record: a single latlong string, a title, the country, province, city and
 * county, a snippet, an address and an int type. It implements Parcelable, so the whole record can
 * be written into and rebuilt from an Android Parcel.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图的POIItem
 */
public class HkPoiItem implements Parcelable {

    public String latlong; //经纬度
    public String poiTitle;
    public String country;
    public String province;
    public String city;
    public String county; //区/县
    public String snippet;//片段
    public String address; //具体地址
    public int type;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings and then the type in a fixed order, which the Parcel constructor
     * reads back field for field. A new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.latlong);
        dest.writeString(this.poiTitle);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.snippet);
        dest.writeString(this.address);
        dest.writeInt(this.type);
    }

    public HkPoiItem() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Any string that was null when written comes
     * back as null.
     */
    protected HkPoiItem(Parcel in) {
        this.latlong = in.readString();
        this.poiTitle = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.snippet = in.readString();
        this.address = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<HkPoiItem> CREATOR = new Creator<HkPoiItem>() {
        @Override
        public HkPoiItem createFromParcel(Parcel source) {
            return new HkPoiItem(source);
        }

        @Override
        public HkPoiItem[] newArray(int size) {
            return new HkPoiItem[size];
        }
    };
}
