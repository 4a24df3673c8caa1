/*
 * Makes item changes in this RecyclerView take effect with no motion, since no animation is ever
 * started or queued; isRunning always answers false and the end methods have nothing to stop.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 预装 发现tab画册内部页面中的插卡条目动画，所有条目变化均不执行动画
 */
public class PreinstallFindStoryViewItemInsertAnimator extends RecyclerView.ItemAnimator {
    /**
     * Every animate method finishes its holders at once and returns false, so nothing is queued
     * and RecyclerView shows inserts, removals and moves at once.
     */
    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }


    /**
     * Empty because no animate method ever returns true, so there is never pending work to start.
     */
    @Override
    public void runPendingAnimations() {
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        //如果返回true，表示当前添加的项不是一来就显示，会使用动画显示，反而不能实现立即添加立即展示的逻辑
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        // 非当前动画的其它项
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        // Old and new holders are finished separately, but a change that reuses one holder
        // finishes it only once.
        dispatchAnimationFinished(oldHolder);
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    /**
     * true表示有动画播放，动画完毕回调dispatchAnimationsFinished等。
     * false表示没有，无回调
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    /**
     * 立即结束所有动画
     */
    @Override
    public void endAnimations() {
    }

    /**
     * Nothing is ever in flight for a holder, so there is nothing to end.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
    }
}
