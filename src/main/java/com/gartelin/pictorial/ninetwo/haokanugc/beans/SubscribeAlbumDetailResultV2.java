/*
 * Result wrapper extending BaseResultBody that carries one album detail as its result, reached
 * through a plain getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class SubscribeAlbumDetailResultV2 extends BaseResultBody {

    private SubscribeAlbumDetailBeanV2 result;

    public SubscribeAlbumDetailBeanV2 getResult() {
        return result;
    }

    public void setResult(SubscribeAlbumDetailBeanV2 result) {
        this.result = result;
    }
}
