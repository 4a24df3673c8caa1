/*
 * Callback that reports a removed bean together with a group position and a position.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

public interface StoryItemRemoveCallBack {

    void onItemRemove(int groupPosition, int position, DetailPageBean bean);

}
