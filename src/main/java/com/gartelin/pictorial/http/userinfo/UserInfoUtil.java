/*
 * Supplies user info to a listener, preferring values cached in Prefs and falling back to a
 * network fetch. getUserInfo first blanks the cache when the clear flag is set. It then answers
 * from Prefs when id, token and nickname are all non-empty, or answers from Prefs when offline
 * even if those values are blank. Otherwise it delegates to UserInfoApi, which refills Prefs and
 * resets the flag. A deprecated private helper reads the same fields from a content provider and
 * copies them into Prefs.
 */
package com.gartelin.pictorial.http.userinfo;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.http.RemoteApi;
import com.gartelin.pictorial.provider.PictorialProvider;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.Prefs;

import java.util.ArrayList;

public class UserInfoUtil {

    public static void getUserInfo(UserInfoApi.UserInfoListener userInfoListener) {
        // UserInfoApi sets this flag false after a successful fetch, so later calls skip the wipe
        // unless something sets the flag again.
        if (Prefs.isClearUserInfo(BaseContext.getAppContext(), true)) {
            Prefs.putUSER_ID(BaseContext.getAppContext(), "");
            Prefs.putUSER_TOKEN(BaseContext.getAppContext(), "");
            Prefs.putUSER_NICKNAME(BaseContext.getAppContext(), "");
            Prefs.putUSER_ISGUEST(BaseContext.getAppContext(), true);
        }

        // All three values must be non-empty to skip the network; a cached user with an empty
        // nickname, for example, still triggers a fetch.
        if (!TextUtils.isEmpty(Prefs.getUSER_ID(BaseContext.getAppContext(), ""))
                && !TextUtils.isEmpty(Prefs.getUSER_TOKEN(BaseContext.getAppContext(), ""))
                && !TextUtils.isEmpty(Prefs.getUSER_NICKNAME(BaseContext.getAppContext(), ""))) {
            if (null != userInfoListener) {
                userInfoListener.getUserInfo(Prefs.getUSER_ID(BaseContext.getAppContext(), ""),
                        Prefs.getUSER_TOKEN(BaseContext.getAppContext(), ""),
                        Prefs.getUSER_NICKNAME(BaseContext.getAppContext(), ""),
                        Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true));
            }
            return;
        }
        try {
            // When offline, the listener gets whatever Prefs holds, which after a wipe is three
            // empty strings and guest true, and nothing is fetched.
            if (!NetWorkUtil.isNetworkConnected()) {
                if (null != userInfoListener) {
                    userInfoListener.getUserInfo(Prefs.getUSER_ID(BaseContext.getAppContext(), ""),
                            Prefs.getUSER_TOKEN(BaseContext.getAppContext(), ""),
                            Prefs.getUSER_NICKNAME(BaseContext.getAppContext(), ""),
                            Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true));
                }
                return;
            }
            // The result arrives later through the listener on the main thread, not before this
            // method returns.
            RemoteApi.get().userInfoApi().getUserInfoFromNet(userInfoListener);
        } catch (Exception e) {
            // If getUserInfoFromNet throws here, the stack trace is printed and the listener gets
            // no callback at all.
            e.printStackTrace();
        }
    }

    /**
     * Queries the provider, keeps the first row, copies it into Prefs and returns it. It returns
     * null when the cursor is null, when there are no rows, or when a SecurityException is thrown.
     */
    @Deprecated
    private static UserInfo getUserInfoFrom92() {
        Uri uri = PictorialProvider.QUERY_USERINFO_FROM92_URI;
        final String[] USERINFO_COLUMN = {
                "user_id",
                "user_token",
                "user_nickname",
                "user_is_guest",
                "createtime",
        };
        try {
            Cursor cursor = BaseContext.getAppContext().getContentResolver().query(uri, USERINFO_COLUMN, null, null, null);
            if (cursor == null) {
                return null;
            }
            ArrayList<UserInfo> mList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Indexes follow USERINFO_COLUMN: 0 id, 1 token, 2 nickname, 3 guest flag as an
                // int; createtime is requested but never read.
                UserInfo info = new UserInfo(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getInt(3));
                mList.add(info);
            }
            cursor.close();

            if (mList.size() > 0) {
                UserInfo info = mList.get(0);
                // getUserId stores "" when the provider's id was empty, non-numeric or 0.
                Prefs.putUSER_ID(BaseContext.getAppContext(), info.getUserId());
                Prefs.putUSER_TOKEN(BaseContext.getAppContext(), info.token);
                Prefs.putUSER_NICKNAME(BaseContext.getAppContext(), info.nickname);
                Prefs.putUSER_ISGUEST(BaseContext.getAppContext(), info.getIsGuest());

                return info;
            }
        } catch (SecurityException e) {
            // 无权限访问时忽略
        }

        return null;
    }
}
