package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import java.util.List;

/**
 * A user's albums (JSON "result") and the user they belong to.
 */
public class CollectionListResult extends BaseResultBody {
    private List<PersonalCenterAlbumInfoBean> result;
    private long userId;

    public List<PersonalCenterAlbumInfoBean> getResult() {
        return result;
    }

    public long getUserId() {
        return userId;
    }
}
