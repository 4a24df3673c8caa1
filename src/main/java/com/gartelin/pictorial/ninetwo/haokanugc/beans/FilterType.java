/*
 * Holds a filter's id, name, config string and intensity, plus brightness, contrast, saturation,
 * exposure and hue adjustments that start at their neutral values. The values are carried across
 * Parcels in one fixed order. isSameFilter compares two filters and treats an empty config as the
 * unfiltered original.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FilterType implements Parcelable {

    public int filterId; //滤镜ID
    public String filterName; //滤镜名称
    public String filterConfig; //滤镜配置
    public float intensity = 1f; //滤镜强度
    public float brightess = 0.0f; //亮度 正常值——0.0f
    public float contrast = 1.0f; //对比度 正常值——1.0f
    public float saturation = 1.0f; //饱和度 正常值——1.0f
    public float exposure = 0.0f; //曝光度 正常值——0.0f
    public float hue = 0.0f; //色相 正常值——0.0f

    /**
     * Reads in exactly the order writeToParcel writes: exposure and hue come before saturation,
     * not in declaration order. Changing one side without the other shifts every later value.
     */
    protected FilterType(Parcel in) {
        filterId = in.readInt();
        filterName = in.readString();
        filterConfig = in.readString();
        intensity = in.readFloat();
        brightess = in.readFloat();
        contrast = in.readFloat();
        exposure = in.readFloat();
        hue = in.readFloat();
        saturation = in.readFloat();
    }

    public static final Creator<FilterType> CREATOR = new Creator<FilterType>() {
        @Override
        public FilterType createFromParcel(Parcel in) {
            return new FilterType(in);
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };

    public FilterType() {

    }

    /**
     * Sets only the four identifying values; the five adjustments keep their neutral defaults.
     */
    public FilterType(int filterId, String filterName, String filterConfig, float intensity) {
        this.filterId = filterId;
        this.filterName = filterName;
        this.filterConfig = filterConfig;
        this.intensity = intensity;
    }

    
    /**
     * An empty or null config on this filter matches another filter whose config is empty or
     * "normal". Otherwise filters match by name alone. Example: config "" against "normal" gives
     * true; name "A" with config "x" against name "A" with config "y" also gives true. otherFilter
     * must be non-null, and when this config is non-empty, this filterName must be non-null too.
     */
    public boolean isSameFilter(FilterType otherFilter) {
        boolean result = false;
        if (TextUtils.isEmpty(filterConfig)) {//代表原图
            result = TextUtils.isEmpty(otherFilter.filterConfig) || otherFilter.filterConfig.equals("normal");
        } else { //非原图
            result = this.filterName.equals(otherFilter.filterName);
        }
        return result;
    }

    @Override
    public String toString() {
        return "[" + filterName + " , " + filterConfig + " , " + intensity + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filterId);
        dest.writeString(filterName);
        dest.writeString(filterConfig);
        dest.writeFloat(intensity);
        dest.writeFloat(brightess);
        dest.writeFloat(contrast);
        dest.writeFloat(exposure);
        dest.writeFloat(hue);
        dest.writeFloat(saturation);
    }
}
