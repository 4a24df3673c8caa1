/*
 * Binds a Google NativeAd taken from the item bean to a newly inflated NativeAdView placed in this
 * story page's placeholder. renderView fetches the bean through ItemCallBack and stops quietly if
 * the bean, wrapper or ad is missing. Otherwise it hands off to populateNativeAdView, which fills
 * the headline, body, icon, rating and call-to-action, registers those views with the
 * NativeAdView, and sizes the media view once layout has measured the bottom card. Meanwhile an io
 * worker blurs the ad's main image for the page background, and the result is applied only if the
 * holder still shows the same bean.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.blur.BlurTransformationUtils;
import com.gartelin.pictorial.blur.OnGetBlurBitmap;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;
import com.gartelin.pictorial.utils.BarConfig;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class StoryAdsAdManagerNativeHolder extends StoryAdsBaseViewHolder {
    /**
     * Its child is replaced on every render, so it holds at most the current ad view.
     */
    private FrameLayout mAdPlaceHolder;
    private final ItemCallBack mItemCallBack;
    private final Context mContext;
    /**
     * Reassigned on every render; the background callbacks compare against it to tell whether the
     * holder was recycled to another item.
     */
    public DetailPageBean mBean;
    private final RelativeLayout mRootView;

    public StoryAdsAdManagerNativeHolder(@NonNull Base92Activity context, @NonNull ViewGroup parent, String authId, int bgColorType, ItemCallBack itemCallBack) {
        super(context, LayoutInflater.from(context).inflate(R.layout.cv_story_ads_admanager_native_view_layout, parent, false), authId, bgColorType, itemCallBack);
        mContext = context;
        mItemCallBack = itemCallBack;
        if (itemCallBack != null) {
            itemCallBack.onCreate(this);
        }
        mRootView = itemView.findViewById(R.id.rl_root);
        mAdPlaceHolder = itemView.findViewById(R.id.ad_place_holder);
    }

    /**
     * Inflates a fresh NativeAdView on each call, so a recycled holder never reuses the previous
     * ad's view. The early returns leave the previous contents and background in place.
     */
    @Override
    public void renderView(int position) {
        super.renderView(position);
        mPosition = position;
        mBean = mItemCallBack.getItemBean(position);
        if (mBean == null) return;
        HkNativeAdWrapper adWrapper = mBean.getHkNativeAdWrapper();
        if (adWrapper == null) return;
        // The wrapper must hold a Google NativeAd here; any other type throws ClassCastException.
        NativeAd ad = (NativeAd) adWrapper.getNativeAd();
        if (ad == null) return;

        // Reset first so the previous item's blurred background does not linger while the new one
        // is computed, or when this ad has no main image.
        mRootView.setBackgroundResource(R.color.colorPrimaryDark);

        NativeAdView adView;

        adView = (NativeAdView) LayoutInflater.from(mContext).inflate(R.layout.ad_admob_unit_layout, mAdPlaceHolder, false);

        populateNativeAdView(ad, adView);
        // Cleared before adding so the placeholder holds exactly one ad view.
        mAdPlaceHolder.removeAllViews();
        mAdPlaceHolder.addView(adView);
    }

    private void populateNativeAdView(final NativeAd nativeAd, NativeAdView adView) {
        // findViewById also matches the view itself, so this works whether native_ad_view is the
        // inflated root or a child of it.
        NativeAdView nativeAdView = adView.findViewById(R.id.native_ad_view);

        MediaView mediaView = adView.findViewById(R.id.media_view);

        View mBottomCardViewContainer = adView.findViewById(R.id.rl_bottom_card_container);
        View ll_score = adView.findViewById(R.id.ll_score);
        View mAdsHeadView = adView.findViewById(R.id.cv_ads_head);

        TextView mAdsTitleView = adView.findViewById(R.id.tv_ads_title);
        ImageView mAdsHeadImageView = adView.findViewById(R.id.iv_ads_head);

        TextView mCardAdsTitleView = adView.findViewById(R.id.tv_card_ads_title);
        TextView mCardAdsScoreView = adView.findViewById(R.id.tv_card_ads_score);
        PercentRatingBar percentRatingBar = adView.findViewById(R.id.percentRatingBar);
        TextView mCardBtnView = adView.findViewById(R.id.tv_card_btn);

        ImageView ad_more = adView.findViewById(R.id.ad_more);
        ad_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideAdPopupWindow(view);
            }
        });

        String adText = nativeAd.getCallToAction();
        final String headLine = nativeAd.getHeadline();
        String adsTitle = nativeAd.getBody();
        final MediaContent mediaContent = nativeAd.getMediaContent();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image headImage = nativeAd.getIcon();

        if (mediaContent != null && mediaContent.getMainImage() != null) {
            // blur the main image off the UI thread and use it as the page background
            final DetailPageBean boundBean = mBean;
            // A dedicated io worker runs the decode, crop and blur off the UI thread and is
            // disposed at the end of its task.
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = drawableToBitmap(mediaContent.getMainImage());
                    if (bitmap != null) {
                        // Any exception from cropping or blurring falls back to the dark
                        // background on the UI thread, again only for the same bean; a null bitmap
                        // changes nothing.
                        try {
                            // The image is cropped to the screen size before blurring so the
                            // blurred result fills the page background.
                            Bitmap originBitmap = centerCrop(bitmap, BaseConstant.sScreenW, BaseConstant.sScreenH);
                            BlurTransformationUtils.transform(mContext, originBitmap, 20, new OnGetBlurBitmap() {
                                @Override
                                public void OnGetBlurBitmap(Bitmap bitmap) {
                                    // The constructor only accepts a Base92Activity, so this check
                                    // passes whenever the blurred bitmap is non-null.
                                    if (bitmap != null && mContext instanceof Base92Activity) {
                                        ((Base92Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mBean != boundBean) return;
                                                mRootView.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                                            }
                                        });
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ((Base92Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBean != boundBean) return;
                                    mRootView.setBackgroundResource(R.color.colorPrimaryDark);
                                }
                            });
                        }
                    }
                    worker.dispose();
                }
            });
        }

        // Without an icon, the whole head container is hidden, not just the image; the
        // SimpleTarget sets the bitmap only once loading succeeds.
        if (headImage != null) {
            Glide.with(mContext).asBitmap().load(headImage.getUri()).placeholder(R.color.skeleton_shimmer).error(R.color.skeleton_shimmer).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mAdsHeadImageView.setImageBitmap(resource);
                }
            });
        } else {
            mAdsHeadView.setVisibility(View.GONE);
        }

        // The ad body goes into the head title view; an empty body hides that view and clears its
        // text.
        if (!TextUtils.isEmpty(adsTitle)) {
            mAdsTitleView.setVisibility(View.VISIBLE);
            mAdsTitleView.setText(adsTitle);
        } else {
            mAdsTitleView.setVisibility(View.GONE);
            mAdsTitleView.setText("");
        }

        if (!TextUtils.isEmpty(headLine)) {
            mCardAdsTitleView.setText(headLine);
        } else {
            mCardAdsTitleView.setText("");
        }

        // The score row is shown only for a positive rating. For example, 3.67 is shown as "3.7"
        // by the "0.0" pattern, and the bar is set on a 5-point scale.
        if (starRating != null && starRating > 0) {
            try {
                DecimalFormat df = new DecimalFormat("0.0");
                float rating = 0;
                try {
                    rating = starRating.floatValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rating > 0) {
                    ll_score.setVisibility(View.VISIBLE);
                    mCardAdsScoreView.setText(df.format(rating));
                    percentRatingBar.setStep(2);
                    percentRatingBar.setTotalScore(5);
                    percentRatingBar.setScore(rating);
                } else {
                    ll_score.setVisibility(View.GONE);
                    mCardAdsScoreView.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_score.setVisibility(View.GONE);
            mCardAdsScoreView.setText("");
        }

        if (!TextUtils.isEmpty(adText)) {
            mCardBtnView.setText(adText);
        } else {
            mCardBtnView.setText("");
        }

        mediaView.setMediaContent(mediaContent);

        // The asset views are registered before setNativeAd so the SDK binds the ad to them when
        // it is set.
        nativeAdView.setHeadlineView(mCardAdsTitleView);
        nativeAdView.setBodyView(mAdsTitleView);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(mCardBtnView);
        nativeAdView.setIconView(mAdsHeadImageView);

        nativeAdView.setNativeAd(nativeAd);

        setButtonBgColor(mCardBtnView);

        // Read once and shared by the deferred media sizing and the card margin below.
        final boolean full = BarConfig.checkNavigationBarInteractionModeInFull();

        // Deferred with post so the bottom card has a measured height; read synchronously here, it
        // would usually be 0.
        mBottomCardViewContainer.post(new Runnable() {
            @Override
            public void run() {
                int mBottomCardViewHeight = mBottomCardViewContainer.getMeasuredHeight();
                // Feed mode: the media height is the screen height minus the top and bottom
                // padding, the bar height (unless navigation is full-screen) and the card height.
                // For example 2000 - 150 - 120 - 150 - 400 = 1180. A negative result falls back to
                // MATCH_PARENT.
                if (isFindStoryViewFeed()) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nativeAdView.getLayoutParams();
                    layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, R.dimen.dp_50), 0, 0);
                    nativeAdView.setLayoutParams(layoutParams);

                    int topPadding = DisplayUtil.dip2px(mContext, R.dimen.dp_50);
                    int bottomPadding = DisplayUtil.dip2px(mContext, R.dimen.dp_50);

                    int mediaRealHeight = BaseConstant.sScreenH - topPadding - (full ? 0 : mBarHeight) - bottomPadding - mBottomCardViewHeight;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                    if (mediaRealHeight < 0) {
                        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    } else {
                        params.height = mediaRealHeight;
                    }
                    mediaView.setLayoutParams(params);
                } else {
                    // Outside the feed, the media fills its parent between a top margin and a
                    // bottom margin that clears the card plus a fixed gap.
                    int marginBottom = DisplayUtil.dip2px(mContext, R.dimen.dp_25) + mBottomCardViewHeight;
                    int topPadding = DisplayUtil.dip2px(mContext, R.dimen.dp_100);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                    params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    params.setMargins(0, topPadding, 0, marginBottom);
                    mediaView.setLayoutParams(params);
                }
            }
        });

        // If the card's layout params are not ConstraintLayout params, the cast fails and the
        // bottom margin is left unchanged.
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBottomCardViewContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, getCardBottomMarginHeight(full));
            mBottomCardViewContainer.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();     // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which needs no alpha channel and half the memory; all
        // others keep ARGB_8888 to preserve transparency.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        // Bounds must be set because a Drawable draws within them; the default empty bounds would
        // draw nothing.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }
}
