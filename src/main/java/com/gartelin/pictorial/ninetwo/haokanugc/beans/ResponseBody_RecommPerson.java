/*
 * Response body listing recommended people as BasePersonBean entries.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_RecommPerson extends BaseResultBody {
    public List<BasePersonBean> list;
}
