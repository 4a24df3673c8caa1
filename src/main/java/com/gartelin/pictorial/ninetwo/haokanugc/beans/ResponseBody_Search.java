/*
 * Response body listing SearchResultBean items of a search.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_Search extends BaseResultBody {

    public List<SearchResultBean> list;
}
