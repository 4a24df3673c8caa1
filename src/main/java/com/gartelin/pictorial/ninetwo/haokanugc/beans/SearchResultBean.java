/*
 * Item of a search result that can be passed through an Android Parcel, with enough fields to show
 * a person, tag or collection entry. writeToParcel and the Parcel constructor handle the same
 * twelve fields in the same order: strings with writeString and readString, counts and type as
 * ints, and worksUrls as a string list.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchResultBean implements Parcelable {
    public String targetId;
    public String targetName;
    public String targetUrl;
    public String flag;//'1-关注，0-未关注'   作用不明确
    public String userSign;
    public String vipLevel;
    public int type;//1 人 2 标签 3合集
    public String vType;//认证，1视频，2摄影 3明星 4时尚达人 5品牌 6机构 7边玩边赚 8影视娱乐 9 热搜应用
    public String isMutual;//是否互关
    public int imageCount;//作品数量
    public List<String> worksUrls;//返回3张个人的大图地址

    /**
     * Kept separate from type. It is parceled too, written and read as the last int, so it
     * survives a round trip.
     */
    public int mType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetId);
        dest.writeString(this.targetName);
        dest.writeString(this.targetUrl);
        dest.writeString(this.flag);
        dest.writeString(this.userSign);
        dest.writeString(this.vipLevel);
        dest.writeInt(this.type);
        dest.writeString(this.vType);
        dest.writeString(this.isMutual);
        dest.writeInt(this.imageCount);
        // writeStringList pairs with createStringArrayList, which builds a new ArrayList. A null
        // list is written as null and read back as null.
        dest.writeStringList(this.worksUrls);
        dest.writeInt(this.mType);
    }

    public SearchResultBean() {
    }

    protected SearchResultBean(Parcel in) {
        this.targetId = in.readString();
        this.targetName = in.readString();
        this.targetUrl = in.readString();
        this.flag = in.readString();
        this.userSign = in.readString();
        this.vipLevel = in.readString();
        // type and mType are both ints, so reading them in the wrong position would swap them
        // silently rather than fail.
        this.type = in.readInt();
        this.vType = in.readString();
        this.isMutual = in.readString();
        this.imageCount = in.readInt();
        this.worksUrls = in.createStringArrayList();
        this.mType = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultBean> CREATOR = new Parcelable.Creator<SearchResultBean>() {
        @Override
        public SearchResultBean createFromParcel(Parcel source) {
            return new SearchResultBean(source);
        }

        @Override
        public SearchResultBean[] newArray(int size) {
            return new SearchResultBean[size];
        }
    };
}
