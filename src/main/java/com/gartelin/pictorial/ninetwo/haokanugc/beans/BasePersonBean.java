/*
 * Represents a person entry with profile fields, relationship flags and recommendation metadata.
 * It can be cloned with copyself and passed as a Parcel. Identity rests on userId alone. Neither
 * the copy nor the Parcel carries every field: type and latestImages are left out of both, and
 * copyself also skips isFan and isMutual. Those fields come back as defaults after a copy or a
 * round trip.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class BasePersonBean implements Parcelable {
    public String userId;
    public String userName;
    public String userUrl;
    public String vipLevel;
    public String vType;//专辑关注的达人认证标识 0：无 1：PGC用户，2：音乐人；3：企业机构；4：普通达人；
    public String userSign;//专辑关注需要
    public String recommSource;//专辑关注需要  推荐理由 1.互相关注的推荐 2.影视娱乐 3.专辑更新  最多出现两个
    public int type;
    public List<ResultImage> latestImages; //群组的头三张图片
    public String userMobile;
    public String authEct;
    public int isFollowed;
    public int isFan; // 1: this user follows me
    public int isMutual;//专辑新朋友推荐特有  0 不互关 1 互相关注 2 我和他都未关注对方 3我和他都未关注对方并且屏蔽了对方 4我和他都未关注对方并且被对方屏蔽 5 他屏蔽了我 6 我屏蔽了他 7 我和他都屏蔽了对方
    public int isSelect;//选中专辑
    public String isRed;

    public int mType;//推荐类型 1.基础推荐 2.ABTest推荐(服务器透传来api处理)

    /**
     * Builds a new bean by assigning field by field. String and int values are shared directly,
     * which is enough since both kinds are immutable. type, latestImages, isFan and isMutual are
     * not assigned, so the copy holds 0 or null for them.
     */
    public BasePersonBean copyself() {
        BasePersonBean bean = new BasePersonBean();
        bean.userId = userId;
        bean.userName = userName;
        bean.userUrl = userUrl;
        bean.vipLevel = vipLevel;
        bean.vType = vType;
        bean.userSign = userSign;
        bean.recommSource = recommSource;
        bean.userMobile = userMobile;
        bean.authEct = authEct;
        bean.isFollowed = isFollowed;
        bean.isSelect = isSelect;
        bean.isRed = isRed;
        bean.mType = mType;
        return bean;
    }

    /**
     * Equality uses only userId, compared with Objects.equals. Two beans with the same id match
     * whatever their names or flags, and two beans that both have a null userId are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasePersonBean that = (BasePersonBean) o;
        return Objects.equals(userId, that.userId);
    }

    /**
     * Hashes userId alone to match equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    /**
     * Holds a group id and a small image URL for one entry of latestImages.
     */
    public static class ResultImage {
        public String groupId;
        public String smallUrl;

        public ResultImage() {
        }
    }

    public BasePersonBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings, then the ints isFollowed and isSelect, the string isRed, and the ints
     * isMutual, mType and isFan. The Parcel constructor must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userUrl);
        dest.writeString(this.vipLevel);
        dest.writeString(this.vType);
        dest.writeString(this.userSign);
        dest.writeString(this.recommSource);
        dest.writeString(this.userMobile);
        dest.writeString(this.authEct);
        dest.writeInt(this.isFollowed);
        dest.writeInt(this.isSelect);
        dest.writeString(this.isRed);
        dest.writeInt(this.isMutual);
        dest.writeInt(this.mType);
        dest.writeInt(this.isFan);
    }

    /**
     * Mirrors writeToParcel step by step. isRed sits between the int fields, so it must be read as
     * a string at that exact position.
     */
    protected BasePersonBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userUrl = in.readString();
        this.vipLevel = in.readString();
        this.vType = in.readString();
        this.userSign = in.readString();
        this.recommSource = in.readString();
        this.userMobile = in.readString();
        this.authEct = in.readString();
        this.isFollowed = in.readInt();
        this.isSelect = in.readInt();
        this.isRed = in.readString();
        this.isMutual = in.readInt();
        this.mType = in.readInt();
        this.isFan = in.readInt();
    }

    public static final Creator<BasePersonBean> CREATOR = new Creator<BasePersonBean>() {
        @Override
        public BasePersonBean createFromParcel(Parcel source) {
            return new BasePersonBean(source);
        }

        @Override
        public BasePersonBean[] newArray(int size) {
            return new BasePersonBean[size];
        }
    };
}
