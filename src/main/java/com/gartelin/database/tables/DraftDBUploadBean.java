/*
 * Saves an unfinished upload as one ORMLite row keyed by draftId and passes it between components
 * as a Parcelable. A draft holds images or a video along with its text, place, cover, trim points
 * and visibility. The image list and the @ entry list are single String columns (imgList,
 * extraKeyWordList), so they must be encoded before storing and decoded after loading. The parcel
 * starts with draftId and then follows its own order, not declaration order, and the Parcel
 * constructor repeats that order step by step.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_draft_upload")
public class DraftDBUploadBean implements Parcelable {

    @DatabaseField
    public String imgList;// jason list of PublishImageBean

    @DatabaseField
    public String extraKeyWordList;// jason list of DraftAtPersonKeyWord

    @DatabaseField
    public float imgRatio;

    @DatabaseField
    public String desc;

    @DatabaseField
    public String latlong;

    @DatabaseField
    public String addr; //更详细的那个地址值 null or “”

    @DatabaseField
    public String poiTitle;// 去掉其他的信息，包括省市县的相关信息

    @DatabaseField
    public String country;

    @DatabaseField
    public String province;

    @DatabaseField
    public String city;

    @DatabaseField
    public String county;

    @DatabaseField
    public int workType;

    @DatabaseField
    public boolean isVideo;

    @DatabaseField
    public String tagName;  //所属专辑

    @DatabaseField
    public boolean isVideoSquare;

    @DatabaseField
    public boolean isMute;

    @DatabaseField
    public String videoLocalUrl;  //本地视频地址

    @DatabaseField
    public String videoLocalCoverUrl; //本地封面图片地址

    /**
     * Trim points are raw longs with no unit or ordering checks in this class. Both are 0 on a new
     * draft.
     */
    @DatabaseField
    public long trimInPoint;

    @DatabaseField
    public long trimOutPoint;

    @DatabaseField
    public boolean isVideoSuccess;

    @DatabaseField
    public String coverVideoUrl;  //服务器封面视频url
    @DatabaseField
    public String coverFileName;  //服务器封面文件名

    @DatabaseField
    public boolean isImageCoverSuccess;

    @DatabaseField
    public long createTime;   // 添加这条数据的时间

    @DatabaseField(id = true)
    public String draftId;

    @DatabaseField
    public String authority;//公开还是隐私：public,private,payment

    /**
     * Because ids are joined with '+', String.split needs an escaped pattern such as "\\+", since
     * a bare + is a regex quantifier. For example, "12+34" splits into "12" and "34".
     */
    @DatabaseField
    public String albumIds;//多个+号相连

    /**
     * ORMLite builds rows through this constructor. Strings start null, numbers start at 0 and
     * booleans start false.
     */
    public DraftDBUploadBean() {

    }

    /**
     * Reads in write order, not declaration order. For example, imgRatio is declared third but is
     * read near the end, as a float after tagName.
     */
    protected DraftDBUploadBean(Parcel in) {
        draftId = in.readString();
        imgList = in.readString();
        extraKeyWordList = in.readString();
        desc = in.readString();
        latlong = in.readString();
        addr = in.readString();
        poiTitle = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();

        // Booleans travel as single bytes. Any nonzero byte reads back as true.
        isVideo = in.readByte() != 0;
        coverVideoUrl = in.readString();
        coverFileName = in.readString();
        isImageCoverSuccess = in.readByte() != 0;
        isVideoSuccess = in.readByte() != 0;
        trimInPoint = in.readLong();
        trimOutPoint = in.readLong();
        videoLocalCoverUrl = in.readString();
        videoLocalUrl = in.readString();
        isMute = in.readByte() != 0;
        isVideoSquare = in.readByte() != 0;
        tagName = in.readString();
        imgRatio = in.readFloat();
        workType = in.readInt();
        createTime = in.readLong();
        authority = in.readString();
        albumIds = in.readString();
    }

    /**
     * To add a field, write it here and read it at the same position in the Parcel constructor.
     * Otherwise every later value is taken from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(draftId);
        dest.writeString(imgList);
        dest.writeString(extraKeyWordList);
        dest.writeString(desc);
        dest.writeString(latlong);
        dest.writeString(addr);
        dest.writeString(poiTitle);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);

        // Each boolean is written as one byte, 1 for true and 0 for false, to match the byte reads
        // in the Parcel constructor.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(coverVideoUrl);
        dest.writeString(coverFileName);
        dest.writeByte((byte) (isImageCoverSuccess ? 1 : 0));
        dest.writeByte((byte) (isVideoSuccess ? 1 : 0));
        dest.writeLong(trimInPoint);
        dest.writeLong(trimOutPoint);
        dest.writeString(videoLocalCoverUrl);
        dest.writeString(videoLocalUrl);
        dest.writeByte((byte) (isMute ? 1 : 0));
        dest.writeByte((byte) (isVideoSquare ? 1 : 0));
        dest.writeString(tagName);
        dest.writeFloat(imgRatio);
        dest.writeInt(workType);
        dest.writeLong(createTime);
        dest.writeString(authority);
        dest.writeString(albumIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftDBUploadBean> CREATOR = new Creator<DraftDBUploadBean>() {
        @Override
        public DraftDBUploadBean createFromParcel(Parcel in) {
            return new DraftDBUploadBean(in);
        }

        @Override
        public DraftDBUploadBean[] newArray(int size) {
            return new DraftDBUploadBean[size];
        }
    };
}
