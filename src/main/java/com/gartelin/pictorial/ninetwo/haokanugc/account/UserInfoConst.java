/*
 * Holds the key names for stored user info and builds one shared array of all five on the first
 * call to getUserInfoKeys, returning that same array afterwards.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

public class UserInfoConst {

    private static String[] userInfoKeys;

    public final static String USER_ID = "user_id";
    public final static String USER_TOKEN = "user_token";
    public final static String USER_NICKNAME = "user_nickname";
    public final static String USER_IS_GUEST = "user_is_guest";
    public final static String CREATETIME = "createtime";

    public static String[] getUserInfoKeys() {
        if (userInfoKeys == null) {
            userInfoKeys = new String[]{USER_ID, USER_TOKEN, USER_NICKNAME, USER_IS_GUEST, CREATETIME};
        }
        // Every caller gets the same array instance, so writing into it changes what later callers
        // see.
        return userInfoKeys;
    }
}
