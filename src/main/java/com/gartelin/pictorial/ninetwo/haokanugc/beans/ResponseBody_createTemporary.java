/*
 * Response body with a numeric user id, token, nickname, and guest and account-switch flags.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_createTemporary extends BaseResultBody {
    public long userId;
    public String token;
    public String nickname;
    private int isGuest = 0;
    public int isUsed = 0;//是否是换回旧账号
}
