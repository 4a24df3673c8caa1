/*
 * Response body adding a list of Home2Bean sections to BaseResultBody.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class Home2ResponseBean extends BaseResultBody {
    public List<Home2Bean> result;
}
