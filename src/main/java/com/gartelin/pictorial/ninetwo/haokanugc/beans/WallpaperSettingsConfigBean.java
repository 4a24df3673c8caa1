/*
 * Holds a wallpaper settings config response: an int setupAs code and an int changeTime, each with
 * a plain getter and setter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class WallpaperSettingsConfigBean extends BaseResultBody{

    private int setupAs;
    private int changeTime;//切换间隔时间

    public int getSetupAs() {
        return setupAs;
    }

    public void setSetupAs(int setupAs) {
        this.setupAs = setupAs;
    }

    public int getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(int changeTime) {
        this.changeTime = changeTime;
    }
}
