/*
 * Hosts a vertically scrolling home feed of Home2Bean items in a swipe-to-refresh RecyclerView
 * driven by Home92AdapterV3. On first setup it fills the list from a JSON cache kept in
 * preferences. On first resume it asks for a full refresh, and scrolling near the end asks for the
 * next page. A RecyclerViewExposureHelper reports which albums were shown, but only while the
 * fragment is visible. EventBus is registered in initView and unregistered in onDestroyView, and
 * its main-thread events patch follow, collect, subscribe and join state inside the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.burial.RecyclerViewExposureHelper;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventJoinWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 92主页
 */
@Deprecated
public class HomeFragment2 extends Base92Fragment {
    /**
     * Created in initRecycler, or in setDatas/addDatas if they run first; null checks guard every
     * other use.
     */
    private Home92AdapterV3 adapter;

    private View iv_search;
    private CV_HkSwipeRefreshLayout swiperefreshlayout;
    private NestingRecycler recycler_home2;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The same list instance is handed to the adapter, the item decoration and the exposure
     * helper, so replacing it (loadCache, setDatas, addDatas) must be followed by
     * adapter.updateDatas to keep them in step.
     */
    private ArrayList<Home2Bean> mDatas = new ArrayList<>();
    private boolean isLoadingData;
    /**
     * Reset to true on each refresh; the scroll listener requests more pages only while this is
     * true and no load is running.
     */
    private boolean hasMoreData = true;
    /**
     * Page counter for paging, set back to 1 on each refresh.
     */
    private int pageIndex = 1;
    private RecyclerViewExposureHelper recyclerViewExposureHelper;

    @Override
    public View getRootViewGroup() {
        return getViewRoot().findViewById(R.id.constraint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with unRegisterEventBus in onDestroyView, so the @Subscribe
        // handlers below only fire while the view exists.
        registerEventBus();
        iv_search = view.findViewById(R.id.iv_search);
        swiperefreshlayout = view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recycler_home2 = view.findViewById(R.id.recycler_home2);
    }

    @Override
    protected void initListeners() {
        iv_search.setOnClickListener(view -> showSearchView());
        // A pull during a running load does not start a second one; the spinner is just stopped
        // after 500 ms on the main handler.
        swiperefreshlayout.setOnRefreshListener(() -> {
            if(!isLoadingData) {
                loadData(true);
            } else {
                BaseHanlder.mainHanlder.postDelayed(HomeFragment2.this::closeRefreshAnim, 500L);
            }
        });
    }

    /**
     * Makes sure the preference cache is read only once per fragment instance, even if
     * initRecycler runs again for a new view.
     */
    private boolean isFirstResume = true;
    @Override
    protected void initOthers() {
        readEmptyPager();
        initRecycler();
    }

    @Override
    public void onResume() {
        // isFirstTimeShow comes from the base class; the first visible resume triggers the initial
        // network refresh, after the cached items are already on screen.
        if(isFirstTimeShow) {
            isFirstTimeShow = false;
            loadData(true);
        }
        // Exposure is reported again on every resume, so items still on screen count as shown each
        // time the page comes back.
        if(recyclerViewExposureHelper != null)
            recyclerViewExposureHelper.reportExposure();

        super.onResume();
        if (adapter != null) {
            SLog.d("bannerLog", "onResume");
            adapter.onResume();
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
    public void appearViews() {
        super.appearViews();
    }

    private void initRecycler() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_home2.setLayoutManager(linearLayoutManager);

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (isFirstResume) {
            isFirstResume = false;
            // The cache is loaded before the adapter is built so the adapter starts with the
            // cached list instead of an empty one.
            loadCache(getCache());
        }

        adapter = new Home92AdapterV3(getActivity(), mDatas);
        adapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        recycler_home2.setAdapter(adapter);

        int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_12);
        recycler_home2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets a top gap: the itemDecoration size when it is a banner,
                // the dp_5 size otherwise; every other row keeps the default zero offsets.
                int position = parent.getChildAdapterPosition(view);
                if(position == 0) {
                    //第一个
                    if(mDatas.get(0).sType == Home92AdapterV3.ITEM_TYPE_BANNER) {
                        outRect.set(0, itemDecoration, 0, 0);
                    } else {
                        outRect.set(0, DisplayUtil.dip2px(mContext, R.dimen.dp_5), 0, 0);
                    }
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });

        recyclerViewExposureHelper = new RecyclerViewExposureHelper(recycler_home2, new RecyclerViewExposureHelper.OnGetAdapterDataListener<Home2Bean>() {
            @Override
            public List<Home2Bean> onData() {
                // Returning null while hidden keeps off-screen items from being reported.
                return isVisible() ? mDatas: null;
            }

            @Override
            public void report(List<Home2Bean> reportData) {
                if(reportData != null && !reportData.isEmpty()) {
                    for (Home2Bean bean: reportData) {
                        // One album-show event per newly exposed bean, tagged with this page's
                        // name, album id, name and item type.
                        AppEventReportUtils.getInstance().APP_App_AlbumShow_Report(getPageName(), String.valueOf(bean.albumId)
                            , bean.sName, String.valueOf(bean.sType), "");
                    }
                }
            }

            @Override
            public boolean isFilterData(int position) {
                if(mDatas != null && !mDatas.isEmpty() && position < mDatas.size()) {
                    Home2Bean home2Bean = mDatas.get(position);
                    // Banner rows are excluded from the generic report (true means filtered); the
                    // adapter tracks banner exposure itself, and only while the page is visible.
                    if(home2Bean.sType == Home92AdapterV3.ITEM_TYPE_BANNER) {
                        //如果不是当前页面，则不进行埋点
                        if(isVisible()) {
                            adapter.initReportExposure(home2Bean);
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void clearCache() {
                // Clears both caches so a later pass reports items again instead of treating them
                // as already seen.
                recyclerViewExposureHelper.clearCache();
                adapter.clearExposureCache();
            }
        });
        recyclerViewExposureHelper.init();

        // The adapter notifies the helper as view holders are bound or recycled, which keeps the
        // exposure state current.
        adapter.setOnAdapterHolderChangeListener(recyclerViewExposureHelper);

        recycler_home2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                // Prefetch check when scrolling stops or a drag starts. The condition lastPos + 3
                // > itemcount means lastPos >= itemcount - 2. With 20 items, a last visible
                // position of 18 gives 21 > 20 and loads the next page, while 17 gives 20 and does
                // not.
                if(newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    int itemcount = mDatas.size();
                    if(itemcount > 0) {
                        int pos = lastPos + 3;
                        if (pos > itemcount && hasMoreData && !isLoadingData) {
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void loadData(boolean isRefresh) {
        // The paging state is reset before the isAdded check, so it is reset even when the
        // fragment is detached and no request goes out.
        if(isRefresh) {
            pageIndex = 1;
            hasMoreData = true;
            if(adapter != null) {
                //改变子类View所属的tag标志
                adapter.notifyViewHolderIndex();
            }
        }

        LogHelper.d(HomeFragment2.class.getSimpleName(), "loadData " + isAdded());
        // Avoids loading while the fragment is not attached, since getActivity and mContext may
        // not be usable then.
        if (!isAdded()) {
            return;
        }

        if(isRefresh) {
            refreshHomeData(pageIndex);
        } else {
            loadMoreData();
        }
    }

    private void loadMoreData() {

    }

    private void refreshHomeData(int pageIndex) {

    }

    public void setDatas(ArrayList<Home2Bean> mDatas) {
        // Replaces the list reference instead of copying it; a full notify redraws every row.
        this.mDatas = mDatas;
        if(adapter == null) {
            // An adapter made here is not attached to the RecyclerView until initRecycler runs.
            adapter = new Home92AdapterV3(getActivity(), this.mDatas);
        }
        adapter.updateDatas(this.mDatas);
        adapter.notifyDataSetChanged();
    }

    public void addDatas(ArrayList<Home2Bean> mDatas, int positionStart, int itemCount) {
        // Same reference swap as setDatas, but only the given range is redrawn; the caller
        // supplies positionStart and itemCount that match the new list.
        this.mDatas = mDatas;
        if(adapter == null) {
            adapter = new Home92AdapterV3(getActivity(), this.mDatas);
        }
        adapter.updateDatas(this.mDatas);
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    private void hideSearchs() {
    }

    private void readEmptyPager() {
        View noDataView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
        TextView tvEmptyTip = noDataView.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(MultiLang.getString("temporarilyNoData", R.string.temporarilyNoData));
        // Swaps the helper's layout slot 4 for this inflated empty view, so that state shows the
        // localized "no data" text.
        mPromptLayoutHelper.replaceLayout(4, noDataView);
    }

    private View getEmptyPager(int layout) {
        LayoutInflater headerInflater = LayoutInflater.from(getWeakActivity());
        // Inflated with the error container as parent for layout params but not attached;
        // PromptLayoutHelper adds it.
        View noDataView = headerInflater.inflate(layout, getErrorContainer(), false);
        ImageView emptyImg = noDataView.findViewById(R.id.img_empty);
        emptyImg.setImageResource(R.drawable.empty_posts_account);
        // The release button from the shared layout is hidden because this page offers no such
        // action.
        noDataView.findViewById(R.id.tv_release).setVisibility(View.GONE);
        return noDataView;
    }

    private void showSearchView() {
    }

    private void closeRefreshAnim() {
        swiperefreshlayout.setRefreshing(false);
    }

    public void makeCurrentPageToTop() {
        if (recycler_home2 != null) {
            recycler_home2.smoothScrollToPosition(0);
        }
    }

    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {

            @Override
            public void onPromptClick(int type) {
                // Retry from a full-page prompt shows the loading layout and restarts from page 1.
                showLoadingLayout();
                loadData(true);

            }

            @Override
            public boolean isFooterPrompt() {
                // True only when the list already holds items, so load states go to the adapter
                // footer instead of replacing the whole page.
                return adapter != null && mDatas != null && mDatas.size() > 0 ;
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

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Adapter caches and the exposure listener are released before super.onDestroyView,
            // while the views still exist.
            adapter.clearViewHolderCache();
            adapter.setOnAdapterHolderChangeListener(null);
            adapter.clearExposureCache();
        }
        if(recyclerViewExposureHelper != null) {
            recyclerViewExposureHelper.clearCache();
        }
        super.onDestroyView();
        unRegisterEventBus();
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().Home_Page;
    }

    private void saveCache() {
        // Empty lists are never written, so a failed load cannot overwrite the last good cache.
        if(mDatas != null && mDatas.size() > 0) {
            if(mContext == null) return;
            String json = JsonUtil.toJson(mDatas);
            // Stored as a JSON array in the "file_home_data_cache" preference file under the
            // home-type data key, which is the same place getCache reads from.
            Prefs.putString(mContext, "file_home_data_cache", PreferenceKey.INSTANCE.getKEY_HOME2_TYPE_DATAS(), json);
        }
    }

    private String getCache() {
        String json = "";
        if(mContext == null) return json;
        // Returns "" when there is no context or no stored value; loadCache treats that as "no
        // cache".
        json = Prefs.getString(mContext, "file_home_data_cache", PreferenceKey.INSTANCE.getKEY_HOME2_TYPE_DATAS(), "");
        return json;
    }

    private void loadCache(String json) {
        if(TextUtils.isEmpty(json)) return;
        Type type = new TypeToken<List<Home2Bean>>() {}.getType();
        List<Home2Bean> temp = JsonUtil.fromJson(json, type);
        // A cache that parses to null or to an empty list leaves the current list untouched.
        if(temp != null && temp.size() > 0) {
            mDatas = (ArrayList<Home2Bean>) temp;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange followUserChange) {
        if (followUserChange == null) {
            return;
        }
        // Events without an author id are ignored because the adapter matches rows by that id.
        String authorId = followUserChange.mAuthorId;
        if (TextUtils.isEmpty(authorId)) {
            return;
        }
        boolean isFollow = followUserChange.mIsFollowAdd;
        if (adapter != null) {
            adapter.notifyDatasFollowStatus(authorId, isFollow);
        }
    }

    @Subscribe
    public void skipToHomePage(EventSkipToHomePage e) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange eventNewCollectChange) {
        if (eventNewCollectChange == null) {
            return;
        }
        // Collect updates are matched by group id and carry both the new state and the new count,
        // so the adapter can refresh both without reloading.
        String groudId = eventNewCollectChange.mGroupId;
        if (TextUtils.isEmpty(groudId)) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDatasCollectStatus(groudId, eventNewCollectChange.mCollectstate, eventNewCollectChange.mCollectNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeAlbumSuccess(EventSubscribeCollectionSuccess eventSubscribeCollectionSuccess) {
        if (eventSubscribeCollectionSuccess != null) {
            if (adapter != null) {
                adapter.notifyDatasSubscribeStatus(eventSubscribeCollectionSuccess.getAlbumId(), eventSubscribeCollectionSuccess.isAdd());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinWallpaperSuccess(EventJoinWallpaper eventJoinWallpaper) {
        // Join ids are passed as a single string; an empty one is skipped.
        if (eventJoinWallpaper != null && !TextUtils.isEmpty(eventJoinWallpaper.getJoinIds())) {
            if (adapter != null) {
                adapter.notifyJoinWallpaperSuccess(eventJoinWallpaper.getJoinIds());
            }
        }
    }

}
