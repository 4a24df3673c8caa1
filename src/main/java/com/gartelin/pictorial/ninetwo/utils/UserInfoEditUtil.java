package com.gartelin.pictorial.ninetwo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;

/**
 * Checks of the profile fields before they are sent.
 */
public final class UserInfoEditUtil {

    private UserInfoEditUtil() {
    }

    /** True (and a toast) when the nickname is blank; the server checks the rest. */
    public static boolean checkNameInvalidate(Context context, String nickName) {
        if (nickName == null || TextUtils.isEmpty(nickName.trim())) {
            ToastManager.showToastWindow(context, MultiLang.getString("nickNameFormatError", R.string.nickNameFormatError));
            return true;
        }
        return false;
    }
}
