/*
 * Callback that receives a list of SelectImgBean items for an album.
 */
package com.gartelin.pictorial.strategyb.listener;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;

import java.util.ArrayList;

public interface OnGetAlbumListener {

    void onGetAlbum(ArrayList<SelectImgBean> list);
}
