/*
 * Response body adding a list of Home2BannerBean results to BaseResultBody.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class Home2BannerResponseBean extends BaseResultBody {
    public List<Home2BannerBean> result;
}
