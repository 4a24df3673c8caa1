/*
 * Drives one tab of the home feed. It reads the tab settings from the fragment arguments and shows
 * a vertical list that subclasses fill through refreshHomeData and loadMoreData. Results come back
 * through onDataSuccessResult or the empty, failure and network-error handlers, which clear the
 * loading flag and switch the prompt layout. A refresh resets paging and also requests native ads.
 * The ads are spliced into mDatas only after server data has arrived, whichever of the two
 * finishes first. Up to three non-ad rows are cached as JSON in preferences per tab, and EventBus
 * events patch row state in place through the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.burial.RecyclerViewExposureHelper;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventJoinWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventWebPayResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeAdmobAdBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeNewSubscribeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResult;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.AdmobNativeAd;
import com.gartelin.pictorial.ninetwo.haokanugc.home.ad.HomeAdmobAdLoader;
import com.gartelin.pictorial.ninetwo.haokanugc.home.callback.TopOnPayClickCallback;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply preLoadData, refreshHomeData and loadMoreData, and report back through
 * onDataSuccessResult, handleDataEmpty, handleDataFailed or handleNetError.
 */
public abstract class HomeBaseItemFragment extends Base92Fragment {
    protected String TAG = "Home_BaseItemFragment";
    /**
     * Read from the arguments; typeId also keys the preference cache and is sent as the label in
     * page-view and exposure reports.
     */
    protected int typeId;
    protected int typeModel;
    protected boolean isCache;
    /**
     * Backing list handed to the adapter; setDatas, addDatas and loadCache replace the reference,
     * so each replacement is followed by adapter.updateDatas.
     */
    protected ArrayList<Home2Bean> mDatas = new ArrayList<>();

    /**
     * Gates load-more; reset to true by a refresh and by every successful result, set false on an
     * empty result.
     */
    protected boolean hasMoreData = true;
    /**
     * One-based page counter: reset to 1 on refresh and incremented only after a non-empty
     * successful page.
     */
    protected int pageIndex = 1;
    /**
     * While true, pull-to-refresh and scroll load-more do not start a request; every result
     * handler here sets it back to false.
     */
    protected boolean isLoadingData;
    /**
     * Set by a preload-type loadData; it suppresses the first-show load in onResume and makes
     * loadCache do nothing.
     */
    protected boolean isPreloaded;
    protected boolean isRequestFromServerSuccess;

    private CV_HkSwipeRefreshLayout swiperefreshlayout;
    private NestingRecycler recycler_home;
    private LinearLayoutManager linearLayoutManager;

    protected Home92AdapterV3 adapter;

    private RecyclerViewExposureHelper recyclerViewExposureHelper;

    private HomeAdmobAdLoader admobAdLoader;

    /**
     * Stays -1 without arguments, but Bundle.getInt gives 0 for a missing key when arguments
     * exist; any value above 0 disables ad loading.
     */
    protected int anchorIndex = -1;

    /**
     * True once a non-empty ad list is being held for insertion; reset at the start of each ad
     * load.
     */
    protected boolean isAdmobAdLoaded = false;
    /**
     * True once non-cache data has been shown via setDatas; pending ads are only spliced in after
     * this.
     */
    protected boolean isRefreshDataSuccess = false;
    /**
     * Ads waiting for enough rows to reach their position; entries leave the list once inserted
     * into mDatas.
     */
    protected CopyOnWriteArrayList<AdmobNativeAd> mAdmobNativeAdArrayList = new CopyOnWriteArrayList<>();

    /**
     * loadType
     */
    public static final int LoadType_OnRefresh = 101;
    /**
     * Load types passed to loadData; only the preload type changes behaviour inside this class.
     */
    public static final int LoadType_LoadMore = 102;
    public static final int LoadType_PromptClick = 103;
    /**
     * 预加载
     */
    public static final int LoadType_PreLoad = 104;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before initView and initOthers build the adapter, which receives
        // typeId and typeModel.
        initArgs();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to 0 or false via Bundle's defaults.
            typeId = bundle.getInt("typeId");
            typeModel = bundle.getInt("typeModel");
            isCache = bundle.getBoolean("isCache");
            anchorIndex = bundle.getInt("anchorIndex");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_item_home_layout;
    }

    @Override
    protected void initView(View view) {
        // Registration lives with the view: onDestroyView unregisters, so events are not delivered
        // while the view is gone.
        registerEventBus();
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        //下拉刷新圈圈颜色
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recycler_home = view.findViewById(R.id.recycler_item_home);
    }

    @Override
    protected void initListeners() {
        swiperefreshlayout.setOnRefreshListener(() -> {
            // A pull during an in-flight load starts no second request; the spinner is just closed
            // after 500 ms.
            if (!isLoadingData) {
                loadData(true, LoadType_OnRefresh);
            } else {
                BaseHanlder.mainHanlder.postDelayed(this::closeRefreshAnim, 500);
            }
        });
    }

    @Override
    protected void initOthers() {
        // The empty-state page is registered with the prompt helper before the list exists, so an
        // early empty result has a layout to show.
        readEmptyPager();
        initRecycler();
    }

    /**
     * function: Init RecyclerView, its adapter, exposure reporting and load-more handling
     */
    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_home.setLayoutManager(linearLayoutManager);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        // The adapter holds the same mDatas reference that the exposure helper and item decoration
        // read.
        adapter = new Home92AdapterV3(getActivity(), typeId, typeModel, mDatas, getPageName());
        adapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        recycler_home.setAdapter(adapter);
        // Top spacing computed once by DisplayUtil from the dp_12 dimension and reused for every
        // layout pass.
        final int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_12);
        recycler_home.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only adapter position 0 is special: it gets the top gap when the first row is a
                // banner, and none otherwise; other positions keep the default offsets.
                if (position == 0) {
                    if (mDatas.get(0).sType == Home92AdapterV3.ITEM_TYPE_BANNER) {
                        outRect.set(0, itemDecoration, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        //函数使用：曝光接口统计
        recyclerViewExposureHelper = new RecyclerViewExposureHelper(recycler_home, new RecyclerViewExposureHelper.OnGetAdapterDataListener<Home2Bean>() {
            @Override
            public List<Home2Bean> onData() {
                // Hands the helper no data while the fragment is not visible, so a hidden tab's
                // rows are not counted as exposed.
                return isVisible() ? mDatas : null;
            }

            @Override
            public void report(List<Home2Bean> list) {
                if (list != null && !list.isEmpty()) {
                    for (Home2Bean data : list) {
                        // One album-show event per exposed row, carrying page name, album id,
                        // name, row type and this tab's id.
                        AppEventReportUtils.getInstance().APP_App_AlbumShow_Report(getPageName(), String.valueOf(data.albumId), data.sName, String.valueOf(data.sType), String.valueOf(typeId));
                    }
                }
            }

            @Override
            public boolean isFilterData(int pos) {
                // Out-of-range or empty cases are not filtered; only banner rows are excluded from
                // the helper's batch and reported by the adapter itself, and only while visible.
                if (mDatas == null || mDatas.isEmpty()) {
                    return false;
                }
                if (pos >= mDatas.size()) {
                    return false;
                }
                Home2Bean data = mDatas.get(pos);
                //运营位屏蔽埋点
                if (data.sType == Home92AdapterV3.ITEM_TYPE_BANNER) {
                    if (isVisible()) {
                        adapter.initReportExposure(data);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void clearCache() {
                // Exposure de-duplication state lives in two places, helper and adapter, so both
                // are cleared together.
                recyclerViewExposureHelper.clearCache();
                adapter.clearExposureCache();
            }
        });
        // The helper is initialised before being set as the holder-change listener so the
        // adapter's callbacks reach a ready helper.
        recyclerViewExposureHelper.init();
        adapter.setOnAdapterHolderChangeListener(recyclerViewExposureHelper);

        recycler_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前RecyclerView显示出来的最后一个的item的position
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                //RecyclerView的滑动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mDatas.size() > 0) {
                        // Example: with 20 rows, last visible position 18 gives 21 > 20 and loads
                        // the next page, while position 17 gives 20 and does not. Ad rows in
                        // mDatas count toward the size.
                        int scrollIndex = lastPosition + 3;//滑动到倒数third个item加载更多
                        if (scrollIndex > mDatas.size() && hasMoreData && !isLoadingData) {//滑动到倒数third个item加载更多
                            loadData(false, LoadType_LoadMore);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //为收藏关注更新缓存
        adapter.setRefreshCache((mDatas) -> {
                    // Cache writes from adapter state changes run on an RxJava io worker that is
                    // disposed once the write finishes; the lambda's mDatas is the list the
                    // adapter passes, not the field.
                    Scheduler.Worker cacheWorker = Schedulers.io().createWorker();
                    cacheWorker.schedule(() -> {
                        saveCache(mDatas, "notifyRefreshCache()");
                        cacheWorker.dispose();
                    });
                }
        );
        adapter.setTopOnPayClickCallback(new TopOnPayClickCallback() {
            @Override
            public void topOnPayClick(TopOnPayInitResult topOnPayInitResult, int albumId) {
                // Only a non-empty URL opens the web view, passing the URL, a top-pay source flag
                // of 1 and the album id as a string.
                if (!TextUtils.isEmpty(topOnPayInitResult.getUrl())) {
                    Intent intent = new Intent(mContext, ActivityWebview.class);
                    intent.putExtra("url", topOnPayInitResult.getUrl());
                    intent.putExtra("key_from_top_pay_type", 1);
                    intent.putExtra("key_intent_album_id", String.valueOf(albumId));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onResume() {
        // Exposure for rows already on screen is reported each time the fragment resumes, before
        // the base class's resume logic.
        if (recyclerViewExposureHelper != null) {
            recyclerViewExposureHelper.reportExposure();
        }
        super.onResume();
        // First visible showing of the tab loads data itself unless a preload already ran.
        if (isFirstTimeShow) {
            isFirstTimeShow = false;
            SLog.d(TAG, "isFirstTimeShow typeId:" + typeId + ",isCache:" + isCache + ",isPreloaded:" + isPreloaded);

            //没有预加载的，加载数据
            if (!isPreloaded) {
                preLoadData();
            }

        }
        if (adapter != null) {
            adapter.onResume();
        }
    }

    /**
     * 获取topOn支付结果，设置支付后状态
     * @param payStatus
     * @param expire
     * @param joinIds
     */
    private void getTopOnPayResult(int payStatus, long expire, String joinIds) {
        // Status 1 marks the album followed, which needs a non-empty id; any other status goes to
        // the cancel handler, using 0 when the id is empty. The id string is parsed as one integer
        // album id.
        if(payStatus == 1) {
            if(adapter != null && !TextUtils.isEmpty(joinIds)) {
                adapter.notifyTopOnPayFollow(Integer.parseInt(joinIds), true);
            }
        } else {
            if(adapter != null) {
                adapter.notifyTopPayCancelHandle(TextUtils.isEmpty(joinIds)? 0 : Integer.parseInt(joinIds));
            }
        }
    }

    /**
     * 用于单个item的 结束时间变化
     * @param expire
     * @param joinIds
     */
    private void updateItemExpire(long expire, String joinIds) {
        // Only subscribe-type rows are matched; the first row whose albumId equals the parsed id
        // gets the new expiry and only that position is redrawn.
        for (int i = 0; i < mDatas.size(); i++) {
            Home2Bean itemBean = mDatas.get(i);
            if(itemBean != null && itemBean instanceof HomeNewSubscribeBean) {
                int albumId = TextUtils.isEmpty(joinIds)? 0 : Integer.parseInt(joinIds);
                if(albumId == itemBean.albumId) {
                    ((HomeNewSubscribeBean)itemBean).expire = expire;
                    if(adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return AppEventReportUtils.getInstance().Home_Page;
    }

    @Override
    public void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            // Skipped when the page name is empty; the tab's typeId is sent as the label.
            AppEventReportUtils.getInstance().App_PageView_Report(new AppEventBeanBuilder().page_name(getPageName()).label_id(String.valueOf(typeId)).build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Adapter caches and the helper link are cleared before super.onDestroyView, and the
        // EventBus is unregistered last.
        if (adapter != null) {
            adapter.clearViewHolderCache();
            adapter.setOnAdapterHolderChangeListener(null);
            adapter.clearExposureCache();
        }

        if (recyclerViewExposureHelper != null) {
            recyclerViewExposureHelper.clearCache();
        }

        SLog.d(TAG, "onDestroyView typeID:" + typeId);
        super.onDestroyView();
        unRegisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Destroys ads held by the adapter and any ads still pending insertion, then empties the
     * pending list.
     */
    public void nativeAdDestroy() {
        if (adapter != null) {
            adapter.nativeAdDestroy();
        }
        if (mAdmobNativeAdArrayList != null && !mAdmobNativeAdArrayList.isEmpty()) {
            for (AdmobNativeAd admobNativeAd : mAdmobNativeAdArrayList) {
                admobNativeAd.destroy();
            }
            mAdmobNativeAdArrayList.clear();
        }
    }

    private void closeRefreshAnim() {
        swiperefreshlayout.setRefreshing(false);
    }

    /**
     * 使当前页面recyclerview滑动到顶部
     */
    public void makeCurrentPageToTop() {
        if (recycler_home != null) {
            recycler_home.smoothScrollToPosition(0);
        }
    }

    private void readEmptyPager() {
        // Builds the empty-state view with a localized text that falls back to the bundled string
        // resource.
        View emptyView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
        TextView textView = emptyView.findViewById(R.id.tv_empty_tip);
        textView.setText(MultiLang.getString("temporarilyNoData", R.string.temporarilyNoData));
        mPromptLayoutHelper.replaceLayout(4, emptyView);
    }

    private View getEmptyPager(int rootId) {
        // Inflated against the error container without attaching, so the root gets that parent's
        // layout params; the release button is hidden.
        View view = LayoutInflater.from(getWeakActivity()).inflate(rootId, getErrorContainer(), false);
        ImageView imageView = view.findViewById(R.id.img_empty);
        imageView.setImageResource(R.drawable.empty_posts_account);

        TextView mButton = view.findViewById(R.id.tv_release);
        mButton.setVisibility(View.GONE);
        return view;
    }

    /**
     * 当前页预加载数据
     */
    protected abstract void preLoadData();

    protected void loadHomeAdmobAd() {
        // A positive anchor index skips the request but still runs onAdmobAdLoaded with an empty
        // list, which leaves rows and pending ads unchanged.
        if (anchorIndex > 0) {
            SLog.e(TAG, "loadHomeAdmobAd if anchorIndex:" + anchorIndex + " > 0, not load ad");
            onAdmobAdLoaded(new CopyOnWriteArrayList<>());
            return;
        }
        isAdmobAdLoaded = false;
        String admobAd = RemoteConf.get().getAdmobConfig();
        // The loader is built once, so the remote ad config read here is only applied on the first
        // call.
        if (admobAdLoader == null) {
            admobAdLoader = new HomeAdmobAdLoader();
            admobAdLoader.generateAdmobConfig(admobAd);
        }

        admobAdLoader.load(getActivity(), arrayList -> {
            // The loader's callback is moved to the main looper before touching rows, and entries
            // without a native ad are dropped first.
            new Handler(Looper.getMainLooper()).post(() -> {
                arrayList.removeIf(admobNativeAd -> (admobNativeAd.mNativeAd == null));
                onAdmobAdLoaded(arrayList);
            });
        });
    }

    private HomeAdmobAdBean generateAdBean(AdmobNativeAd admobNativeAd) {
        // Wraps one loaded ad as a list row, copying its style, type and native ad object.
        HomeAdmobAdBean adBean = new HomeAdmobAdBean();
        adBean.sType = 1002;
        adBean.adStyle = admobNativeAd.adStyle;
        adBean.adType = admobNativeAd.adType;
        adBean.mNativeAd = admobNativeAd.mNativeAd;
        return adBean;
    }

    private void onAdmobAdLoaded(CopyOnWriteArrayList<AdmobNativeAd> admobNativeAd) {
        // 如果首页刷新接口数据已经回来，再进行admob广告的添加，否则等刷新数据回来后再添加。
        if (isRefreshDataSuccess) {
            if (mDatas != null && !mDatas.isEmpty() && adapter != null) {
                // An empty result leaves isAdmobAdLoaded false, as reset by loadHomeAdmobAd.
                if (admobNativeAd.isEmpty()) return;
                //添加广告
                isAdmobAdLoaded = true;
                // Replaces any ads still pending from an earlier load.
                mAdmobNativeAdArrayList = admobNativeAd;

                insertAdmobNativeAd(1);

                adapter.updateDatas(mDatas);
                adapter.notifyDataSetChanged();
            }
        } else if (!admobNativeAd.isEmpty()) {
            isAdmobAdLoaded = true;
            mAdmobNativeAdArrayList = admobNativeAd;
        }
    }

    /**
     * 加载缓存或正常数据的时候 主动调用替换所以 数据
     *
     * @param datas
     * @param fromType 1表示数据来自本地缓存
     */
    public void setDatas(ArrayList<Home2Bean> datas, int fromType) {
        // fromType 1 marks cached data and leaves isRefreshDataSuccess untouched, so cached rows
        // never get ads; any other value counts as server data. The logged size is that of the
        // list before replacement.
        if (fromType == 1) {
            SLog.d(TAG, "loadCache cacheDataSize：" + mDatas.size() + ",typeId:" +
                    typeId + "，fromType：" + fromType + " ，isResumed：" + isResumed());
        } else {
            SLog.d(TAG, "loadNormal DataSize：" + mDatas.size() + ",typeId:" +
                    typeId + "，fromType：" + fromType + " ，isResumed：" + isResumed());
            isRefreshDataSuccess = true;
        }
        mDatas = datas;

        // Pending ads are inserted only when they are held and server data has been shown.
        if (isAdmobAdLoaded && isRefreshDataSuccess) {
            insertAdmobNativeAd(2);
        }

        // Creates an adapter over mDatas when none exists yet.
        if (adapter == null) {
            adapter = new Home92AdapterV3(getActivity(), typeId, typeModel, mDatas, getPageName());
        }

        adapter.updateDatas(mDatas);
        adapter.notifyDataSetChanged();

        showLoadingWhenDataChanged();

    }

    /**
     * 分页时候，广播刷新UI
     *
     * @param datas
     * @param startIndex
     * @param itemCount
     */
    public void addDatas(ArrayList<Home2Bean> datas, int startIndex, int itemCount) {
        // datas is the whole list including earlier pages; startIndex is where the new page
        // begins.
        SLog.e(TAG, "addDatas():" + datas.size());
        mDatas = datas;

        // Ads that were waiting for more rows are inserted once the grown list reaches their
        // position; unlike setDatas, isRefreshDataSuccess is not checked.
        if (isAdmobAdLoaded) {
            insertAdmobNativeAd(3);
        }

        if (adapter == null) {
            adapter = new Home92AdapterV3(getActivity(), typeId, typeModel, mDatas, getPageName());
        }
        adapter.updateDatas(mDatas);
        // The count comes from the list size after ad insertion, so ad rows added to the new page
        // are included.
        adapter.notifyItemRangeInserted(startIndex, mDatas.size() - startIndex);

        showLoadingWhenDataChanged();
    }

    /**
     * Splices every pending ad whose position fits the current rows. Example: an ad with pos 4
     * fits once there are at least 5 rows; it goes to index 5 when row 0 is a banner, else index
     * 4. Ads are inserted in list order, each shifting later rows, and those that do not fit stay
     * pending.
     */
    private synchronized void insertAdmobNativeAd(int type) {
        Iterator<AdmobNativeAd> iterator = mAdmobNativeAdArrayList.iterator();
        // CopyOnWriteArrayList iterators do not support remove, so inserted ads are collected and
        // removed after the loop.
        ArrayList<AdmobNativeAd> removedList = new ArrayList<>();
        while (iterator.hasNext()) {
            AdmobNativeAd nativeAd = iterator.next();
            if ((nativeAd.pos + 1) <= mDatas.size()) {
                HomeAdmobAdBean adBean = generateAdBean(nativeAd);
                int insertIndex = 0;
                if (mDatas.get(0).sType == Home92AdapterV3.ITEM_TYPE_BANNER) {
                    //存在顶部的拉动小区域
                    insertIndex = nativeAd.pos + 1;
                } else {
                    insertIndex = nativeAd.pos;
                }
                SLog.d(TAG, "insertAdmobNativeAd insertIndex：" + insertIndex + ",type:" + type);
                mDatas.add(insertIndex, adBean);
                removedList.add(nativeAd);
            }
        }
        mAdmobNativeAdArrayList.removeAll(removedList);
    }

    /**
     * 后台线程加载缓存
     */
    protected void loadCache() {
        // Skipped after a preload; otherwise the cache is read and parsed on an io worker and the
        // result is handed to the main thread.
        if (isPreloaded) {
            return;
        }
        Scheduler.Worker cacheWorker = Schedulers.io().createWorker();
        SLog.d(TAG, "loadCache:11111 typeId:" + typeId);
        cacheWorker.schedule(() -> {
            String cacheHomeString = getCache();
            // No stored string, or a missing context in getCache, means there is nothing to show.
            if (TextUtils.isEmpty(cacheHomeString)) {
                return;
            }
            try {
                List<Home2Bean> dataList = JsonUtil.fromJson(cacheHomeString, new TypeToken<List<Home2Bean>>() {
                }.getType());
                // An empty or unparsable cache leaves the current rows in place.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                mDatas = (ArrayList<Home2Bean>) dataList;
                setDataOnMainThread();
            } catch (Exception e) {
            }
            cacheWorker.dispose();
        });
    }

    /**
     * 缓存数据恢复
     */
    protected void setDataOnMainThread() {
        // Runs on the main thread and waits for initRecycler to have built the adapter; prompts
        // are hidden and the rows shown as cached data (fromType 1).
        BaseHanlder.mainHanlder.post(() -> {
            if (mDatas == null || mDatas.size() <= 0 || adapter == null) {
                return;
            }
            //有缓存前提下允许马上展示
            dismissAllPromptLayout();//隐藏异常提示页面
            setDatas(mDatas, 1);
        });
    }

    private boolean isBannerFragment() {
        return (this instanceof HomeItemFragmentWithBanner);
    }

    protected String getCache() {
        SLog.d("Home_Fragment3", "getCache()");
        // Without a context the empty string is returned, which loadCache treats as no cache.
        if (mContext == null) return "";
        return Prefs.getString(mContext, getHomeDataSaveFile(), getHomeDataSaveKey(), "");
    }

    /**
     * Page and more-data state are reset for a refresh even if the fragment is not yet added; the
     * adapter is told to reset its holder indices.
     */
    public void loadData(final boolean refresh, int loadType) {
        if (refresh) {
            pageIndex = 1;
            hasMoreData = true;
            if (adapter != null) {
                adapter.notifyViewHolderIndex();
            }
        }
        SLog.d(TAG, "loadData isAdded " + isAdded() + ",typeId:" + typeId + ",loadType:" + loadType);

        //fragment 还没加载到Activity上时，不加载数据
        if (!isAdded())
            return;

        // Marking the preload here keeps onResume and loadCache from loading again.
        if (LoadType_PreLoad == loadType) {
            isPreloaded = true;
        }

        if (refresh) {//下拉刷新或者点击重试
            // Clearing the flag before both requests means ads arriving before the new data are
            // held back rather than inserted into stale rows.
            isRefreshDataSuccess = false;
            refreshHomeData(pageIndex);
            loadHomeAdmobAd();
        } else {
            loadMoreData(pageIndex);
        }
    }

    /**
     * 下拉刷新数据
     *
     * @param index start from 1
     */
    protected abstract void refreshHomeData(int index);

    /**
     * @param index start from 2
     */
    protected abstract void loadMoreData(int index);

    /**
     * @param list data need to save for cache
     * @param from test saveCache from which test
     */
    protected void saveCache(ArrayList<Home2Bean> list, String from) {
        // Copies the list, drops ad rows and stores at most the first three as JSON under this
        // tab's key. Example: 10 rows including 2 ads leave 8, of which rows 0 to 2 are saved.
        // Null, empty input or a missing context writes nothing.
        SLog.d("Home_Fragment3", "saveCache(),from:" + from);
        if (list == null || list.size() == 0) {
            return;
        }
        if (mContext == null) return;
        List<Home2Bean> needCacheDatas = new ArrayList<>();
        needCacheDatas.addAll(list);
        //移除Admob广告数据，不保存缓存
        needCacheDatas.removeIf(home2Bean -> (home2Bean instanceof HomeAdmobAdBean));
        //缓存三条就足够了
        String json = JsonUtil.toJson(needCacheDatas.size() > 3 ? needCacheDatas.subList(0, 3) : needCacheDatas);
        Prefs.putString(mContext, getHomeDataSaveFile(), getHomeDataSaveKey(), json);
    }

    protected String getHomeDataSaveFile() {
        return "file_home_data_cache";
    }

    protected String getHomeDataSaveKey() {
        // Appending typeId gives each tab its own entry in the shared cache file.
        return PreferenceKey.INSTANCE.getKEY_HOME2_TYPE_DATAS() + typeId;
    }

    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                // Retry shows the loading layout, then refreshes 500 ms later with the
                // prompt-click load type.
                showLoadingLayout();
                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(true, LoadType_PromptClick);
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // When rows are already shown, prompts go to the list footer instead of replacing
                // the page.
                return adapter != null && mDatas != null && mDatas.size() > 0;
            }

            @Override
            public void hideFooter() {
                if (adapter != null) {
                    adapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (adapter != null) {
                    adapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (adapter != null) {
                    adapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (adapter != null) {
                    adapter.setFooterLoading();
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        // Null events and empty author ids are ignored; the adapter updates the follow flag of
        // matching rows.
        if(event == null) {
            return;
        }
        String id = event.mAuthorId;
        if(TextUtils.isEmpty(id)) {
            return;
        }
        boolean isFollowAdd = event.mIsFollowAdd;
        if(adapter != null) {
            adapter.notifyDatasFollowStatus(id, isFollowAdd);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange event) {
        // Null events and empty group ids are ignored; collect state and count are passed to the
        // adapter unchanged.
        if(event == null) {
            return;
        }
        String id = event.mGroupId;
        if(TextUtils.isEmpty(id)) {
            return;
        }
        if(adapter != null) {
            adapter.notifyDatasCollectStatus(id, event.mCollectstate, event.mCollectNum);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeAlbumSuccess(EventSubscribeCollectionSuccess event){
        // Subscribe state changes are forwarded by album id whenever the event and adapter exist.
        if(event!=null){
            if(adapter!=null){
                adapter.notifyDatasSubscribeStatus(event.getAlbumId(),event.isAdd());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinWallpaperSuccess(EventJoinWallpaper event){
        // Only non-empty join ids reach the adapter.
        if(event!=null && !TextUtils.isEmpty(event.getJoinIds())){
            if(adapter!=null){
                adapter.notifyJoinWallpaperSuccess(event.getJoinIds());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebPayResult(EventWebPayResult event) {
        SLog.d(TAG, "onWebPayResult albumId:"+event.getAlbumId());
        if(event != null) {
            // A paid result with a positive expiry updates that album's row; a source type of 1
            // also applies the top-pay follow or cancel handling.
            if (event.getPayStatus() == 1 && event.getExpireTime() > 0) {
                //更新单个item对应的 结束时间
                updateItemExpire(event.getExpireTime(), event.getAlbumId());
            }
            if(event.getFromType() == 1) {
                //属于topOn跳转的界面
                getTopOnPayResult(event.getPayStatus(),  event.getExpireTime(),event.getAlbumId());
            }
        }
    }

    protected void showLoadingWhenDataChanged() {
        //数据刷新展示后，显示加载动画
        BaseHanlder.mainHanlder.post(() -> {
            showLoadingLayout();
        });
    }

    /**
     * 加载数据成功结果回调，处理回调业务公共逻辑
     * 成功返回下一页数据
     *
     * @param type
     * @param list
     */
    protected void onDataSuccessResult(int type, List<Home2Bean> list) {
        SLog.d(TAG, "onDataSuccessResult isCache:"+isCache);
        // Spinner, prompts and loading flag are reset before the activity check, so they are
        // cleared even when the result is then discarded.
        closeRefreshAnim();
        dismissAllPromptLayout();
        isLoadingData = false;
        hasMoreData = true;
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            SLog.e(TAG, "onDataSuccessResult error getActivity  null or Finishing");
            return;
        }

        //判断数据是否为空
        if (list != null && list.size() > 0 && adapter != null) {
            // Type 1 clears the old rows first, so a refresh goes through setDatas as a full
            // replacement and rewrites the cache. Otherwise rows are appended: adding 10 rows to
            // 20 gives startIndex 20, and addDatas notifies from position 20.
            if (type == 1) {
                mDatas.clear();
            }
            int startIndex = mDatas.size();
            mDatas.addAll(list);

            if (startIndex == 0) {
                setDatas(mDatas, 2);
                saveCache(mDatas, "onDataSuccessResult()");
            } else {
                addDatas(mDatas, startIndex, list.size());
            }

            pageIndex++;
        } else {
            // An empty list, or no adapter yet, ends paging and shows the no-content layout.
            hasMoreData = false;
            showNoContentLayout();
        }
    }

    /**
     * Empty result: paging stops, the spinner closes and the no-content layout is shown.
     */
    protected void handleDataEmpty() {
        isLoadingData = false;
        hasMoreData = false;

        closeRefreshAnim();
        showNoContentLayout();
    }

    /**
     * Failure leaves hasMoreData unchanged, so a later scroll or retry can request the same page
     * again.
     */
    protected void handleDataFailed(String errMsg) {
        isLoadingData = false;
        closeRefreshAnim();
        showDataErrorLayout();
    }

    protected void handleNetError() {
        isLoadingData = false;
        closeRefreshAnim();
        showDataErrorLayout();
    }
}
