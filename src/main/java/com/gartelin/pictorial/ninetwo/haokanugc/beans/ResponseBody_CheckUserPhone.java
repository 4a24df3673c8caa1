/*
 * Response body from a user phone check, carrying only a flag string.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_CheckUserPhone extends BaseResultBody {
    public String flag;  //1是原有手机号绑定  2 是原有邮箱绑定  3当前绑定手机号
}
