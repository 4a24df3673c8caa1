/*
 * Result wrapper extending BaseResultBody whose result is a list of recommended album beans,
 * reached only through the plain getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class SubscribeAlbumRecommendResult extends BaseResultBody {

    private List<SubscribeAlbumRecommendBean> result;

    public List<SubscribeAlbumRecommendBean> getResult() {
        return result;
    }

    public void setResult(List<SubscribeAlbumRecommendBean> result) {
        this.result = result;
    }
}
