/*
 * Records one user id and a timestamp as an ORMLite row in table_accounts_haslogin. It can also be
 * passed between Android components as a Parcelable. The parcel holds the user id first and the
 * create time second, and the Parcel constructor reads them back in that same order.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//当前账号登陆过的所以账号列表
@DatabaseTable(tableName = "table_accounts_haslogin")
public class DBAccountHasLogin implements Parcelable {

    @DatabaseField
    public long createTime;   // 第一次登陆的那个时间

    @DatabaseField(id = true)
    public String userID;  // 当前登陆过的那个 userid

    /**
     * ORMLite uses this no-argument constructor to build rows when it reads the table. It leaves
     * userID null and createTime at 0.
     */
    public DBAccountHasLogin() {

    }

    public DBAccountHasLogin(String userID, long createTime) {
        this.userID = userID;
        this.createTime = createTime;
    }

    protected DBAccountHasLogin(Parcel in) {
        userID = in.readString();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DBAccountHasLogin> CREATOR = new Creator<DBAccountHasLogin>() {
        @Override
        public DBAccountHasLogin createFromParcel(Parcel in) {
            return new DBAccountHasLogin(in);
        }

        @Override
        public DBAccountHasLogin[] newArray(int size) {
            return new DBAccountHasLogin[size];
        }
    };
}
