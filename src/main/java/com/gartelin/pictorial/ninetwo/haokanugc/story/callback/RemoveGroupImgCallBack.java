/*
 * Callback that reports an item removal at a position, tagged with its RemoveType.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

public interface RemoveGroupImgCallBack {

    void onItemRemove(RemoveType type, int position, DetailPageBean detailPageBean);

}
