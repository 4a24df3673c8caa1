/*
 * Callback interface through which item code reports view holder creation and item clearing, and
 * looks up the bean for a position.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

public interface ItemCallBack {

    void onCreate(DefaultHFRecyclerAdapter.DefaultViewHolder holder);

    void onItemClear(int position, DetailPageBean bean);

    DetailPageBean getItemBean(int position);
}
