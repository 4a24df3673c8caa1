/*
 * Holds one BasePersonBean behind a getter and setter; there is no constructor argument, so it
 * stays null until setBasePersonBean is called.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;

public class EventAddWallpaperFollowed {
    private BasePersonBean mBasePersonBean;

    public BasePersonBean getBasePersonBean() {
        return mBasePersonBean;
    }

    public void setBasePersonBean(BasePersonBean basePersonBean) {
        this.mBasePersonBean = basePersonBean;
    }
}
