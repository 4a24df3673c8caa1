/*
 * Response body with a list of DetailPageBean items and a total image count.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_GroupList extends BaseResultBody {
    public List<DetailPageBean> list;
    public int imageCount;//分组下的图片总数
}
