/*
 * Switches account-related flags by writing each new value to a static field of BaseConstant for
 * immediate use. It also writes the value to the default SharedPreferences under a PreferenceKey
 * key, where apply saves it in the background. The user type is stored as an int: 0 for
 * TEMPORARY_NOUID, 1 for TEMPORARY_UID and 2 for NORMAL_USER.
 */
package com.gartelin.pictorial.ninetwo.managers;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;

public class AccountTypeManager {

    /**
     * 设置临时账号的登录提示是否显示
     */
    public static void setTipIsShowForTempAccount(boolean isShowTipForLogin) {
        BaseConstant.isShowTipForLogin = isShowTipForLogin;
        PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .edit()
                .putBoolean(PreferenceKey.INSTANCE.getKEY_SHOW_TIPTOLOGIN(), isShowTipForLogin)
                .apply();
    }

    /**
     * Reads only the stored flag, defaulting to true when it was never written;
     * BaseConstant.isShowTipForLogin is not consulted.
     */
    public static boolean getTipIsShowForTempAccount() {
        return PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .getBoolean(PreferenceKey.INSTANCE.getKEY_SHOW_TIPTOLOGIN(), true);
    }

    /**
     * 改变云控状态
     */
    public static void changeStatusOfCouldCtrl(boolean isOpenForCloudCtrl) {
        BaseConstant.isOpenForCloudCtrl = isOpenForCloudCtrl;
        PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .edit()
                .putBoolean(PreferenceKey.INSTANCE.getKEY_STATUS_COULDCTRL(), isOpenForCloudCtrl)
                .apply();
    }

    /**
     * 改变账号类型为 临时账号-无uid
     */
    public static void changeUserTypeToGuestNoId() {
        BaseConstant.user_type = USER_TYPE.TEMPORARY_NOUID;
        // Of the three type switches, only this one also clears the HkAccount singleton's data,
        // before the new type is stored.
        HkAccount.getInstance().clearAll(BaseContext.getAppContext());
        PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .edit()
                .putInt(PreferenceKey.INSTANCE.getKEY_TYPE_USER(), 0)
                .apply();
    }

    /**
     * 改变账号类型为 临时账号-有uid
     */
    public static void changeUserTypeToGuestHasId() {
        BaseConstant.user_type = USER_TYPE.TEMPORARY_UID;
        PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .edit()
                .putInt(PreferenceKey.INSTANCE.getKEY_TYPE_USER(), 1)
                .apply();
    }

    /**
     * 改变账号类型为 正式登录账号
     */
    public static void changeUserTypeToNormalUser() {
        // Leaves HkAccount data untouched and stores 2 as the user type.
        BaseConstant.user_type = USER_TYPE.NORMAL_USER;
        PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext())
                .edit()
                .putInt(PreferenceKey.INSTANCE.getKEY_TYPE_USER(), 2)
                .apply();
    }

}
