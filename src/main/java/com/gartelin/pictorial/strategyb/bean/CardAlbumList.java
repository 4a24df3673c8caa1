/*
 * Response body holding a list of AlbumListItem entries, on top of the fields inherited from
 * BaseResultBody.
 */
package com.gartelin.pictorial.strategyb.bean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.ArrayList;
import java.util.List;

public class CardAlbumList extends BaseResultBody {
    /**
     * Starts out as an empty list, but setResult stores whatever reference it is given, null
     * included.
     */
    private List<AlbumListItem> result = new ArrayList<>();

    public List<AlbumListItem> getResult() {
        return result;
    }

    public void setResult(List<AlbumListItem> result) {
        this.result = result;
    }
}
