/*
 * Upload data for one picture or video: cover file name and size, location and address parts, and
 * camera shooting values, all as public fields with no logic.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

//图片、视频都需要上传 这个bean用于上传数据

public class LittleUploadBean {
    public String coverFileName;
    public String lanlon;
    public String poiTitle;
    public String addr;
    public String province;
    public String city;
    public String county;
    public String shootTime;
    public String cameraInfo;
    public String focalLength;
    public String aperture;
    public String shutter;
    public String iso;
    public String shootaddr;
    public String shootXY;
    /**
     * Cover width and height are ints here, while ReleaseImgChild keeps its sizes as strings.
     */
    public int coverW;
    public int coverH;
    public String workType;
    public String country;
    public String flag;
}
