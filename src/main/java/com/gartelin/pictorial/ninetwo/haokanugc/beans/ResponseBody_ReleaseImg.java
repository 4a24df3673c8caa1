/*
 * Response body that returns the groupId of the released images.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_ReleaseImg extends BaseResultBody {
    public String groupId;
}
