/*
 * Callback interface through which an image view holder reports creation, deletion and follow
 * success, asks for beans and a label id, requests caching by pager, and shows or hides a float
 * view.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryNormalImageViewHolder;

public interface NormalWorkItemCallBack {

    void onCreate(StoryNormalImageViewHolder viewHolder);

    void cacheNextImage(int pager);

    //图被删除
    void onItemDelete(int position, DetailPageBean pictorialDetailBean);

    void onItemFollowSuccess(DetailPageBean pictorialDetailBean);

    DetailPageBean getItemBean(int position);

    String getLabelId();

    void onShowFloatView(boolean isAdd);

    void onHideFloatView(boolean isLoading);
}
