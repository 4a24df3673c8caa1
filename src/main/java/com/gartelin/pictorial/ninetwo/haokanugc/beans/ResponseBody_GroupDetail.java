/*
 * Parcelable response type that adds no fields to DetailPageBeanGroupDetail and hands all
 * parceling to it, so only its CREATOR is its own.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseBody_GroupDetail extends DetailPageBeanGroupDetail {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ResponseBody_GroupDetail() {
    }

    protected ResponseBody_GroupDetail(Parcel in) {
        super(in);
    }

    /**
     * Builds this subtype rather than the parent, so an object read from a parcel keeps its
     * ResponseBody_GroupDetail type.
     */
    public static final Parcelable.Creator<ResponseBody_GroupDetail> CREATOR = new Parcelable.Creator<ResponseBody_GroupDetail>() {
        @Override
        public ResponseBody_GroupDetail createFromParcel(Parcel source) {
            return new ResponseBody_GroupDetail(source);
        }

        @Override
        public ResponseBody_GroupDetail[] newArray(int size) {
            return new ResponseBody_GroupDetail[size];
        }
    };
}
