/*
 * Wraps one AlbumInfoBean passed to the constructor; the setter can replace it later, so the
 * getter returns whichever bean was set last.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;

public class EventCreateGroupSuccess {
    private AlbumInfoBean mAlbumInfoBean;

    public EventCreateGroupSuccess(AlbumInfoBean mAlbumInfoBean) {
        this.mAlbumInfoBean = mAlbumInfoBean;
    }

    public AlbumInfoBean getAlbumInfoBean() {
        return mAlbumInfoBean;
    }

    public void setAlbumInfoBean(AlbumInfoBean mAlbumInfoBean) {
        this.mAlbumInfoBean = mAlbumInfoBean;
    }
}
