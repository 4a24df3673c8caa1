package com.gartelin.pictorial.ninetwo.haokanugc.account;

/**
 * One row of the current-user cursor that the provider answers ("user_info"): the values in the
 * column order of UserInfoConst.getUserInfoKeys().
 */
public class UserInfoDatas {
    private String user_id;
    private String user_token;
    private String user_nickname;
    private int user_is_guest;
    private long createtime;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_is_guest(int user_is_guest) {
        this.user_is_guest = user_is_guest;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /** user_id, user_token, user_nickname, user_is_guest, createtime. */
    public Object[] toArray() {
        return new Object[]{user_id, user_token, user_nickname, user_is_guest, createtime};
    }
}
