/*
 * Response body returning the state after a like or follow operation.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ResponseBody_OperateResponseBody extends BaseResultBody {
    public int currentStatus;// 状态，0未赞未关注，1点赞/关注了，
}
