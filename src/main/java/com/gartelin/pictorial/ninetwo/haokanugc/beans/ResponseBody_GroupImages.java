/*
 * Generic response body whose result list holds items of the chosen type T.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_GroupImages<T> extends BaseResultBody {
    public List<T> result;
}
