/*
 * Extends the normal image row with like-driven recommendations. On render, a pending
 * likeRecommendId that matches the bean's groupId triggers a one-time sequence. The sequence likes
 * the image if it is not collected, pulls recommended images, plays the double-like animation
 * after 200 ms, and clears the pending id. Any like made outside that render path also pulls
 * recommendations, based on the collect state after the like.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.ExposureImgManager;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;

/**
 * 点赞推荐，支持点赞动画
 */
public class StoryRecommendLikeImageViewHolder extends StoryNormalImageViewHolder {
    public StoryRecommendLikeImageViewHolder(Base92Activity context, String flag, ViewGroup container, int type, boolean ignore, NormalWorkItemCallBack itemCallBack) {
        super(context, flag, container, type, ignore, itemCallBack);
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);

        // The pending id is static and is cleared below once matched, so only one render of one
        // holder acts on it.
        if (!TextUtils.isEmpty(SchemeDataHandleUtils.likeRecommendId)
                && TextUtils.equals(SchemeDataHandleUtils.likeRecommendId, mBean.groupId)) {
            if (TextUtils.equals("0", mBean.isCollect)) {
                // Uses fromType 1 so the override skips its own pull; the next line performs the
                // single pull for this path.
                realLikeWallpaper(null, position, 1);
            }
            // Passes true whatever the collect state was, because the image has just been liked or
            // already was.
            pullImageWithLikeRecommend(true, 1);
            // 延迟播放点赞动画
            BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickDoubleLike();
                }
            }, 200);
            SchemeDataHandleUtils.likeRecommendId = null;
        }
    }

    @Override
    public void realLikeWallpaper(View view, int position, int fromType) {
        super.realLikeWallpaper(view, position, fromType);
        LogHelper.d("StoryView","realLikeWallpaper:"+mBean.isCollect);
        // fromType 1 marks the render-time like, which already pulled recommendations.
        if(fromType != 1){
            // When isCollect is "1" after the like, the pull uses 29 and type 1; any other value
            // uses 30 and type 2.
            pullImageWithLikeRecommend( "1".equals(mBean.isCollect),2);
        }
    }

    /**
     * 点赞后拉取推荐图，只处理recIdType为1或2的图片
     * @param isCollected 是否已点赞
     * @param fromType 1表示渲染时自动点赞触发，2其他情况
     */
    private void pullImageWithLikeRecommend(boolean isCollected, int fromType) {
        // Beans with any recIdType other than 1 or 2 trigger no pull and leave the strategy flags
        // unchanged.
        if (mBean.getRecIdType() == 1 || mBean.getRecIdType() == 2) {
            LogHelper.d("StoryView","pullImageWithLikeRecommend fromType:"+fromType);
            // Sets the global strategy flags to strategy A only before the strategy change and the
            // pull below.
            StrategyController.isIntoStrategyA = true;
            StrategyController.isIntoStrategyB = false;
            StrategyController.isIntoDefaultStrategy = false;
            StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
            // Marks the current account's user-used flag as 1 before pulling.
            UserUsedFlagCache.getInstance().setUserUsedFlag(HkAccount.getInstance().mUID, 1, "业务操作 点赞推荐");
            ExposureImgManager.get().pullNextImageListWithLikeRecommend("manual_indirect", isCollected ? 29 : 30,
                    mBean.groupId, isCollected?1:2);
        }
    }
}
