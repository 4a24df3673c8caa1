/*
 * Runs an album detail screen that loads the album's detail and its recommendations and fills a
 * header, an image strip, descriptions, features, comments and a "for you" list. Along the bottom
 * it puts a pay button and an optional rewarded-ad button. Control runs onCreate → initArgs →
 * initViews → loadData → getSubscribeAlbumDetail → updateAlbumDetailInfo → switchSubscribeRelation
 * → onRewardButtonCreate, and pull-to-refresh, prompt retries and save events re-enter at
 * loadData. The reward path first creates a pay order, then counts earned rewards in a tag on the
 * reward button, and subscribes once that count reaches adConfig.num. Both paths share
 * subscribeStatus, lastPayWay, orderId and adConfig. EventBus events keep other screens in step
 * with subscription changes.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.base.utils.OSUtils;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeAlbumSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumRecommendBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumRecommendResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribePublicizeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscribeAlbumDetailCommentAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscribeAlbumFeatureAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscribeAlbumImgDescAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscribeAlbumRecommendAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.adapter.SubscriberAlbumPublicizeAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.dialog.RewardAdKeepOnDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.view.NestedScrollViewWithListener;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.AdmobRewardedAdLoader;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.ninetwo.views.star.PercentRatingBar;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategyc.bean.AlbumPayBean;
import com.gartelin.pictorial.strategyc.bean.AlbumPayOrderApi;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.StatusBarUtil;
import com.gartelin.pictorial.utils.TimeUtil;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合集详情页 v2版
 */
public class SubscribeAlbumDetailActivityV2 extends Base92Activity {

    /**
     * Intent extra keys read by initArgs. openAlbumDetail writes only the group id (as a string),
     * the tag id and the switch flag, so pay status and fast pay fall back to 0 there.
     */
    protected static final String KEY_GROUP_ID = "key_group_id";
    protected static final String KEY_TAGID = "key_tagids_list";
    protected static final String KEY_PAY_STATUS = "KEY_PAY_STATUS";
    protected static final String KEY_FROM_DETAIL_PAGE_SWITCH = "KEY_FROM_DETAIL_PAGE_SWITCH";
    protected static final String KEY_FAST_PAY = "KEY_FAST_PAY";

    /**
     * Its refresh listener reloads everything, but updateSwipeRefreshState switches it off on
     * every app bar offset change and on every scroll callback.
     */
    private CV_HkSwipeRefreshLayout swiperefresh_container;

    // header view
    private ViewGroup coordinator_layout;//用于上下滑动的时候的控制
    /**
     * Its offset listener drives both the title fade in updateUE and the refresh-state update.
     */
    private AppBarLayout appbar_container;
    private TextView mTvTitleAlbumName, mTvAppBarAlbumName, mTvAppBarSubscribeCount, mTvAppBarScore;
    private PercentRatingBar mPercentRatingBar;
    private View line1;
    private TextView tv_marking;
    private View user_feedback_container;
    private RecyclerView mImageListRecycler;
    private LinearLayoutManager mLinearLayoutManager;
    private NestedScrollViewWithListener mScrollViewWithListener;
    /**
     * Set from the app bar offset: true only while the offset is zero or above, meaning fully
     * expanded.
     */
    private boolean isAppBarLayoutFullyVisible = true;
    /**
     * Set by the scroll listener: true on onScrollToStart and false on scroll begin or end.
     */
    private boolean isScrollAtTheTop = true;

    //special features
    private TextView albumDecTv;
    private RecyclerView mFeatureRecycler;
    private RecyclerView mImgDescRecycler;
    private SubscribeAlbumFeatureAdapter mFeatureAdapter;
    private SubscribeAlbumImgDescAdapter mImgDescAdapter;

    //comment
    private ViewGroup mCommentContainer;
    private TextView mTvComment;
    private SubscribeAlbumDetailCommentAdapter mCommentAdapter;
    private RecyclerView mCommentRecycler;

    //for you
    private ViewGroup mForYouContainer;
    private TextView mTvForYou;
    private SubscribeAlbumRecommendAdapter mRecommendAdapter;
    private NestingRecycler mForYouRecycler;

    //subscribe
    public SubscribeAlbumDetailBeanV2.AdConfig adConfig;
    protected LinearLayoutCompat ll_content_pay;
    protected TextView tv_payment_tips;
    protected TextView tv_payment_agreement;
    protected TextView tv_subscribe_price;
    protected TextView tv_subscribe;
    protected ConstraintLayout ll_content_reward;
    protected TextView tv_reward_num;
    private View rl_subscribe_container;
    /**
     * Built fresh on each back press that shows it, and set back to null on close or dismiss, so a
     * non-null value means a dialog is currently held.
     */
    private RewardAdKeepOnDialog mRewardAdKeepOnDialog;
    /**
     * Created lazily the first time a rewarded ad is requested and reused afterwards with that
     * first ad unit id and callback.
     */
    private AdmobRewardedAdLoader mAdmobRewardedAdLoader;

    /**
     * Kept as a string from the intent and parsed to int wherever an API needs a number; a value
     * that fails to parse is handled differently at each call site.
     */
    protected String albumId;
    protected List<String> tagIdsList = new ArrayList<>();
    protected SubscribeAlbumDetailBeanV2 mAlbumDetailBean;
    /**
     * Read from the intent extra, defaulting to 0.
     */
    protected int mPayStatus;
    //订阅关系 1 是 2否
    protected int subscribeStatus = 2;
    /**
     * Guards loadData against overlapping detail requests. Only the detail request callbacks set
     * or clear it; the recommendation request never touches it.
     */
    private boolean isLoading;
    /**
     * Copied from the detail response's identity field.
     */
    private int mAlbumRole = 0;
    /**
     * Copied from the detail response and sent with every subscribe request; it stays 2 until the
     * first response arrives.
     */
    private int currentRangeFlag = 2;
    protected int payType;         //0 免费 1 永久收费 2 按周期收费 TopOn
    /**
     * When true, the first detail bind either shows a tip and posts a collection event, or shows a
     * switch-tag toast.
     */
    private boolean fromDetailPageSwitch;
    /**
     * Copied from the detail response; the value 1 shows the tag-switch button.
     */
    public int showTagPageType;

    /**
     * Copied from the detail response's payCycle.
     */
    protected int payCycle;

    protected String googlePid;
    protected String price;
    public String oriPrice;
    /**
     * Copied from the detail response's needPay.
     */
    protected int needPay;
    /**
     * Filled only by a successful order creation whose status is 0, then sent with the subscribe
     * request through getOrderId.
     */
    protected int orderId;
    /**
     * Holds the pay type of the most recent order request. switchSubscribeRelation resets it to 0,
     * which forces the next reward click to create a new order.
     */
    protected int lastPayWay;


    /**
     * When 1, updateAlbumDetailInfo clicks the pay button 500 ms after binding an album that is
     * not yet followed.
     */
    private int isFastPay; // 进入打开快速支付
    /**
     * Set once pageViewShowReport sends an event, so updateAlbumDetailInfo reports at most once
     * per activity.
     */
    private boolean isAlreadyReportPage;
    //定阅有效 有效期
    protected long expire;

    /**
     * Converts the numeric id to the string form initArgs expects. Any exception from
     * startActivity is printed and swallowed, so the caller gets no signal on failure.
     */
    public static void openAlbumDetail(Context context, int albumId, String tagIds, boolean fromDetailPageSwitch) {
        try {
            Intent intent = new Intent(context, SubscribeAlbumDetailActivityV2.class);
            intent.putExtra(KEY_GROUP_ID, String.valueOf(albumId));
            intent.putExtra(KEY_TAGID, tagIds);
            intent.putExtra(KEY_FROM_DETAIL_PAGE_SWITCH, fromDetailPageSwitch);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initStatusBar() {
        // Paints the status bar with a fixed dark color until a background from the detail
        // response replaces it.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), getResources().getColor(R.color.color_191C27), StatusBarUtil.isNightMode(this), BarConfig.checkNavigationBarInteractionModeInFull());
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().SubscribeAlbumDetailPage;
    }

    /**
     * initArgs must run before loadData because the requests use albumId and tagIdsList. initViews
     * must also run first because the request callbacks write into the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_album_detail_2);

        initArgs(getIntent());
        initViews();
        loadData(true);
    }

    /**
     * Reuses the views already built. tagIdsList is replaced only when the new intent carries a
     * tag, so an earlier tag otherwise stays in effect.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.initArgs(intent);
        loadData(true);
    }

    protected void initViews() {
        swiperefresh_container = findViewById(R.id.swiperefresh_container);
        swiperefresh_container.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A pull triggers a full reload of both detail and recommendations.
        swiperefresh_container.setOnRefreshListener(() -> loadData(true));

        coordinator_layout = findViewById(R.id.coordinator_layout);
        appbar_container = findViewById(R.id.appbar_container);
        //header views
        mTvTitleAlbumName = findViewById(R.id.tv_album_name);
        mTvAppBarAlbumName = findViewById(R.id.tv_app_bar_album_name);
        mTvAppBarSubscribeCount = findViewById(R.id.tv_app_bar_subscribe_count);
        line1 = findViewById(R.id.tv_line);
        mTvAppBarScore = findViewById(R.id.tv_score);
        mPercentRatingBar = findViewById(R.id.view_star);
        mImageListRecycler = findViewById(R.id.image_recycle);

        //feature
        albumDecTv = findViewById(R.id.tv_album_dec);
        mFeatureRecycler = findViewById(R.id.features_rec);
        mImgDescRecycler = findViewById(R.id.image_desc_rec);


        //comment
        mCommentContainer = findViewById(R.id.comment_container);
        mCommentRecycler = findViewById(R.id.comment_recycler);
        mTvComment = findViewById(R.id.tv_comment_title);

        //foryou
        mForYouContainer = findViewById(R.id.for_you_container);
        mForYouRecycler = findViewById(R.id.for_you_recycler);
        mTvForYou = findViewById(R.id.tv_for_you_title);

        //feedback
        View subscribeFeedbackContainer = findViewById(R.id.subscribe_feedback_container);
        View feedbackEmailContainer = findViewById(R.id.feedback_email_container);

        // The null checks skip the click wiring when a container is absent from the inflated
        // layout.
        if (subscribeFeedbackContainer != null) {
            subscribeFeedbackContainer.setOnClickListener(view -> {
                // isQuickClick drops rapid repeat taps, so a double tap opens only one screen.
                if (CommonUtil.isQuickClick(view)) {
                    return;
                }
                goOnlinePrivateLetter();
            });
        }

        if (feedbackEmailContainer != null) {
            feedbackEmailContainer.setOnClickListener(view -> {
                if (CommonUtil.isQuickClick(view)) {
                    return;
                }
                goEmailFeedback();
            });
        }

        mScrollViewWithListener = findViewById(R.id.scrollView);
        // Each callback records whether the content is at the top and then calls
        // updateSwipeRefreshState.
        mScrollViewWithListener.setOnScrollChangeListener(new NestedScrollViewWithListener.OnScrollChangeListener() {
            @Override
            public void onScrollChangeBegin() {
                SLog.d("NestedScrollViewWithListener", "activity onScrollChangeBegin");
                isScrollAtTheTop = false;
                updateSwipeRefreshState();
            }

            @Override
            public void onScrollToStart() {
                SLog.d("NestedScrollViewWithListener", "activity onScrollToStart");
                isScrollAtTheTop = true;
                updateSwipeRefreshState();

            }

            @Override
            public void onScrollToEnd() {
                SLog.d("NestedScrollViewWithListener", " activity onScrollToEnd");
                isScrollAtTheTop = false;
                updateSwipeRefreshState();
            }
        });

        //底部
        rl_subscribe_container = findViewById(R.id.rl_subscribe_container);
        // For a loaded album that is not followed and has reward pay, the back icon goes through
        // onBackPressed so the keep-on dialog can appear. Otherwise it finishes the screen
        // directly.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            if (mAlbumDetailBean != null && mAlbumDetailBean.followed != 1 && showRewardPay()) {
                onBackPressed();
            } else {
                finish();
            }
        });

        ll_content_pay = findViewById(R.id.ll_content_pay);
        ll_content_pay.setOnClickListener(view -> {
            MyAnimationUtil.clickBigSmallAnimation(view);
            payBtnViewOnClicked(view);
        });
        // Stays unclickable until switchSubscribeRelation enables it, so taps before the first
        // detail bind do nothing.
        ll_content_pay.setClickable(false);
        tv_subscribe_price = findViewById(R.id.tv_subscribe_price);
        tv_subscribe = findViewById(R.id.tv_subscribe);

        ll_content_reward = findViewById(R.id.ll_content_reward);
        tv_reward_num = findViewById(R.id.tv_reward_num);

        tv_payment_agreement = findViewById(R.id.tv_payment_agreement);
        tv_payment_tips = findViewById(R.id.tv_payment_tips);
        tv_marking = findViewById(R.id.tv_marking);
        user_feedback_container = findViewById(R.id.user_feedback_container);

        initRecyclerImgsView();
        initOthersListeners();
    }

    /**
     * Resets both reward tags to 0 on every call, which restarts the earned-reward count whenever
     * the subscription state is rebuilt. It then shows and wires the reward button only when
     * showRewardPay holds, and also sets whether back may show the keep-on dialog.
     */
    protected void onRewardButtonCreate() {
        if (ll_content_reward != null) {
            ll_content_reward.setTag(R.id.reward_load_num, 0);
            ll_content_reward.setTag(R.id.reward_create_order, 0);
            if (showRewardPay()) {
                updateShowKeepOnDialog(true, "onRewardButtonCreate showRewardPay");
                setRewardBtnVisibility(View.VISIBLE);
                ll_content_reward.setOnClickListener(view -> {
                    MyAnimationUtil.clickBigSmallAnimation(view);
                    // A new order is created unless the last order request already used the reward
                    // pay type. Because switchSubscribeRelation resets lastPayWay to 0, the first
                    // reward click after each state change always creates one.
                    if(lastPayWay != PAY_GOOGLE_REWARD){
                        SLog.d("SubscribeAlbum",  " lastPayWay != PAY_GOOGLE_REWARD,go create new order");
                        // The callback also runs with null when the order request errors, so the
                        // ad still loads after a failure. It is skipped when the response status
                        // is non-zero.
                        createAlbumPayOrderOnMainThread(PAY_GOOGLE_REWARD,(CreateAlbumPayOrderCallback) bean ->{
                            ll_content_reward.setTag(R.id.reward_create_order, 1);
                            loadRewardAdDispatchOnClick(adConfig);
                        });
                    }else{
                        SLog.d("SubscribeAlbum",  " lastPayWay = PAY_GOOGLE_REWARD,go loadRewardAd");
                        loadRewardAdDispatchOnClick(adConfig);
                    }
                    pageClickReport("pay_reward");
                });
            }else {
                updateShowKeepOnDialog(false, "onRewardButtonCreate hide reward btn");
                setRewardBtnVisibility(View.GONE);
                ll_content_reward.setOnClickListener(null);
            }
        }
    }

    /**
     * Requires a non-null config with a non-empty ad id, a non-empty ad type and a positive
     * required count.
     */
    protected boolean showRewardPay(){
        return adConfig != null && (!TextUtils.isEmpty(adConfig.adId) && !TextUtils.isEmpty(adConfig.adType) && adConfig.num > 0);
    }
    public void setRewardBtnVisibility(int visibility){
        if (ll_content_reward != null) {
            ll_content_reward.setVisibility(visibility);
        }
    }
    public void setPayBtnVisibility(int visibility){
        if (ll_content_pay != null) {
            ll_content_pay.setVisibility(visibility);
        }
    }


    /**
     * Once the earned count already meets adParam.num, a click subscribes directly with payWay 1
     * instead of showing another ad. For example, with num = 3 and three rewards earned, the
     * fourth click subscribes. Only the "admob_reward" type loads an ad; any other type hides the
     * reward button.
     */
    private void loadRewardAdDispatchOnClick(SubscribeAlbumDetailBeanV2.AdConfig adParam) {
        if (adParam != null) {
            int adLoadedNum = (int) ll_content_reward.getTag(R.id.reward_load_num);
            if (adLoadedNum >= adParam.num) {
                startSubscrbeAlbum(1);
            } else {
                String adType = adParam.adType;
                switch (adType) {
                    case "admob_reward":
                        loadAdmobRewardAd(this, adParam.adId, adParam.num);
                        break;

                    default:
                        setRewardBtnVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * The loader and its callbacks are built on the first call, so they keep that call's loading
     * dialog and num value for as long as the activity holds the loader.
     */
    protected void loadAdmobRewardAd(Activity activity, String adUnitId, int num) {
        LoadingDialog2 mDialog = getLoadingDialog();
        if (mAdmobRewardedAdLoader == null) {
            mAdmobRewardedAdLoader = new AdmobRewardedAdLoader(activity, adUnitId);
            mAdmobRewardedAdLoader.setRewardedAdCallback(new AdmobRewardedAdLoader.RewardedAdCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Both outcomes close the loading dialog before doing anything else, so it
                    // never stays up after a load finishes.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(activity, R.string.reward_ad_load_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (mAdmobRewardedAdLoader != null) {
                        // Shows the ad as soon as it loads. No ad is held for later use.
                        mAdmobRewardedAdLoader.showRewardAd(rewardedAd);
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The count lives in a view tag so onRewardButtonCreate and
                    // switchSubscribeRelation can reset it. Each earned reward adds one.
                    int adLoadedNum = (int) ll_content_reward.getTag(R.id.reward_load_num);
                    adLoadedNum++;
                    ll_content_reward.setTag(R.id.reward_load_num, adLoadedNum);

                    Toast.makeText(activity, R.string.reward_ad_earned, Toast.LENGTH_SHORT).show();
                    // Refreshes the "n/total" text on the button and on any open keep-on dialog.
                    setRewardAdLoadedNum(adLoadedNum, num);
                    // Compares against the current adConfig rather than the captured num, so a
                    // refreshed config sets the threshold. Reaching it subscribes with payWay 2.
                    if (adConfig != null && adLoadedNum >= adConfig.num) {
                        startSubscrbeAlbum(2);
                    }
                }

                @Override
                public void onAdImpression() {
                }

            });
        }

        // A load starts only while the dialog is closed, so a tap during a pending load starts no
        // second request. Nothing loads when the activity is finishing or no dialog is available.
        if (!isFinishing() && mDialog != null && !mDialog.isShowing()) {
            mDialog.updateLoadingText(MultiLang.getString("loadingTips", R.string.loadingTips));
            mDialog.show();
            mAdmobRewardedAdLoader.loadRewardedAd();
        }
    }

    /**
     * Subscribes with payWay 3; subclasses can override this to run their own payment flow.
     */
    protected void payBtnViewOnClicked(View v) {
        startSubscrbeAlbum(3);
    }


    private void goOnlinePrivateLetter() {
        // Does nothing when the private-letter screen is already on top, which avoids stacking a
        // second copy.
        if(!"PrivateLetterActivity".equals(sCurrentTopActivityName)){
            Intent intent = new Intent(SubscribeAlbumDetailActivityV2.this, PrivateLetterActivity.class);
            intent.putExtra("initdetail", true);
            intent.putExtra("userid", "1446696");
            intent.putExtra("username", "support_desk");
            intent.putExtra("userurl", "https://img.example/headerimg/avatar.jpg");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_retain);
        }
    }

    /**
     * Builds a mail body of system, app, system UI, region and language details and opens it with
     * ACTION_VIEW. Any exception, including a missing mail handler, is printed and swallowed.
     */
    private void goEmailFeedback() {
        try {
            String versConn = String.valueOf(OSUtils.getLongVersionCode(this,"com.android.systemui" ));
            String content_email="\n\n\n\n=========================\nSystem Version:"
                    + Build.VERSION.SDK_INT
                    + "\nApp Version:"
                    + CommonUtil.BuildConfig_VERSION_CODE(BaseContext.getAppContext())
                    + "\nSystem UI Version:"
                    + versConn
                    + "\nRegion:"
                    + BaseConstant.sCountryCode
                    + "\nLanguage:"
                    + BaseConstant.sLanguageCode
                    + "\n";
            // URLEncoder uses form encoding, which turns spaces into "+". Changing "+" to "%20"
            // keeps spaces readable once a mail client decodes the body.
            String encodeParams = URLEncoder.encode(content_email, Charset.defaultCharset().displayName()).replaceAll("\\+","%20");
            SLog.e("SubscribeAlbumDetail", " goEmailFeedback encodeParams after :" + encodeParams);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("mailto:"
                    + "support@mail.example"
                    + "?subject="+"Lock Screen Magazine Support"+"&body="
                    + encodeParams);
            SLog.e("SubscribeAlbumDetail", " goEmailFeedback content_url:" + content_url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty album id finishes the activity. A non-empty tag id is stored as the only
     * entry of tagIdsList and saved to preferences under a key built from the album id.
     */
    private void initArgs(Intent intent) {
        if(!intent.hasExtra(KEY_GROUP_ID)){
            finish();
        }
        albumId = intent.getStringExtra(KEY_GROUP_ID);
        if (TextUtils.isEmpty(albumId)) {
            finish();
            return;
        }
        fromDetailPageSwitch = intent.getBooleanExtra(KEY_FROM_DETAIL_PAGE_SWITCH, false);
        isFastPay = intent.getIntExtra(KEY_FAST_PAY, 0);
        mPayStatus = intent.getIntExtra(KEY_PAY_STATUS, 0);
        String tagId = intent.getStringExtra(KEY_TAGID);
        if (!TextUtils.isEmpty(tagId)) {
            tagIdsList.clear();
            tagIdsList.add(tagId);
            // Integer.parseInt throws NumberFormatException for a tag id that is not numeric.
            Prefs.putIntWithSRName(this, "is_show_choose_tag_page_album_id_" + albumId, Integer.parseInt(tagId));
        }

    }


    /**
     * 初始化图片列表
     */
    private void initRecyclerImgsView() {
        // Sets up a horizontal strip of promo images whose adapter shares mPublicizeBeans, plus a
        // decoration that adds end padding.
        if (mImageListRecycler == null) {
            return;
        }
        final int space = DisplayUtil.dip2px(this, R.dimen.dp_8);
        final int leftSpace = DisplayUtil.dip2px(this, R.dimen.dp_18);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mImageListRecycler.setLayoutManager(mLinearLayoutManager);
        mImageListRecycler.setHasFixedSize(true);
        mImageListRecycler.setItemAnimator(new DefaultItemAnimator());

        mImageListRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets the dp_18 left inset, the last gets the dp_8 gap plus a
                // dp_18 right inset, and each other item gets only the dp_8 gap. With a single
                // item, position 0 takes the first branch, so that item gets no right inset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(leftSpace, 0, 0, 0);
                } else if (parent.getChildAdapterPosition(view) == mPublicizeBeans.size() - 1) {
                    outRect.set(space, 0, leftSpace, 0);
                } else {
                    outRect.set(space, 0, 0, 0);
                }
            }
        });


        // The adapter starts out holding the same list object as mPublicizeBeans. Its footer error
        // click is passed on to the prompt helper.
        mSubscribePublicizeAdapter = new SubscriberAlbumPublicizeAdapter(this, mPublicizeBeans, onItemClickListener());
        mSubscribePublicizeAdapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        mImageListRecycler.setAdapter(mSubscribePublicizeAdapter);
    }

    /**
     * Finds the tapped bean's position with indexOf, which depends on the bean's equals. A bean
     * that is not found (-1) is ignored and no click is reported.
     */
    protected onItemClickListener onItemClickListener() {
        return item -> {
            SubscribePublicizeBean publicizeBean = (SubscribePublicizeBean) item;
            int position = mPublicizeBeans.indexOf(publicizeBean);
            if (position >= 0) {
                openImagePreview(position);
                if (null != albumId) {
                    pageClickReport("Image", albumId);
                }
            }
        };
    }

    private void openImagePreview(int position) {
        // Hands the whole current image list to the preview screen, which opens at the tapped
        // position.
        SubscribeAlbumDetailPreviewActivity.skipToPreview(SubscribeAlbumDetailActivityV2.this, position, mPublicizeBeans);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.fade_out);
    }


    private void initOthersListeners() {
        // The prompt helper is attached to the coordinator layout, so loading, error and empty
        // layouts cover the content area.
        setPromptLayoutHelper(this, coordinator_layout, onPromptListener());
        if (mPromptLayoutHelper != null) {
            coordinator_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Fills prompt type 4 with the empty-images view on the first layout pass.
                    readEmptyPager();//显示数据为空填充
                    int[] viewLoc = new int[2];
                    coordinator_layout.getLocationOnScreen(viewLoc);
                    // Sets the prompt height to the screen height minus the coordinator's top
                    // minus the dp_50 dimension. For example, a 2400 px screen, a top of 200 and
                    // 150 px for dp_50 give 2050.
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - viewLoc[1] - DisplayUtil.dip2px(getWeakActivity(), R.dimen.dp_50));
                    // Removing the listener makes this run only on the first layout.
                    coordinator_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        initAppBarView();
    }

    private void initAppBarView() {
        appbar_container.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // AppBarLayout reports 0 when fully expanded and a negative offset while collapsing,
            // so i >= 0 means fully shown. Progress is the collapsed fraction, for example 150 /
            // 300 = 0.5.
            isAppBarLayoutFullyVisible = i >= 0;
            updateUE(Math.abs((float) i) / (float) appBarLayout.getTotalScrollRange());
            updateSwipeRefreshState();
        });
    }

    /**
     * Keeps the toolbar title hidden below 0.4. From 0.4 up to 0.7 it fades in as progress − 0.4
     * (0.5 gives 0.1), and from 0.7 the alpha equals progress, so it jumps from about 0.3 to 0.7
     * at that point.
     */
    private void updateUE(float progress) {
        if (progress < 0.4f) {
            mTvTitleAlbumName.setAlpha(0f);
        } else if (progress < 0.7f) {
            mTvTitleAlbumName.setAlpha(progress - 0.4f);
        } else {
            mTvTitleAlbumName.setAlpha(progress);
        }
    }

    private void updateSwipeRefreshState() {
        // Always disables pull-to-refresh whatever the scroll state, so after the first scroll or
        // offset event refresh stays off for the rest of the screen's life.
        swiperefresh_container.setEnabled(false);
    }

    private PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                // Retrying from any prompt shows the loading layout and reloads both the detail
                // and the recommendations.
                showLoadingLayout();
                loadData(true);
            }

            @Override
            public boolean isFooterPrompt() {
                // Prompts show as a list footer only when the adapter exists and at least one
                // image is loaded.
                return mSubscribePublicizeAdapter != null && mPublicizeBeans != null && mPublicizeBeans.size() > 0;
            }

            @Override
            public void hideFooter() {
                if (mSubscribePublicizeAdapter != null) {
                    mSubscribePublicizeAdapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (mSubscribePublicizeAdapter != null) {
                    mSubscribePublicizeAdapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (mSubscribePublicizeAdapter != null) {
                    mSubscribePublicizeAdapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (mSubscribePublicizeAdapter != null) {
                    mSubscribePublicizeAdapter.setFooterLoading();
                }
            }
        };
    }

    /**
     * Inflates the empty-images view and installs it as prompt type 4. It runs on the first layout
     * and again after a failed detail request.
     */
    private void readEmptyPager() {
        View view = LayoutInflater.from(this).inflate(R.layout.cv_personcenter_releaseprompt, coordinator_layout, false);
        ((ImageView) view.findViewById(R.id.img_empty)).setImageResource(R.drawable.empty_posts_account);
        ((TextView) view.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noImages", R.string.noImages));
        mPromptLayoutHelper.replaceLayout(4, view);
    }

    protected void updateBottomPayTips() {
        // Cycle-billed albums show the weekly price text when expire is 0 and otherwise a "valid
        // until" date. All other pay types show the payment agreement tips.
        if (payType == TopOnPay) {
            if (expire == 0) {
                tv_payment_tips.setText(MultiLang.getString("pay_weekly", R.string.pay_weekly));
            } else {
                String string = MultiLang.getStubText("valid_until", R.string.valid_until, TimeUtil.getTimeOfDay3(expire));
                tv_payment_tips.setText(string);
            }
        } else {
            tv_payment_tips.setText(getResources().getString(R.string.payment_agreement_tips));
        }
    }


    /**
     * Central binding step for a detail response. It copies the pricing, reward and role fields
     * into activity state before any UI work, because switchSubscribeRelation, showRewardPay and
     * isTopOnPaySubscribeExpire read those fields. A null bean leaves the screen unchanged.
     */
    private void updateAlbumDetailInfo(SubscribeAlbumDetailBeanV2 albumDetailBean) {
        if (albumDetailBean == null) {
            return;
        }
        user_feedback_container.setVisibility(View.VISIBLE);
        rl_subscribe_container.setVisibility(View.VISIBLE);
        mAlbumDetailBean = albumDetailBean;
        needPay = albumDetailBean.needPay;
        payType = albumDetailBean.payType;
        googlePid = albumDetailBean.googlePid;
        price = albumDetailBean.price;
        mAlbumRole = albumDetailBean.identity;
        currentRangeFlag = albumDetailBean.rangeFlag;
        showTagPageType = albumDetailBean.showTagPageType;
        oriPrice = albumDetailBean.oriPrice;
        payCycle = albumDetailBean.payCycle;
        adConfig = albumDetailBean.adConfig;
        // Each refresh resets the earned-reward count to 0, so a reload restarts reward progress
        // at "0/num".
        if(showRewardPay()){
            ll_content_reward.setTag(R.id.reward_load_num, 0);
            setRewardAdLoadedNum(0, adConfig.num);
        }
        expire = albumDetailBean.expire;
        updateBottomPayTips();

        //专题列表过来
        if (fromDetailPageSwitch && mAlbumDetailBean != null) {
            if (mAlbumDetailBean.followed == 1) {
                showGuideDialog(new EventShowTip(39));
                new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new EventSubscribeCollectionSuccess(Integer.parseInt(albumId), true)), 600);
            } else {
                ToastManager.showShort(this, getString(R.string.tips_album_switch_tag_show));
            }
        }
        //原价显示隐藏逻辑
        if (!TextUtils.isEmpty(oriPrice)) {
            // While a cycle subscription is still active, the original price is hidden and the
            // button text gets the dp_4 padding. Otherwise the original price is drawn struck
            // through.
            if (isTopOnPaySubscribeExpire()){
                tv_subscribe_price.setVisibility(View.GONE);
                int padding = DisplayUtil.dip2px(this, R.dimen.dp_4);
                tv_subscribe.setPadding(padding, padding, padding, padding);
            } else {
                tv_subscribe_price.setVisibility(View.VISIBLE);
                //删除线
                tv_subscribe_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_subscribe_price.getPaint().setAntiAlias(true);
                String string = MultiLang.getStubText("origin_price", R.string.origin_price, oriPrice);
                tv_subscribe_price.setText(string);
            }

        } else {
            tv_subscribe_price.setVisibility(View.GONE);
            int padding = DisplayUtil.dip2px(this, R.dimen.dp_4);
            tv_subscribe.setPadding(padding, padding, padding, padding);
        }

        //专题列表切换按钮
        ImageView ivSwitch = findViewById(R.id.iv_album_switch);
        // The switch button opens the tag-switch screen and reports the album as paid whenever
        // payType is not 0.
        if (showTagPageType == 1) {
            ivSwitch.setVisibility(View.VISIBLE);
            ivSwitch.setOnClickListener(view -> {
                SubscribeAlbumSwitchTagActivity.openAlbumDetail(SubscribeAlbumDetailActivityV2.this, Integer.parseInt(albumId), payType != 0, true);
            });
        } else {
            ivSwitch.setVisibility(View.GONE);
        }

        // The name margin drops from dp_18 to dp_5 when a badge is shown. Marking 1, 2 and 3
        // select new, hot and sale; any other value hides the badge.
        int startMargin = DisplayUtil.dip2px(this, R.dimen.dp_18);
        //角标：new/hot/sale
        if (albumDetailBean.marking == 1) {
            tv_marking.setVisibility(View.VISIBLE);
            tv_marking.setText(R.string.marking_new);
            startMargin = DisplayUtil.dip2px(this, R.dimen.dp_5);
        } else if (albumDetailBean.marking == 2) {
            tv_marking.setVisibility(View.VISIBLE);
            tv_marking.setText(R.string.marking_hot);
            startMargin = DisplayUtil.dip2px(this, R.dimen.dp_5);
        } else if (albumDetailBean.marking == 3) {
            tv_marking.setVisibility(View.VISIBLE);
            tv_marking.setText(R.string.marking_sale);
            startMargin = DisplayUtil.dip2px(this, R.dimen.dp_5);
        } else {
            tv_marking.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTvAppBarAlbumName.getLayoutParams();
        lp.leftMargin = startMargin;
        mTvAppBarAlbumName.setLayoutParams(lp);

        if (!TextUtils.isEmpty(albumDetailBean.albumName)) {
            mTvTitleAlbumName.setText(albumDetailBean.albumName);
            mTvAppBarAlbumName.setText(albumDetailBean.albumName);
        }
        // formatRank receives "0" as its second argument, and the result fills the subscriber
        // count text.
        String num = FormatUtil.INSTANCE.formatRank(albumDetailBean.subNum, "0");
        String subscribeNum = MultiLang.getStubText("subscribed_num", R.string.subscribed_num, num);
        mTvAppBarSubscribeCount.setText(subscribeNum);

        // The score, the stars and the divider are shown only for a positive score; zero or
        // negative hides all three.
        if (albumDetailBean.score > 0) {
            mTvAppBarScore.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            mPercentRatingBar.setVisibility(View.VISIBLE);
            mTvAppBarScore.setText(String.valueOf(albumDetailBean.score));
            mPercentRatingBar.setScore((float) albumDetailBean.score);
        } else {
            mTvAppBarScore.setVisibility(View.GONE);
            mPercentRatingBar.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        // An empty or missing list leaves the previous images in place, because replacement
        // happens only when new images exist.
        if (albumDetailBean.publicize != null && albumDetailBean.publicize.size() > 0) {
            updateImageList(1, albumDetailBean.publicize);
        }

        // Reports the page view at most once from here, and only while the activity is resumed.
        // onResume also reports on every resume once images exist, whatever this flag says.
        if (mResumed && !isAlreadyReportPage) {
            pageViewShowReport();
        }

        // Must run after oriPrice and the price text are set, because it reads
        // tv_subscribe_price's text to decide that view's visibility.
        switchSubscribeRelation(albumDetailBean.followed);

        //description
        if (!TextUtils.isEmpty(albumDetailBean.albumDesc)) {
            albumDecTv.setVisibility(View.VISIBLE);
            albumDecTv.setText(albumDetailBean.albumDesc);
        } else {
            albumDecTv.setVisibility(View.GONE);
        }

        //room（features）  notice( imgDesc)
        if (albumDetailBean.features != null && albumDetailBean.features.size() > 0) {
            mFeatureRecycler.setVisibility(View.VISIBLE);
            updateFeatureList(albumDetailBean.features);
        } else {
            mFeatureRecycler.setVisibility(View.GONE);
        }

        if (albumDetailBean.imgDesc != null && albumDetailBean.imgDesc.size() > 0) {
            mImgDescRecycler.setVisibility(View.VISIBLE);
            updateImgDescList(albumDetailBean.imgDesc);
        } else {
            mImgDescRecycler.setVisibility(View.GONE);
        }

        // A background image takes priority over the color. When it loads, the status bar
        // background is set to 0 so the image shows behind it. If the load is cleared, the root
        // falls back to bgColor when one is given.
        if (!TextUtils.isEmpty(albumDetailBean.bgImgUrl)) {
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(this).load(albumDetailBean.bgImgUrl).apply(requestOptions)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, StatusBarUtil.isNightMode(SubscribeAlbumDetailActivityV2.this), BarConfig.checkNavigationBarInteractionModeInFull());
                            getRootViewGroup().setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (!TextUtils.isEmpty(albumDetailBean.bgColor)) {
                                int bgColor = Color.parseColor(albumDetailBean.bgColor);
                                getRootViewGroup().setBackgroundColor(bgColor);
                            }
                        }
                    });
        } else if (!TextUtils.isEmpty(albumDetailBean.bgColor)) {
            // Color.parseColor throws on a malformed string, and the catch then skips the
            // remaining color settings.
            try {
                int bgColor = Color.parseColor(albumDetailBean.bgColor);
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), bgColor, StatusBarUtil.isNightMode(this), BarConfig.checkNavigationBarInteractionModeInFull());
                View rootView = getRootViewGroup();
                if (rootView != null) {
                    rootView.setBackgroundColor(bgColor);
                }
                if (appbar_container != null) {
                    appbar_container.setBackgroundColor(bgColor);
                }
                generateGradientDrawable(bgColor);
                rl_subscribe_container.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sizes the image cells after the list is bound, without animation.
        updateImageHeight(false);
        // Does nothing in this class; it is a protected hook given the follow state after each
        // bind.
        checkIsNeedSubscribe(albumDetailBean.followed);

        //评论
        if (albumDetailBean.comments != null && albumDetailBean.comments.size() > 0) {
            mCommentContainer.setVisibility(View.VISIBLE);
            if (mCommentAdapter == null) {
                initAlbumDetailCommentRecycler(albumDetailBean.comments);
            } else {
                mCommentAdapter.updateData(albumDetailBean.comments);
            }
        } else {
            mCommentContainer.setVisibility(View.GONE);
        }

        //快速支付：延迟后自动点击订阅按钮
        if (isFastPay == 1 && mAlbumDetailBean.followed != 1) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ll_content_pay.performClick();
            }, 500);
        }
    }

    /**
     * Creates the adapter and vertical layout on first use, then only pushes new data on later
     * calls.
     */
    private void updateFeatureList(List<SubscribeAlbumDetailBeanV2.Features> features) {
        if (mFeatureAdapter == null) {
            mFeatureAdapter = new SubscribeAlbumFeatureAdapter(this, features);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mFeatureRecycler.setLayoutManager(layoutManager);
            mFeatureRecycler.setAdapter(mFeatureAdapter);
        } else {
            mFeatureAdapter.updateDatas(features);
        }
    }

    /**
     * Uses the same lazy create-then-update pattern as the feature list, for the image description
     * strings.
     */
    private void updateImgDescList(List<String> imgDesc) {
        if (mImgDescAdapter == null) {
            mImgDescAdapter = new SubscribeAlbumImgDescAdapter(this, imgDesc);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mImgDescRecycler.setLayoutManager(layoutManager);
            mImgDescRecycler.setAdapter(mImgDescAdapter);
        } else {
            mImgDescAdapter.updateDatas(imgDesc);
        }
    }


    /**
     * Called only when the adapter is null, so the decoration is added just once.
     */
    private void initAlbumDetailCommentRecycler(List<SubscribeAlbumDetailBeanV2.Comment> comments) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mCommentRecycler.setLayoutManager(layoutManager);
        mCommentAdapter = new SubscribeAlbumDetailCommentAdapter(this, comments);
        mCommentRecycler.setAdapter(mCommentAdapter);
        final int bottom = DisplayUtil.dip2px(this, R.dimen.dp_18);
        mCommentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Both branches apply the same dp_18 top offset, so every comment row is spaced
                // equally.
                int position = parent.getChildAdapterPosition(view);
                if (comments != null && comments.size() > 0 && position == 0) {
                    //first one
                    outRect.set(0, bottom, 0, 0);
                } else {
                    outRect.set(0, bottom, 0, 0);
                }
            }
        });
    }

    /**
     * Called only when no recommend adapter exists, so the horizontal decoration is added just
     * once.
     */
    private void initForYouRecycler(List<SubscribeAlbumRecommendBean> list) {
        mRecommendAdapter = new SubscribeAlbumRecommendAdapter(this, list);
        mForYouRecycler.setAdapter(mRecommendAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mForYouRecycler.setLayoutManager(layoutManager);
        final int left = DisplayUtil.dip2px(this, R.dimen.dp_18);
        mForYouRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every item gets the dp_18 left inset; the last also gets it on the right so the
                // list ends with matching space.
                if (list != null && list.size() > 0 && position == list.size() - 1) {
                    //last one
                    outRect.set(left, 0, left, 0);
                } else {
                    outRect.set(left, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Cell width is 42% of the screen width, and the height uses the dp_306 to dp_153 pixel ratio
     * rounded to three decimals. For a 1080 px screen and a ratio of 2.000, width is 453 and
     * height is 906. It skips when the screen width is unknown (zero or below).
     */
    private void updateImageHeight(boolean animation) {
        if (BaseConstant.sScreenW <= 0) {
            return;
        }
        BigDecimal itemW = new BigDecimal(String.valueOf(DisplayUtil.dip2px(this, R.dimen.dp_153)));
        BigDecimal itemH = new BigDecimal(String.valueOf(DisplayUtil.dip2px(this, R.dimen.dp_306)));
        BigDecimal rate = itemH.divide(itemW, 3, BigDecimal.ROUND_HALF_EVEN);

        int imageWidth = (int) (BaseConstant.sScreenW * 0.42);
        int imageHeight = (int) (imageWidth * rate.floatValue());
        mSubscribePublicizeAdapter.updateItemHeight(imageHeight, imageWidth, animation);
    }

    /**
     * Paints the coordinator with a solid rectangle in the album color, matching the root and app
     * bar in the color-only case.
     */
    private void generateGradientDrawable(int mColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        coordinator_layout.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置已获取奖励次数显示
     * @param num 已领取奖励次数
     * @param total 需要获取总次数
     */
    protected void setRewardAdLoadedNum(int num, int total) {
        // Shows progress as "num/total", for example "2/3", and mirrors it on an open keep-on
        // dialog.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(num).append("/").append(total);
        tv_reward_num.setText(stringBuilder.toString());
        if(mRewardAdKeepOnDialog != null){
            mRewardAdKeepOnDialog.setRewardNumText(num, total);
        }
    }

    protected void setTipsViewVisibility(int visibility) {
        if(tv_payment_tips != null){
            tv_payment_tips.setVisibility(visibility);
        }
    }
    protected void setPaymentViewVisibility(int visibility){
        if(tv_payment_agreement != null){
            tv_payment_agreement.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds the bottom bar for a follow state where 1 means subscribed. It resets lastPayWay to
     * 0 and enables the pay button. It also hides both the tips and the agreement view before
     * setting up the branch.
     */
    protected void switchSubscribeRelation(int followed) {
        lastPayWay = 0;
        subscribeStatus = followed;
        ll_content_pay.setClickable(true);
        setTipsViewVisibility(View.GONE);
        setPaymentViewVisibility(View.GONE);
        // Subscribed: the button shows a translucent "subscribed" state, the reward count resets,
        // the reward button is hidden, and back no longer shows the keep-on dialog.
        if (subscribeStatus == 1) {
            updateShowKeepOnDialog(false, "switchSubscribeRelation subscribeStatus == 1");
            setPayBtnVisibility(View.VISIBLE);
            ll_content_pay.setBackgroundResource(R.drawable.radius_10_33000000);
            tv_subscribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
            tv_subscribe.setTextColor(getResources().getColor(R.color.white));
            int padding = DisplayUtil.dip2px(this, R.dimen.dp_4);
            tv_subscribe.setPadding(padding, padding, padding, padding);
            tv_subscribe_price.setVisibility(View.GONE);
            ll_content_reward.setTag(R.id.reward_load_num, 0);
            if(showRewardPay()){
                setRewardAdLoadedNum(0, adConfig.num);
            }
            setRewardBtnVisibility(View.GONE);

        } else {
            // While a cycle subscription is still active, the button shows a plain "subscribe"
            // label with no price.
            if (isTopOnPaySubscribeExpire()){
                setPayBtnVisibility(View.VISIBLE);
                ll_content_pay.setBackgroundResource(R.drawable.radius_10_white);
                tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
                tv_subscribe.setTextColor(getResources().getColor(R.color.black_333333));
                int padding = DisplayUtil.dip2px(this, R.dimen.dp_4);
                tv_subscribe.setPadding(padding, padding, padding, padding);
            } else if(showRewardPay() && TextUtils.isEmpty(price)){
                setPayBtnVisibility(View.GONE);
            } else {
                setPayBtnVisibility(View.VISIBLE);
                // Shows the free label when there is no original price and the sale label when
                // there is one.
                String bt = getString(TextUtils.isEmpty(oriPrice) ? R.string.subscribe_free : R.string.pay_cycle_sale);
                ll_content_pay.setBackgroundResource(R.drawable.radius_10_white);
                tv_subscribe.setText(bt);
                tv_subscribe.setTextColor(getResources().getColor(R.color.black_333333));
                tv_subscribe.setPadding(0, 0, 0, 0);
                // Shows the struck-through price only if updateAlbumDetailInfo already filled its
                // text.
                tv_subscribe_price.setVisibility(TextUtils.isEmpty(tv_subscribe_price.getText()) ? View.GONE : View.VISIBLE);
                tv_subscribe_price.setTextColor(getResources().getColor(R.color.black_333333));
            }

            // Every unsubscribed branch rebuilds the reward button, which also resets its counters
            // and the keep-on flag.
            onRewardButtonCreate();
        }
    }

    protected boolean isTopOnPaySubscribeExpire(){
        // Returns true only for cycle-billed albums (payType 2) whose expire time is still ahead
        // of now.
        return payType == TopOnPay && expire > System.currentTimeMillis();
    }

    @Override
    public void pageViewShowReport() {
        // Sends a page view tagged with the album id and marks the page as reported. It does
        // nothing if the page name is empty.
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventBean appEventBean = new AppEventBeanBuilder().page_name(getPageName())
                    .collections_id(albumId).build();
            AppEventReportUtils.getInstance().App_PageView_Report(appEventBean);
            isAlreadyReportPage = true;
        }
    }

    /**
     * Type 1 clears the list, notifies removal of the old range and then adds the new items. For
     * example, 5 old and 4 new items remove range 0–5, then setImgDatas binds all 4. Any other
     * type appends, for example 5 existing plus 3 new notifies an insert at 5 for 3 items.
     */
    private void updateImageList(int type, List<SubscribePublicizeBean> publicize) {
        int lastCount = mPublicizeBeans.size();
        if (type == 1) {
            mPublicizeBeans.clear();
            mSubscribePublicizeAdapter.notifyContentItemRangeRemoved(0, lastCount);
            lastCount = 0;
        }
        mPublicizeBeans.addAll(publicize);
        if (lastCount == 0) {
            setImgDatas(mPublicizeBeans);
        } else {
            mSubscribePublicizeAdapter.notifyContentItemRangeInserted(lastCount, publicize.size());
        }
    }

    /**
     * Skips while a detail request is in flight. The detail is fetched only when the flag is true,
     * but the recommendations are always fetched.
     */
    private void loadData(boolean isShowLoadingLayout) {
        if (isLoading) {
            return;
        }

        if (isShowLoadingLayout) {
            getSubscribeAlbumDetail();
        }
        loadSubscribeAlbumRecommend();
    }


    /**
     * 获取专辑详情
     */
    private void getSubscribeAlbumDetail() {
        GroupModel.getSubscribeAlbumDetailV2(this, albumId, getTagIdsList(), new onDataResponseListener<SubscribeAlbumDetailBeanV2>() {
            @Override
            public void onBegin() {
                // Set on begin and cleared in every outcome callback, so loadData stays blocked
                // until a result arrives.
                isLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(SubscribeAlbumDetailBeanV2 detailPageBeans) {
                isLoading = false;
                if (!isFinishing()) {
                    // The UI work is posted with runOnUiThread, and a null bean from a successful
                    // call shows the data-error layout.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swiperefresh_container.setRefreshing(false);
                            dismissAllPromptLayout();
                            if (detailPageBeans == null)
                                showDataErrorLayout();
                            else {
                                updateAlbumDetailInfo(detailPageBeans);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataEmpty() {
                isLoading = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showNoContentLayout();
                }
            }

            @Override
            public void onDataFailed(String s) {
                isLoading = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showDataErrorLayout();
                    // Rebuilds the empty-images prompt after a failure so it is ready for later
                    // use.
                    runOnUiThread(() -> readEmptyPager());
                }
            }

            @Override
            public void onNetError() {
                isLoading = false;
                // Stops the refresh spinner even when the activity is finishing; only the error
                // layout depends on isFinishing.
                swiperefresh_container.setRefreshing(false);
                if (!isFinishing())
                    showNetErrorLayout();
            }
        });
    }

    /**
     * Every outcome except success is ignored, so the "for you" section keeps whatever it showed
     * before.
     */
    private void loadSubscribeAlbumRecommend() {
        GroupModel.getSubscribeAlbumRecommend(this, albumId, new onDataResponseListener<SubscribeAlbumRecommendResult>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(SubscribeAlbumRecommendResult result) {
                handleRecommendResult(result);
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataFailed(String s) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    private void handleRecommendResult(SubscribeAlbumRecommendResult result) {
        // A null or empty result list hides the section, and a first non-empty result creates the
        // list.
        if (result.getResult() != null && result.getResult().size() > 0) {
            mForYouContainer.setVisibility(View.VISIBLE);
            if (mRecommendAdapter == null) {
                initForYouRecycler(result.getResult());
            } else {
                mRecommendAdapter.updateData(result.getResult());
            }
        } else {
            mForYouContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the subscription: status 2 subscribes and any other value unsubscribes. The
     * direction is fixed before the request, so the response applies the matching new state. An
     * album id that fails to parse shows a failure toast and sends nothing.
     */
    protected void startSubscrbeAlbum(int payWay) {
        if(this instanceof SubscribePayAlbumDetailActivityV2){
            Analytics.get().eventNoParam("pay_start_subscribe_album");
        }
        boolean isSubscribe = subscribeStatus == 2;
        if(isSubscribe){
            // Closes any keep-on dialog before subscribing so it does not stay over the updated
            // bar.
            dismissRewardAdKeepOnDialog();
        }
        int finalId;
        try{
            finalId = Integer.parseInt(albumId);
        }catch (NumberFormatException e){
            e.printStackTrace();
            ToastManager.showToastWindow(this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
            return;
        }
        LogHelper.e("SubscribeAlbum", "go startSubscribeAlbum, order:" + getOrderId());
        new FollowAlbumModel().subscribeAlbum(this, "normal", finalId, isSubscribe, currentRangeFlag, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody result) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 0 flips the bar to the new state. The collection event is
                            // posted even when the status reports failure.
                            if (result.getStatus() == 0) {
                                switchSubscribeRelation(isSubscribe ? 1 : 2);
                            } else {
                                ToastManager.showToastWindow(SubscribeAlbumDetailActivityV2.this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                            }
                            EventBus.getDefault().post(new EventSubscribeCollectionSuccess(finalId, isSubscribe));
                        }
                    });
                }
                // The click report runs even when the activity is finishing.
                pageClickReport(isSubscribe ? "Subscribe" : "Unsubscribe", String.valueOf(finalId));
            }

            @Override
            public void onError(ApiException e) {
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showToastWindow(SubscribeAlbumDetailActivityV2.this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                        }
                    });
                }

            }
        }, getOrderId(), getPurchaseToken(), getTagIdsList());

    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Returns 0 until an order has been created successfully.
     */
    protected int getOrderId() {
        return orderId;
    }

    protected List<String> getTagIdsList() {
        return tagIdsList;
    }

    /**
     * Shared with the image adapter; setImgDatas can replace the list object.
     */
    private SubscriberAlbumPublicizeAdapter mSubscribePublicizeAdapter;
    private ArrayList<SubscribePublicizeBean> mPublicizeBeans = new ArrayList<>();

    /**
     * Replaces the field with the given list and hands it to the adapter. updateImageList passes
     * the field itself, so both keep sharing one list.
     */
    public void setImgDatas(ArrayList<SubscribePublicizeBean> bean) {
        mPublicizeBeans = bean;
        mSubscribePublicizeAdapter.updateDatas(mPublicizeBeans);
        mSubscribePublicizeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the report until images exist, which keeps an empty first resume from counting as
        // a view.
        if (mPublicizeBeans == null || mPublicizeBeans.isEmpty()) {
            return;
        }
        pageViewShowReport();
    }


    protected String getPay_agreement_url() {
        // Picks the agreement page by region; the keep-on dialog's payment link opens the result
        // in the in-app web view.
        if (BaseConstant.isSystemProductsCodeRU) {
            return "https://images-ru.example/static/pay-agreement/index.html";
        } else {
            return "https://cdn.example/static/pay-agreement/index.html";
        }
    }

    // payType 2：按周期收费（TopOn）
    private static final int TopOnPay = 2;
    // 奖励广告支付方式
    private static final int PAY_GOOGLE_REWARD = 5;


    /**
     * An id that fails to parse is sent as 0. lastPayWay is set as soon as the request is issued,
     * not when it succeeds, so a second reward tap before the response skips creating another
     * order.
     */
    protected void createAlbumPayOrderOnMainThread(int payType, CreateAlbumPayOrderCallback callback) {
        int albumId_;
        try{
            albumId_ = Integer.parseInt(albumId);
        }catch (NumberFormatException e){
            e.printStackTrace();
            albumId_ = 0;
        }
        if (mAlbumPayOrderApi == null) {
            mAlbumPayOrderApi = new AlbumPayOrderApi();
        }
        LogHelper.d("SubscribeAlbum", "to " + "createAlbumPayOrderOnMainThread()");
        Analytics.get().eventNoParam("pay_create_album_pay_order");
        mAlbumPayOrderApi.getAlbumPayOrder(albumId_, payType, new HttpCallback<AlbumPayBean>() {
            @Override
            public void onSuccess(AlbumPayBean result) {
                Analytics.get().eventNoParam("pay_create_album_pay_order_success");
                // Only status 0 stores the order id and calls back. A non-zero status is dropped
                // silently, and the callback does not run.
                if (result != null && result.status == 0) {
                    orderId = result.orderId;
                    LogHelper.d("SubscribeAlbum", "getAlbumPayOrder orderId:" + orderId + ",googlePid:" + result.googlePid);
                    if(callback != null){
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                LogHelper.e("SubscribeAlbum", "getAlbumPayOrder ApiException :" + e.getMessage());
                Analytics.get().eventWithParam("pay_create_album_pay_order_error", String.valueOf(e.getCode()), "");
                if(callback != null){
                    // On error the callback receives null, so callers must not rely on the bean.
                    callback.onSuccess(null);
                }
            }
        });
        lastPayWay = payType;
    }
    /**
     * Callers receive the created order, or null on a request error.
     */
    public interface CreateAlbumPayOrderCallback{
        void onSuccess(AlbumPayBean bean);
    }

    /**
     * Does nothing here; subclasses may react to the follow state after each bind.
     */
    protected void checkIsNeedSubscribe(int followed) {

    }

    /**
     * Returns null here, so subscribe requests carry no purchase token.
     */
    protected String getPurchaseToken() {
        return null;
    }

    protected AlbumPayOrderApi mAlbumPayOrderApi;
    /**
     * Controls whether back shows the keep-on dialog. It starts true, reward setup and
     * subscription changes update it, and onBackPressed clears it so only the first back press
     * shows the dialog.
     */
    protected boolean isShowKeepOnDialog = true;
    protected void updateShowKeepOnDialog(boolean showKeepOnDialog, String from){
        LogHelper.d("updateShowKeepOnDialog", "showKeepOnDialog:" + showKeepOnDialog + ",from:" + from);
        isShowKeepOnDialog = showKeepOnDialog;
    }

    /**
     * Builds a new dialog with the current price, earned count and required total, and hides the
     * pay option when reward ads are the only path. Its reward click follows the same
     * order-then-load rule as the bottom button.
     */
    private void showRewardAdKeepOnDialog() {
        if(ll_content_reward != null){
            int loadedNum = (int) ll_content_reward.getTag(R.id.reward_load_num);
            //有奖励广告且无价格时隐藏付费入口
            boolean hidePayView = showRewardPay() && TextUtils.isEmpty(price);
            mRewardAdKeepOnDialog = new RewardAdKeepOnDialog(this, price, loadedNum, adConfig != null ? adConfig.num : 0,
                hidePayView,
                new RewardAdKeepOnDialog.OnItemClickListener() {
                    @Override
                    public void onClickRewardAd(View view) {
                        MyAnimationUtil.clickBigSmallAnimation(view);
                        if(lastPayWay != PAY_GOOGLE_REWARD){
                            SLog.d("SubscribeAlbum", " lastPayWay != PAY_GOOGLE_REWARD,go create new order");
                            createAlbumPayOrderOnMainThread(PAY_GOOGLE_REWARD,(CreateAlbumPayOrderCallback) bean ->{
                                ll_content_reward.setTag(R.id.reward_create_order, 1);
                                loadRewardAdDispatchOnClick(adConfig);
                            });
                        }else{
                            SLog.d("SubscribeAlbum", " lastPayWay = PAY_GOOGLE_REWARD,go loadRewardAd");
                            loadRewardAdDispatchOnClick(adConfig);
                        }
                    }

                    @Override
                    public void onClickPay(View view) {
                        MyAnimationUtil.clickBigSmallAnimation(view);
                        payBtnViewOnClicked(view);
                    }

                    @Override
                    public void onClickPayment() {
                        Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                        intent.putExtra("url", getPay_agreement_url());
                        startActivity(intent);
                    }

                    @Override
                    public void onClose() {
                        // Closing the dialog drops the reference, so dismissRewardAdKeepOnDialog
                        // then has nothing to do.
                        mRewardAdKeepOnDialog = null;
                    }
                });
        }
        if(!mRewardAdKeepOnDialog.isShowing()){
            mRewardAdKeepOnDialog.show();
        }
    }
    /**
     * Safe to call at any time; it does nothing when no dialog is held.
     */
    protected void dismissRewardAdKeepOnDialog(){
        if(mRewardAdKeepOnDialog != null){
            mRewardAdKeepOnDialog.dismiss();
            mRewardAdKeepOnDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the keep-on dialog once, unless a cycle subscription is still active. Any
        // exception while showing it falls back to normal back handling.
        if (isShowKeepOnDialog && !isTopOnPaySubscribeExpire()) {
            try{
                LogHelper.d("SubscribeAlbum", "onBackPressed showedKeepOnDialog");
                // Cleared before the dialog is shown, so the next back press leaves the screen.
                updateShowKeepOnDialog(false, "onBackPressed");
                showRewardAdKeepOnDialog();
            }catch (Exception e){
                e.printStackTrace();
                super.onBackPressed();
            }
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the image adapter's resources and empties the tag list. It also closes any open
        // keep-on dialog so it does not outlive the activity.
        super.onDestroy();
        if (mSubscribePublicizeAdapter != null) {
            mSubscribePublicizeAdapter.onDestroy();
        }

        tagIdsList.clear();
        dismissRewardAdKeepOnDialog();
    }

    /**
     * Deletes the image with this id from both local image stores handled by PullImgManager.
     */
    private void deleteLocalImg(String id) {
        PullImgManager.get().deletePassiveImgById(this, id);
        PullImgManager.get().deleteSlideInImgById(this, id);
    }


    /**
     * Runs on the posting thread, since no thread mode is given. Any save event with a non-empty
     * group id reloads the whole page.
     */
    @Subscribe
    public void onWallpaperSaveSuccess(EventSaveSuccess success) {
        if (success != null && !TextUtils.isEmpty(success.getGroupId())) {
            loadData(true);
        }
    }

    /**
     * Runs on the main thread. The bar updates only when the event matches this album, but a
     * collection event is re-posted for any album, with status 1 mapped to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeAlbumSuccess(EventSubscribeAlbumSuccess success) {
        if (success != null) {
            if (String.valueOf(success.getAlbumId()).equals(albumId)) {
                switchSubscribeRelation(success.getSubscribeStatus());
            }
            EventBus.getDefault().post(new EventSubscribeCollectionSuccess(success.getAlbumId(), success.getSubscribeStatus() == 1));
        }
    }

}
