/*
 * Response body whose only added field is a list of BasePersonBean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_EmptyResult extends BaseResultBody {
    public List<BasePersonBean> list;
}
