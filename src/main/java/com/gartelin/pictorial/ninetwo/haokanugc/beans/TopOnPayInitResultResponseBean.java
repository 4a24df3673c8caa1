/*
 * Result wrapper extending BaseResultBody that holds one TopOnPayInitResult as its result, with a
 * plain getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class TopOnPayInitResultResponseBean extends BaseResultBody {

    private TopOnPayInitResult result;

    public TopOnPayInitResult getResult() {
        return result;
    }

    public void setResult(TopOnPayInitResult result) {
        this.result = result;
    }
}
