/*
 * Renders a home-feed row that holds a swipeable banner carousel built from the row's Home2Bean,
 * sizes its card from the screen width, and wires up clicks and show-event reporting. A click
 * dispatches on the banner's skip type to an in-app web page, an external browser or a deeplink,
 * and also reports a click event; the browser and deeplink paths wait for a keyguard unlock. Show
 * events are reported on page selection and on re-attachment, and only while the isResumed flag is
 * set. The host flips that flag through onPageResume and onPagePause, and drives auto-play
 * separately through startBannerAutoPlay and stopBannerAutoPlay. The constructor passes the holder
 * to ItemCallBack.onCreate so the host can keep it for those calls.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemviewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.libbanner.Banner;
import com.gartelin.libbanner.holder.BannerInnerViewHolder;
import com.gartelin.libbanner.listener.OnBannerClickListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {

    private String TAG = "bannerLog";
    private Context mContext;
    private Banner mBanner;
    private ItemCallBack mItemCallBack;
    private List<Home2BannerBean> bannerList;
    /**
     * Card size is fixed once per holder: the width is 93.3% of the screen width and the height is
     * 47% of that width; for a 1080 px screen, 1080 × 0.933 = 1007.64 truncates to 1007, and 1007
     * × 0.47 = 473.29 truncates to 473.
     */
    private int mCardWidth, mCardHeight;
    /**
     * Read from the host on every renderView, then toggled by onPageResume and onPagePause; it
     * gates show reports and startBannerAutoPlay, but not stopBannerAutoPlay.
     */
    private boolean isResumed;
    /**
     * Last page index delivered to onPageSelected, which onViewAttachedToWindow reports again;
     * reset() returns it to 0.
     */
    private int mCurrentPosition;
    private CardView mCardView;
    /**
     * True until the first resumed attach after construction or reset(); that attach is skipped,
     * so it does not report a show.
     */
    boolean isFirstResume = true;

    /**
     * Host hooks: the item data for an adapter position, the page's resumed state, and a
     * notification that carries this holder.
     */
    public interface ItemCallBack {
        Home2Bean getItemBean(int position);
        boolean isResumed();
        void onCreate(BannerViewHolder mBannerViewHolder);
    }

    public BannerViewHolder(Context context, View itemView, ItemCallBack callBack) {
        super(itemView);

        mContext = context;
        mItemCallBack = callBack;
        // Runs before the card and banner views are looked up, so any holder method the host calls
        // from inside onCreate still sees those fields as null.
        mItemCallBack.onCreate(this);

        mCardView = itemView.findViewById(R.id.find_view_banner_card);
        mBanner = itemView.findViewById(R.id.banner);
        mCardWidth = (int) (BaseConstant.sScreenW * 0.933);
        mCardHeight = (int)(mCardWidth * 0.47);
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);

        Home2Bean bean = null;
        if (mItemCallBack != null) {
            bean = mItemCallBack.getItemBean(position);
        }

        // A null bean (or a null callback) leaves every field and view untouched; a null or empty
        // banner list still replaces bannerList and isResumed but skips the layout and carousel
        // setup.
        if (bean != null) {
            bannerList = bean.banner;
            isResumed = mItemCallBack.isResumed();
            if (bannerList != null && bannerList.size() > 0) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mCardView.getLayoutParams();
                constraintParams.width = mCardWidth;
                constraintParams.height = mCardHeight;
                constraintParams.bottomMargin = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
                mCardView.setLayoutParams(constraintParams);
                // Auto-play is turned on only when there is more than one banner, advancing every
                // 3000 ms; a single banner stays put.
                mBanner
                    .setAutoPlay(bannerList.size() > 1)
                    .setPages(bannerList, new CustomBannerInnerViewHolder())
                    .setDelayTime(3000)
                    .setIndicatorRes(R.drawable.shape_banner_checked_with_red, R.drawable.shape_banner_unchecked_with_bai_40)
                    .setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void onBannerClick(List list, int i) {
                            // The listener reads the bannerList field at click time, so after a
                            // later renderView it indexes the newer list; the range check keeps
                            // the carousel's index inside that list.
                            if (i >= 0 && i < bannerList.size()) {
                                Home2BannerBean bean = bannerList.get(i);
                                if (bean != null) {
                                    skipWithType(bean.getSkipType(), bean.getSkipUrl());

                                    //上报：各banner点击率
                                    AppEventReportUtils.getInstance().APP_App_BannerClick_Report(bean.getBannerName());
                                }
                            }
                        }
                    })
                    .start();
                // The carousel is started first and then stopped at once if the page is not
                // resumed, so a row bound in a paused page does not rotate; the argument 1 only
                // tags the log.
                if (!isResumed) {
                    stopBannerAutoPlay(1);
                }

                mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        //上报: banner滑动
                        mCurrentPosition = position;
                        // The position above is stored even while paused, so a later re-attach
                        // reports the page actually on screen, while the report itself waits for
                        // the resumed state.
                        if (isResumed) {
                            SLog.d(TAG, "onPageSelected position:"+position+",isResumed:"+isResumed);
                            bannerShowReport(position, 1);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    //上报：各Banner的展示
    private void bannerShowReport(int position, int from) {
        // The from argument only goes to the log (1 for page selection, 2 for re-attach);
        // out-of-range positions and null beans report nothing.
        if (bannerList != null && bannerList.size() != 0) {
            SLog.d(TAG, "bannerShowReport from:"+from);
            if (position >= 0 && position < bannerList.size()) {
                Home2BannerBean bean = bannerList.get(position);
                if (bean != null) {
                    AppEventReportUtils.getInstance().APP_App_BannerShow_Report(bean.getBannerName());
                }
            }
        }

    }

    /**
     * Skip type 1 opens the in-app web page, 2 the external browser, and 3 a deeplink; any other
     * value ignores the click.
     */
    private void skipWithType(int type, String url) {
        switch (type) {
            case 1:
                openWebView(mContext, url);
                break;

            case 2:
                openBrowser(url);
                break;

            case 3:
                handleHkUgc(mContext, url);
                break;

        }
    }

    private void handleHkUgc(Context context, final String deeplinkLab) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(deeplinkLab)) {
            return;
        }
        KeyguardUtil.Keyguard_Type keyguardType;
        if (deeplinkLab.startsWith("hkmagazine://")) {
            keyguardType = KeyguardUtil.Keyguard_Type.DEFAULT;
        } else {
            keyguardType =  KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER;
        }

        PictorialApp.getKeyguardUtil().unlockScreen(mContext, keyguardType, new WeakReference<>( new KeyguardUtil.KeyguardListener() {

            @Override
            public void onSucceed() {
                    if (!TextUtils.isEmpty(deeplinkLab)) {
                        if (deeplinkLab.startsWith("hkmagazine://")) {
                            Uri uri = Uri.parse(deeplinkLab);
                            OpenUtil.handleScheme(mContext, uri);
                        } else {
                            boolean result = OpenUtil.openDeepLink(mContext, deeplinkLab);
                            if (!result) {
                                SLog.e(TAG, "startDeeplink failed, dplink: " + deeplinkLab);
                            }
                        }
                    }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    //web打开html5界面
    private void openWebView(Context context, String webUrl) {
        // Starts ActivityWebview directly, with no keyguard unlock; when the link is empty the url
        // extra is left out, so the activity receives no url at all.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityWebview.class);
        if (!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("url", webUrl);
        }
        context.startActivity(intent);
    }

    // 打开浏览器
    private void openBrowser(final String url) {
        // Opens the url only after unlockScreen reports success; a false result from
        // OpenUtil.openWebUrl is logged and otherwise ignored.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER,
            new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                boolean result = OpenUtil.openWebUrl(mContext, url);
                if (!result) {
                    SLog.e(TAG, "openBrowser failed, url: " + url);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * Only flips the flag; auto-play does not resume here, so the host must also call
     * startBannerAutoPlay.
     */
    public void onPageResume() {
        isResumed = true;
    }

    public void onPagePause() {
        isResumed = false;
    }

    /**
     * Reports the current page again when the row comes back on screen while resumed; for example,
     * scrolling away while on page 2 and back reports banner 2 with from 2. The first resumed
     * attach after a bind or reset only clears isFirstResume, and attaches while paused neither
     * report nor clear it.
     */
    public void onViewAttachedToWindow() {
        SLog.d(TAG, "onViewAttachedToWindow isResumed:"+isResumed+" isFirstResume:"+isFirstResume);
        if (!isResumed) {
            return;
        }
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        bannerShowReport(mCurrentPosition, 2);
    }

    public void startBannerAutoPlay() {
        if (mBanner != null && isResumed) {
            SLog.d(TAG, "startBannerAutoPlay");
            mBanner.startAutoPlay();
        }
    }

    /**
     * Stops regardless of the resumed flag; from is only a log tag that names the caller.
     */
    public void stopBannerAutoPlay(int from) {
        if (mBanner != null) {
            SLog.d(TAG, "stopBannerAutoPlay from: "+from);
            mBanner.stopAutoPlay();
        }
    }

    /**
     * Makes the next resumed attach a silent first one; after that, a re-attach reports page 0
     * unless another page is selected first.
     */
    public void reset() {
        mCurrentPosition = 0;
        isFirstResume = true;
    }

    /**
     * Builds each page's view: it inflates the item layout without a parent, sets the title and
     * content text, and loads the image URL through Glide.
     */
    class CustomBannerInnerViewHolder implements BannerInnerViewHolder<Home2BannerBean> {
        @Override
        public View createView(Context context, int position, Home2BannerBean data) {
            View view = LayoutInflater.from(context).inflate(R.layout.home2_page_item_banner_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner_image);
            TextView tvBannerTitle = view.findViewById(R.id.tv_banner_title);
            TextView tvBannerContent = view.findViewById(R.id.tv_banner_content);
            tvBannerTitle.setText(data.getTitle());
            tvBannerContent.setText(data.getContent());
            Glide.with(context).load(data.getImageUrl()).into(imageView);
            return view;
        }
    }
}
