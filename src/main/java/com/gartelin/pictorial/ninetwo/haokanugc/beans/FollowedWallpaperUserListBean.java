/*
 * Response body whose only added field is a private BasePersonBean list, reached through getResult
 * and setResult rather than as a public field.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

/**
 * 我关注的发布者
 */
public class FollowedWallpaperUserListBean extends BaseResultBody {

    private List<BasePersonBean> result;

    public List<BasePersonBean> getResult() {
        return result;
    }

    public void setResult(List<BasePersonBean> result) {
        this.result = result;
    }
}
