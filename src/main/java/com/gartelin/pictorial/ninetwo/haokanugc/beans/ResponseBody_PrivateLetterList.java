/*
 * Response body listing private letter sessions as PrivateLetterListBean entries.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_PrivateLetterList extends BaseResultBody {
    public List<PrivateLetterListBean> sessionList;
}
