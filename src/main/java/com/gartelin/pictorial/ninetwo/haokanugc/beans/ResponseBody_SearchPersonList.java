/*
 * Response body with a person search result list and its total count, kept as a string.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_SearchPersonList extends BaseResultBody {
    public String count;//搜索结果总数
    public List<BasePersonBean> list;
}
