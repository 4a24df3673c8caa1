/*
 * Holds one account's token and profile data as an ORMLite row keyed by mUID. It is also a
 * Parcelable, so it can go into an Intent or Bundle. writeToParcel and the Parcel constructor walk
 * the fields in the same order: mostly strings, with one int for mUserSex, a long for createTime,
 * and a final byte for isGuest. Any change to one method's order must be made in the other too.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//临时账号的信息
@DatabaseTable(tableName = "table_temporaryaccounts")
public class DBTemporaryAccount implements Parcelable {

    @DatabaseField(id = true)
    public String mUID;

    @DatabaseField
    public String mToken;

    @DatabaseField
    public String mUserDesc;

    @DatabaseField
    public String mNickName;

    @DatabaseField
    public String mHeadUrl;

    @DatabaseField
    public String bgImage;

    @DatabaseField
    public int mUserSex;

    @DatabaseField
    public String mUserRegion;

    @DatabaseField
    public String mUserDescExtra;

    @DatabaseField
    public String mHomepage;

    @DatabaseField
    public String mMobile;

    @DatabaseField
    public String mShareUrl;

    @DatabaseField
    public long createTime;   // 第一次登陆的那个时间

    @DatabaseField
    public boolean isGuest;   //是否为guest用户

    /**
     * ORMLite builds rows through this constructor. All strings start null, mUserSex and
     * createTime start at 0, and isGuest starts false.
     */
    public DBTemporaryAccount() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering only one of the two
     * methods would, for example, put the token string into mUID.
     */
    protected DBTemporaryAccount(Parcel in) {
        mUID = in.readString();
        mToken = in.readString();
        mUserDesc = in.readString();
        mNickName = in.readString();
        mHeadUrl = in.readString();

        bgImage = in.readString();
        mUserSex = in.readInt();
        mUserRegion = in.readString();
        mUserDescExtra = in.readString();
        mHomepage = in.readString();

        mMobile = in.readString();
        mShareUrl = in.readString();
        createTime = in.readLong();
        isGuest = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUID);
        dest.writeString(mToken);
        dest.writeString(mUserDesc);
        dest.writeString(mNickName);
        dest.writeString(mHeadUrl);

        dest.writeString(bgImage);
        dest.writeInt(mUserSex);
        dest.writeString(mUserRegion);
        dest.writeString(mUserDescExtra);
        dest.writeString(mHomepage);

        dest.writeString(mMobile);
        dest.writeString(mShareUrl);
        dest.writeLong(createTime);
        // The flag goes into the parcel as one byte, 1 or 0. On reading, any nonzero byte is
        // treated as true.
        dest.writeByte((byte) (isGuest ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DBTemporaryAccount> CREATOR = new Creator<DBTemporaryAccount>() {
        @Override
        public DBTemporaryAccount createFromParcel(Parcel in) {
            return new DBTemporaryAccount(in);
        }

        @Override
        public DBTemporaryAccount[] newArray(int size) {
            return new DBTemporaryAccount[size];
        }
    };
}
