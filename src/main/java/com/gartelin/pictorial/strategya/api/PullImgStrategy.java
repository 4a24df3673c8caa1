/*
 * Contract that PassiveRecommendWallpaperApi holds as a field, used to throttle pulls, check
 * results, clear the throttle marker and name the download folder.
 */
package com.gartelin.pictorial.strategya.api;

import android.content.Context;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

import java.util.List;

public interface PullImgStrategy {

    //拉图的策略接口
    boolean disAllowPullImg(Context context);
    //检查拉到的数据是否有效
    boolean checkDataValid(List<DetailPageBean> newTaskList);
    //重置策略标记位
    void reset();
    //拉图本地保存的路径
    String getDownloadImgPath();

}
