/*
 * Shows a horizontally paged feed of images, videos and inserted native ad cards, plus a gift icon
 * and a button back to the home screen. Creation starts three things: the gift status request, the
 * first batch of items from PlanCDataUtils (from cache or network), and a user id request when no
 * account exists. refreshData appends every batch into mData, which the adapter shares, and
 * attaches the adapter the first time. Each page selection reports the item, may show the resume
 * dialog, loads more items near the end and asks for an ad card. Dragging past the first or last
 * page draws refresh or load-more views that call loadActiveRecommend, which reads the video API
 * until it runs out and then the image API.
 */
package com.gartelin.pictorial.strategyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.adbean.NativeAd;
import com.gartelin.adsmodule.listener.HkAdInternalActionListener;
import com.gartelin.adsmodule.utils.HkAdInsertHelper;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.GlobalObserver;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.home.PicRecycleView;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventPageState;
import com.gartelin.pictorial.ninetwo.events.EventReportStory;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryFlowAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.RemoveType;
import com.gartelin.pictorial.ninetwo.managers.OnPagerListener;
import com.gartelin.pictorial.ninetwo.managers.PagerLayoutManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategyc.api.CActiveImgApi;
import com.gartelin.pictorial.strategyc.api.CActiveVideoApi;
import com.gartelin.pictorial.strategyc.api.CGiftApi;
import com.gartelin.pictorial.strategyc.bean.CGiftBean;
import com.gartelin.pictorial.strategyc.bean.CGiftResultBean;
import com.gartelin.pictorial.strategyc.manager.CExposureImgManager;
import com.gartelin.pictorial.strategyc.manager.CGuideManager;
import com.gartelin.pictorial.strategyc.manager.PlanCDataUtils;
import com.gartelin.pictorial.strategyc.manager.PlanCGetAppConfigManager;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;
import com.gartelin.pictorial.view.RecyclerViewGlidePreLoader;
import com.gartelin.pictorial.view.StoryLoadMoreView;
import com.gartelin.pictorial.view.StoryRefreshAndLoadBaseView;
import com.gartelin.pictorial.view.StoryRefreshView;
import com.oplusos.sauaar.client.SauSelfUpdateAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the Glide preload model provider: getPreloadItems maps a position to its image URL
 * and getPreloadRequestBuilder turns that URL into a request, both used by the scroll preloader
 * and by the insert observer.
 */
public class FlowMainFragment extends Base92Fragment implements ListPreloader.PreloadModelProvider {

    /**
     * Built from the runtime class, so a subclass logs under its own name; also serves as the key
     * for the GlobalObserver registration that onDestroy removes.
     */
    private final String TAG = this.getClass().getSimpleName();

    private PicRecycleView mRecycleview;
    private PagerLayoutManager mPagerLayoutManager;

    protected CActiveImgApi mCActiveImgApi;
    protected CActiveVideoApi mCActiveVideoApi;
    protected CGiftApi mCGiftApi;
    PlanCGetAppConfigManager mAppConfigManager;

    private PlanCMainAdapter mAdapter;

    private ImageView mIvGift, mGoHomeFragment;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place (add,
     * insert, remove, clear) and the adapter is notified afterwards; replacing the reference would
     * leave the adapter showing the old list.
     */
    private List<DetailPageBean> mData;
    private CGiftBean mGiftBean;

    private StoryRefreshView storyRefreshView;
    private StoryLoadMoreView storyLoadMoreView;
    private LinearLayout ll_refresh_views, ll_loadmore_views;
    private ProgressBar progress_refresh_views, progress_loadmore_views;

    /**
     * Real display height in pixels from getRealMetrics, which includes the system bar areas.
     */
    private int mHeight;
    /**
     * Set when a gift impression arrives while the fragment is not resumed, so onResume can send
     * the report later instead of losing it.
     */
    private boolean isNeedReportGiftShow;

    private String inputImageId; // 传递的入参，不一定需要展示的
    /**
     * Sent to the image API only on its first page, together with inputImageId; later pages send
     * empty strings.
     */
    private String mScrollImgId; // 需要展示的 img id of data[0]

    private HkAdInsertHelper mAdInsertHelper;
    private String AD_TAG = "HkAdLoad_FlowMainFragment";

    /**
     * Group ids already delivered by loadActiveRecommend; mergeDuplicateDetailPageBean drops any
     * incoming item whose id is listed, and a pull-to-refresh clears the list first.
     */
    private ArrayList<String> mAllActiveImgList = new ArrayList<>();

    /**
     * Latch for one drag gesture: the direction in isMoveToStart is fixed at the first move that
     * passes the 50 px dead zone and is kept until the finger lifts.
     */
    private boolean isActionMove = false;
    private boolean isMoveToStart = true;
    /**
     * True while the current drag is longer than 340 px, which decides on finger-up whether a
     * refresh or load-more is committed.
     */
    private boolean isShowRefreshAndLoad = false;
    /**
     * These two mark which edge action is committed and in progress; they block the live drag
     * preview from redrawing that view until finishRefresh or finishLoadMore clears them.
     */
    private boolean isShowRefresh = false;
    private boolean isShowLoadMore = false;
    private boolean isRTLLayout = false;

    /**
     * Page index last handed to handleWork; it also limits edge drags to the first and last page
     * and sets the index of the first slot where an ad may still go.
     */
    protected int mCurrentPosition = 0;
    private PlanCDataUtils mPlanCDataUtils;
    /**
     * Both values are overwritten from RemoteConf in initPlanCData; a show count of 0 turns the
     * resume dialog off entirely.
     */
    private int resumeDialogShowTime = 3; // 长期弹出一散次弹框,默认值，用于远程配置未获取成功，使用默认值
    private int resumeDialogShowPosition = 4; // 弹出一散次弹框的位置,默认值location ，用于远程配置未获取成功，使用默认值

    /**
     * Set to -1 once the dialog is shown, which stops any further counting for the life of this
     * fragment.
     */
    private int slideSelectedTime = 1;// 当前滑动item的次数，为了适应重复滑动中某几个item来回滑动，导致postion不一致

    /**
     * Forced to true when there is no network, whatever the remote config says.
     */
    private boolean isLoadCache = true;

    /**
     * Guards loadActiveRecommend so only one request is in flight; every response path resets it
     * before doing anything else.
     */
    private boolean isLoadingData = false;
    /**
     * Stays true until the video API reports no more items or fails; from then on all loads go to
     * the image API.
     */
    private boolean loadVideoHasMore = true;
    /**
     * One-based page counters, one per API, increased only after a successful response.
     */
    private int loadActiveRecommendPageIndex = 1, loadActiveRecommendVideoIndex = 1;


    /**
     * The input id is carried in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back.
     */
    public static FlowMainFragment newInstance(String input) {
        FlowMainFragment fragment = new FlowMainFragment();
        Bundle args = new Bundle();
        args.putString("inputImageId", input);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: inputImageId must be read before initPlanCData, because a short first
        // batch makes it call loadActiveRecommend at once, and that call sends inputImageId on
        // page 1.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            inputImageId = args.getString("inputImageId");
            SLog.i(TAG, "onCreate--inputImageId:" + inputImageId);
        }
        initGiftData();
        initPlanCData();
        checkUserToken();
        preloadHomeCache();
    }

    /**
     * Reads one preference key on a fresh single-thread executor and discards the value, so the
     * first real read of that cache file later costs less; the key is KEY_HOME2_TYPE_DATAS with
     * "2" appended as a string.
     */
    private void preloadHomeCache() {
        if (mContext == null) {
            return;
        }
        Executors.newSingleThreadExecutor().execute(() -> {
            // read once in the background so the home cache is loaded early
            try {
                Prefs.getString(mContext, "file_home_data_cache", PreferenceKey.INSTANCE.getKEY_HOME2_TYPE_DATAS() + 2, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Registration happens here and is undone in onDestroy, so the subscribers below receive
        // events only while this fragment exists.
        registerEventBus();
        mRecycleview = view.findViewById(R.id.recycleview);
        mGoHomeFragment = view.findViewById(R.id.go_home_fragment);
        mIvGift = view.findViewById(R.id.icon_plan_c_gift);
        storyRefreshView = view.findViewById(R.id.storyRefreshView);
        storyLoadMoreView = view.findViewById(R.id.storyLoadMoreView);
        ll_refresh_views = view.findViewById(R.id.ll_refresh_views);
        progress_refresh_views = view.findViewById(R.id.progress_refresh_views);
        ll_loadmore_views = view.findViewById(R.id.ll_loadmore_views);
        progress_loadmore_views = view.findViewById(R.id.progress_loadmore_views);

        // Only created when absent, so a list that already holds items is kept when the view is
        // rebuilt.
        if (mData == null)
            mData = new ArrayList<>();

        // The host context is cast to Base92Activity, so this fragment can only live in such an
        // activity; the adapter is not attached to the RecyclerView until refreshData receives its
        // first data.
        mAdapter = new PlanCMainAdapter((Base92Activity) mContext, mData, getPageName());
        isRTLLayout = MultiLang.isRTL();
        // The RTL flag makes the pager lay pages out in reading order; onResume reads the flag
        // again, and the refresh and load-more logic also depends on it.
        mPagerLayoutManager = new PagerLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, isRTLLayout);//设置viewpager

        // When an insertion is reported at index 2, the image at index 2 is fetched into the disk
        // cache ahead of time, using the same request the scroll preloader builds.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 2 && mData.size() > 2) {
                    DetailPageBean img = mData.get(2);
                    getPreloadRequestBuilder(img.url).preload();
                }
            }
        });

        mAdapter.setOnGourpImgRemoveListener((new StoryFlowAdapter.OnGourpImgRemoveListener() {
            @Override
            public void onRemoveBegin() {
                showLoadingLayout();
            }

            @Override
            public void onRemoveSuccessful(RemoveType type, int position, DetailPageBean img) {
                dismissAllPromptLayout();
                ToastManager.showShort(mContext, MultiLang.getString("operateSuccess", R.string.operateSuccess));
                FlowMainFragment.this.clearImgOnUI(position);
            }

            @Override
            public void onRemoveFailed() {
                dismissAllPromptLayout();
            }
        }));

        // register the click, pager and data observer listeners
        initListeners();
        // hide the refresh and load-more views initially
        finishRefreshOrLoadMore(false, 6);

        // Up to five pages are prefetched, while only two off-screen item views are kept for
        // reuse.
        mPagerLayoutManager.setInitialPrefetchItemCount(5);
        mPagerLayoutManager.setItemPrefetchEnabled(true);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setItemViewCacheSize(2);
        mRecycleview.setDrawingCacheEnabled(true);
        mRecycleview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Only the height is kept; width and height for preloading come from BaseConstant's screen
        // size instead.
        DisplayMetrics metrics = getDisplayMetrics(mContext);
        mHeight = metrics.heightPixels;

        FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider<>(BaseConstant.sScreenW, BaseConstant.sScreenH);//第一啊个参数为图片的宽，第二参数为图片的高
        // Passes this fragment both as the model provider and as the Glide owner, so preload
        // requests follow the fragment lifecycle.
        RecyclerViewGlidePreLoader<String> preLoader = new RecyclerViewGlidePreLoader<String>(this, this, sizeProvider, 5);

        mRecycleview.addOnScrollListener(preLoader);
    }

    @Override
    protected void initListeners() {
        mGoHomeFragment.setOnClickListener(mClickListener);
        mIvGift.setOnClickListener(mClickListener);

        mPagerLayoutManager.setOnViewPagerListener(new OnPagerListener() {

            @Override
            public void onInitComplete() {
                SLog.i(TAG, "mPagerLayoutManager onInitComplete`,mCurrentPosition:" + mCurrentPosition);
                handleWork(true, mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(boolean isForward, int position, boolean isBottom) {
                SLog.i(TAG, "mPagerLayoutManager onPageSelected`,mCurrentPosition:" + mCurrentPosition + ",isForward:" + isForward);
                if (mCurrentPosition == position) {
                    SLog.i(TAG, "mPagerLayoutManager onPageSelected`, no scroll");
                    return;
                }

                SLog.i(TAG, "mPagerLayoutManager onPageSelected`,position:" + position);
                handleWork(isForward, position);
            }

            // mCurrentPosition is updated on the calling thread before the work is queued, while
            // the report inside uses the position argument; a later selection can therefore change
            // mCurrentPosition before this runnable reads it again.
            private void handleWork(boolean isForward, int position) {
                mCurrentPosition = position;

                Executor.singleExecutor(new Executor.RunNoThrowable() {
                    @Override
                    public void rundo() {
                        DetailPageBean img = getImg(mCurrentPosition);
                        if (img != null) {
                            SLog.d(TAG, "img.groupId " + img.groupId + ",isFromLocal:" + img.isFromLocal);
                            EventBus.getDefault().post(new EventPageState(mCurrentPosition));
                            imageShowReport(img, position);
                            // Only forward moves past the first page count toward the resume
                            // dialog, so swiping back and forth on one pair of items does not
                            // count twice.
                            if (isForward && position > 0) {
                                checkShowResumeDialog();
                            }
                            CExposureImgManager.get().addExposureImgList(mContext, img.groupId, "source_from_active_story_screen");
                        } else {
                            SLog.e(TAG, "img is null, mCurrentPosition:" + mCurrentPosition);
                        }
                        // Starts a load once fewer than five items lie past the current page: size
                        // 10 at position 6 gives 6 + 5 = 11 > 10, so page data is requested;
                        // position 5 gives 10, which is not enough.
                        if (!isLoadingData && NetWorkUtil.isNetworkConnected() && mData != null && mCurrentPosition + 5 > mData.size()) {
                            loadActiveRecommend(false, 4);
                        }

                        // Asked on every handled page; the insert callback rejects positions the
                        // user has already passed.
                        if (mData != null && mData.size() > 0) {
                            prepareInsertNativeAdCard(position);
                        }
                    }
                });
            }
        });

        // Another screen can remove a group by id; the adapter returns the index it removed or -1,
        // and the notify is posted through the decor view so it runs on the UI thread.
        GlobalObserver.get().registObserver(TAG, (GlobalObserver.RemoveDataListener) groupId -> {
            if (mAdapter != null) {
                int ret = mAdapter.removeData(groupId);
                if (ret != -1) {
                    try {
                        ((Base92Activity) mContext).getWindow().peekDecorView().post(new Executor.RunNoThrowable() {
                            @Override
                            public void rundo() {
                                SLog.i(TAG, "RemoveDataListener： ret:" + ret);
                                mAdapter.notifyContentItemRemoved(ret);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        initRefreshAndLoadMoreViews();
    }

    /**
     * Counts forward page selections and shows the dialog when the count reaches
     * resumeDialogShowPosition, as long as the stored show count is below resumeDialogShowTime.
     * With the defaults the counter starts at 1 and goes to 2, 3, 4, so the third forward swipe
     * shows the dialog and then sets the counter to -1.
     */
    private void checkShowResumeDialog() {
        if (mContext == null) {
            return;
        }

        // The dialog is only relevant when either the resume magazine item or holiday wallpaper
        // auto-play is enabled.
        boolean isShowResumeDialog = Prefs.isShowResumeMagazineItem(BaseContext.getAppContext(), false) || Prefs.isHolidayWallpaperAutoPlay(mContext);
        int recordShowTime = Prefs.getResumeDialogRecordShowTime(mContext, 0);
        SLog.e("FlowMainFragment", " isShowResumeDialog " + isShowResumeDialog + " recordShowTime " + recordShowTime + " resumeDialogShowTime " + resumeDialogShowTime + " slideSelectedTime " + slideSelectedTime);

        if (!isShowResumeDialog) {
            return;
        }

        if (resumeDialogShowTime == 0) {
            return;
        }

        if (slideSelectedTime < 0) {
            return;
        }

        slideSelectedTime = slideSelectedTime + 1;
        if (recordShowTime < resumeDialogShowTime) {
            if (slideSelectedTime == resumeDialogShowPosition) {
                showResumeDialog();
                slideSelectedTime = -1;
            }
        }
    }

    /**
     * Runs only when both the user id and the token are empty; the config and user id request then
     * runs off the main thread, and any exception is printed, not thrown.
     */
    protected void checkUserToken() {
        if (TextUtils.empty(HkAccount.getInstance().mUID) && TextUtils.empty(HkAccount.getInstance().mToken)) {
            Executors.newSingleThreadExecutor().execute(() -> {
                try {
                    getConfigAndCreateUserId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    private void getConfigAndCreateUserId() {
        if (mAppConfigManager == null) {
            mAppConfigManager = new PlanCGetAppConfigManager();
        }
        mAppConfigManager.getConfigAndCreateUserId(mContext);
    }

    /**
     * Uses real metrics, so the size covers the whole display, not just the area left to the app.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unRegisterEventBus();

            if (mRecycleview != null) {
                mRecycleview.setOnTouchListener(null);
            }

            if (mPagerLayoutManager != null) {
                mPagerLayoutManager.setOnViewPagerListener(null);
            }

            GlobalObserver.get().unRegistObserver(TAG);

            mAllActiveImgList.clear();

            if (mAdapter != null) {
                mAdapter.destroy();
            }

            CGuideManager.closeAllWindows();
            CExposureImgManager.get().destroy();
        } catch (Throwable e) {
            SLog.e(TAG, "uninitListener exception");
        }
    }

    /**
     * Shared by both buttons and dispatched on the view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.go_home_fragment) {// 返回主页
                goHomeFragment();
            } else if (id == R.id.icon_plan_c_gift) {
                giftClick(mGiftBean);
            }
        }
    };

    @NonNull
    @Override
    public List getPreloadItems(int position) {
        if(position < mData.size()){
            DetailPageBean img = mData.get(position);
            return Collections.singletonList(img.url);
        } else {
            return Collections.emptyList();
        }

    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
        return Glide.with(this)
                .load(item)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * page_name is actually the page index; it is reported one-based, so page 0 is sent as 1.
     */
    private void imageShowReport(DetailPageBean img, int page_name) {
        if (img == null) {
            return;
        }

        // clickType 0 means the item links by deep link, any other value by click URL.
        String imageMore = img.clickType == 0 ? img.deepLink : img.clickurl;
        boolean isImageMoreHasClick = img.clickType == 0 ? !(!android.text.TextUtils.isEmpty(img.deepLink) && img.deepLink.contains("hkmagazine://")) : !android.text.TextUtils.isEmpty(img.clickurl);
        boolean isShowMore = isImageMoreHasClick && !android.text.TextUtils.isEmpty(img.subTitle);

        String imageType;
        // Card types 17 and 21 are the ad cards created in prepareInsertNativeAdCard, so showing
        // them also fires the ad impression; itemType 7 is reported as video.
        if (img.type == 17 || img.type == 21) {
            nativeAdShowReport(img.getHkNativeAdWrapper(), page_name);
            imageType = "Advertisement";
        } else if (img.itemType == 7) {
            imageType = "video";
        } else {
            imageType = "image";
        }
        AppEventReportUtils.getInstance().App_Image_Show_Report("slide", imageType, page_name + 1,
                new AppEventBeanBuilder().page_name(getPageName()).image_more(imageMore).show_more(isShowMore ? "1" : "0").image_type(img.imageType).image_id(img.groupId).recExtInfo(img.getRecExt()).build());
    }

    /**
     * Forwards the impression to the ad wrapper when the card carries one; the index argument
     * plays no part in the call.
     */
    private void nativeAdShowReport(HkNativeAdWrapper wrapper, int index) {
        if (wrapper != null) {
            wrapper.reportAdImp();
        }
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Advertisemen_ImagePage;
    }

    @Override
    public void pageViewShowReport() {
        if (CGuideManager.isResumeMagazineDialogShow() || CGuideManager.isMobileAutoDialogShow() || android.text.TextUtils.isEmpty(getPageName())) {
            return;
        }

        AppEventReportUtils.getInstance()
                .App_PageView_Report(
                        new AppEventBeanBuilder().page_name(getPageName()).build());
    }

    /**
     * On a usable result the gift icon is loaded only when the gift has a link URL, while the home
     * button always loads its image (loadGiftImage falls back when that URL is empty). A null
     * result or an error hides the gift icon and shows the default home button.
     */
    private void initGiftData() {
        getGiftApi().getGiftStatus(mContext, new HttpCallback<CGiftResultBean>() {
            @Override
            public void onSuccess(CGiftResultBean cGiftBean) {
                if (cGiftBean != null && cGiftBean.getResult() != null) {
                    LogHelper.d(TAG, "initGiftData: onSuccess");
                    mGiftBean = cGiftBean.getResult();
                    if (mGiftBean == null) {
                        setImageVisibility();
                        return;
                    }

                    if (!android.text.TextUtils.isEmpty(mGiftBean.getUrl())) {
                        loadGiftImage(mGiftBean.getImageUrl(), mIvGift, R.drawable.icon_plan_c_gift);
                        advertisementShowReport(mGiftBean);
                    }
                    loadGiftImage(mGiftBean.getHomeImageUrl(), mGoHomeFragment, R.mipmap.go_home_btn);
                } else {
                    setImageVisibility();
                }
            }

            @Override
            public void onError(ApiException e) {
                LogHelper.e(TAG, "initGiftData: onError " + e.getMessage());
                setImageVisibility();
            }
        });
    }

    /**
     * Fallback state: no gift icon, and the home button with its bundled image and background.
     */
    private void setImageVisibility() {
        mIvGift.setVisibility(View.GONE);
        mGoHomeFragment.setVisibility(View.VISIBLE);
        mGoHomeFragment.setImageResource(R.mipmap.go_home_btn);
        mGoHomeFragment.setBackgroundResource(R.drawable.bg_back);
    }

    /**
     * Does nothing if the activity is gone. A URL containing ".gif" is loaded as an animated GIF
     * with its decoded resource cached; any other URL goes through the normal drawable path. On
     * failure the default resource is set, and both listeners return false so Glide still
     * completes its own target handling. An empty URL picks a fixed image based on which view was
     * passed.
     */
    private void loadGiftImage(String url, final ImageView targetView,
                               final int defaultResId) {
        Activity context = getActivity();
        if (context != null && !context.isDestroyed()) {
            SLog.e(TAG, "loadGiftImage url:" + url);
            targetView.setVisibility(View.VISIBLE);

            if (!android.text.TextUtils.isEmpty(url)) {
                if (url.contains(".gif")) {
                    RequestBuilder gifBuilder = Glide.with(context).asGif().load(url)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    gifBuilder.addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            setDefaultGitImage(targetView, defaultResId);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(targetView);
                } else {
                    Glide.with(context).load(url)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    setDefaultGitImage(targetView, defaultResId);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(targetView);
                }
            } else {
                if (targetView == mGoHomeFragment) {
                    targetView.setImageResource(R.mipmap.go_home_btn);
                    targetView.setBackgroundResource(R.drawable.bg_back);
                } else if (targetView == mIvGift) {
                    targetView.setImageResource(R.drawable.icon_plan_c_gift);
                }
            }
        }
    }

    /**
     * Posts to the main handler so the image is set on the UI thread whatever thread the failure
     * callback runs on.
     */
    private void setDefaultGitImage(ImageView targetView, int defaultResId) {
        BaseHanlder.mainHanlder.post(() -> {
            if (targetView != null) {
                targetView.setImageResource(defaultResId);
            }
        });
    }

    /**
     * These three getters create their API client on first use and reuse it afterwards.
     */
    protected CGiftApi getGiftApi() {
        if (mCGiftApi == null) {
            mCGiftApi = new CGiftApi();
        }
        return mCGiftApi;
    }

    protected CActiveImgApi getCActiveImgApi() {
        if (mCActiveImgApi == null) {
            mCActiveImgApi = new CActiveImgApi();
        }
        return mCActiveImgApi;
    }

    protected CActiveVideoApi getCActiveVideoApi() {
        if (mCActiveVideoApi == null) {
            mCActiveVideoApi = new CActiveVideoApi();
        }
        return mCActiveVideoApi;
    }

    /**
     * Reads the cache flag and dialog settings from remote config, then asks PlanCDataUtils for
     * the first batch; PlanCDataUtils also calls back here to show the resume dialog, the network
     * dialog and the update check.
     */
    private void initPlanCData() {
        isLoadCache = !NetWorkUtil.isNetworkConnected() || RemoteConf.get().isLoadCache();
        resumeDialogShowTime = RemoteConf.get().getResumeDialogShowTime();
        resumeDialogShowPosition = RemoteConf.get().getResumeDialogShowPosition();
        getPlanCDataUtils().intData(getActivity(), resumeDialogShowTime, resumeDialogShowPosition, new PlanCDataUtils.initDataListener() {

            @Override
            public void initComplete(List<DetailPageBean> result) {
                // The first item's id becomes mScrollImgId for the first image API page; the batch
                // replaces the list with fromType 5, so no ad reset happens.
                if (!result.isEmpty()) {
                    mScrollImgId = result.get(0).groupId;
                    refreshData(true, result, 5);
                }

                // Five items or fewer (including none) start a network load straight away, so the
                // pager has enough pages to swipe.
                if (result.size() <= 5) {
                    loadActiveRecommend(false, 1);
                }
            }

            @Override
            public void showResumeMagzineDialog() {
                FlowMainFragment.this.showResumeDialog();
            }

            @Override
            public void showDataNetDialog() {
                FlowMainFragment.this.showNetDialog();
            }

            @Override
            public void checkSau() {
                FlowMainFragment.this.showCheckSau();
            }
        }, isLoadCache);
    }

    // 准备原生广告，并在回调中插入到列表
    private void prepareInsertNativeAdCard(int index) {
        // The helper is created once and reused until resetAdsPosition clears it; gaid, uid and
        // the action listener are set again on every call.
        if (mContext == null) {
            return;
        }

        if (mAdInsertHelper == null) {
            mAdInsertHelper = new HkAdInsertHelper(mContext.getApplicationContext(), "c");
        }

        mAdInsertHelper.setGaid(BaseConstant.sGaid).setUid(HkAccount.getInstance().mUID).setHkAdInternalActionListener(new HkAdInternalActionListener() {
            @Override
            public void onAdClosed() {
                LogHelper.d(AD_TAG, "onAdClosed");
            }

            @Override
            public void onAdOpened() {
                LogHelper.d(AD_TAG, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                LogHelper.d(AD_TAG, "onAdClicked");
                // An ad click is reported against the current page and then asks for the keyguard
                // to unlock, so whatever the ad opens can be seen.
                clickGoogleAdReport();
                unlockScreenFromAdClick();
            }
        }).prepareInsertNativeAdCard(index, new WeakReference<>(new HkAdInsertHelper.InsertNativeAdListener() {
            @Override
            public boolean insert(AdsPositionItem nativeAdPositionItem, HkNativeAdWrapper adWrapper) {
                if (isActivityDead()) {
                    return false;
                }

                if (mAdapter != null && mData != null && !mData.isEmpty() && nativeAdPositionItem != null && adWrapper != null && adWrapper.getNativeAd() != null) {
                    // Ad positions are one-based: index 4 becomes slot 3. If the user is already
                    // on page 4 (position 3 is passed), the slot is rejected as missed; slot 0 and
                    // any slot beyond the list size are rejected, so an ad never goes first.
                    int insertIndex = nativeAdPositionItem.index - 1;
                    if (mCurrentPosition > insertIndex) {
                        LogHelper.e(AD_TAG, "prepareInsertNativeAdCard 错过广告的位置");
                        return false;
                    }

                    if (insertIndex <= 0 || insertIndex > mData.size()) {
                        LogHelper.e(AD_TAG, "prepareInsertNativeAdCard insertIndex error " + insertIndex + " mData.size " + mData.size());
                        return false;
                    }

                    DetailPageBean img = null;
                    // Wrapper type 2 becomes card type 21; type 1 becomes card type 17 after
                    // preloading its wide image and copying the full-click flag; any other wrapper
                    // type creates no card, and the method returns false.
                    if (adWrapper.getType() == 2) {
                        img = new DetailPageBean();
                        img.type = 21;
                        img.setHkNativeAdWrapper(adWrapper);
                    } else {
                        if (adWrapper.getType() == 1) {
                            NativeAd nativeAd = (NativeAd) adWrapper.getNativeAd();
                            img = new DetailPageBean();
                            Glide.with(getActivity())
                                    .load(nativeAd.getUrlImgWide()).diskCacheStrategy(DiskCacheStrategy.DATA).
                                    preload();

                            img.type = 17;
                            img.setHkNativeAdWrapper(adWrapper);
                            img.setIsFullClick(nativeAdPositionItem.isFullClick);
                        }
                    }

                    if (img != null) {
                        img.itemType = img.type; // the adapter picks the card's holder by itemType
                        // Added to the shared list first, then the adapter is told about exactly
                        // one inserted row at that slot.
                        mData.add(insertIndex, img);
                        mAdapter.notifyItemRangeInserted(insertIndex, 1);
                        LogHelper.d(AD_TAG, "prepareInsertNativeAdCard 成功:" + nativeAdPositionItem.index + "，当前列表数据 data size:" + mData.size());
                        return true;
                    }

                }
                return false;
            }

            @Override
            public void failed(String error) {
                LogHelper.e(AD_TAG, "prepareInsertNativeAdCard failed " + error);
            }
        }));
    }

    /**
     * Reports the click with the one-based index of the page on screen.
     */
    private void clickGoogleAdReport() {
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", "Advertisement", mCurrentPosition + 1,
                new AppEventBeanBuilder().element_name("AdvertisementScreen").page_name(getPageName()).build()
        );
    }

    /**
     * Asks for a keyguard unlock after an ad click; nothing is done in any of the callbacks.
     */
    private void unlockScreenFromAdClick() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity().isDestroyed()) {
            return;
        }

        PictorialApp.getKeyguardUtil().unlockScreen(getActivity(), KeyguardUtil.Keyguard_Type.ADVERTISEMENT, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    // 列表数据更新，刷新广告位置
    private void resetAdsPosition() {
        // Clearing the helper makes the next call build a new one, which then works out ad slots
        // for the refreshed list starting from index 0.
        removeListenerForAdHelper();
        prepareInsertNativeAdCard(0);
    }

    private void removeListenerForAdHelper() {
        mAdInsertHelper = null;
    }

    /**
     * Loads one page of recommendations. While loadVideoHasMore is true the video API is used;
     * once it is false the image API is used. dataFrom only appears in the log and, when it is 2
     * on a refresh, makes refreshData reset the ads.
     */
    private void loadActiveRecommend(boolean isRefresh, int dataFrom) {
        Log.e(TAG, "loadActiveRecommend: " + isLoadingData + " fromType " + dataFrom + ",loadVideoHasMore:" + loadVideoHasMore);
        if (isLoadingData) {
            return;
        }

        // When offline nothing is requested; after one second, if the user is still on the first
        // or last page, a network toast is shown and the edge views are closed.
        if (!NetWorkUtil.isNetworkConnected()) {
            BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mData != null && (mCurrentPosition == 0 || mCurrentPosition == mData.size() - 1)) {
                        ToastManager.showShort(mContext, MultiLang.getString("network_error", R.string.network_error));
                        finishRefreshOrLoadMore(true, 3);
                    }
                }
            }, 1000);
            return;
        }
        isLoadingData = true;

        if (loadVideoHasMore) {
            getCActiveVideoApi().getActiveVideoRecommendList(loadActiveRecommendVideoIndex, new HttpCallback<DetailPageListBean>() {
                @Override
                public void onSuccess(DetailPageListBean result) {
                    // The loading flag is cleared and the page counter advanced before the
                    // lifecycle check, so a response arriving after the screen is gone still
                    // leaves the loader able to run again.
                    isLoadingData = false;
                    loadActiveRecommendVideoIndex++;

                    if (isActivityDead()) {
                        return;
                    }
                    loadVideoHasMore = result.hasMore;
                    Log.e(TAG, "loadActiveRecommend onSuccess: " + result.result);

                    onLoadDataSuccess(isRefresh, result.result, dataFrom);
                }

                @Override
                public void onError(ApiException e) {
                    isLoadingData = false;

                    if (isActivityDead()) {
                        return;
                    }
                    Log.e(TAG, "loadActiveRecommend onError: " + e.getMessage());

                    // A video error ends the video phase for good and goes straight on to the
                    // image API; because isLoadingData was cleared first, the recursive call gets
                    // past the guard.
                    loadVideoHasMore = false;
                    loadActiveRecommend(false, 5);
                }
            });

        } else {
            // Only the first image page carries the scroll and input ids.
            getCActiveImgApi().getActiveRecommendList(loadActiveRecommendPageIndex, loadActiveRecommendPageIndex == 1 ? mScrollImgId : "",loadActiveRecommendPageIndex == 1 ? inputImageId : "", new HttpCallback<DetailPageListBean>() {
                @Override
                public void onSuccess(DetailPageListBean result) {
                    isLoadingData = false;
                    loadActiveRecommendPageIndex++;

                    if (isActivityDead()) {
                        return;
                    }
                    Log.e(TAG, "loadActiveRecommend onSuccess2: " + result.result);

                    onLoadDataSuccess(isRefresh, result.result, dataFrom);
                }

                @Override
                public void onError(ApiException e) {
                    isLoadingData = false;

                    if (isActivityDead()) {
                        return;
                    }
                    Log.e(TAG, "loadActiveRecommend onError2: " + e.getMessage());

                    onLoadDataFailed();
                }
            });
        }
    }

    /**
     * Removes items already shown, appends or replaces, then closes any edge view with success.
     */
    private void onLoadDataSuccess(boolean isRefresh, List<DetailPageBean> result, int dataFrom) {
        refreshData(isRefresh, mergeDuplicateDetailPageBean(isRefresh, result), dataFrom);
        finishRefreshOrLoadMore(true, 4);
    }

    /**
     * Filters result in place and returns the same list. With seen ids [a, b] and an incoming [b,
     * c, c], b is removed, the first c is kept and recorded, and the second c is removed.
     */
    private List<DetailPageBean> mergeDuplicateDetailPageBean(boolean isRefresh, List<DetailPageBean> result) {
        if (isRefresh) {
            mAllActiveImgList.clear();
        }

        Iterator<DetailPageBean> iterator = result.iterator();
        while (iterator.hasNext()) {
            DetailPageBean img = iterator.next();
            if (mAllActiveImgList.contains(img.groupId)) {
                SLog.e(TAG, "mergeDuplicateDetailPageBean remove: " + img.groupId);
                iterator.remove();
            } else {
                mAllActiveImgList.add(img.groupId);
            }
        }

        return result;
    }

    /**
     * Only the image API path ends here; a video failure falls back to the image API instead.
     */
    private void onLoadDataFailed() {
        finishRefreshOrLoadMore(true, 5);
    }

    private PlanCDataUtils getPlanCDataUtils() {
        if (mPlanCDataUtils == null) {
            mPlanCDataUtils = new PlanCDataUtils();
        }
        return mPlanCDataUtils;
    }

    /**
     * Finishes the host activity first, then calls finishActTouch.
     */
    public void backClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        finishActTouch();
    }

    /**
     * Reports the Home click, then opens the slide activity on the home deep link only after the
     * keyguard unlock succeeds; any Throwable is swallowed so the button never crashes the screen.
     */
    private void goHomeFragment() {
        try {
            imageClick("Home");
            PictorialApp.getKeyguardUtil().unlockScreen(getActivity(), KeyguardUtil.Keyguard_Type.FLOW_MAIN_FRAGMENT, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                @Override
                public void onSucceed() {
                    if (mContext != null) {
                        Intent intent = new Intent(mContext, PictorialSlideActivity.class);
                        intent.putExtra("fromtype_scheme", true);
                        intent.setData(Uri.parse("hkmagazine://home"));
                        mContext.startActivity(intent);
                        AppEventReportUtils.setInternalSource("c_slide_home");
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }));
        } catch (Throwable e) {
        }
    }

    private void giftClick(CGiftBean giftBean) {
        if (giftBean == null) {
            return;
        }

        if (android.text.TextUtils.isEmpty(giftBean.getUrl())) {
            return;
        }

        final String finalUrl = giftBean.getUrl();
        advertisementClickReport(giftBean);

        if (giftBean.getClickType() == 0) {
            if (!finalUrl.contains("hkmagazine://")) {
                openThirdDeeplink(finalUrl);
            }
        } else if (giftBean.getClickType() == 1) {
            openBrowser(finalUrl);
        } else if (giftBean.getClickType() == 2) {
            openWebView(finalUrl);
        }
    }

    /**
     * The deep link is opened only once the keyguard unlock succeeds; a link that cannot be opened
     * is just logged.
     */
    private void openThirdDeeplink(String deeplink) {
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                boolean ret = OpenUtil.openDeepLink(mContext, deeplink);
                if (!ret) {
                    SLog.e(TAG, "startDeeplink failed, dplink: " + deeplink);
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
     * Same unlock gate as openThirdDeeplink, but hands the URL to the browser.
     */
    private void openBrowser(String url) {
        PictorialApp.getKeyguardUtil().unlockScreen(mContext, KeyguardUtil.Keyguard_Type.OPEN_THIRD_DEEPLINK_OR_BROWSER, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                boolean ret = OpenUtil.openWebUrl(mContext, url);
                if (!ret) {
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

    private void openWebView(String url) {
        startWebviewActivity(url);
    }

    /**
     * Reports a click without an index, tagged with the element name passed in.
     */
    private void imageClick(String elementName) {

        String imageType = "image";
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", imageType,
                new AppEventBeanBuilder().page_name(getPageName()).element_name(elementName).build());
    }

    private void advertisementShowReport(CGiftBean giftBean) {
        // onResume is the base class state flag, not the method; when the fragment is not resumed,
        // the report is deferred through isNeedReportGiftShow.
        if (onResume) {
            isNeedReportGiftShow = false;
            if (giftBean == null) {
                return;
            }
            AppEventReportUtils.getInstance().APP_AdvertisemenShow_Report(
                    new AppEventBeanBuilder().page_name(getPageName()).image_more(giftBean.getUrl()).Advertisemen_name("Gift").build());
        } else {
            isNeedReportGiftShow = true;
        }

    }

    private void advertisementClickReport(CGiftBean giftBean) {
        AppEventReportUtils.getInstance().APP_AdvertisemenClick_Report(
                new AppEventBeanBuilder().page_name(getPageName()).image_more(giftBean.getUrl()).Advertisemen_name("Gift").build());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedReportGiftShow) {
            advertisementShowReport(mGiftBean);
        }


        isRTLLayout = MultiLang.isRTL();
        if (mAdapter != null) {
            mAdapter.onResume(mRecycleview.findViewHolderForAdapterPosition(mCurrentPosition));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause(mRecycleview.findViewHolderForAdapterPosition(mCurrentPosition));
        }
    }

    /**
     * Appends list to mData, clearing it first on a refresh. When the list was empty before, the
     * whole adapter is notified and the host slide activity's background is dismissed; otherwise
     * only the new range is, e.g. 10 old and 6 new items notify positions 10 to 15.
     */
    public void refreshData(boolean isRefresh, List<DetailPageBean> list, int fromType) {

        SLog.i(TAG, "refreshData " + isRefresh);
        if (mData == null) {
            return;
        }

        if (isRefresh) {
            mData.clear();
        }

        int oldDataSize = mData.size();
        mData.addAll(list);
        int newDataSize = list.size();

        if (oldDataSize == 0) {
            mAdapter.notifyDataSetChanged();

            Activity weakActivity = getWeakActivity();
            if (weakActivity != null && !weakActivity.isFinishing() && weakActivity instanceof PictorialSlideActivity) {
                ((PictorialSlideActivity) weakActivity).dismissBg(2);
            }

        } else {
            mAdapter.notifyContentItemRangeInserted(oldDataSize, newDataSize);
        }


        // The first call with data attaches the pager layout manager and then the adapter; later
        // calls find the adapter set and skip this.
        if (mRecycleview.getAdapter() == null) {
            mRecycleview.setLayoutManager(mPagerLayoutManager);
            mRecycleview.setAdapter(mAdapter);
            int dataSize = mData.size();
            SLog.i(TAG, "refreshData 111111 inputImgId:" + inputImageId + ",dataSize:" + dataSize);
        } else {
            SLog.i(TAG, "refreshData 2222222");
        }
        SLog.i(TAG, "refreshData end");

        // Ad slots are recalculated only after a pull-to-refresh load (fromType 2), because that
        // replaces the list the old slots referred to.
        if (isRefresh && fromType == 2) {
            //如果是列表更新则更新广告位置
            resetAdsPosition();
        }
    }

    ///////////////////////////////////  update lifecycle   /////////////////////////////////////////
    public void showNetDialog() {
        try {
            if (isActivityDead()) {
                return;
            }
            showDialog();
        } catch (Throwable e) {
            SLog.e(TAG, "showDataNetDialog", e);
        }
    }

    public void showCheckSau() {
        try {
            if (isActivityDead()) {
                return;
            }

            sauSelfChecked();
        } catch (Throwable e) {
            SLog.e(TAG, "checkSau", e);
        }
    }

    /**
     * The activity is captured now and the dialog shown 500 ms later on the main looper.
     */
    private void showResumeDialog() {
        if (isActivityDead()) {
            return;
        }
        Activity activity = getActivity();
        new Handler(Looper.getMainLooper()).postDelayed(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                CGuideManager.showResumeMagazineDialog((Base92Activity) activity);
            }
        }, 500);

    }

    /**
     * Shows the auto-update dialog one second later through the activity's decor view.
     */
    private void showDialog() {
        if (isActivityDead()) {
            return;
        }
        Activity activity = getActivity();
        activity.getWindow().getDecorView().postDelayed(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                CGuideManager.showMobileAutoUpdateDialog((Base92Activity) activity);
            }
        }, 1000);
    }

    /**
     * Builds the self-update agent with the dialog theme and title, and checks for an update only
     * if the device supports it.
     */
    private void sauSelfChecked() {
        String titleString = getString(R.string.updateTitle);
        SauSelfUpdateAgent sauSelfUpdateAgent = new SauSelfUpdateAgent.SauSelfUpdateBuilder(mContext, R.style.Theme_COUI_Dialog_Alert)
                .setTitle(titleString)
                .setTextColorId(ContextCompat.getColor(mContext, R.color.coui_alert_dialog_content_text_color))
                .build();
        if (sauSelfUpdateAgent.isSupportSau()) {
            sauSelfUpdateAgent.sauCheckSelfUpdate();
        } else {
            SLog.d(TAG, "sauSelfUpdateAgent not Support Sau");
        }
    }

    /**
     * Returns null when the adapter holds no data; otherwise the adapter resolves the position.
     * The parameter shadows the field of the same name.
     */
    private DetailPageBean getImg(int mCurrentPosition) {
        if (mAdapter.getDataSize() == 0){
            return null;
        }
        return mAdapter.getImg(mCurrentPosition);
    }

    ///////////////////////////////////  update lifecycle   /////////////////////////////////////////
    ///////////////////////////////////  recycleview apply  /////////////////////////////////////////
    private void initRefreshAndLoadMoreViews() {
        if (mRecycleview == null) {
            return;
        }

        if (mPagerLayoutManager == null) {
            return;
        }

        mRecycleview.setOnTouchMoreCallBack(new PicRecycleView.OnTouchMoreCallBack() {
            @Override
            public void move(float diffX, float diffY) {
                if (mData == null) {
                    return;
                }

                if (mCurrentPosition != 0 && mCurrentPosition != mData.size() - 1) {
                    return;
                }

                if (Math.abs(diffX) <= 50) {
                    return;
                }

                if (!isActionMove) {
                    isActionMove = true;
                    if (isRTLLayout) {
                        if (mPagerLayoutManager.getReverseLayout()) {
                            isMoveToStart = diffX > 0;
                        } else {
                            isMoveToStart = diffX < 0;
                        }
                    } else {
                        isMoveToStart = diffX > 0;
                    }
                }

                isShowRefreshAndLoad = Math.abs(diffX) > 340;
                if (isMoveToStart) {
                    if (!isShowRefresh) {
                        if (mCurrentPosition == 0) {
                            if (isRTLLayout) {
                                if (mPagerLayoutManager.getReverseLayout()) {
                                    showLoadMoreViews(diffX);
                                } else {
                                    showRefreshViews(diffX);
                                }
                            } else {
                                showRefreshViews(diffX);
                            }
                        }
                    }
                } else {
                    if (!isShowLoadMore) {
                        if (mCurrentPosition == mData.size() - 1) {
                            if (isRTLLayout) {
                                if (mPagerLayoutManager.getReverseLayout()) {
                                    showRefreshViews(diffX);
                                } else {
                                    showLoadMoreViews(diffX);
                                }
                            } else {
                                showLoadMoreViews(diffX);
                            }
                        }
                    }
                }
            }

            @Override
            public void down(float diffX, float diffY) {
            }

            @Override
            public void up() {
                if (isShowRefreshAndLoad) {
                    showRefreshOrLoadMoreViews(isMoveToStart);
                } else {
                    finishRefreshOrLoadMore(false, 1);
                }

                isShowRefreshAndLoad = false;
                isActionMove = false;
                mPagerLayoutManager.setCanScrollHorizontally(true);
            }
        });
    }

    /**
     * Marks the committed edge view, draws the left-to-right preview at full extent (2000 px is
     * clamped), and starts the load. Whatever the request does, the views are closed after three
     * seconds.
     */
    private void showRefreshOrLoadMoreViews(final boolean moveToStart) {
        if (moveToStart) {// refresh
            if (mCurrentPosition == 0) {
                if (isRTLLayout) {
                    if (mPagerLayoutManager.getReverseLayout()) {
                        isShowLoadMore = true;
                    } else {
                        isShowRefresh = true;
                    }
                } else {
                    showRefreshViews(2000);
                    isShowRefresh = true;
                }

                onRefresh();
            }
        } else {
            if (mCurrentPosition == mData.size() - 1 && !isShowLoadMore) {
                if (isRTLLayout) {
                    if (mPagerLayoutManager.getReverseLayout()) {
                        isShowRefresh = true;
                    } else {
                        isShowLoadMore = true;
                    }
                } else {
                    showLoadMoreViews(-2000);
                    isShowLoadMore = true;
                }

                onLoadMore();
            }
        }

        BaseHanlder.mainHanlder.postDelayed(() -> {
            finishRefreshOrLoadMore(true, 2);
        }, 3000);
    }

    private void onRefresh() {
        loadActiveRecommend(true, 2);
    }

    private void onLoadMore() {
        loadActiveRecommend(false, 3);
    }

    /**
     * Does nothing while the load-more view is showing, so the two previews never appear together;
     * it also stops the pager from paging under the drag.
     */
    private void showRefreshViews(float diffX) {
        if (progress_refresh_views == null) {
            return;
        }

        if (getLoadMoreView().isShowing()) {
            return;
        }

        progress_refresh_views.setVisibility(View.VISIBLE);
        mPagerLayoutManager.setCanScrollHorizontally(false);

        getRefreshView().show(diffX);
        moveRefresh(Math.abs(diffX) - 200);
    }

    /**
     * The offset grows with the drag but never past dp_80, and is added to dp_m_80 as the start
     * margin. A 250 px drag arrives here as 50, so the margin is 50 plus dp_m_80.
     */
    private void moveRefresh(float absDiffX) {
        if (ll_refresh_views == null) {
            return;
        }

        float maxMoveDis = getResources().getDimensionPixelSize(R.dimen.dp_80);
        absDiffX = Math.min(maxMoveDis, absDiffX);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_refresh_views.getLayoutParams();
        lp.setMarginStart((int) (absDiffX + getResources().getDimensionPixelSize(R.dimen.dp_m_80)));

        ll_refresh_views.setLayoutParams(lp);
        if (ll_refresh_views.getVisibility() != View.VISIBLE) {
            ll_refresh_views.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showRefreshViews for the end edge. In left-to-right layouts a drag of -300 px gives
     * -300 + 240 = -60; in RTL the sign is inverted with 240 - diffX.
     */
    private void showLoadMoreViews(float diffX) {
        if (progress_loadmore_views == null) {
            return;
        }

        if (getRefreshView().isShowing()) {
            return;
        }

        progress_loadmore_views.setVisibility(View.VISIBLE);
        mPagerLayoutManager.setCanScrollHorizontally(false);

        getLoadMoreView().show(diffX);
        if (isRTLLayout) {
            moveLoadMore(240 - diffX);
        } else {
            moveLoadMore(diffX + 240);
        }

    }

    /**
     * Clamps the offset from below at dp_m_80 and sets the end margin to dp_m_80 minus that
     * offset, so -60 gives dp_m_80 + 60 if -60 is above the floor.
     */
    private void moveLoadMore(float diffX) {
        if (ll_loadmore_views == null) {
            return;
        }

        float maxMoveDis = getResources().getDimensionPixelSize(R.dimen.dp_m_80);
        diffX = Math.max(maxMoveDis, diffX);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_loadmore_views.getLayoutParams();
        lp.setMarginEnd((int) (getResources().getDimensionPixelSize(R.dimen.dp_m_80) - diffX));

        ll_loadmore_views.setLayoutParams(lp);
        if (ll_loadmore_views.getVisibility() != View.VISIBLE) {
            ll_loadmore_views.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type only appears in the log. It ends whichever edge view is showing, passing on success,
     * then hides both containers.
     */
    private void finishRefreshOrLoadMore(boolean success, int type) {
        LogHelper.d(TAG, "finishRefreshOrLoadMore from:" + type);
        if (isActivityDead()) {
            return;
        }

        if (mPagerLayoutManager == null) {
            return;
        }

        if (getRefreshView().isShowing()) {
            finishRefresh(success);
        }

        if (getLoadMoreView().isShowing()) {
            finishLoadMore(success);
        }

        if (ll_loadmore_views != null) {
            ll_loadmore_views.setVisibility(View.INVISIBLE);
        }

        if (ll_refresh_views != null) {
            ll_refresh_views.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A committed refresh animates back; a failed one is removed at once. Both branches may run,
     * and the committed flag is always cleared.
     */
    private void finishRefresh(boolean success) {
        if (isShowRefresh) {
            moveRefresh(0);
            getRefreshView().dismissAnim();
        }

        if (!success) {
            moveRefresh(0);
            getRefreshView().dismiss();
        }

        isShowRefresh = false;
        if (progress_refresh_views == null) {
            return;
        }
        progress_refresh_views.setVisibility(View.GONE);
    }

    private void finishLoadMore(boolean success) {
        if (isShowLoadMore) {
            moveLoadMore(0);
            getLoadMoreView().dismissAnim();
        }

        if (!success) {
            moveLoadMore(0);
            getLoadMoreView().dismiss();
        }

        isShowLoadMore = false;

        if (progress_loadmore_views == null) {
            return;
        }
        progress_loadmore_views.setVisibility(View.GONE);
    }

    /**
     * In RTL the two views trade roles, so the view on the start side always acts as refresh.
     */
    private StoryRefreshAndLoadBaseView getRefreshView() {
        return isRTLLayout ? storyLoadMoreView : storyRefreshView;
    }

    private StoryRefreshAndLoadBaseView getLoadMoreView() {
        return isRTLLayout ? storyRefreshView : storyLoadMoreView;
    }

    ///////////////////////////////////  recycleview apply  /////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteStoryByReport(EventReportStory event) {
        dismissAllPromptLayout();
        clearImgOnUI(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImgDelete(EventDeleteImg event) {
        StrategyController.get().deleteImg(event.mGroupId);
    }

    /**
     * Positions outside the list are ignored. Removing the last item, e.g. index 4 of 5, moves the
     * current page to the new last index 3 and notifies one removal; any other removal redraws the
     * whole list.
     */
    private void clearImgOnUI(int position) {
        if (position < mData.size()){
            LogHelper.d(TAG, "clearImgOnUI position:" + position + ",size:" + mData.size());

            mData.remove(position);
            if (position == mData.size()){
                mCurrentPosition = mData.size() - 1;
                LogHelper.d(TAG, "clearImgOnUI position:" + position);
                mAdapter.notifyContentItemRemoved(position);
            } else {
                LogHelper.d(TAG, "clearImgOnUI no last");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig config) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictorial_plan_c_layout;
    }

    @Override
    protected void initOthers() {

    }
}
