/*
 * Result body with an int flag telling whether the token is still valid.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_CheckToken extends BaseResultBody {

    public int flag;//0表示已失效   1表示合法
}
