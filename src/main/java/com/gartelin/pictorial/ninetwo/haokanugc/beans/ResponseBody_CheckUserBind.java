/*
 * Result body with a validation flag and the user's mobile number.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_CheckUserBind extends BaseResultBody {

    /**
     * A String, so compare it with "0" rather than the int 0.
     */
    public String validateFlag;//0已验证   1未验证
    public String userMobile;
}
