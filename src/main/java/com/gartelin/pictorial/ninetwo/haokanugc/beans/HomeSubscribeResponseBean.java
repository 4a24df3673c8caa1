/*
 * Response wrapper for the subscribe tab's newest component, pairing the BaseResultBody fields
 * with a list of HomeNewSubscribeBean entries.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

//订阅tab下 最新组件 请求
public class HomeSubscribeResponseBean extends BaseResultBody {
    public List<HomeNewSubscribeBean> result;
}
