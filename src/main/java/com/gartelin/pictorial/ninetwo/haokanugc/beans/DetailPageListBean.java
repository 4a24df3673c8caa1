/*
 * Response body that adds a list of DetailPageBean results and a hasMore flag to BaseResultBody.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class DetailPageListBean extends BaseResultBody{
    public boolean hasMore;
    public List<DetailPageBean> result;
}
