/*
 * Stores one selected image or video of a draft as a row of the ORMLite table
 * table_draft_selectimg, and can also pass through an Android Parcel. The public fields hold
 * source paths and sizes, the crop box, filter and colour settings, photo metadata, location,
 * upload state and video edit settings. The Parcel constructor and writeToParcel move the same
 * fields in the same order, but that order differs from the declaration order. A new field
 * therefore has to be added to both methods at matching positions.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_draft_selectimg")
public class DraftImgBean implements Parcelable {
    /**
     * Android requires this public static CREATOR. createFromParcel rebuilds a bean through the
     * protected Parcel constructor, and newArray makes typed arrays.
     */
    public static final Creator<DraftImgBean> CREATOR = new Creator<DraftImgBean>() {
        @Override
        public DraftImgBean createFromParcel(Parcel in) {
            return new DraftImgBean(in);
        }

        @Override
        public DraftImgBean[] newArray(int size) {
            // Only allocates the slots, so every element of the returned array is null.
            return new DraftImgBean[size];
        }
    };
    @DatabaseField
    public float videoClipLeftPercent = 0f;     //视频裁剪时，视频左边位置百分比
    @DatabaseField
    public float videoClicpRightPercent = 1.0f;//视频裁剪时，视频右边位置百分比

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Primary key column. ORMLite looks rows up, updates them and deletes them by this string, so
     * two beans with the same id refer to one row.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public int type;
    @DatabaseField
    public String imgUrl;
    @DatabaseField
    public int width;
    @DatabaseField
    public int height;
    @DatabaseField
    public int degree;
    @DatabaseField
    public String clipImgUrl;
    @DatabaseField
    public int clipWidth;  //裁剪的宽度
    @DatabaseField
    public int clipHeight; //裁剪的高度
    @DatabaseField
    public String filtedImgUrl;
    @DatabaseField
    public String filtedBitmapString;
    @DatabaseField
    public long videoDuration;//视频总时长
    @DatabaseField
    public String videoUrl;
    @DatabaseField
    public long takenTime;
    @DatabaseField
    public int videoViewWidth;
    @DatabaseField
    public int videoViewHeight;
    @DatabaseField
    public int videoUploadWidth;
    @DatabaseField
    public int videoUploadHeight;
    @DatabaseField
    public int videoViewScrollX;
    @DatabaseField
    public int videoViewScrollY;
    @DatabaseField
    public String address;
    @DatabaseField
    public String dateTime;//拍摄时间
    @DatabaseField
    public String cameraInfo;
    @DatabaseField
    public String focalLength;//焦距
    @DatabaseField
    public String exposure;//曝光时间
    @DatabaseField
    public String aperture;
    @DatabaseField
    public String shutter;
    @DatabaseField
    public String iso;
    @DatabaseField
    public String shootXY;

    @DatabaseField
    public String poiTitle;
    @DatabaseField
    public String province;
    @DatabaseField
    public String city;
    @DatabaseField
    public String county;

    @DatabaseField
    public int uploadsuccess;
    @DatabaseField
    public String objectKey;
    @DatabaseField
    public int filterType;
    @DatabaseField
    public int filterId;
    @DatabaseField
    public String filterName;
    @DatabaseField
    public String filterConfig;
    /**
     * These filter values start at 1.0 or 0.0 only in a bean made with the no-arg constructor; a
     * parcelled copy carries whatever was written.
     */
    @DatabaseField
    public float intensity = 1.0f;//滤镜强度
    @DatabaseField
    public float brightess = 0.0f;
    @DatabaseField
    public float contrast = 1.0f;
    @DatabaseField
    public float saturation = 1.0f;
    @DatabaseField
    public float exposure_inFilterType = 0.0f;
    @DatabaseField
    public float hue = 0.0f;
    @DatabaseField
    public float clipOffsetX;
    @DatabaseField
    public float clipOffsetY;
    @DatabaseField
    public float clipRectW;  //裁剪框的宽度
    @DatabaseField
    public float clipRectH; //裁剪框的高度
    @DatabaseField
    public float offsetX; //裁剪框在裁剪区的X轴偏移量（0-1）
    @DatabaseField
    public float offsetY; //裁剪框在裁剪区的Y轴偏移量（0-1）
    @DatabaseField
    public float offsetScale; //裁剪框在裁剪区的偏移量
    @DatabaseField
    public int checkedPos;
    @DatabaseField
    public int size;  //文件大小
    @DatabaseField
    public boolean isVideoVoiceMute = false;

    @DatabaseField
    public int rotation = 0;

    /**
     * m_speed, m_trimIn and m_trimOut start at -1, and m_scaleX and m_scaleY start at -2, rather
     * than at Java's zero default.
     */
    @DatabaseField
    public float m_speed = -1;

    @DatabaseField
    public long m_trimIn = -1;

    @DatabaseField
    public long m_trimOut = -1;

    @DatabaseField
    public float m_volume = 1.0f;

    @DatabaseField
    public int m_ratateAngle;

    @DatabaseField
    public int m_scaleX = -2;

    @DatabaseField
    public int m_scaleY = -2;

    @DatabaseField
    public float m_pan = 0.0f;

    @DatabaseField
    public float m_scan = 0.0f;

    @DatabaseField
    public double m_transFormX = 0;

    @DatabaseField
    public double m_tranFormY = 0;

    @DatabaseField
    public int originLeft = 0;

    @DatabaseField
    public int originRight = 0;

    @DatabaseField
    public int scrollX = 0;

    @DatabaseField
    public long createTime;


    /**
     * ORMLite needs this no-arg constructor to build beans when it reads rows, and it leaves the
     * field initializers as the starting values.
     */
    public DraftImgBean() {
    }

    /**
     * A Parcel stores no field names, so this constructor must read in exactly the sequence and
     * with exactly the types that writeToParcel uses. One mismatch shifts every later value. The
     * field initializers run first, and then each field is overwritten here.
     */
    protected DraftImgBean(Parcel in) {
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
        // The two clip percents are read here, after the scroll values, not where they are
        // declared at the top; writeToParcel uses the same place.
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
        filterId = in.readInt();
        filterName = in.readString();
        filterConfig = in.readString();
        intensity = in.readFloat();
        brightess = in.readFloat();
        contrast = in.readFloat();
        // The order here is exposure_inFilterType, hue, then saturation, which differs from the
        // declaration order (saturation is declared earlier). It still matches writeToParcel, and
        // that match is what counts.
        exposure_inFilterType = in.readFloat();
        hue = in.readFloat();
        saturation = in.readFloat();
        clipOffsetX = in.readFloat();
        clipOffsetY = in.readFloat();
        clipRectW = in.readFloat();  //裁剪框的宽度
        clipRectH = in.readFloat(); //裁剪框的高度
        offsetX = in.readFloat(); //裁剪框在裁剪区的X轴偏移量（0-1）
        offsetY = in.readFloat(); //裁剪框在裁剪区的Y轴偏移量（0-1）
        offsetScale = in.readFloat(); //裁剪框在裁剪区的偏移量
        checkedPos = in.readInt();
        size = in.readInt();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        isVideoVoiceMute = in.readByte() != 0;

        rotation = in.readInt();
        m_speed = in.readFloat();
        m_trimIn = in.readLong();
        m_trimOut = in.readLong();
        m_volume = in.readFloat();
        m_ratateAngle = in.readInt();
        m_scaleX = in.readInt();
        m_scaleY = in.readInt();
        m_pan = in.readFloat();
        m_scan = in.readFloat();
        // The two transform fields are doubles and must be read with readDouble. Reading them as
        // floats would take 4 bytes instead of 8 and misalign everything after.
        m_transFormX = in.readDouble();
        m_tranFormY = in.readDouble();
        originLeft = in.readInt();
        originRight = in.readInt();
        scrollX = in.readInt();

        // createTime is last on both sides, so a new field is simplest to append after it in both
        // methods.
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and the matching readString returns null, so unset
        // strings round-trip as null.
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
        dest.writeInt(filterId);
        dest.writeString(filterName);
        dest.writeString(filterConfig);
        dest.writeFloat(intensity);
        dest.writeFloat(brightess);
        dest.writeFloat(contrast);
        dest.writeFloat(exposure_inFilterType);
        dest.writeFloat(hue);
        dest.writeFloat(saturation);
        dest.writeFloat(clipOffsetX);
        dest.writeFloat(clipOffsetY);
        dest.writeFloat(clipRectW);  //裁剪框的宽度
        dest.writeFloat(clipRectH); //裁剪框的高度
        dest.writeFloat(offsetX); //裁剪框在裁剪区的X轴偏移量（0-1）
        dest.writeFloat(offsetY); //裁剪框在裁剪区的Y轴偏移量（0-1）
        dest.writeFloat(offsetScale); //裁剪框在裁剪区的偏移量
        dest.writeInt(checkedPos);
        dest.writeInt(size);
        // true is written as 1 and false as 0, matching the nonzero test on the read side.
        dest.writeByte((byte) (isVideoVoiceMute ? 1 : 0));

        dest.writeInt(rotation);
        dest.writeFloat(m_speed);
        dest.writeLong(m_trimIn);
        dest.writeLong(m_trimOut);
        dest.writeFloat(m_volume);
        dest.writeInt(m_ratateAngle);
        dest.writeInt(m_scaleX);
        dest.writeInt(m_scaleY);
        dest.writeFloat(m_pan);
        dest.writeFloat(m_scan);
        dest.writeDouble(m_transFormX);
        dest.writeDouble(m_tranFormY);
        dest.writeInt(originLeft);
        dest.writeInt(originRight);
        dest.writeInt(scrollX);
        // The last write pairs with the last read of createTime.
        dest.writeLong(createTime);
    }
}
