/*
 * Response body wrapping a list of albums under result. It inherits its common response fields
 * from the network module's base body, and each entry is a full AlbumInfoBean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class AlbumListBean extends BaseResultBody {

    /**
     * result : [{"albumId":169,"isRlease":0,"isLsVisable":0,"albumName":"情侣合集","albumUserCount":2,"albumImageCount":3,"albumMember":[...],"isExist":1}]
     */

    private List<AlbumInfoBean> result;

    public List<AlbumInfoBean> getResult() {
        return result;
    }

    public void setResult(List<AlbumInfoBean> result) {
        this.result = result;
    }
}
