/*
 * Response body that returns the id of the released comment.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_ReleaseComment extends BaseResultBody {
    public String resultId;
}
