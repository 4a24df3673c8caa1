/*
 * Shows a story image item for the "notPreInstallPage" screen, reusing the base holder's rendering
 * but with its interaction taken out. The bottom and right layouts are hidden at construction and
 * again after every renderView. The touch listener on the single image is cleared, and the click
 * and image-state hooks are overridden as no-ops.
 */
package com.gartelin.pictorial.notpreinstall.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder.StoryNormalImageViewHolder;

public class NotPreInstallStoryImageViewHolder extends StoryNormalImageViewHolder {

    public NotPreInstallStoryImageViewHolder(Base92Activity context, ViewGroup parent, int layoutId, boolean isMine, NormalWorkItemCallBack callBack) {
        super(context, "notPreInstallPage", parent, layoutId, isMine, callBack);

        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void renderView(int pos) {
        // Hiding runs after the base render, so whatever that render sets, both layouts end up
        // gone for every bound position.
        super.renderView(pos);
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(View.GONE);
        }
        if (mRightLayout != null) {
            mRightLayout.setVisibility(View.GONE);
        }
        if (imageview_only != null) {
            // Clearing the listener stops touches on the image from reaching the base holder's
            // handling.
            imageview_only.setOnTouchListener(null);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setViewClick(Activity context) {

    }

    @Override
    protected void changeOnlyImageState(boolean isLove) {
    }

    @Override
    public void openOnlyImageState() {
    }

    @Override
    public void hideOnlyImageState() {
    }
}
