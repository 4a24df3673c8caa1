/*
 * Holds the signed-in account's profile as one shared, process-wide object whose public fields are
 * read and written directly. init fills the fields from the default SharedPreferences, or from a
 * named preferences file. storeAll writes all fields to the default file and to a file named after
 * mUID, and registers the login with the account managers. The single-field store methods update
 * one field and its key in the default file only, and clearAll resets both the fields and the
 * default file. Values written with apply() reach the in-memory preferences at once and reach disk
 * in the background.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.gartelin.base.PreferenceKey;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.gartelin.pictorial.ninetwo.managers.TemporaryAccountManager;

/**
 * 用于app层变量的全局管理
 */

public class HkAccount {

    /**
     * Set to true once init has loaded the fields. It is never reset here, not even by clearAll.
     */
    public boolean isInit = false;
    /**
     * Guards the two init methods against each other; the store methods do not take it.
     */
    public final Object lock = new Object();

    public String bgImage;
    public String mToken;
    public String mNickName;
    public String mUID;
    public String mHeadUrl;
    public String mUserDesc;
    public String mUserRegion;
    public String mUserDescExtra;
    public String mHomepage;
    public String mAuthStatus;
    public String mMobile;
    public String mAuthIDInfo;
    public String mShareUrl;
    private String identity;
    private String mValidateFlag;
    public String registerType;
    public boolean isGuest = false;
    public int mVipLevel;   //账号VIP VIP等级
    public int mUserSex;

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily, on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final HkAccount INSTANCE = new HkAccount();
    }

    public static HkAccount getInstance() {
        return HkAccount.SingletonHolder.INSTANCE;
    }

    public void init(Context cxt) {
        synchronized (lock) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
            makeDatas(pref);
            isInit = true;
        }
    }

    /**
     * Loads from the preferences file named key. Because storeAll writes a copy into a file named
     * after mUID, passing a user id here reads back that user's saved snapshot.
     */
    public void init(Context cxt, String key) {
        synchronized (lock) {
            SharedPreferences pref = cxt.getSharedPreferences(key, Context.MODE_PRIVATE);
            makeDatas(pref);
            isInit = true;
        }
    }

    /**
     * Missing keys fall back to "" for strings, 0 for the ints and false for isGuest, except that
     * region defaults to "未知" and auth status to "3". identity and registerType are not loaded and
     * keep their current values.
     */
    private void makeDatas(SharedPreferences pref) {
        mToken = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_TOKEN(), "");
        mNickName = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_NICKNAME(), "");
        mUID = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_UID(), "");
        bgImage = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_BGIMG(), "");
        mHeadUrl = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_HEADURL(), "");
        mVipLevel = pref.getInt(PreferenceKey.INSTANCE.getACCOUNT_VIPLEVEL(), 0);
        mUserDesc = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_DESC(), "");
        mUserSex = pref.getInt(PreferenceKey.INSTANCE.getACCOUNT_SEX(), 0);
        mUserRegion = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_REGION(), "未知");
        mUserDescExtra = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_DESC_EXTRA(), "");
        mHomepage = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_PAGE(), "");
        mAuthStatus = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_AUTH_STATE(), "3");
        mMobile = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_MOBILE(), "");
        mAuthIDInfo = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_AUTHID_INFO(), "");
        mShareUrl = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_SHAREURL(), "");
        mValidateFlag = pref.getString(PreferenceKey.INSTANCE.getACCOUNT_VALIDATE_FLAG(), "");
        isGuest = pref.getBoolean(PreferenceKey.INSTANCE.getACCOUNT_IS_GUEST(), false);
    }

    /**
     * isThirdLogin goes to AccountManager as 1 or 0, and the profile is saved both to the default
     * file and to the per-uid file. A third-party login is also added to the temporary-account
     * store. Otherwise the uid is saved for later logins only when isFutureLogin is true, so with
     * both flags false neither manager call runs. mUID must be set first, because it names the
     * second file.
     */
    public void storeAll(Context cxt, boolean isThirdLogin, boolean isFutureLogin) {
        AccountManager.setCurrentUserInfo(cxt, mUID, mToken, mNickName, isThirdLogin ? 1 : 0);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        saveAccountInfo(pref);

        SharedPreferences pref2 = cxt.getSharedPreferences(mUID, Context.MODE_PRIVATE);
        saveAccountInfo(pref2);
        if(isThirdLogin) {
            TemporaryAccountManager.getInstance(cxt).addTemporaryAccountToDB(cxt, getInstance()); // 添加到临时账号组里
        }
        if(!isThirdLogin && isFutureLogin) {
            AccountManager.getInstance(cxt).saveAccountIdWhenLogin(cxt, mUID);
        }
    }

    /**
     * mMobile is written under both the mobile key and the bind-phone key. identity and
     * registerType are not saved, so they do not survive a reload.
     */
    private void saveAccountInfo(SharedPreferences pref) {
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_TOKEN(), mToken)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_NICKNAME(), mNickName)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_UID(), mUID)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_BGIMG(), bgImage)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_HEADURL(), mHeadUrl)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_DESC(), mUserDesc)
                .putInt(PreferenceKey.INSTANCE.getACCOUNT_SEX(), mUserSex)
                .putInt(PreferenceKey.INSTANCE.getACCOUNT_VIPLEVEL(), mVipLevel)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_REGION(), mUserRegion)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_DESC_EXTRA(), mUserDescExtra)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_PAGE(), mHomepage)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTH_STATE(), mAuthStatus)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_MOBILE(), mMobile)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_BIND_PHONE(), mMobile)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTHID_INFO(), mAuthIDInfo)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_SHAREURL(), mShareUrl)
               .putString(PreferenceKey.INSTANCE.getACCOUNT_VALIDATE_FLAG(), mValidateFlag)
                .putBoolean(PreferenceKey.INSTANCE.getACCOUNT_IS_GUEST(), isGuest)
                .apply();
    }

    /**
     * This and the other single-field setters write only the default file; the per-uid copy made
     * by storeAll keeps its old value.
     */
    public void storeValidateFlag(Context cxt, String validateFlag) {
        mValidateFlag = validateFlag;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit().putString(PreferenceKey.INSTANCE.getACCOUNT_VALIDATE_FLAG(), mValidateFlag).apply();
    }

    public void storeBgImage(Context cxt, String url) {
        bgImage = url;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_BGIMG(), bgImage)
                .apply();
    }

    public void storeHeadUrl(Context cxt, String headUrl) {
        mHeadUrl = headUrl;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_HEADURL(), mHeadUrl)
                .apply();
    }

    public void storeNickName(Context cxt, String nickName) {
        mNickName = nickName;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_NICKNAME(), mNickName)
                .apply();
    }

    public void storeAuthState(Context cxt, String state) {
        mAuthStatus = state;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTH_STATE(), mAuthStatus)
                .apply();
    }

    public void storeAuthIDInfo(Context cxt, String authIDInfo) {
        mAuthIDInfo = authIDInfo;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTHID_INFO(), mAuthIDInfo)
                .apply();
    }

    public void storeMobile(Context cxt, String mobile) {
        mMobile = mobile;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_MOBILE(), mMobile)
                .apply();
    }

    /**
     * Writes only the bind-phone key; mMobile and the other fields are not changed.
     */
    public void storeBindMobile(Context cxt, String bindMobile) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_BIND_PHONE(), bindMobile)
                .apply();
    }

    public void storeHomePage(Context cxt, String homePage) {
        mHomepage = homePage;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_PAGE(), mHomepage)
                .apply();
    }

    /**
     * Resets the default file and the in-memory fields to the same empty values, with region set
     * back to "未知". The per-uid file written by storeAll is not touched, so init(cxt, uid) can
     * still read that account's saved data.
     */
    public void clearAll(Context cxt) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cxt);
        pref.edit()
                .putString(PreferenceKey.INSTANCE.getACCOUNT_TOKEN(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_NICKNAME(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_UID(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_HEADURL(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_DESC(), "")
                .putInt(PreferenceKey.INSTANCE.getACCOUNT_SEX(), 0)
                .putInt(PreferenceKey.INSTANCE.getACCOUNT_VIPLEVEL(), 0)
                .putString(PreferenceKey.INSTANCE.getACCOUNT_REGION(), "未知")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_DESC_EXTRA(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_PAGE(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTH_STATE(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_MOBILE(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_AUTHID_INFO(), "")
                .putString(PreferenceKey.INSTANCE.getACCOUNT_SHAREURL(), "")

                .putString(PreferenceKey.INSTANCE.getACCOUNT_VALIDATE_FLAG(), "")
                .putBoolean(PreferenceKey.INSTANCE.getACCOUNT_IS_GUEST(), false)
                .apply();
        mToken = "";
        mUserDesc = "";
        mNickName = "";
        mUID = "";
        bgImage = "";
        mHeadUrl = "";
        mUserSex = 0;
        mVipLevel = 0;
        mUserRegion = "未知";
        mUserDescExtra = "";
        mHomepage = "";
        mAuthStatus = "";
        mMobile = "";
        mAuthIDInfo = "";
        mShareUrl = "";
        mValidateFlag = "";
        isGuest = false;
    }

    @Override
    public String toString() {
        return "mToken=" + mToken +
                ", nickname=" + mNickName +
                ", mUID=" + mUID +
                ", bgImage=" + bgImage +
                ", headurl=" + mHeadUrl +
                ", mUserDesc =" + mUserDesc +
                ", mUserSex =" + mUserSex +
                ", mVipLevel =" + mVipLevel +
                ", mUserRegion =" + mUserRegion +
                ", mUserDescExtra =" + mUserDescExtra +
                ", mAuthStatus =" + mAuthStatus +
                ", mAuthIDInfo =" + mAuthIDInfo +
                ", mShareUrl =" + mShareUrl +
                ", mValidateFlag =" + mValidateFlag +
                ", isGuest =" + isGuest
                ;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * identity lives only in memory: init, storeAll and clearAll neither load, save nor reset it.
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Changes only the field; storeValidateFlag is the setter that also saves the value.
     */
    public void setValidateFlag(String validateFlag) {
        mValidateFlag = validateFlag;
    }

    public String getValidateFlag() {
        return "1";
    }
}
