/*
 * Result wrapper extending BaseResultBody that holds one TopOnPayResult as its result, with plain
 * getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class TopOnPayResultResponseBean extends BaseResultBody {

    private TopOnPayResult result;

    public TopOnPayResult getResult() {
        return result;
    }

    public void setResult(TopOnPayResult result) {
        this.result = result;
    }
}
