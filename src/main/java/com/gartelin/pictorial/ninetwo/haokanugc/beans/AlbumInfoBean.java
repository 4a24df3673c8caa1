/*
 * Describes one album as returned by the server: its name, counts, members, the user's role and
 * follow state, and participation flags. It travels between components as a Parcel, including its
 * nested member list. The Parcel constructor and writeToParcel share one fixed field order, and
 * equality and hashing use only albumId. So two instances with the same id are interchangeable in
 * sets and maps, whatever their other fields hold.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;
import java.util.Objects;

/**
 * Extends the network module's base result body, so an album can be parsed directly as a response
 * body as well as being nested inside a list response.
 */
public class AlbumInfoBean extends BaseResultBody implements Parcelable {

    /**
     * albumId : 169
     * isRlease : 0
     * isLsVisable : 0
     * albumName : 情侣合集
     * albumUserCount : 2
     * albumImageCount : 3
     * albumMember : [{"userId":...,"userName":...,"userUrl":...}]
     * isExist : 1
     */

    private int albumId;
    private int isRlease;
    private int isLsVisable;
    private String albumName;//专辑名称
    private int albumUserCount;//参与人数
    private int albumImageCount;//专辑图片数量
    private List<AlbumMember> albumMember;
    private int isExist;//冗余字段，无用
    private String albumUrl;

    private int subsNum;
    private int permissions;//用户权限标识 0非版权方 1版权方
    private int rangeFlag;//参与范围：1-UGC,2-pgc，3-全部
    private int orderFlag;//参与顺序：0-无序 1-有序
    private int identity;//0: 普通成员 1：专辑创建人
    /**
     * Returns identity, the same value as getIdentity. Going by the field comment, 0 is a normal
     * member and 1 is the album creator.
     */
    public int getAlbumRole() {
        return identity;
    }
    private int userId;//用户id
    private int followed;//用户是否关注专辑 0未关注 1已关注(移动端用户默认关注) 3锁定关注

    public AlbumInfoBean() {
    }

    /**
     * Reads fields in the exact sequence writeToParcel writes them. This sequence is not the
     * declaration order: albumUrl comes right after albumImageCount, and permissions comes before
     * subsNum. A reordering on only one side shifts every later field onto the wrong value.
     */
    protected AlbumInfoBean(Parcel in) {
        this.albumId = in.readInt();
        this.isRlease = in.readInt();
        this.isLsVisable = in.readInt();
        this.albumName = in.readString();
        this.albumUserCount = in.readInt();
        this.albumImageCount = in.readInt();
        this.albumUrl = in.readString();
        // Rebuilds the member list with AlbumMember.CREATOR, matching writeTypedList on the write
        // side. A null list is written as a -1 length and read back as null rather than as an
        // empty list.
        this.albumMember = in.createTypedArrayList(AlbumMember.CREATOR);
        this.isExist = in.readInt();

        // These seven ints follow isExist in the same order as the write side: permissions,
        // subsNum, rangeFlag, orderFlag, userId, followed, identity.
        this.permissions = in.readInt();
        this.subsNum = in.readInt();
        this.rangeFlag = in.readInt();
        this.orderFlag = in.readInt();
        this.userId = in.readInt();
        this.followed = in.readInt();
        this.identity = in.readInt();
    }

    /**
     * Lets Android rebuild albums from a Parcel, and lets it size arrays when albums are passed in
     * bulk.
     */
    public static final Creator<AlbumInfoBean> CREATOR = new Creator<AlbumInfoBean>() {
        @Override
        public AlbumInfoBean createFromParcel(Parcel in) {
            return new AlbumInfoBean(in);
        }

        @Override
        public AlbumInfoBean[] newArray(int size) {
            return new AlbumInfoBean[size];
        }
    };

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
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

    public List<AlbumMember> getAlbumMember() {
        return albumMember;
    }

    public void setAlbumMember(List<AlbumMember> albumMember) {
        this.albumMember = albumMember;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public int getSubsNum() {
        return subsNum;
    }

    public void setSubsNum(int subsNum) {
        this.subsNum = subsNum;
    }

    public int getRangeFlag() {
        return rangeFlag;
    }

    public void setRangeFlag(int rangeFlag) {
        this.rangeFlag = rangeFlag;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor expects: four ints and strings up to albumUrl, then
     * the typed member list, then isExist and the seven trailing ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.albumId);
        dest.writeInt(this.isRlease);
        dest.writeInt(this.isLsVisable);
        dest.writeString(this.albumName);
        dest.writeInt(this.albumUserCount);
        dest.writeInt(this.albumImageCount);
        dest.writeString(this.albumUrl);
        dest.writeTypedList(this.albumMember);
        dest.writeInt(this.isExist);

        dest.writeInt(this.permissions);
        dest.writeInt(this.subsNum);
        dest.writeInt(this.rangeFlag);
        dest.writeInt(this.orderFlag);
        dest.writeInt(this.userId);
        dest.writeInt(this.followed);
        dest.writeInt(this.identity);
    }

    /**
     * Compares only albumId. Two objects for album 169 are equal even if their names, counts or
     * follow states differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlbumInfoBean that = (AlbumInfoBean) o;
        return albumId == that.albumId;
    }

    /**
     * Hashes albumId alone to stay consistent with equals, so albumId should not change while the
     * object is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(albumId);
    }

    /**
     * One participant in the album, parcelled as userId, userName, userUrl, isOwner. Its only
     * constructor reads from a Parcel, so new instances come through CREATOR.
     */
    public static class AlbumMember implements Parcelable {

        private int userId;
        private String userName;
        private String userUrl;
        private int isOwner;

        protected AlbumMember(Parcel in) {
            this.userId = in.readInt();
            this.userName = in.readString();
            this.userUrl = in.readString();
            this.isOwner = in.readInt();
        }

        /**
         * Referenced by the outer class when it reads the member list, so it must stay consistent
         * with writeToParcel below.
         */
        public static final Creator<AlbumMember> CREATOR = new Creator<AlbumMember>() {
            @Override
            public AlbumMember createFromParcel(Parcel in) {
                return new AlbumMember(in);
            }

            @Override
            public AlbumMember[] newArray(int size) {
                return new AlbumMember[size];
            }
        };

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must mirror the Parcel constructor: int, string, string, int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.userUrl);
            dest.writeInt(this.isOwner);
        }
    }
}
