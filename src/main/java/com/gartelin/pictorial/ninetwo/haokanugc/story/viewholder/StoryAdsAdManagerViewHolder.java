/*
 * Shows an ad view stored in the item bean's wrapper by moving that view into this holder's
 * container. Each render fetches the bean through ItemCallBack and returns early, leaving the
 * container as it was, when the bean, wrapper or view is null.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

public class StoryAdsAdManagerViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {

    private FrameLayout mAdContainer;
    private final ItemCallBack mItemCallBack;
    private final Context mContext;
    public DetailPageBean mBean;

    public StoryAdsAdManagerViewHolder(@NonNull Base92Activity context, @NonNull ViewGroup parent, ItemCallBack itemCallBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_story_ads_admanager_native_view_layout, parent, false));
        mContext = context;
        mItemCallBack = itemCallBack;
        if (itemCallBack != null) {
            itemCallBack.onCreate(this);
        }
        mAdContainer = itemView.findViewById(R.id.ad_container);
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);
        mBean = mItemCallBack.getItemBean(position);
        if (mBean == null) return;
        HkNativeAdWrapper adWrapper = mBean.getHkNativeAdWrapper();
        if (adWrapper == null) return;
        // The wrapper is expected to hold an AdManagerAdView here; any other type throws
        // ClassCastException.
        AdManagerAdView adView = (AdManagerAdView) adWrapper.getNativeAd();
        if (adView == null) return;
        // Clears whatever was rendered before, so the container holds only this ad.
        mAdContainer.removeAllViews();
        // A view can have only one parent, and this ad view may still sit in another holder's
        // container, so it is detached first; otherwise addView throws IllegalStateException.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mAdContainer.addView(adView);
    }
}
