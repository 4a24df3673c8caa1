package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;

import java.util.ArrayList;
import java.util.List;

//发布添加图片，相册扫描接口
public interface OnQueryDataResultListener extends onDataResponseListener {
    //携带故时详情id列表触发的刷新，不满足条件的数据回调,使用场景为更新接受回调的外部参数，更新选中的无效数据
    void onStoryNoMatchRefresh(ArrayList<String> noMatchStoryIds);
    //媒体图片列表是否还有更多数据
    void isMdeiaHasMore(boolean hasMore);

    //扫描列表回调
    void onComplete(List<SelectImgBean> photos, int status);
}
