/*
 * Response body with temporary access credentials: key id, key secret, security token and an
 * expiration value.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_OssSts extends BaseResultBody {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public long Expiration;
}
