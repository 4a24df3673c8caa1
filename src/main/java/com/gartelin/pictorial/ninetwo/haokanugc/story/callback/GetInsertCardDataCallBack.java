/*
 * Callback interface that receives either a list of insert-card beans or a failure message.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryInsertCardBean;

import java.util.List;

public interface GetInsertCardDataCallBack {

    void onSuccess(List<StoryInsertCardBean> list);
    void onFailed(String msg);

}
