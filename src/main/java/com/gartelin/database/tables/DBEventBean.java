package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 埋点事件的存取表
@DatabaseTable(tableName = "table_log_event")
public class DBEventBean implements Parcelable {

    /**
     * Primary key, so two events created in the same millisecond collide on the same key.
     */
    @DatabaseField(id = true)
    public long time;//  创建这条数据的时间，要在events里面是唯一数值

    @DatabaseField
    public long stay_time;

    @DatabaseField
    public String countryCode;

    @DatabaseField
    public String languageCode;

    @DatabaseField
    public String cid;

    @DatabaseField
    public String eid;

    @DatabaseField
    public String pid;

    @DatabaseField
    public String did;

    /**
     * Boxed Integer columns can be left NULL in the table.
     */
    @DatabaseField
    public Integer appid;

    @DatabaseField
    public Integer os;

    @DatabaseField
    public Integer appv;

    @DatabaseField
    public Integer userId;

    @DatabaseField
    public Integer action;  //点赞=3，取消点赞=4，关注=5，取消关注=6,

    @DatabaseField
    public Integer targetUserId;  //用户对用户的关注,需要知道user针对哪个targetUser进行的关注

    @DatabaseField
    public Integer viewId;

    @DatabaseField
    public Integer groupId;

    @DatabaseField
    public Integer tagId;

    @DatabaseField
    public Integer wallpaperId;

    @DatabaseField
    public Integer storyId;

    @DatabaseField
    public Integer oldversion;

    @DatabaseField
    public Integer newversion;

    /**
     * No-argument constructor that ORMLite needs to build objects for stored rows.
     */
    public DBEventBean() {
    }

    /**
     * Read order must match writeToParcel exactly: two longs, six strings, then thirteen ints.
     */
    protected DBEventBean(Parcel in) {
        time = in.readLong();
        stay_time = in.readLong();
        countryCode = in.readString();
        languageCode = in.readString();
        cid = in.readString();
        eid = in.readString();
        pid = in.readString();
        did = in.readString();
        appid = in.readInt();
        os = in.readInt();
        appv = in.readInt();
        userId = in.readInt();

        action = in.readInt();
        targetUserId = in.readInt();
        viewId = in.readInt();
        groupId = in.readInt();
        tagId = in.readInt();
        wallpaperId = in.readInt();
        storyId = in.readInt();
        oldversion = in.readInt();
        newversion = in.readInt();
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or every
     * later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeLong(stay_time);
        dest.writeString(countryCode);
        dest.writeString(languageCode);
        dest.writeString(cid);
        dest.writeString(eid);
        dest.writeString(pid);
        dest.writeString(did);
        dest.writeInt(appid);
        dest.writeInt(os);
        dest.writeInt(appv);
        dest.writeInt(userId);

        dest.writeInt(action);
        dest.writeInt(targetUserId);
        dest.writeInt(viewId);
        dest.writeInt(groupId);
        dest.writeInt(tagId);
        dest.writeInt(wallpaperId);
        dest.writeInt(storyId);
        dest.writeInt(oldversion);
        dest.writeInt(newversion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DBEventBean> CREATOR = new Creator<DBEventBean>() {
        @Override
        public DBEventBean createFromParcel(Parcel in) {
            return new DBEventBean(in);
        }

        @Override
        public DBEventBean[] newArray(int size) {
            return new DBEventBean[size];
        }
    };
}
