package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of stories (JSON "result") and whether more pages follow ("hasMore").
 */
public class StoryListBean extends BaseResultBody {
    private List<DetailPageBean> result;
    private boolean hasMore;

    public List<DetailPageBean> getResult() {
        return result;
    }

    /** Keeps a copy of the list, so that it can be added to. */
    public void setResult(List<? extends DetailPageBean> result) {
        this.result = result == null ? null : new ArrayList<>(result);
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
