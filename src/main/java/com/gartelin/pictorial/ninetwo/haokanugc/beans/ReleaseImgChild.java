/*
 * One image or video of a release: file name, size, shooting location, camera values, and an
 * optional video url and id, all kept as strings. It is Parcelable. writeToParcel writes fourteen
 * strings, and the Parcel constructor reads them back in the same order.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ReleaseImgChild implements Parcelable {

    public String fileName;
    /**
     * Width and height are strings, not ints, so numeric use must parse them first.
     */
    public String fileW;
    public String fileH;
    public String shootaddr;
    public String shootXY;
    public String cameraInfo;
    public String ev;
    public String focalLength;
    public String aperture;
    public String shutter;
    public String iso;
    public String shootTime;


    /**
     * Video fields go last in both directions, so an image-only entry carries nulls there and
     * readString returns them as null.
     */
    public String videoUrl;
    public String videoId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileW);
        dest.writeString(fileH);
        dest.writeString(shootaddr);
        dest.writeString(shootXY);
        dest.writeString(cameraInfo);
        dest.writeString(ev);
        dest.writeString(focalLength);
        dest.writeString(aperture);
        dest.writeString(shutter);
        dest.writeString(iso);
        dest.writeString(shootTime);

        dest.writeString(videoUrl);
        dest.writeString(videoId);
    }

    public ReleaseImgChild() {
    }

    /**
     * Every field is a string, so a misordered read swaps values without any error. For example,
     * exchanging the fileW and fileH reads turns a 1080 by 1920 image into 1920 by 1080.
     */
    protected ReleaseImgChild(Parcel in) {
        fileName = in.readString();
        fileW = in.readString();
        fileH = in.readString();
        shootaddr = in.readString();
        shootXY = in.readString();
        cameraInfo = in.readString();
        ev = in.readString();
        focalLength = in.readString();
        aperture = in.readString();
        shutter = in.readString();
        iso = in.readString();
        shootTime = in.readString();

        videoUrl = in.readString();
        videoId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates null
     * slots.
     */
    public static final Creator<ReleaseImgChild> CREATOR = new Creator<ReleaseImgChild>() {
        @Override
        public ReleaseImgChild createFromParcel(Parcel source) {
            return new ReleaseImgChild(source);
        }

        @Override
        public ReleaseImgChild[] newArray(int size) {
            return new ReleaseImgChild[size];
        }
    };
}
