/*
 * Contract between a flow item and its host. BaseItem0Image calls onStoryClick, getAliyunViewId
 * and isShowImageDetail on it, the last with true when the full-screen preview opens and false
 * when it closes. The other methods fetch or update beans by position and ask which comment,
 * delete and fold controls to show.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.view.View;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

public interface BaseItem0CallBack {

    DetailPageBean getItemBean(int position);

    void cacheNextImages(int position);

    boolean hasRecommendPersonLayout();

    boolean foldInitDesc(DetailPageBean bean);

    boolean showCommentLayout(DetailPageBean bean);

    boolean showAddCommentEdit(DetailPageBean bean);

    boolean showDeleteBtn(DetailPageBean bean);

    void onStoryClick(int position, DetailPageBean mBean);

    void updateDetailsBean(int position, DetailPageBean bean);

    void deleteImage(DetailPageBean bean);

    void onItemClear(DetailPageBean bean);

    String getAliyunViewId();

    void onCreate(DefaultHFRecyclerAdapter.DefaultViewHolder holder);

    View getView();

    void isShowImageDetail(boolean show);
}
