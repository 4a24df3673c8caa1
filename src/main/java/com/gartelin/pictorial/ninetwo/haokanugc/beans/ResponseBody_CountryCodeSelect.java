/*
 * Response body whose result field lists CountryCodeBean entries for selection.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_CountryCodeSelect extends BaseResultBody {
    public List<CountryCodeBean> result;
}
