/*
 * Response body listing the PrivateLetterMsgBean messages of one private letter conversation.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_PrivateLetterDetail extends BaseResultBody {
    public List<PrivateLetterMsgBean> list;
}
