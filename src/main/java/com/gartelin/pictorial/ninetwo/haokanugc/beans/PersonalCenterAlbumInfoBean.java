/*
 * Album details for a personal center view, shaped as a result body and passed between components
 * as a Parcelable. Most fields are private with getters and setters. payType, googlePid,
 * albumStyle, isOwner and showTagPageType are public. writeToParcel and the Parcel constructor
 * move seventeen fields in one fixed order, with ints and strings interleaved, so the two lists
 * must stay in step.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class PersonalCenterAlbumInfoBean extends BaseResultBody implements Parcelable {

    public int payType;//0免费   1按月   2按年
    public String googlePid;
    /**
     * Not parceled, so a copy rebuilt from a Parcel reads 0 here.
     */
    public int albumStyle;//0圆角 1直角

    private int userId;//当前用户id
    private int albumId;//专辑id
    private String albumUrl;//专辑背景图
    private int isRlease;//是否发布 0:草稿  1：已发布
    private int isLsVisable;//是否开始 0:未开始   1: 已开始
    private String albumName;//专辑名称
    private int albumUserCount;//参与人数
    private int albumImageCount;//内容总数
    private int albumAuthority;//权限
    private int albumUserId;//专辑型辑人id
    private String albumUserName;//型辑人昵称
    private String albumUserUrl;//型辑人头像
    /**
     * isSub and isJoin start at 0, the not-followed and not-joined values, until they are set or
     * read from a Parcel.
     */
    private int isSub = 0;//是否关注  0:没   1：关注
    private int isJoin = 0;//是否参与 0：没      1: 参与
    private int albumUrlType;//专辑背景图 0:URL  1:本地
    /**
     * isOwner and showTagPageType are not parceled either; after a round trip both are 0.
     */
    public int isOwner;//是否是本人
    public int showTagPageType;//类型 1访问动态页面 2访问原有页面



    /**
     * Leaves every field at its default, with isSub and isJoin explicitly 0.
     */
    public PersonalCenterAlbumInfoBean() {
    }

    /**
     * Reads the seventeen values in the order writeToParcel writes them. A misplaced read shifts
     * later fields without error; for example, swapping the userId and albumId reads would
     * silently exchange the two ids.
     */
    protected PersonalCenterAlbumInfoBean(Parcel in) {
        userId = in.readInt();
        albumId = in.readInt();
        albumUrl = in.readString();
        isRlease = in.readInt();
        isLsVisable = in.readInt();
        albumName = in.readString();
        albumUserCount = in.readInt();
        albumImageCount = in.readInt();
        albumAuthority = in.readInt();
        albumUserId = in.readInt();
        albumUserName = in.readString();
        albumUserUrl = in.readString();
        isSub = in.readInt();
        isJoin = in.readInt();
        albumUrlType = in.readInt();
        // payType and googlePid come last, after the private fields, in both directions.
        payType = in.readInt();
        googlePid = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<PersonalCenterAlbumInfoBean> CREATOR = new Creator<PersonalCenterAlbumInfoBean>() {
        @Override
        public PersonalCenterAlbumInfoBean createFromParcel(Parcel in) {
            return new PersonalCenterAlbumInfoBean(in);
        }

        @Override
        public PersonalCenterAlbumInfoBean[] newArray(int size) {
            return new PersonalCenterAlbumInfoBean[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public int getIsRlease() {
        return isRlease;
    }

    public void setIsRlease(int isRlease) {
        this.isRlease = isRlease;
    }

    public int getIsLsVisable() {
        return isLsVisable;
    }

    public void setIsLsVisable(int isLsVisable) {
        this.isLsVisable = isLsVisable;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getAlbumUserCount() {
        return albumUserCount;
    }

    public void setAlbumUserCount(int albumUserCount) {
        this.albumUserCount = albumUserCount;
    }

    public int getAlbumImageCount() {
        return albumImageCount;
    }

    public void setAlbumImageCount(int albumImageCount) {
        this.albumImageCount = albumImageCount;
    }

    public int getAlbumAuthority() {
        return albumAuthority;
    }

    public void setAlbumAuthority(int albumAuthority) {
        this.albumAuthority = albumAuthority;
    }

    public int getAlbumUserId() {
        return albumUserId;
    }

    public void setAlbumUserId(int albumUserId) {
        this.albumUserId = albumUserId;
    }

    public String getAlbumUserName() {
        return albumUserName;
    }

    public void setAlbumUserName(String albumUserName) {
        this.albumUserName = albumUserName;
    }

    public String getAlbumUserUrl() {
        return albumUserUrl;
    }

    public void setAlbumUserUrl(String albumUserUrl) {
        this.albumUserUrl = albumUserUrl;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getAlbumUrlType() {
        return albumUrlType;
    }

    public void setAlbumUrlType(int albumUrlType) {
        this.albumUrlType = albumUrlType;
    }

    /**
     * 0 means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(albumId);
        dest.writeString(albumUrl);
        dest.writeInt(isRlease);
        dest.writeInt(isLsVisable);
        dest.writeString(albumName);
        dest.writeInt(albumUserCount);
        dest.writeInt(albumImageCount);
        dest.writeInt(albumAuthority);
        dest.writeInt(albumUserId);
        dest.writeString(albumUserName);
        dest.writeString(albumUserUrl);
        dest.writeInt(isSub);
        dest.writeInt(isJoin);
        dest.writeInt(albumUrlType);
        dest.writeInt(payType);
        dest.writeString(googlePid);
    }
}
