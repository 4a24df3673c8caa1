/*
 * Holds one user's id, token, nickname, guest flag and creation time. It is stored as an ORMLite
 * row keyed by user_id and can be passed around as a Parcelable. Constructors that take no time
 * set createTime to the current System.currentTimeMillis() value when the object is built. The
 * parcel layout is three strings, an int, then a long. The Parcel constructor must read them in
 * exactly that order, or later fields get the wrong values.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//当前登陆用户的信息
@DatabaseTable(tableName = "table_account_info_current")
public class DBCurrentUserInfo implements Parcelable {

    @DatabaseField(id = true)
    public String user_id = ""; // 当前登陆用户的id userid

    @DatabaseField
    public String user_token = "";  //当前登陆用户的 token

    @DatabaseField
    public String user_nickname = "";  //昵称

    /**
     * The guest flag is kept as an int, not a boolean, so it is written to the parcel with
     * writeInt.
     */
    @DatabaseField
    public int user_is_guest;  // 是否为 guest 用户

    @DatabaseField
    public long createTime;   // 第一次登陆的那个时间

    /**
     * ORMLite also calls this constructor when it loads rows. It then assigns the stored
     * createTime column over the timestamp taken here.
     */
    public DBCurrentUserInfo() {
        createTime = System.currentTimeMillis();
    }

    public DBCurrentUserInfo(String user_id, String user_token, String user_nickname, int user_is_guest) {
        this.user_id = user_id;
        this.user_token = user_token;
        this.user_nickname = user_nickname;
        this.user_is_guest = user_is_guest;
        createTime = System.currentTimeMillis();
    }

    /**
     * Use this constructor to keep an earlier createTime. The four-argument constructor would
     * replace it with the time of construction.
     */
    public DBCurrentUserInfo(String user_id, String user_token, String user_nickname, int user_is_guest, long createTime) {
        this.user_id = user_id;
        this.user_token = user_token;
        this.user_nickname = user_nickname;
        this.user_is_guest = user_is_guest;
        this.createTime = createTime;
    }

    protected DBCurrentUserInfo(Parcel in) {
        user_id = in.readString();
        user_token = in.readString();
        user_nickname = in.readString();
        user_is_guest = in.readInt();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_token);
        dest.writeString(user_nickname);
        dest.writeInt(user_is_guest);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DBCurrentUserInfo> CREATOR = new Creator<DBCurrentUserInfo>() {
        @Override
        public DBCurrentUserInfo createFromParcel(Parcel in) {
            return new DBCurrentUserInfo(in);
        }

        @Override
        public DBCurrentUserInfo[] newArray(int size) {
            return new DBCurrentUserInfo[size];
        }
    };
}
