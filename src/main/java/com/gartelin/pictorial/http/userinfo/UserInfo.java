/*
 * Holds one user's id, token, nickname and guest flag, whether they come from a network response
 * or from string fields. The id is kept as a long, and 0 means no id.
 */
package com.gartelin.pictorial.http.userinfo;

import android.text.TextUtils;

public class UserInfo {

    public int status;
    public long userId;
    public String token = "";
    public String nickname = "";
    public int isGuest = 1;// 1:guest 0: logined

    public UserInfo(String strUserId, String token, String nickName, int isGuest) {
        // Only a non-empty all-digit string is parsed, so "abc" or "-5" leave userId at 0 and
        // getUserId then returns "". A digit string past the long range makes parseLong throw.
        if (!TextUtils.isEmpty(strUserId) && TextUtils.isDigitsOnly(strUserId)) {
            this.userId = Long.parseLong(strUserId);
        }
        this.token = token;
        this.nickname = nickName;
        this.isGuest = isGuest;
    }

    public String getUserId() {
        if (userId == 0) {
            return "";
        }
        return String.valueOf(userId);
    }

    public boolean getIsGuest() {
        return isGuest == 1 ? true : false;
    }

}
