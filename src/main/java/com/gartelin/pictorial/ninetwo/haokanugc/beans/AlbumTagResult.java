/*
 * Response body whose result field carries a single AlbumTagBean describing the tag panel.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class AlbumTagResult extends BaseResultBody {
    private AlbumTagBean result;

    public AlbumTagBean getResult() {
        return result;
    }

    public void setResult(AlbumTagBean result) {
        this.result = result;
    }
}
