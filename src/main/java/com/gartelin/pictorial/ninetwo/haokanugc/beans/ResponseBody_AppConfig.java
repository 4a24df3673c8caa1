/*
 * App configuration result body: config entries, a list of stop notices and a recommendation
 * switch.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_AppConfig extends BaseResultBody {

    public List<ConfigBean> listConfig;
    public List<AbortNotify> listAbortNotify;//停用通知

    public RecConfig recConfig;

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class RecConfig{
        public int recOnOff;//壁纸下线开关 0//不显示下线入口 1显示下线入口
    }
}
