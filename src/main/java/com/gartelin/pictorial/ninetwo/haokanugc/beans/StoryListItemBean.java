/*
 * Response body carrying a page of story card items and a hasMore flag.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class StoryListItemBean extends BaseResultBody {
    public List<StoryItemCardBean> result;
    public boolean hasMore;
}
