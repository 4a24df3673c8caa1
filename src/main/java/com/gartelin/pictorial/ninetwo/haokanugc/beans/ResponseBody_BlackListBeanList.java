/*
 * Result body wrapping a list of BlackListBean entries behind a getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_BlackListBeanList extends BaseResultBody {


    /**
     * Null until setList is called; getList returns the stored list itself.
     */
    private List<BlackListBean> list;

    public List<BlackListBean> getList() {
        return list;
    }

    public void setList(List<BlackListBean> list) {
        this.list = list;
    }
}
