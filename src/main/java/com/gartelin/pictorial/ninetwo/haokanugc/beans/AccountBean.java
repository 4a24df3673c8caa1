/*
 * Holds a signed-in account's login source, account kind, identifiers and phone code, and passes
 * it between Android components as a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBean implements Parcelable {
    public int flag;//0 本应用账号登录 1 facebook账号 2google账号
    public int accountType;//0:邮箱 1:手机号码
    public String account;
    public String uid;
    public String name;
    public String phoneCode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        dest.writeInt(this.accountType);
        dest.writeString(this.account);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.phoneCode);
    }

    public AccountBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two ints, then four
     * strings. A new field must be added at the same position in both methods.
     */
    protected AccountBean(Parcel in) {
        this.flag = in.readInt();
        this.accountType = in.readInt();
        this.account = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.phoneCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel source) {
            return new AccountBean(source);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };
}
