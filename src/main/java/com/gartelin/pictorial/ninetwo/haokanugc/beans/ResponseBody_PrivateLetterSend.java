/*
 * Response body to sending a private letter, listing PrivateLetterMsgBean messages.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_PrivateLetterSend extends BaseResultBody {
    public List<PrivateLetterMsgBean> list;
}
