/*
 * Stores one language's entry text and its version number in the ORMLite table table_language,
 * keyed by langCode. It can also pass through an Android Parcel, which carries langCode, version
 * and languageEntry in that order.
 */
package com.gartelin.database.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_language")
public class MultiLangBean implements Parcelable {
    public static final Creator<MultiLangBean> CREATOR = new Creator<MultiLangBean>() {
        @Override
        public MultiLangBean createFromParcel(Parcel in) {
            return new MultiLangBean(in);
        }

        @Override
        public MultiLangBean[] newArray(int size) {
            return new MultiLangBean[size];
        }
    };

    /**
     * As the primary key, it allows at most one row per language code.
     */
    @DatabaseField(id = true)
    private String langCode;
    @DatabaseField
    private int version;    //多语言词条版本号
    @DatabaseField
    private String languageEntry;   //多语言词条

    /**
     * The read order must match writeToParcel exactly, because the Parcel carries no field names.
     */
    protected MultiLangBean(Parcel in) {
        langCode = in.readString();
        version = in.readInt();
        languageEntry = in.readString();
    }

    public MultiLangBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(langCode);
        dest.writeInt(version);
        dest.writeString(languageEntry);
    }

    /**
     * Returns "" instead of null, so a bean whose code was never set still gives callers a
     * non-null string.
     */
    public String getLangCode() {
        if (langCode == null) {
            return "";
        }
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Uses the same null-to-empty rule as getLangCode; version needs no guard because it is a
     * primitive.
     */
    public String getLanguageEntry() {
        if (languageEntry == null) {
            return "";
        }
        return languageEntry;
    }

    public void setLanguageEntry(String languageEntry) {
        this.languageEntry = languageEntry;
    }
}
