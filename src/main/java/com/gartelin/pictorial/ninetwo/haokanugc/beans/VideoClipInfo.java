/*
 * Holds the edit settings of one video clip: rotation, speed, trim in and out, volume, rotate
 * angle, scale, pan and scan, translation and crop-box state, each behind a getter and setter that
 * store the value without checks. It is Parcelable so the settings can be passed between Android
 * components; writeToParcel and the Parcel constructor must keep one field order and one type per
 * field.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

//视频剪辑的实体类
public class VideoClipInfo  implements Parcelable {


    /**
     * rotation and m_ratateAngle are separate fields, each stored and parceled on its own; nothing
     * here keeps them in step.
     */
    private int rotation = 0;

    /**
     * The starting values -1 and -2 here are what a new clip carries until set, and they go
     * through the parcel unchanged, so a receiver sees them exactly as sent.
     */
    private float m_speed = -1;//速度值
    private long m_trimIn = -1;
    private long m_trimOut = -1;
    private float m_volume = 1;//音量值
    private int m_ratateAngle;// 旋转角度
    private int m_scaleX = -2;
    private int m_scaleY = -2;
    private float m_pan;
    private float m_scan;


    /**
     * Translation is kept as double, unlike the float pan and scan, and parceled with writeDouble
     * so no precision is lost.
     */
    private double m_transFormX;
    private double m_tranFormY;


    /**
     * Leaves every field at the defaults given in its declaration.
     */
    public VideoClipInfo(){

    }
    /**
     * The crop-box fields and scrollX start at 0 and are parceled last, after the translation
     * values.
     */
    private int originLeft = 0;//裁减框的参数
    private int originRight = 0;
    private int scrollX = 0;

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getOriginLeft() {
        return originLeft;
    }

    public void setOriginLeft(int originLeft) {
        this.originLeft = originLeft;
    }

    public int getOriginRight() {
        return originRight;
    }

    public void setOriginRight(int originRight) {
        this.originRight = originRight;
    }

    public double getM_transFormX() {
        return m_transFormX;
    }

    public void setM_transFormX(double m_transFormX) {
        this.m_transFormX = m_transFormX;
    }

    public double getM_tranFormY() {
        return m_tranFormY;
    }

    public void setM_tranFormY(double m_tranFormY) {
        this.m_tranFormY = m_tranFormY;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getM_speed() {
        return m_speed;
    }

    public void setM_speed(float m_speed) {
        this.m_speed = m_speed;
    }

    public long getM_trimIn() {
        return m_trimIn;
    }

    public void setM_trimIn(long m_trimIn) {
        this.m_trimIn = m_trimIn;
    }

    public long getM_trimOut() {
        return m_trimOut;
    }

    public void setM_trimOut(long m_trimOut) {
        this.m_trimOut = m_trimOut;
    }

    public float getM_volume() {
        return m_volume;
    }

    public void setM_volume(float m_volume) {
        this.m_volume = m_volume;
    }

    public int getM_ratateAngle() {
        return m_ratateAngle;
    }

    public void setM_ratateAngle(int m_ratateAngle) {
        this.m_ratateAngle = m_ratateAngle;
    }

    public int getM_scaleX() {
        return m_scaleX;
    }

    public void setM_scaleX(int m_scaleX) {
        this.m_scaleX = m_scaleX;
    }

    public int getM_scaleY() {
        return m_scaleY;
    }

    public void setM_scaleY(int m_scaleY) {
        this.m_scaleY = m_scaleY;
    }

    public float getM_pan() {
        return m_pan;
    }

    public void setM_pan(float m_pan) {
        this.m_pan = m_pan;
    }

    public float getM_scan() {
        return m_scan;
    }

    public void setM_scan(float m_scan) {
        this.m_scan = m_scan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values are written in this order; the Parcel constructor reads them back in the
        // same order and types, so a new field must be added at the same spot in both.
        dest.writeInt(this.rotation);
        dest.writeFloat(this.m_speed);
        dest.writeLong(this.m_trimIn);
        dest.writeLong(this.m_trimOut);
        dest.writeFloat(this.m_volume);
        dest.writeInt(this.m_ratateAngle);
        dest.writeInt(this.m_scaleX);
        dest.writeInt(this.m_scaleY);
        dest.writeFloat(this.m_pan);
        dest.writeFloat(this.m_scan);
        dest.writeDouble(this.m_transFormX);
        dest.writeDouble(this.m_tranFormY);
        dest.writeInt(this.originLeft);
        dest.writeInt(this.originRight);
        dest.writeInt(this.scrollX);
    }

    protected VideoClipInfo(Parcel in) {
        // Mirrors writeToParcel read for read; reading a float where an int was written, or
        // skipping one, would shift every later field.
        this.rotation = in.readInt();
        this.m_speed = in.readFloat();
        this.m_trimIn = in.readLong();
        this.m_trimOut = in.readLong();
        this.m_volume = in.readFloat();
        this.m_ratateAngle = in.readInt();
        this.m_scaleX = in.readInt();
        this.m_scaleY = in.readInt();
        this.m_pan = in.readFloat();
        this.m_scan = in.readFloat();
        this.m_transFormX = in.readDouble();
        this.m_tranFormY = in.readDouble();
        this.originLeft = in.readInt();
        this.originRight = in.readInt();
        this.scrollX = in.readInt();
    }

    /**
     * CREATOR is the static field Android's Parcelable mechanism uses to rebuild clips, here
     * through the protected Parcel constructor; newArray only allocates.
     */
    public static final Creator<VideoClipInfo> CREATOR = new Creator<VideoClipInfo>() {
        @Override
        public VideoClipInfo createFromParcel(Parcel source) {
            return new VideoClipInfo(source);
        }

        @Override
        public VideoClipInfo[] newArray(int size) {
            return new VideoClipInfo[size];
        }
    };
}
