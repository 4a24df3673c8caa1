/*
 * Parcelable record of one keyword with start and end positions, a user id, a user name and a type
 * (0 person, 1 tag). It can be built from a parcel, from a DraftAtPersonKeyWord row, or from
 * positions plus name and id, and transformToDBData converts it back into a row keyed by the
 * computed id.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartelin.database.tables.DraftAtPersonKeyWord;

public class AtPersonKeyWordBean implements Parcelable{
    public int start = 0;
    public int end = 0;
    public String userId;
    public String userName;

    public String id;

    /**
     * 0-at person 1-at tags
     */
    public int type = 0;

    /**
     * Fields are read in the same order writeToParcel writes them; the id field is not parcelled.
     */
    protected AtPersonKeyWordBean(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        userId = in.readString();
        userName = in.readString();
        type = in.readInt();
    }

    public static final Creator<AtPersonKeyWordBean> CREATOR = new Creator<AtPersonKeyWordBean>() {
        @Override
        public AtPersonKeyWordBean createFromParcel(Parcel in) {
            return new AtPersonKeyWordBean(in);
        }

        @Override
        public AtPersonKeyWordBean[] newArray(int size) {
            return new AtPersonKeyWordBean[size];
        }
    };

    public AtPersonKeyWordBean(DraftAtPersonKeyWord draftAtPersonKeyWord){
        start = draftAtPersonKeyWord.start;
        end = draftAtPersonKeyWord.end;
        userId = draftAtPersonKeyWord.userId;
        userName = draftAtPersonKeyWord.userName;
        type = draftAtPersonKeyWord.type;
    }

    /**
     * Type keeps its default of 0, a person keyword.
     */
    public AtPersonKeyWordBean(int start, int end, String name, String id) {
        this.start = start;
        this.end = end;
        this.userName = name;
        this.userId = id;
    }

    public String getId() {
        // Joins the fields into a string and ignores the id field; start 3, end 8, user id 7, name
        // abc and type 1 give 387abc1.
        return String.valueOf(start) + end + userId + userName + type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DraftAtPersonKeyWord transformToDBData(){
        DraftAtPersonKeyWord draftAtPersonKeyWord = new DraftAtPersonKeyWord();
        draftAtPersonKeyWord.start = this.start;
        draftAtPersonKeyWord.end = this.end;
        draftAtPersonKeyWord.userId = this.userId;
        draftAtPersonKeyWord.userName = this.userName;
        draftAtPersonKeyWord.type = this.type;
        // The database key is the computed id, not the id field.
        draftAtPersonKeyWord.personkeyword_id = getId();
        return draftAtPersonKeyWord;
    }

}
