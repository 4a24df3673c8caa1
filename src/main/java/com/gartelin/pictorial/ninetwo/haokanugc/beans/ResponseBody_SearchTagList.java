/*
 * Response body with a tag search list and its total count held as a string.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_SearchTagList extends BaseResultBody {
    public String count;//搜索结果总数
    public List<SearchTagBean> list;
}
