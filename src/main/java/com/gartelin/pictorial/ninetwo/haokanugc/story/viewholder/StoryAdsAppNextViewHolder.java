/*
 * Shows one story-feed item that carries a native app ad. The ad's wide image goes in the center,
 * and a blurred copy cropped to the screen becomes the page background. A bottom card shows the
 * icon, description, title, store rating and button text. renderView reads the item bean through
 * the item callback, attaches a report listener to the ad, and installs AdClickListener on the
 * card, the button and, for full-screen clicks, the whole root. A click reports its start, asks
 * the keyguard helper to unlock, then reports the click and opens the ad's market link in the Play
 * Store app.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.adbean.NativeAd;
import com.gartelin.adsmodule.listener.NativeAdReportListener;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.blur.BlurTransformationUtils;
import com.gartelin.pictorial.blur.OnGetBlurBitmap;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.SLog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class StoryAdsAppNextViewHolder extends StoryAdsBaseViewHolder {
    private ImageView mIvMore;

    public StoryAdsAppNextViewHolder(Base92Activity context, ViewGroup parent, String pname, int barHeight, ItemCallBack itemCallBack) {
        super(context, LayoutInflater.from(context)
                .inflate(R.layout.cv_story_ads_appnext, parent, false), pname, barHeight, itemCallBack);
        // The hide-ad button does not depend on the bound item, so its listener is set once here
        // rather than on every bind.
        mIvMore = itemView.findViewById(R.id.ad_more);
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideAdPopupWindow(view);
            }
        });
    }

    /**
     * These initializers run right after the super constructor has set itemView and before the
     * constructor body, so each lookup finds a view of the inflated cv_story_ads_appnext layout
     * even though they are declared below the constructor.
     */
    private final View mRootView = itemView.findViewById(R.id.rl_root); //广告的root
    private final ImageView mAdsCenterImageView = itemView.findViewById(R.id.iv_ads);
    private final View mBottomCardViewContainer = itemView.findViewById(R.id.rl_bottom_card_container);

    private final View mCardIconView = itemView.findViewById(R.id.cv_ads_head);
    private final View mScoreRootView = itemView.findViewById(R.id.ll_score);
    private final View cardContainer = itemView.findViewById(R.id.rl_card);
    private final TextView mAdsTitleTextView = itemView.findViewById(R.id.tv_ads_title);
    private final ImageView mAdsHeadImageView = itemView.findViewById(R.id.iv_ads_head);
    private final TextView mAdsCardTitleTextView = itemView.findViewById(R.id.tv_card_ads_title);
    private final TextView mAdsCardScoreTextView = itemView.findViewById(R.id.tv_card_ads_score);
    private final PercentRatingBar mPercentRatingBar = itemView.findViewById(R.id.percentRatingBar);
    private final TextView mAdsBtnTextView = itemView.findViewById(R.id.tv_card_btn);
    private StoryNativeAdReportListener mReportListener;


    @Override
    public void renderView(int position) {
        // super stores mPosition, which the hide-ad popup later passes to onItemClear; the bean is
        // then read again from the same callback.
        super.renderView(position);
        mBean = mItemCallBack.getItemBean(position);
        // With no bean or no ad wrapper, the method returns early and the views keep whatever the
        // previous bind left in them.
        if (mBean == null) {
            return;
        }
        {
            HkNativeAdWrapper bean = mBean.getHkNativeAdWrapper();
            if (bean == null) {
                return;
            }
            com.gartelin.adsmodule.adbean.NativeAd nativeAd = (com.gartelin.adsmodule.adbean.NativeAd) bean.getNativeAd();
            // The listener carries this bind's bean and page name, so impression and click reports
            // go to the item now shown. The holder keeps it, as the ad holds it only weakly.
            mReportListener = new StoryNativeAdReportListener(this.getPageName(), mBean);
            nativeAd.setAdListener(new WeakReference<>(mReportListener));
            // Holders are recycled, so the root's listener is cleared when isFullClick is not 1;
            // otherwise a root listener from an earlier full-click item would stay active. The
            // card and button take clicks in both modes.
            AdClickListener clickListener = new AdClickListener(mContext, nativeAd, position, mBean.getIsFullClick());
            if (mBean.getIsFullClick() == 1) {
                mRootView.setOnClickListener(clickListener);
                cardContainer.setOnClickListener(clickListener);
            } else {
                mRootView.setOnClickListener(null);
                cardContainer.setOnClickListener(clickListener);
            }
            mAdsBtnTextView.setOnClickListener(clickListener);

            // Glide loads the wide image into the center view. The listener only adds the
            // background work and returns false, so Glide still sets the image into the view
            // itself.
            Glide.with(mContext).asBitmap()
                    .load(nativeAd.getUrlImgWide())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // The copy is a separate mutable ARGB_8888 bitmap, so the crop and
                                // blur below leave the bitmap shown in the center view untouched.
                                Bitmap copyBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                                // Cropping to the screen's aspect ratio before blurring makes the
                                // background fill the screen without stretching; centerCrop
                                // returns the copy unchanged if the screen size is still 0.
                                copyBitmap = centerCrop(copyBitmap, BaseConstant.sScreenW, BaseConstant.sScreenH);
                                BlurTransformationUtils.transform(mContext, copyBitmap, 20, new OnGetBlurBitmap() {
                                    @Override
                                    public void OnGetBlurBitmap(Bitmap blurBmp) {
                                        // The blur result may come back off the main thread, so
                                        // the background is set through runOnUiThread. If the
                                        // result is null, the previous background stays.
                                        if (blurBmp != null) {
                                            if (mContext instanceof Base92Activity) {
                                                ((Base92Activity) mContext).runOnUiThread(new Runnable() {//确保主线程
                                                    @Override
                                                    public void run() {
                                                        mRootView.setBackground(new BitmapDrawable(mContext.getResources(), blurBmp));
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any failure while copying, cropping or starting the blur falls
                                // back to a plain dark color instead of the blurred image.
                                mRootView.setBackgroundResource(R.color.colorPrimaryDark);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load leaves the center image and the background as they
                            // are; returning false keeps Glide's own failure handling.
                            return false;
                        }
                    })
                    .into(mAdsCenterImageView);

            // Without an icon URL, the whole icon container is set to GONE so the card takes no
            // space for it.
            if (!TextUtils.isEmpty(nativeAd.getUrlImg())) {
                mCardIconView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(nativeAd.getUrlImg())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(mAdsHeadImageView);
            } else {
                mCardIconView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                mAdsTitleTextView.setVisibility(View.VISIBLE);
                mAdsTitleTextView.setText(nativeAd.getDesc());
            } else {
                mAdsTitleTextView.setVisibility(View.GONE);
                // Texts are cleared as well as hidden so a recycled holder never shows the
                // previous ad's strings.
                mAdsTitleTextView.setText("");
            }
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                mAdsCardTitleTextView.setText(nativeAd.getTitle());
            } else {
                mAdsCardTitleTextView.setText("");
            }
            String storeRating = nativeAd.getStoreRating();
            if (!TextUtils.isEmpty(storeRating)) {
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    float ratingFloat = 0;
                    // An unparseable rating leaves ratingFloat at 0, which hides the score row
                    // below just like an empty one.
                    try {
                       ratingFloat = Float.parseFloat(storeRating);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Only positive ratings are shown, and the text is rounded to one decimal:
                    // "4.56" becomes 4.56f and shows as "4.6", while the bar gets the unrounded
                    // 4.56 out of 5.
                    if (ratingFloat > 0) {
                        mScoreRootView.setVisibility(View.VISIBLE);
                        String format = decimalFormat.format(ratingFloat);
                        mAdsCardScoreTextView.setText(format);
                        mPercentRatingBar.setStep(2);
                        mPercentRatingBar.setTotalScore(5);
                        mPercentRatingBar.setScore(ratingFloat);
                    } else {
                        mScoreRootView.setVisibility(View.GONE);
                        mAdsCardScoreTextView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mScoreRootView.setVisibility(View.GONE);
                mAdsCardScoreTextView.setText("");
            }

            if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
                mAdsBtnTextView.setText(nativeAd.getButtonText());
            } else {
                mAdsBtnTextView.setText("");
            }



            // The button background depends on which page the feed is on; see setButtonBgColor.
            setButtonBgColor(mAdsBtnTextView);

            // The navigation-bar mode is read once, and the posted runnable and the bottom margin
            // both use this same value.
            boolean full = BarConfig.checkNavigationBarInteractionModeInFull();
            // Posted so it runs after the center view has been laid out with the new image; the
            // top margin depends on its measured height.
            mAdsCenterImageView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdsCenterImageView.getLayoutParams();
                    params.setMargins(0, getCenterAdViewTopMargin(full, mAdsCenterImageView.getMeasuredHeight()), 0, 0);
                    mAdsCenterImageView.setLayoutParams(params);
                }
            });

            // The cast is inside try, so params of another layout type only skip the bottom margin
            // and do not break the bind.
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomCardViewContainer.getLayoutParams();
                params.setMargins(0, 0, 0, getCardBottomMarginHeight(full));
                mBottomCardViewContainer.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Centers the view vertically in the screen height minus the bar height. The bar counts only
     * outside full-screen mode and only on the find-story page. Example: screen 2340, view 600 and
     * bar 126 give (2340 - 600 - 126) / 2 = 807. If the screen height is unknown or the result is
     * 0 or less, for example when the view is as tall as the screen, the dp_290 fallback is used.
     */
    private int getCenterAdViewTopMargin(boolean fullScreen, int viewHeight) {
        int top = 0;
        if (BaseConstant.sScreenH != 0) {
            int barHeight = 0;
            if (fullScreen) {
                barHeight = 0;
            } else {
                if (mContext instanceof Base92Activity && isFindStoryViewFeed()) {
                    barHeight = mBarHeight;
                }
            }
            top = (BaseConstant.sScreenH - viewHeight - barHeight) / 2;
        }
        if (top <= 0) {
            top = DisplayUtil.dip2px(mContext, R.dimen.dp_290);
        }
        return top;
    }


    /**
     * Drops the blurred background by setting resource 0, which removes it from the root.
     */
    public void clearBackgroundResource() {
        try {
            SLog.d("HkAdLoader", "clearBackgroundResource ");
            if (mRootView != null) {
                mRootView.setBackgroundResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is made per bind and keeps that bind's bean and the page name it was given,
     * stored in mPackageName, so reports refer to the item that was shown then.
     */
    private class StoryNativeAdReportListener implements NativeAdReportListener {
        private String mPackageName;
        private DetailPageBean mDetailPageBean;

        public StoryNativeAdReportListener(String pname, DetailPageBean detailPageBean) {
            mPackageName = pname;
            mDetailPageBean = detailPageBean;
        }

        @Override
        public void onAdShow(String ready_ads, int adsPosition) {
            SLog.d("HkAdLoader", "onAdShow position " + adsPosition);
            // An impression is reported only when the wrapper says it has not been shown yet and
            // it still holds an ad.
            if (mDetailPageBean != null) {
                com.gartelin.adsmodule.adbean.HkNativeAdWrapper bean = mDetailPageBean.getHkNativeAdWrapper();
                if (bean != null) {
                    if (!bean.isAdShowed()) {
                        NativeAd nativeAd = (NativeAd) bean.getNativeAd();
                        if (nativeAd == null) {
                            return;
                        }
                        bean.reportAdImp();
                    }
                }
            }
        }

        @Override
        public void onAdClickBegin(String ready_ads, int adsPosition, int isFullClick) {
            SLog.d("HkAdLoader", "onAdClickBegin " + ready_ads + " position " + adsPosition + " isFullClick " + isFullClick);
            String element_name = "AdvertisementScreen";
            if (isFullClick == 1) {

            } else {
                element_name = "AdvertisementTitle";
            }
            AppEventReportUtils.getInstance().App_ImageClick_Report("slide", ready_ads, adsPosition + 1, new AppEventBeanBuilder().element_name(element_name).page_name(mPackageName).build());
        }

        @Override
        public void onAdClick(String ready_ads, int adsPosition, String url, int isFullClick) {
            SLog.d("HkAdLoader", "onAdClick " + ready_ads + " position " + adsPosition + " isFullClick " + isFullClick);
            String element_name = "AdvertisementScreenSuccess";
            if (isFullClick == 1) {

            } else {
                element_name = "AdvertisementTitleSuccess";
            }
            AppEventReportUtils.getInstance().App_ImageClick_Report("slide", ready_ads, adsPosition + 1, new AppEventBeanBuilder().element_name(element_name).page_name(StoryAdsAppNextViewHolder.this.getPageName()).build());
            if (mDetailPageBean != null) {
                HkNativeAdWrapper bean = mDetailPageBean.getHkNativeAdWrapper();
                if (bean != null) {
                    NativeAd nativeAd = (NativeAd) bean.getNativeAd();
                    if (nativeAd == null) {
                        return;
                    }

                    SLog.d("HkAdLoader", "onAdClick before replace url " + url);
                    bean.reportAdClicked();
                }
            }
        }
    }

    /**
     * Static, so it keeps only the context, the ad, the position and the click mode given at bind,
     * and no reference to the holder.
     */
    public static class AdClickListener implements View.OnClickListener {
        Context cxt;
        NativeAd nativeAd;
        int position;
        int isFullClick;//0局部，1全屏

        public AdClickListener(Context context, NativeAd nativeAd, int position, int isFullClick) {
            this.cxt = context;
            this.nativeAd = nativeAd;
            this.position = position;
            this.isFullClick = isFullClick;
        }

        @Override
        public void onClick(View view) {
            // The ad's report listener is whatever was attached to the ad, here the
            // StoryNativeAdReportListener from the latest bind; when there is none, no report is
            // made, but the unlock still follows.
            if (nativeAd.getAdReportListener() != null) {
                nativeAd.getAdReportListener().onAdClickBegin("Advertisement", position, isFullClick);
            }
            // The market is opened only from onSucceed, so a locked screen must first be unlocked;
            // on error or cancel, nothing is reported and nothing is opened.
            PictorialApp.getKeyguardUtil().unlockScreen(cxt, KeyguardUtil.Keyguard_Type.ADVERTISEMENT, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.d("StoryAdsAppNextViewHolder", "unlockScreen success");
                    try {
                        if (nativeAd.getAdReportListener() != null) {
                            nativeAd.getAdReportListener().onAdClick("Advertisement", position, nativeAd.getUrlApp(), isFullClick);
                        }

                        // The intent is limited to the com.android.vending package, and
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context. A null
                        // URL or a missing store app throws, and the exception is caught and
                        // logged below.
                        String url = nativeAd.getMarket_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.android.vending");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cxt.startActivity(intent);
                    } catch (Exception e) {
                        SLog.e("StoryAdsAppNextViewHolder", "open market error " + e.getMessage());
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onCancel() {

                }
            }));
        }
    }

}
