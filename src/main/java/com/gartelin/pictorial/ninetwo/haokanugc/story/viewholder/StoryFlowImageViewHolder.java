/*
 * Binds one full-screen story item in a RecyclerView: an image, plus an optional bottom block with
 * title, content and a "more" button. renderView pulls the item's DetailPageBean from the
 * ItemCallBack and keeps it and its position in fields. The click handlers read those fields. Taps
 * on the image or the text area report the click, then route by clickType: external browser,
 * in-app web view, or deep-link matching by substring. The deep-link route goes to in-app screens
 * or falls back to startDeeplink. Browser and third-party jumps first ask KeyguardUtil to unlock
 * the screen and only continue in its success callback.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventSkipToCreatGroup;
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyCloudeWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.view.CustomShapeTextView;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances are recycled across positions, so every field describing the current item is
 * overwritten on each renderView call.
 */
public class StoryFlowImageViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {
    private static final String TAG = "StoryFlowImageViewHolder";

    private ImageView mImageView;
    private LinearLayout mLlBottomContainer;
    private TextView mTvTitle, mTvContent;
    private CustomShapeTextView mTvMore;

    private Context mContext;
    /**
     * Page name sent with every click report as page_name.
     */
    private String mPageName;
    /**
     * Extra bottom margin in pixels, added under the text block so it clears a bar drawn over the
     * item.
     */
    private int mBarHeight;
    /**
     * Position last bound by renderView, used both for the one-based click report and to match
     * Glide callbacks to the current binding.
     */
    private int mPosition;

    private ItemCallBack mItemCallBack;
    private ProgressBar mLoadProgressBar;
    /**
     * Current item; stays null if the callback returned no bean, which makes all clicks no-ops.
     */
    private DetailPageBean mDetailPageBean;

    public StoryFlowImageViewHolder(final Base92Activity context, String pageName, int barHeight, ViewGroup parent, ItemCallBack itemCallBack) {
        // The layout is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_plan_c_layout, parent, false));
        mContext = context;
        mPageName = pageName;
        mBarHeight = barHeight;
        mItemCallBack = itemCallBack;

        mImageView = itemView.findViewById(R.id.iv_image_view);
        mLlBottomContainer = itemView.findViewById(R.id.ll_bottom_container);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mLoadProgressBar = itemView.findViewById(R.id.mLoadProgress);

        // All five views share one handler, which tells them apart by view id.
        mImageView.setOnClickListener(this::onClick);
        mLlBottomContainer.setOnClickListener(this::onClick);
        mTvTitle.setOnClickListener(this::onClick);
        mTvContent.setOnClickListener(this::onClick);
        mTvMore.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps on the same view within CommonUtil's quick-click window before any
        // report or navigation happens.
        if (CommonUtil.isQuickClick(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_image_view:
                if (mDetailPageBean != null) {
                    //如果是全屏展示，也要上报点击数据
                    if (mDetailPageBean.getIsFullClick() == 1){
                        handleClickSkip("AdvertisementScreen", mDetailPageBean, mPosition);
                    }
                }
                break;
            case R.id.ll_bottom_container:
            // Every view in the text block behaves the same and is reported with the element name
            // "AdvertisementTitle".
            case R.id.tv_title:
            case R.id.tv_content:
            case R.id.tv_more:
                if (mDetailPageBean != null) {
                    handleClickSkip("AdvertisementTitle", mDetailPageBean, mPosition);
                }
                break;
        }
    }

    /**
     * 处理页面跳转
     */
    private void handleClickSkip(String elementName, DetailPageBean detailPageBean, int position) {
        // Flow: validate targets, send the click report, then dispatch on clickType. Types 1 and 2
        // open clickurl, type 0 parses deepLink, and any other value goes to startDeeplink.
        if (detailPageBean == null ) {
            return;
        }
        String clickUrl = detailPageBean.clickurl;
        String deepLinkUrl = detailPageBean.deepLink;
        // Items with neither a URL nor a deep link are not reported, so a report only counts taps
        // that had somewhere to go.
        if (TextUtils.isEmpty(clickUrl)&&TextUtils.isEmpty(deepLinkUrl)){
            return;
        }

        // The report is sent before routing, so it is recorded even when a later branch returns
        // early, for example when a deep link lacks its uid or albumId.
        imageClickReport(elementName, detailPageBean, position);

        if (detailPageBean.clickType == 1) {
            openBrowser(clickUrl);
        } else if (detailPageBean.clickType == 2) {
            openWebView(clickUrl);
        } else if (detailPageBean.clickType == 0) {
            // For clickType 0 only deepLink matters; an item with just a clickurl stops here after
            // being reported.
            if (TextUtils.isEmpty(detailPageBean.deepLink)){
                return;
            }
            // Branches are tried in order on plain substring matches, so the exclusions matter.
            // "home_story" contains "home" and "cloud_create_group" contains "cloud"; without the
            // guards those links would take the home or cloud branch instead of their own.
            if (detailPageBean.deepLink.contains("home") && !detailPageBean.deepLink.contains("home_story")){ //首页跳转
                // Other activities are closed before the event is posted, so the main activity
                // that receives it ends up on top.
                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                EventBus.getDefault().post(new EventSkipToHomePage(true));
                Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
            }else if (detailPageBean.deepLink.contains("cloud") && !detailPageBean.deepLink.contains("cloud_create_group")){ //我的云墙跳转
                // When login is needed, the login screen's callback replays the tap through
                // onClick(mTvMore). That re-enters this method with "AdvertisementTitle" as
                // element name and sends a second click report, whichever view was first tapped.
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.gotoLoginActivity(mContext,() -> {
                        onClick(mTvMore);
                    });
                } else {
                    MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                    EventBus.getDefault().post(new EventSkipToMyCloudeWallpaper());
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("cloud_create_group")){ //创建分组
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.gotoLoginActivity(mContext,() -> {
                        onClick(mTvMore);
                    });
                } else {
                    MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                    EventBus.getDefault().post(new EventSkipToCreatGroup());
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("publish")){ // 风格投稿页
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.gotoLoginActivity(mContext,() -> {
                        onClick(mTvMore);
                    });
                } else {
                    PublishSelectActivity.startTargetActivity(mContext,null,null);
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("account_self")){ //用户个人页面
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.gotoLoginActivity(mContext,() -> {
                        onClick(mTvMore);
                    });
                } else {
                    MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                    // Type 2 on the event selects the user's own center.
                    EventSkipToUserCenter eventSkipToUserCenter = new EventSkipToUserCenter();
                    eventSkipToUserCenter.setType(2);
                    EventBus.getDefault().post(eventSkipToUserCenter);
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("account_other")){//他人个人主页
                try {
                    // The link is parsed as an intent URI so the target account can be read from
                    // its uid query parameter. If parsing fails, the raw link is handed to
                    // startDeeplink instead.
                    Intent intent = Intent.parseUri(detailPageBean.deepLink,Intent.URI_INTENT_SCHEME);
                    Uri uri = intent.getData();
                    String accountId = uri.getQueryParameter("uid");
                    if (TextUtils.isEmpty(accountId)){
                        return;
                    }
                    PersonalCenterActivity.start(mContext,accountId);
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    startDeeplink(mContext,detailPageBean.clickType,detailPageBean.deepLink,detailPageBean.clickurl,detailPageBean.groupId,detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("album_detail")){//专辑/节目
                try {
                    Intent intent = Intent.parseUri(detailPageBean.deepLink,Intent.URI_INTENT_SCHEME);
                    Uri uri = intent.getData();
                    String albumId = uri.getQueryParameter("albumId");
                    String showType =  uri.getQueryParameter("showType");
                    if (TextUtils.isEmpty(albumId)){
                        return;
                    }
                    // albumId must be a decimal integer; values of zero or below open nothing but
                    // still reach the analytics call below.
                    int intAlbumId = Integer.parseInt(albumId);
                    if(intAlbumId > 0){
                        // A present showType other than "1" opens the plain album page. A missing
                        // showType or "1" opens the subscription album page. Example: showType
                        // absent, payType=1, payStatus absent gives isSubscribe true and
                        // payStatusInt 0.
                        if (!TextUtils.isEmpty(showType) && !"1".equals(showType)){
                            OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(mContext,intAlbumId);
                        } else {
                            String str_isSubscribe = uri.getQueryParameter("payType");
                            // payType defaults to -1 when missing, so only an explicit 1 counts as
                            // subscribed.
                            int isSubscribe = TextUtils.isEmpty(str_isSubscribe)?-1:Integer.parseInt(str_isSubscribe);

                            String payStatus = uri.getQueryParameter("payStatus");
                            int payStatusInt = TextUtils.isEmpty(payStatus)?0:Integer.parseInt(payStatus);
                            OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(mContext,intAlbumId,isSubscribe == 1,null,0,0,0,
                                    0,payStatusInt);
                        }
                    }
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    startDeeplink(mContext,detailPageBean.clickType,detailPageBean.deepLink,detailPageBean.clickurl,detailPageBean.groupId,detailPageBean.imageType);
                }
            }else if (detailPageBean.deepLink.contains("album_full_screen")){//全屏查看专辑照片
                try {
                    Intent intent = Intent.parseUri(detailPageBean.deepLink,Intent.URI_INTENT_SCHEME);
                    Uri uri = intent.getData();
                    String albumId = uri.getQueryParameter("albumId");
                    if (TextUtils.isEmpty(albumId)){
                        return;
                    }
                    int intAlbumId = Integer.parseInt(albumId);
                    // Unlike the other branches, the album id goes straight to the full-screen
                    // image flow without a detail page in between.
                    if(intAlbumId > 0){
                        BigImageFlowActivity.goAlbumFullScreenThroughDetail(mContext, intAlbumId);
                    }
                    Analytics.get().eventImgClick("slide", "click_deeplink", detailPageBean.groupId, detailPageBean.imageType);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    startDeeplink(mContext,detailPageBean.clickType,detailPageBean.deepLink,detailPageBean.clickurl,detailPageBean.groupId,detailPageBean.imageType);
                }
            }else {
                // Deep links matching none of the known keywords are treated as external and go
                // through the keyguard-unlocking path.
                startDeeplink(mContext, detailPageBean.clickType, detailPageBean.deepLink, detailPageBean.clickurl, detailPageBean.groupId, detailPageBean.imageType);
            }
        } else {
            startDeeplink(mContext, detailPageBean.clickType, detailPageBean.deepLink, detailPageBean.clickurl, detailPageBean.groupId, detailPageBean.imageType);
        }
    }


    /**
     * Called on each bind. It stores the bean and position for the click handlers, loads the
     * image, and shows the text block only when something in it is visible.
     */
    @Override
    public void renderView(int position) {
        super.renderView(position);
        DetailPageBean detailPageBean = mItemCallBack.getItemBean(position);
        mDetailPageBean = detailPageBean;
        // The field above is assigned before this check, so a null bean also clears the item left
        // over from the previous binding.
        if (detailPageBean == null) {
            return;
        }
        // The position is tagged on the progress bar so the Glide listener can check that the bar
        // still belongs to this binding before hiding it.
        mLoadProgressBar.setTag(R.id.mLoadProgress, position);
        mPosition = position;

        SLog.e("loadCMainImg", "renderView position :" + position);
        // A local file is used only when the item is marked local and has a non-empty path;
        // everything else is fetched from url.
        if (!detailPageBean.isFromLocal || TextUtils.isEmpty(detailPageBean.path)) {
            loadImageFromNet(detailPageBean.url, mImageView, mLoadProgressBar);
        } else {
            if (detailPageBean.isFromLocal) {
                try {
                    mLoadProgressBar.setVisibility(View.GONE);
                    // Decoding from the file happens on the calling thread, and any exception
                    // falls back to the network URL.
                    mImageView.setImageDrawable(Drawable.createFromPath(detailPageBean.path));
                } catch (Exception e) {
                    e.printStackTrace();
                    SLog.e("loadCMainImg", "loadLocalImage Exception e" + e.toString());
                    loadImageFromNet(detailPageBean.url, mImageView, mLoadProgressBar);
                }
            } else {
                loadImageFromNet(detailPageBean.url, mImageView, mLoadProgressBar);
            }
        }

        // Colors the "more" button on every bind, falling back to the default color, so a recycled
        // holder never keeps the previous item's color.
        setTvMoreBgFromServer(mTvMore, detailPageBean.getButtonColor());

        if (!TextUtils.isEmpty(detailPageBean.title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(detailPageBean.title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detailPageBean.content)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(detailPageBean.content);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        // The button needs both a non-zero moreType and a subtitle; either missing hides it.
        if (detailPageBean.moreType != 0 && !TextUtils.isEmpty(detailPageBean.subTitle)) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText(detailPageBean.subTitle);
        } else {
            mTvMore.setVisibility(View.GONE);
        }

        // If title, content and button are all hidden, the whole container is removed so it takes
        // no space and receives no taps.
        if (mTvTitle.getVisibility() == View.GONE
                && mTvContent.getVisibility() == View.GONE
                && mTvMore.getVisibility() == View.GONE) {
            mLlBottomContainer.setVisibility(View.GONE);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlBottomContainer.getLayoutParams();
            // Bottom margin is the bar height plus a fixed dp_65 offset; left and right margins
            // both use dp_15.
            int bottomHeight = mBarHeight + DisplayUtil.dip2px(mContext, R.dimen.dp_65);
            int rightOrLeftWidth = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
            layoutParams.setMargins(rightOrLeftWidth, 0, rightOrLeftWidth, bottomHeight);
            mLlBottomContainer.setLayoutParams(layoutParams);
            mLlBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    //点击上报
    private void imageClickReport(String elementName, DetailPageBean detailPageBean, int position) {
        if (detailPageBean == null){
            return;
        }
        String imageMore = detailPageBean.clickType == 0 ? detailPageBean.deepLink : detailPageBean.clickurl;
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide","image",position+1,new AppEventBeanBuilder()
                .page_name(mPageName)
                .image_more(imageMore)
                .image_type(detailPageBean.imageType)
                .image_id(detailPageBean.groupId)
                .element_name(elementName)
                .recExtInfo(detailPageBean.getRecExt())
                .build());
    }

    private void openWebView(String url) {
        // MagazineWebviewActivity reads the address from the "key_url" extra.
        Intent intent = new Intent(mContext, MagazineWebviewActivity.class).putExtra("key_url", url);
        mContext.startActivity(intent);
    }

    private void openBrowser(String url) {
        // The browser opens only after the keyguard reports a successful unlock; error and cancel
        // leave the user where they are.
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                OpenUtil.openWebUrl(mContext, url);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }


    private void loadImageFromNet(final String path, final ImageView imageView, final ProgressBar loadProgress) {
        // The spinner is shown at the start of each load and hidden from the Glide listener.
        loadProgress.setVisibility(View.VISIBLE);
        SLog.e("loadCMainImg", "loadImageFromNet mPosition :" + mPosition);
        // DiskCacheStrategy.DATA caches the downloaded source bytes rather than the resized
        // result.
        final RequestBuilder<Drawable> targetRequest = Glide.with(mContext)
                .load(path).diskCacheStrategy(DiskCacheStrategy.DATA);

        targetRequest.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                SLog.e("loadCMainImg", "loadImageFromNet Exception e" + e.toString() + " mPosition:" + mPosition);
                // The bar is hidden only if its tag still equals the holder's current position.
                // Returning false lets Glide carry on with its normal handling of the result.
                if (mPosition == (int) loadProgress.getTag(R.id.mLoadProgress)) {
                    loadProgress.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                SLog.e("loadCMainImg", "loadImageFromNet onResourceReady success mPosition:" + mPosition);
                if (mPosition == (int) loadProgress.getTag(R.id.mLoadProgress)) {
                    loadProgress.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * Accepts any string Color.parseColor understands, such as "#FF0000" or "#80FF0000". Empty or
     * unparseable values use the red_f7485c resource instead.
     */
    private void setTvMoreBgFromServer(CustomShapeTextView tvMore, String strTvBg) {
        if (TextUtils.isEmpty(strTvBg)) {
            tvMore.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
            return;
        }

        try {
            int tvBg = Color.parseColor(strTvBg);
            LogHelper.d("setTvMoreBgFromServer", "color:" + tvBg);
            tvMore.setShapeBgColor(tvBg);
        } catch (Exception e) {
            tvMore.setShapeBgColor(mContext.getColor(R.color.red_f7485c));
        }
    }

    /**
     * 跳转到第三方应用或者是浏览器
     */
    public void startDeeplink(Context context, int clickType, String deepLink, String url, String groupId, String imageType) {
        try {
            PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.STORY_SKIP_THIRD_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    SLog.i(TAG, "dplink:" + deepLink);
                    boolean res = false;
                    // This is the project's own TextUtils helper, named in full because the
                    // android TextUtils is imported under the same simple name.
                    if (!com.gartelin.pictorial.utils.TextUtils.empty(deepLink) && clickType == 0) {
                        res = OpenUtil.openDeepLink(context, deepLink);
                    }

                    if (res) {
                        Analytics.get().eventImgClick("slide", "click_deeplink", groupId, imageType);
                    } else {
                        // Reached with an empty or null url when the item had only a deep link and
                        // it could not be opened; the failure is then only logged below.
                        res = OpenUtil.openWebUrl(context, url);
                        Analytics.get().eventImgClick("slide", "click_url", groupId, imageType);
                    }

                    if (!res){
                        SLog.e(TAG, "startDeeplink failed, url:" + url + " dplink: " + deepLink);
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onCancel() {
                }
            }));
        } catch (Throwable throwable) {
            // Any throwable from the unlock request is caught and logged, so no navigation happens
            // in that case.
            SLog.e(TAG, "startDeeplink Throwable", throwable);
        }
    }

}
