/*
 * Callback pair for album lists: a start signal with an integer source, then the loaded list.
 */
package com.gartelin.pictorial.strategyb.listener;

import com.gartelin.pictorial.strategyb.bean.AlbumListItem;

import java.util.List;

public interface OnAlbumListListener {

    void onAlbumListStart(int source);
    void onAlbumList(List<AlbumListItem> list);
}
