/*
 * Holds one picked image or video along with its crop geometry, filter settings, photo metadata,
 * location and video edit state. It moves that state between three forms: an Android Parcel, a
 * DraftImgBean database row, and another SelectImgBean. For the Parcel, writeToParcel and the
 * Parcel constructor must handle the fields in the same order. For the database row, the
 * DraftImgBean constructor and transformToDBData convert in opposite directions, and the copy
 * constructor makes another bean. On save, the filter settings and the video edit state are
 * flattened into separate DraftImgBean columns, and on load they are rebuilt into new FilterType
 * and VideoClipInfo objects. Identity for equals and hashCode rests only on id and imgUrl, so
 * edits to crop, filter or video fields do not change how the bean is found in sets or lists.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.database.tables.DraftImgBean;

import java.util.Objects;

/**
 * Implements Parcelable so a selection can be placed in an Intent or Bundle and rebuilt on the
 * other side through CREATOR.
 */
public class SelectImgBean implements Parcelable {

    /**
     * One of the two fields that make up the bean's identity in equals and hashCode.
     */
    private String id;
    private int type; //0:未知，1：图片
    /**
     * The other identity field; reassigning it changes which stored bean this one matches.
     */
    private String imgUrl;//用于选择的图片路径，或者裁剪后图片的临时路径
    private String clipImgUrl;//裁剪后图片路径
    private String filtedImgUrl;//美化后图片的路径
    /**
     * Carried unchanged through parcel, copy and draft conversions; this class never reads its
     * content.
     */
    private String filtedBitmapString;

    //照片尺寸信息
    private int width; //原始大小尺寸
    private int height;

    //载体view的尺寸信息
    private int clipWidth;
    private int clipHeight;

    private int degree; //原始照片的角度

    //video
    private long videoDuration;//视频时长
    private String videoUrl;//视频路径，可能是网络地址，也可能是本地篇幅

    //发布视频信息
    private long takenTime; //视频出现的绝对时间
    private int videoViewWidth;//除去刘海和虚拟导航栏以外的
    private int videoViewHeight;
    private int videoUploadWidth;
    private int videoUploadHeight;
    private int videoViewScrollX; //videoView内部的scrollX
    private int videoViewScrollY; //videoView内部的scrollY

    /**
     * Kept as an int and copied verbatim in every conversion; this class gives its values no
     * meaning.
     */
    private int uploadsuccess;

    //库内图片裁剪信息记录
    private float clipOffsetX;
    private float clipOffsetY; //平移在padding之内
    private float clipRectW; //裁剪的范围大小
    private float clipRectH;

    private float offsetX; //平移
    private float offsetY;
    /**
     * Left at Java's default 0, not 1, when a bean comes from the no-argument constructor and is
     * never set.
     */
    private float offsetScale; //缩放


    /**
     * These two defaults of 0 and 1 apply only to the no-argument constructor; the Parcel, draft
     * and copy constructors overwrite both.
     */
    private float videoClipLeftPercent = 0;
    private float videoClicpRightPercent = 1f;
    private int checkedPos;//被选择的顺序
    private int size;//传过来是多少弧度

    private boolean isVideoVoiceMute = false; //视频是否要静音

    /**
     * Null for a bean from the no-argument constructor until set; the draft constructor always
     * creates one, and the copy constructor shares the source's instance.
     */
    private VideoClipInfo mVideoClipInfo;

    //经度，纬度
    private String address;
    //时间
    private String dateTime;
    //相机信息
    private String cameraInfo;
    //曝光度
    private String exposure;
    //光圈
    private String aperture;
    //焦距
    private String focalLength;
    //快门
    private String shutter;
    //ISO
    private String iso;
    //照片内部的编号
    private String shootXY;


    private String objectKey;


    private String poiTitle;
    private String province;
    private String city;
    private String county;

    //GPUImageFilter名称
    private int filterType;
    /**
     * Null until set or until getGpuFilterType creates a default; the draft constructor always
     * fills one from the row's flat filter columns.
     */
    private FilterType gpuFilterType;

    /**
     * Leaves every field at its Java default except the two video clip fractions; callers fill the
     * rest through setters.
     */
    public SelectImgBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. Adding, removing or reordering a read here without the matching write shifts every
     * later value. For example, focalLength comes before exposure in both methods even though the
     * fields are declared the other way round.
     */
    protected SelectImgBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        imgUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        degree = in.readInt();
        clipImgUrl = in.readString();
        clipWidth = in.readInt();
        clipHeight = in.readInt();
        filtedImgUrl = in.readString();
        filtedBitmapString = in.readString();
        videoDuration = in.readLong();
        videoUrl = in.readString();
        takenTime = in.readLong();
        videoViewWidth = in.readInt();
        videoViewHeight = in.readInt();
        videoUploadWidth = in.readInt();
        videoUploadHeight = in.readInt();
        videoViewScrollX = in.readInt();
        videoViewScrollY = in.readInt();
        videoClipLeftPercent = in.readFloat();
        videoClicpRightPercent = in.readFloat();
        address = in.readString();
        dateTime = in.readString();
        cameraInfo = in.readString();
        focalLength = in.readString();
        exposure = in.readString();
        aperture = in.readString();
        shutter = in.readString();
        iso = in.readString();
        shootXY = in.readString();
        poiTitle = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        uploadsuccess = in.readInt();
        objectKey = in.readString();
        filterType = in.readInt();
        // readParcelable returns null when null was written, so a bean parcelled without filter
        // settings keeps gpuFilterType null on this side.
        gpuFilterType = in.readParcelable(FilterType.class.getClassLoader());

        clipOffsetX = in.readFloat();
        clipOffsetY = in.readFloat();
        clipRectW = in.readFloat();
        clipRectH = in.readFloat();

        offsetX = in.readFloat();
        offsetY = in.readFloat();
        offsetScale = in.readFloat();

        checkedPos = in.readInt();
        size = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        isVideoVoiceMute = in.readByte() != 0;

        // Read last because it was written last; a null VideoClipInfo stays null, as with the
        // filter above.
        mVideoClipInfo = in.readParcelable(VideoClipInfo.class.getClassLoader());
    }

    /**
     * Rebuilds a bean from a saved draft row, reversing transformToDBData. Scalar columns map one
     * to one, the flat filter columns are gathered into a new FilterType, and the flat video
     * columns go into a new VideoClipInfo. Both objects are therefore non-null after loading, even
     * if the row held only defaults.
     */
    public SelectImgBean(DraftImgBean draftImgBean) {

        id = draftImgBean.id;
        imgUrl = draftImgBean.imgUrl;
        // Must stay above the local FilterType named type below: from that declaration on, type
        // means the local, and an int assignment there would not compile.
        type = draftImgBean.type;
        width = draftImgBean.width;
        height = draftImgBean.height;
        degree = draftImgBean.degree;
        clipImgUrl = draftImgBean.clipImgUrl;
        clipWidth = draftImgBean.clipWidth;
        clipHeight = draftImgBean.clipHeight;
        filtedImgUrl = draftImgBean.filtedImgUrl;
        filtedBitmapString = draftImgBean.filtedBitmapString;
        uploadsuccess = draftImgBean.uploadsuccess;
        objectKey = draftImgBean.objectKey;

        clipOffsetX = draftImgBean.clipOffsetX;
        clipOffsetY = draftImgBean.clipOffsetY;
        clipRectW = draftImgBean.clipRectW;
        clipRectH = draftImgBean.clipRectH;

        offsetX = draftImgBean.offsetX;
        offsetY = draftImgBean.offsetY;
        offsetScale = draftImgBean.offsetScale;

        checkedPos = draftImgBean.checkedPos;
        filterType = draftImgBean.filterType;
        // A fresh FilterType is built on every load, so right after this constructor the bean
        // shares no filter state with any other bean.
        FilterType type = new FilterType();
        type.filterId = draftImgBean.filterId;
        type.filterName = draftImgBean.filterName;
        type.filterConfig = draftImgBean.filterConfig;

        type.intensity = draftImgBean.intensity;
        type.brightess = draftImgBean.brightess;
        type.contrast = draftImgBean.contrast;
        // The row keeps the filter's exposure in exposure_inFilterType, separate from the photo's
        // exposure string restored further down.
        type.exposure = draftImgBean.exposure_inFilterType;
        type.hue = draftImgBean.hue;
        type.saturation = draftImgBean.saturation;
        gpuFilterType = type;

        size = draftImgBean.size;
        address = draftImgBean.address;
        dateTime = draftImgBean.dateTime;
        cameraInfo = draftImgBean.cameraInfo;
        exposure = draftImgBean.exposure;
        focalLength = draftImgBean.focalLength;
        aperture = draftImgBean.aperture;
        shutter = draftImgBean.shutter;
        iso = draftImgBean.iso;
        shootXY = draftImgBean.shootXY;
        poiTitle = draftImgBean.poiTitle;
        province = draftImgBean.province;
        city = draftImgBean.city;
        county = draftImgBean.county;
        videoDuration = draftImgBean.videoDuration;
        videoUrl = draftImgBean.videoUrl;

        takenTime = draftImgBean.takenTime;
        videoViewWidth = draftImgBean.videoViewWidth;
        videoViewHeight =draftImgBean.videoViewHeight;
        videoUploadWidth = draftImgBean.videoUploadWidth;
        videoUploadHeight = draftImgBean.videoUploadHeight;
        videoViewScrollX = draftImgBean.videoViewScrollX;
        videoViewScrollY = draftImgBean.videoViewScrollY;

        videoClipLeftPercent = draftImgBean.videoClipLeftPercent;
        videoClicpRightPercent = draftImgBean.videoClicpRightPercent;
        isVideoVoiceMute = draftImgBean.isVideoVoiceMute;

        // Video edit state is restored field by field through setters. A row saved from a bean
        // whose VideoClipInfo was null still yields an object here, filled from the column values
        // that DraftImgBean started with.
        VideoClipInfo info = new VideoClipInfo();
        info.setRotation(draftImgBean.rotation);
        info.setM_speed(draftImgBean.m_speed);
        info.setM_trimIn(draftImgBean.m_trimIn);
        info.setM_trimOut(draftImgBean.m_trimOut);
        info.setM_volume(draftImgBean.m_volume);
        info.setM_ratateAngle(draftImgBean.m_ratateAngle);
        info.setM_scaleX(draftImgBean.m_scaleX);
        info.setM_scaleY(draftImgBean.m_scaleY);
        info.setM_pan(draftImgBean.m_pan);
        info.setM_scan(draftImgBean.m_scan);
        info.setM_transFormX(draftImgBean.m_transFormX);
        info.setM_tranFormY(draftImgBean.m_tranFormY);
        info.setOriginLeft(draftImgBean.originLeft);
        info.setOriginRight(draftImgBean.originRight);
        info.setScrollX(draftImgBean.scrollX);
        mVideoClipInfo = info;
    }

    /**
     * Copies every field. Strings are immutable, so sharing them changes nothing. gpuFilterType
     * and mVideoClipInfo, however, are the same objects as in the source, so changing their
     * contents through either bean shows in both, including changes made by setGpuFilterType.
     */
    public SelectImgBean(SelectImgBean selectImgBean) {
        id = selectImgBean.id;
        imgUrl = selectImgBean.imgUrl;
        type = selectImgBean.type;
        width = selectImgBean.width;
        height = selectImgBean.height;
        degree = selectImgBean.degree;
        clipImgUrl = selectImgBean.clipImgUrl;
        clipWidth = selectImgBean.clipWidth;
        clipHeight = selectImgBean.clipHeight;
        filtedImgUrl = selectImgBean.filtedImgUrl;
        filtedBitmapString = selectImgBean.filtedBitmapString;
        uploadsuccess = selectImgBean.uploadsuccess;
        objectKey = selectImgBean.objectKey;

        clipOffsetX = selectImgBean.clipOffsetX;
        clipOffsetY = selectImgBean.clipOffsetY;
        clipRectW = selectImgBean.clipRectW;
        clipRectH = selectImgBean.clipRectH;

        offsetX = selectImgBean.offsetX;
        offsetY = selectImgBean.offsetY;
        offsetScale = selectImgBean.offsetScale;

        checkedPos = selectImgBean.checkedPos;
        filterType = selectImgBean.filterType;
        gpuFilterType = selectImgBean.gpuFilterType;
        size = selectImgBean.size;
        address = selectImgBean.address;
        dateTime = selectImgBean.dateTime;
        cameraInfo = selectImgBean.cameraInfo;
        exposure = selectImgBean.exposure;
        focalLength = selectImgBean.focalLength;
        shootXY = selectImgBean.shootXY;
        aperture = selectImgBean.aperture;
        shutter = selectImgBean.shutter;
        iso = selectImgBean.iso;
        poiTitle = selectImgBean.poiTitle;
        province = selectImgBean.province;
        city = selectImgBean.city;
        county = selectImgBean.county;
        videoDuration = selectImgBean.videoDuration;
        videoUrl = selectImgBean.videoUrl;

        takenTime = selectImgBean.takenTime;
        videoViewWidth = selectImgBean.videoViewWidth;
        videoViewHeight =selectImgBean.videoViewHeight;
        videoUploadWidth = selectImgBean.videoUploadWidth;
        videoUploadHeight = selectImgBean.videoUploadHeight;
        videoViewScrollX = selectImgBean.videoViewScrollX;
        videoViewScrollY = selectImgBean.videoViewScrollY;

        videoClipLeftPercent = selectImgBean.videoClipLeftPercent;
        videoClicpRightPercent = selectImgBean.videoClicpRightPercent;
        isVideoVoiceMute = selectImgBean.isVideoVoiceMute;
        mVideoClipInfo = selectImgBean.mVideoClipInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getClipImgUrl() {
        return clipImgUrl;
    }

    public void setClipImgUrl(String clipImgUrl) {
        this.clipImgUrl = clipImgUrl;
    }

    /**
     * Falls back to the original width while clipWidth is 0; for example, width 1080 with
     * clipWidth 0 returns 1080. Any other value, even a negative one, is returned as is.
     */
    public int getClipWidth() {
        return clipWidth==0?width:clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    /**
     * Same fallback as getClipWidth, using height when clipHeight is 0.
     */
    public int getClipHeight() {
        return clipHeight==0?height:clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public String getFiltedImgUrl() {
        return filtedImgUrl;
    }

    public void setFiltedImgUrl(String filtedImgUrl) {
        this.filtedImgUrl = filtedImgUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public int getVideoViewWidth() {
        return videoViewWidth;
    }

    public void setVideoViewWidth(int videoViewWidth) {
        this.videoViewWidth = videoViewWidth;
    }

    public int getVideoViewHeight() {
        return videoViewHeight;
    }

    public void setVideoViewHeight(int videoViewHeight) {
        this.videoViewHeight = videoViewHeight;
    }

    public int getVideoUploadWidth() {
        return videoUploadWidth;
    }

    public void setVideoUploadWidth(int videoUploadWidth) {
        this.videoUploadWidth = videoUploadWidth;
    }

    public int getVideoUploadHeight() {
        return videoUploadHeight;
    }

    public void setVideoUploadHeight(int videoUploadHeight) {
        this.videoUploadHeight = videoUploadHeight;
    }

    public int getVideoViewScrollX() {
        return videoViewScrollX;
    }

    public void setVideoViewScrollX(int videoViewScrollX) {
        this.videoViewScrollX = videoViewScrollX;
    }

    public int getVideoViewScrollY() {
        return videoViewScrollY;
    }

    public void setVideoViewScrollY(int videoViewScrollY) {
        this.videoViewScrollY = videoViewScrollY;
    }

    public float getVideoClipLeftPercent() {
        return videoClipLeftPercent;
    }

    public void setVideoClipLeftPercent(float videoClipLeftPercent) {
        this.videoClipLeftPercent = videoClipLeftPercent;
    }

    public float getVideoClicpRightPercent() {
        return videoClicpRightPercent;
    }

    public void setVideoClicpRightPercent(float videoClicpRightPercent) {
        this.videoClicpRightPercent = videoClicpRightPercent;
    }

    public boolean isVideoVoiceMute() {
        return isVideoVoiceMute;
    }

    public void setVideoVoiceMute(boolean videoVoiceMute) {
        isVideoVoiceMute = videoVoiceMute;
    }

    public VideoClipInfo getVideoClipInfo() {
        return mVideoClipInfo;
    }

    public void setVideoClipInfo(VideoClipInfo videoClipInfo) {
        mVideoClipInfo = videoClipInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(String cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getShootXY() {
        return shootXY;
    }

    public void setShootXY(String shootXY) {
        this.shootXY = shootXY;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public int getUploadsuccess() {
        return uploadsuccess;
    }

    public void setUploadsuccess(int uploadsuccess) {
        this.uploadsuccess = uploadsuccess;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public float getClipOffsetX() {
        return clipOffsetX;
    }

    public void setClipOffsetX(float clipOffsetX) {
        this.clipOffsetX = clipOffsetX;
    }

    public float getClipOffsetY() {
        return clipOffsetY;
    }

    public void setClipOffsetY(float clipOffsetY) {
        this.clipOffsetY = clipOffsetY;
    }

    public float getClipRectW() {
        return clipRectW;
    }

    public void setClipRectW(float clipRectW) {
        this.clipRectW = clipRectW;
    }

    public float getClipRectH() {
        return clipRectH;
    }

    public void setClipRectH(float clipRectH) {
        this.clipRectH = clipRectH;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getOffsetScale() {
        return offsetScale;
    }

    public void setOffsetScale(float offsetScale) {
        this.offsetScale = offsetScale;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns an empty string instead of null, but leaves the field null, so the parcel and the
     * draft still carry null. shutter and iso below behave the same, while the other metadata
     * getters return null unchanged.
     */
    public String getAperture() {
        return aperture == null ? "" : aperture;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public String getShutter() {
        return shutter == null ? "" : shutter;
    }

    public void setShutter(String shutter) {
        this.shutter = shutter;
    }

    public String getIso() {
        return iso == null ? "" : iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    /**
     * Creates and keeps an empty FilterType on the first call when none is set, so this getter
     * changes state. Afterwards writeToParcel writes a non-null filter, and transformToDBData
     * copies its default values into the row.
     */
    public FilterType getGpuFilterType() {
        if (gpuFilterType == null) {
            gpuFilterType = new FilterType();
        }
        return gpuFilterType;
    }

    /**
     * Null clears the filter. Otherwise the id, name, config and six adjustment values are copied
     * into this bean's own FilterType, so the caller's object is not kept and later edits to it
     * have no effect here. Because an existing instance is reused, a bean from the copy
     * constructor that shares it sees the new values too.
     */
    public void setGpuFilterType(FilterType gpuFilterType) {
        if (gpuFilterType == null) {
            this.gpuFilterType = null;
            return;
        }
        if (this.gpuFilterType == null) {
            this.gpuFilterType = new FilterType();
        }
        this.gpuFilterType.filterId = gpuFilterType.filterId;
        this.gpuFilterType.filterName = gpuFilterType.filterName;
        this.gpuFilterType.filterConfig = gpuFilterType.filterConfig;

        this.gpuFilterType.intensity = gpuFilterType.intensity;
        this.gpuFilterType.brightess = gpuFilterType.brightess;
        this.gpuFilterType.contrast = gpuFilterType.contrast;
        this.gpuFilterType.exposure = gpuFilterType.exposure;
        this.gpuFilterType.hue = gpuFilterType.hue;
        this.gpuFilterType.saturation = gpuFilterType.saturation;
    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor: any new field must be written
     * and read at the same position. flags is passed on to the nested FilterType and VideoClipInfo
     * writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(imgUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(degree);
        dest.writeString(clipImgUrl);
        dest.writeInt(clipWidth);
        dest.writeInt(clipHeight);
        dest.writeString(filtedImgUrl);
        dest.writeString(filtedBitmapString);
        dest.writeLong(videoDuration);
        dest.writeString(videoUrl);
        dest.writeLong(takenTime);


        dest.writeInt(videoViewWidth);
        dest.writeInt(videoViewHeight);
        dest.writeInt(videoUploadWidth);
        dest.writeInt(videoUploadHeight);
        dest.writeInt(videoViewScrollX);
        dest.writeInt(videoViewScrollY);

        dest.writeFloat(videoClipLeftPercent);
        dest.writeFloat(videoClicpRightPercent);

        dest.writeString(address);
        dest.writeString(dateTime);
        dest.writeString(cameraInfo);
        dest.writeString(focalLength);
        dest.writeString(exposure);
        dest.writeString(aperture);
        dest.writeString(shutter);
        dest.writeString(iso);
        dest.writeString(shootXY);
        dest.writeString(poiTitle);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeInt(uploadsuccess);
        dest.writeString(objectKey);
        dest.writeInt(filterType);
        // writeParcelable stores the class name before the data, which is what lets readParcelable
        // rebuild the FilterType, or give back null if the field is null.
        dest.writeParcelable(gpuFilterType, flags);

        dest.writeFloat(clipOffsetX);
        dest.writeFloat(clipOffsetY);
        dest.writeFloat(clipRectW);
        dest.writeFloat(clipRectH);

        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(offsetScale);

        dest.writeInt(checkedPos);
        dest.writeInt(size);
        // Written as a single byte because the read side turns any non-zero byte back into true.
        dest.writeByte((byte) (isVideoVoiceMute ? 1 : 0));

        dest.writeParcelable(mVideoClipInfo, flags);
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public
     * static final and named CREATOR.
     */
    public static final Creator<SelectImgBean> CREATOR = new Creator<SelectImgBean>() {
        @Override
        public SelectImgBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is why that constructor does
            // not need to be public.
            return new SelectImgBean(in);
        }

        @Override
        public SelectImgBean[] newArray(int size) {
            return new SelectImgBean[size];
        }
    };

    /**
     * Two beans are equal when both id and imgUrl match, with null matching null. Crop, filter,
     * video and metadata are ignored, so a re-edited copy of the same picture still matches its
     * original in contains or remove. The getClass check means a subclass instance is never equal
     * to a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectImgBean that = (SelectImgBean) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(imgUrl, that.imgUrl);
    }

    /**
     * Hashes the same two fields that equals compares, so equal beans land in the same bucket.
     * Changing id or imgUrl while the bean sits in a HashSet or serves as a HashMap key leaves it
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, imgUrl);
    }

    /**
     * Flattens the bean into a new DraftImgBean row, the reverse of the DraftImgBean constructor.
     * Raw field values are written, so an unset clipWidth is stored as 0 rather than the width
     * that getClipWidth reports, and a null aperture, shutter or iso stays null.
     */
    public DraftImgBean transformToDBData() {
        DraftImgBean draftImgBean = new DraftImgBean();
        draftImgBean.id = id;
        draftImgBean.imgUrl = imgUrl;
        draftImgBean.type = type;
        draftImgBean.width = width;
        draftImgBean.height = height;
        draftImgBean.degree = degree;
        draftImgBean.clipImgUrl = clipImgUrl;
        draftImgBean.clipWidth = clipWidth;
        draftImgBean.clipHeight = clipHeight;
        draftImgBean.filtedImgUrl = filtedImgUrl;
        draftImgBean.filtedBitmapString = filtedBitmapString;
        draftImgBean.uploadsuccess = uploadsuccess;
        draftImgBean.objectKey = objectKey;

        draftImgBean.clipOffsetX = clipOffsetX;
        draftImgBean.clipOffsetY = clipOffsetY;
        draftImgBean.clipRectW = clipRectW;
        draftImgBean.clipRectH = clipRectH;

        draftImgBean.offsetX = offsetX;
        draftImgBean.offsetY = offsetY;
        draftImgBean.offsetScale = offsetScale;

        draftImgBean.checkedPos = checkedPos;
        draftImgBean.filterType = filterType;
        // Filter columns are written only when a FilterType exists. Otherwise they keep the values
        // of a fresh DraftImgBean, which the draft constructor then packs into a new FilterType on
        // load.
        if (gpuFilterType != null) {
            draftImgBean.filterId = gpuFilterType.filterId;
            draftImgBean.filterName = gpuFilterType.filterName;
            draftImgBean.filterConfig = gpuFilterType.filterConfig;

            draftImgBean.intensity = gpuFilterType.intensity;
            draftImgBean.brightess= gpuFilterType.brightess;
            draftImgBean.contrast = gpuFilterType.contrast;
            // Filter exposure goes to its own column so it does not overwrite the photo exposure
            // string written below.
            draftImgBean.exposure_inFilterType= gpuFilterType.exposure;
            draftImgBean.hue = gpuFilterType.hue;
            draftImgBean.saturation = gpuFilterType.saturation;
        }
        draftImgBean.size = size;
        draftImgBean.address = address;
        draftImgBean.dateTime = dateTime;
        draftImgBean.cameraInfo = cameraInfo;
        draftImgBean.exposure = exposure;
        draftImgBean.focalLength = focalLength;
        draftImgBean.aperture = aperture;
        draftImgBean.shutter = shutter;
        draftImgBean.iso = iso;
        draftImgBean.shootXY = shootXY;
        draftImgBean.poiTitle = poiTitle;
        draftImgBean.province = province;
        draftImgBean.city = city;
        draftImgBean.county = county;
        draftImgBean.videoDuration = videoDuration;
        draftImgBean.videoUrl = videoUrl;

        draftImgBean.takenTime = takenTime;
        draftImgBean.videoViewWidth = videoViewWidth;
        draftImgBean.videoViewHeight =videoViewHeight;
        draftImgBean.videoUploadWidth = videoUploadWidth;
        draftImgBean.videoUploadHeight = videoUploadHeight;
        draftImgBean.videoViewScrollX = videoViewScrollX;
        draftImgBean.videoViewScrollY = videoViewScrollY;

        draftImgBean.videoClipLeftPercent = videoClipLeftPercent;
        draftImgBean.videoClicpRightPercent = videoClicpRightPercent;
        draftImgBean.isVideoVoiceMute = isVideoVoiceMute;
        // The same null rule applies to the video edit state; loading such a row still yields a
        // non-null VideoClipInfo built from the untouched column values.
        if (mVideoClipInfo != null) {
            draftImgBean.rotation = mVideoClipInfo.getRotation();
            draftImgBean.m_speed = mVideoClipInfo.getM_speed();
            draftImgBean.m_trimIn= mVideoClipInfo.getM_trimIn();
            draftImgBean.m_trimOut = mVideoClipInfo.getM_trimOut();
            draftImgBean.m_volume = mVideoClipInfo.getM_volume();
            draftImgBean.m_ratateAngle= mVideoClipInfo.getM_ratateAngle();
            draftImgBean.m_scaleX = mVideoClipInfo.getM_scaleX();
            draftImgBean.m_scaleY = mVideoClipInfo.getM_scaleY();
            draftImgBean.m_pan= mVideoClipInfo.getM_pan();
            draftImgBean.m_scan = mVideoClipInfo.getM_scan();
            draftImgBean.m_transFormX= mVideoClipInfo.getM_transFormX();
            draftImgBean.m_tranFormY = mVideoClipInfo.getM_tranFormY();
            draftImgBean.originLeft= mVideoClipInfo.getOriginLeft();
            draftImgBean.originRight = mVideoClipInfo.getOriginRight();
            draftImgBean.scrollX = mVideoClipInfo.getScrollX();
        }
        return draftImgBean;
    }

    /**
     * The only accessor pair for this field; every conversion in this class otherwise moves the
     * value unchanged.
     */
    public String getFiltedBitmapString() {
        return filtedBitmapString;
    }

    public void setFiltedBitmapString(String filtedBitmapString) {
        this.filtedBitmapString = filtedBitmapString;
    }


}
