/*
 * Holds one picture's addresses at five widths and is Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same order, which must stay matched; getUrl maps a wanted
 * display width to one of the addresses.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UrlList implements Parcelable {
   public String w360;
   public String w180;
    public String w1440;
    public String w720;
    public String w1080;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(w360);
        dest.writeString(w180);
        dest.writeString(w1440);
        dest.writeString(w720);
        dest.writeString(w1080);
    }

    public UrlList() {
    }

    protected UrlList(Parcel in) {
        w360 = in.readString();
        w180 = in.readString();
        w1440 = in.readString();
        w720 = in.readString();
        w1080 = in.readString();
    }

    public static final Creator<UrlList> CREATOR = new Creator<UrlList>() {
        @Override
        public UrlList createFromParcel(Parcel source) {
            return new UrlList(source);
        }

        @Override
        public UrlList[] newArray(int size) {
            return new UrlList[size];
        }
    };

    // 按目标宽度选取合适尺寸的地址，宽度未知时取1080
    public String getUrl(int width) {
        String result;
        // Picks the smallest stored width that is at least the request: width 500 fails the 1080
        // and 720 tests, passes the 360 test and returns w720; anything over 1080 returns w1440,
        // and 1 to 180 returns w180. The chosen field may be null.
        if (width <= 0) {
            result = w1080;
        } else if (width > 1080) {
            result = w1440;
        } else if (width > 720) {
            result = w1080;
        } else if (width > 360) {
            result = w720;
        } else if (width > 180) {
            result = w360;
        } else {
            result = w180;
        }
        return result;
    }
}
