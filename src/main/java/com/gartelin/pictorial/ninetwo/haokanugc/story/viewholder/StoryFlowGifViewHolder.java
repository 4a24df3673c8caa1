/*
 * Shows GIF items by loading the item's network url through Glide as a GIF, for both the local and
 * the network load paths the parent offers. The progress bar is shown while loading. Both Glide
 * callbacks hide it only when the tag stored on it under R.id.mLoadProgress still equals this
 * holder's mPosition.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.utils.SLog;

/**
 * 展示 gif 规格的图片
 */
public class StoryFlowGifViewHolder extends StoryFlowNewImageViewHolder {

    public StoryFlowGifViewHolder(Base92Activity context, int mainShowListParentId, String pageName, int position, ViewGroup parent, ItemCallBack callBack) {
        super(context, mainShowListParentId, pageName, position, parent, callBack);
    }


    @Override
    protected void loadImageFromLocal(String localPath, ImageView imageView, ProgressBar progressBar) {
        // The localPath argument is ignored: the bean's url is always loaded from the network.
        // Nothing loads while mDetailPageBean is null.
        if(mDetailPageBean != null){
            loadImageFromNet(mDetailPageBean.url, imageView, progressBar);
        }
    }

    @Override
    protected void loadImageFromNet(String netPath, ImageView imageView, ProgressBar progressBar) {
        // Returns before showing the progress bar, so a missing context leaves the bar's
        // visibility unchanged.
        if (mContext == null)
            return;
        progressBar.setVisibility(View.VISIBLE);
        SLog.d("StoryFlowNewImageViewHolder", "loadImageFromNet as gift url:" + netPath);
        Glide.with(mContext).asGif().load(netPath).addListener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                SLog.d("StoryFlowNewImageViewHolder", "loadImageFromNet as gift onLoadFailed error:" + (e != null ? e.getMessage() : null));
                // Hiding is skipped when the position recorded on the bar differs from mPosition,
                // for example when the holder has been bound to another item before this request
                // finished.
                if (mPosition == (int) progressBar.getTag(R.id.mLoadProgress)) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false lets Glide continue its normal handling, passing the failure or
                // the loaded GIF on to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                SLog.d("StoryFlowNewImageViewHolder", "loadImageFromNet as gift onResourceReady :");
                if (mPosition == (int) progressBar.getTag(R.id.mLoadProgress)) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        })
                .into(imageView);
    }


}
