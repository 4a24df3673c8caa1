/*
 * Result body whose string flag reports the account binding outcome.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_BindAccount extends BaseResultBody {

    public String flag;//1绑定成功  2该账号已被绑定 3账号有误
}
