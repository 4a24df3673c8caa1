/*
 * Result body holding a list of HomeTopResultBean entries, reached only through a getter and
 * setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class HomeTopResponseBean extends BaseResultBody {

    /**
     * Null until setList is called; getList returns this same reference, not a copy.
     */
    private List<HomeTopResultBean> list;

    public List<HomeTopResultBean> getList() {
        return list;
    }

    public void setList(List<HomeTopResultBean> list) {
        this.list = list;
    }

}
