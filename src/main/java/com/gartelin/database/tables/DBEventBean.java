/*
 * Records one analytics event as an ORMLite row keyed by its time value. It can be passed between
 * components as a Parcelable. Two events with the same time cannot both be stored as separate
 * rows. Most id fields are boxed Integers so they can stay null when an event does not use them.
 * The parcel writes these with writeValue, which tags each value with its type, so a null survives
 * the round trip and comes back as null.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 埋点事件的存取表
@DatabaseTable(tableName = "table_log_event")
public class DBEventBean implements Parcelable {

    /**
     * As the id column, a second event with an equal time either fails to insert or overwrites the
     * first, depending on which ORMLite call saves it.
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
     * Boxed Integer columns may be null. Unboxing a null one, for example int a = appid, throws
     * NullPointerException.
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
     * ORMLite builds rows through this constructor. Every Integer starts null and both longs start
     * at 0.
     */
    public DBEventBean() {
    }

    /**
     * Read order must match writeToParcel exactly: two longs, six strings, then thirteen nullable Integers.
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
        // readValue returns null where writeValue wrote a null, so the cast gives null instead of
        // failing.
        appid = (Integer) in.readValue(Integer.class.getClassLoader());
        os = (Integer) in.readValue(Integer.class.getClassLoader());
        appv = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());

        action = (Integer) in.readValue(Integer.class.getClassLoader());
        targetUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        viewId = (Integer) in.readValue(Integer.class.getClassLoader());
        groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        tagId = (Integer) in.readValue(Integer.class.getClassLoader());
        wallpaperId = (Integer) in.readValue(Integer.class.getClassLoader());
        storyId = (Integer) in.readValue(Integer.class.getClassLoader());
        oldversion = (Integer) in.readValue(Integer.class.getClassLoader());
        newversion = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * To add a field, insert a write here and a read in the Parcel constructor at the same
     * position. A mismatch shifts every value that follows.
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
        dest.writeValue(appid);
        dest.writeValue(os);
        dest.writeValue(appv);
        dest.writeValue(userId);

        dest.writeValue(action);
        dest.writeValue(targetUserId);
        dest.writeValue(viewId);
        dest.writeValue(groupId);
        dest.writeValue(tagId);
        dest.writeValue(wallpaperId);
        dest.writeValue(storyId);
        dest.writeValue(oldversion);
        dest.writeValue(newversion);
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
