/*
 * Extends the parcelable story bean with one flag, successful, written to the parcel after all of
 * the parent's fields as a single byte.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A story as its detail request answers it; successful marks a bean whose detail was loaded.
 */
public class DetailPageBeanGroupDetail extends DetailPageBean {
    private boolean successful;

    public DetailPageBeanGroupDetail() {
    }

    protected DetailPageBeanGroupDetail(Parcel in) {
        // The parent's fields must be read first, in the same order writeToParcel wrote them, or
        // the flag byte would be read from the wrong place.
        super(in);
        successful = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel has no boolean write here, so the flag is stored as byte 1 or 0, and any non-zero
        // byte reads back as true.
        dest.writeByte((byte) (successful ? 1 : 0));
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Its own CREATOR makes unparcelling rebuild this subclass, with its flag, rather than a plain
     * DetailPageBean.
     */
    public static final Parcelable.Creator<DetailPageBeanGroupDetail> CREATOR = new Parcelable.Creator<DetailPageBeanGroupDetail>() {
        @Override
        public DetailPageBeanGroupDetail createFromParcel(Parcel source) {
            return new DetailPageBeanGroupDetail(source);
        }

        @Override
        public DetailPageBeanGroupDetail[] newArray(int size) {
            return new DetailPageBeanGroupDetail[size];
        }
    };
}
