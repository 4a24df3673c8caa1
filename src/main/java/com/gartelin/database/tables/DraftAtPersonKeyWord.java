/*
 * Describes one @ entry for an upload draft: start and end ints, the target's id and name, and a
 * type. It is stored as an ORMLite row keyed by personkeyword_id and can be passed as a
 * Parcelable. The parcel order is start, end, userId, userName, type, createTime, then the key.
 * Both parcel methods must keep that order.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_draft_upload_personkeyword")
public class DraftAtPersonKeyWord implements Parcelable {

    @DatabaseField
    public int start = 0;

    @DatabaseField
    public int end = 0;

    @DatabaseField
    public String userId;

    @DatabaseField
    public String userName;

    /**
     * The key is personkeyword_id, not userId. The same user can therefore have several entries,
     * as long as each has its own personkeyword_id.
     */
    @DatabaseField(id = true)
    public String personkeyword_id;

    @DatabaseField
    public long createTime;   // 添加这条数据的时间

    @DatabaseField
    public int type = 0;  // 表示 @的人，（0:账号，1:话题，2：默认话题0）

    /**
     * ORMLite builds rows through this constructor. start, end and type start at 0, and the
     * strings start null.
     */
    public DraftAtPersonKeyWord() {
    }

    /**
     * The read order differs from declaration order, with type before createTime and the key last.
     * It must match writeToParcel exactly.
     */
    protected DraftAtPersonKeyWord(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        userId = in.readString();
        userName = in.readString();
        type = in.readInt();
        createTime = in.readLong();
        personkeyword_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(type);
        dest.writeLong(createTime);
        dest.writeString(personkeyword_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftAtPersonKeyWord> CREATOR = new Creator<DraftAtPersonKeyWord>() {
        @Override
        public DraftAtPersonKeyWord createFromParcel(Parcel in) {
            return new DraftAtPersonKeyWord(in);
        }

        @Override
        public DraftAtPersonKeyWord[] newArray(int size) {
            return new DraftAtPersonKeyWord[size];
        }
    };
}
