/*
 * Shows a two-column grid of followed albums for one column id (sid), filled either from a list
 * passed in the launching intent or by requesting pages through Home3Model. Scrolling near the end
 * loads the next page, and pull-to-refresh restarts from page 1. The paging fields pageIndex,
 * isLoadingData and hasMoreData are shared by the scroll listener, the refresh listener and the
 * load callbacks. The EventBus registration in onCreate is paired with unregistering in onDestroy,
 * and follow events update matching items in place. A page-view event is reported at most once per
 * instance, and only after the list has items and the page is resumed.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注列表
 */
public class SubscribeAlbumListActivity extends Base92Activity {

    private SubscribeAlbumListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CV_HkSwipeRefreshLayout swiperefreshlayout;

    /**
     * Zero is treated as a missing argument, and initArgs then finishes the activity.
     */
    private int sid;//栏目id
    /**
     * Next page to request: it defaults to 1 from the intent, is incremented after each non-empty
     * page and is reset to 1 on refresh.
     */
    private int pageIndex;

    /**
     * Set in onBegin and cleared in every result callback, so the scroll and refresh listeners do
     * not start a second request while one is running.
     */
    private boolean isLoadingData;
    /**
     * Cleared before a scroll-triggered load and then set from bean.hasMore on a non-empty page,
     * so a failed or empty load leaves paging stopped until a refresh.
     */
    private boolean hasMoreData = true;

    private boolean hasReportPageView;//是否已经上报了假曝光

    /**
     * setAdapter hands this list to the adapter, so loads append to it in place and then notify
     * the adapter instead of building a new one.
     */
    private ArrayList<Home2Bean.ItemInfo> data = new ArrayList<>();

    /**
     * The extra keys written here must match the ones read in initArgs.
     */
    public static void skipToSubscribeAlbumListActivity(Context mContext, ArrayList<Home2Bean.ItemInfo> data, int sid, int pageIndex) {
        Intent intent = new Intent(mContext, SubscribeAlbumListActivity.class);
        intent.putParcelableArrayListExtra("subscribeListData", data);
        intent.putExtra("sid", sid);
        intent.putExtra("pageIndex", pageIndex);

        mContext.startActivity(intent);
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().ASubscribeAlbumPage;
    }

    /**
     * initArgs must run before initRecyclerView and initData because they read sid and data, and
     * initRecyclerView must run before initData because setAdapter needs mRecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscribe_album_list_layout);

        initTopBar();

        initArgs();

        registerEventBus();

        initRecyclerView();

        initData();

        initOthers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unRegisterEventBus();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Covers a list passed in the intent; a list loaded later is reported from onDataSucess
     * instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 有数据时才上报 PageView 假曝光
        if(data != null && !data.isEmpty()) {
            if (!hasReportPageView) {
                pageViewShowReport();
            }
        }
    }

    //pageview假曝光
    @Override
    public void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventBean eventBean = new AppEventBeanBuilder()
                    .page_name(getPageName()).build();
            AppEventReportUtils.getInstance().App_PageView_Report(eventBean);
            hasReportPageView = true;
        }
    }

    /**
     * A passed-in list is shown without a request and keeps the caller's pageIndex for the next
     * page; otherwise the first load runs as a refresh.
     */
    private void initData() {
        if (data != null && data.size() > 0) {
            setAdapter();
        } else {
            loadDataFromServer(true);
        }
    }

    private void initOthers() {
        setPromptLayoutHelper(this, (ViewGroup) findViewById(R.id.prompt_container), onPromptListener());
    }

    /**
     * Missing extras fall back to sid 0, pageIndex 1 and an empty list.
     */
    private void initArgs() {
        if (getIntent() != null) {
            sid = getIntent().getIntExtra("sid", 0);
            pageIndex = getIntent().getIntExtra("pageIndex", 1);
            data = getIntent().getParcelableArrayListExtra("subscribeListData");
        }
        if (data == null) {
            data = new ArrayList<>();
        }

        if (sid == 0) {
            errorArgs();
        }
    }

    private void errorArgs() {
        LogHelper.e(TAG, "参数异常");
        finish();
    }

    private void initRecyclerView() {
        swiperefreshlayout = findViewById(R.id.refreshLayout);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // While a request is running, no second one is started; the spinner is just closed after
        // 500 ms.
        swiperefreshlayout.setOnRefreshListener(() -> {
            if (!isLoadingData) {
                onRefreshData();
            } else {
                BaseHanlder.mainHanlder.postDelayed(this::closeRefreshAnim, 500);
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                //空闲或拖动时，接近最后一个可见的ITEM就预加载下一页
                int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                // The trigger is lastVisiblePosition + 3 > size, so with 20 items it fires once
                // the last visible position (0-based) reaches 18.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (data != null && data.size() > 0) {
                        if ((lastVisiblePosition + 3) > data.size()) {

                            if (hasMoreData && !isLoadingData) {
                                // Cleared before the request so that further scroll-state changes
                                // cannot queue another load before onBegin marks loading.
                                hasMoreData = false;

                                loadDataFromServer(false);
                            }
                        }
                    }
                }

            }
        });

        //为RecyclerView添加自定义的分割线
        final int spacing = DisplayUtil.dip2px(this, R.dimen.dp_12);
        DisplayUtil.dip2px(this, R.dimen.dp_11);
        // With spanCount 2 and spacing s, column 0 gets left s and right s/2, and column 1 gets
        // left s/2 and right s, so the outer edges and the middle gap are each s wide. Only the
        // first row gets a top inset, and every item gets a bottom one.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);

                int spanCount = gridLayoutManager.getSpanCount();
                int column = childAdapterPosition % spanCount; // item column
                SLog.d("SubScribeAlbum", "column:" + column + ",childAdapterPosition:" + childAdapterPosition + ",spanCount:" + spanCount);
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (childAdapterPosition < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;

            }
        });
    }

    private void setAdapter() {
        mAdapter = new SubscribeAlbumListAdapter(this, data, sid,getPageName());
        mRecyclerView.setAdapter(mAdapter);
    }

    // 已关注列表 订阅操作的时候，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubscribeAlbumSuccess(EventSubscribeCollectionSuccess event) {
        if (event != null) {
            if (mAdapter != null) {
                mAdapter.notifyDatasSubscribeStatus(event.getAlbumId(), event.isAdd());
            }
        }
    }

    /**
     * Resets paging so the refresh load requests page 1 and replaces the list.
     */
    private void onRefreshData() {
        isLoadingData = false;
        hasMoreData = true;
        pageIndex = 1;

        loadDataFromServer(true);
    }

    /**
     * Every load callback ends here, so both the pull spinner and any prompt layout are cleared
     * after each request.
     */
    private void closeRefreshAnim() {
        swiperefreshlayout.setRefreshing(false);

        dismissAllPromptLayout();
    }

    /**
     * With isfeash true, the old items are cleared only when the new page has items, so an empty
     * or failed refresh keeps the current list. Only the first Home2Bean of the response is used.
     */
    private void loadDataFromServer(boolean isfeash) {
        Home3Model.loadHomeItemData(this, sid, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;

                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<Home2Bean> datas) {
                isLoadingData = false;

                if (datas != null && datas.size() > 0) {
                    Home2Bean bean = datas.get(0);
                    if (bean != null) {
                        if (bean.list.size() > 0) {
                            if (isfeash) {
                                SubscribeAlbumListActivity.this.data.clear();
                            }
                            // mResumed guards against reporting while the page is not in front;
                            // onResume handles the other case.
                            if (mResumed && !hasReportPageView) {
                                pageViewShowReport();
                            }
                            hasMoreData = bean.hasMore;

                            int oldsize = SubscribeAlbumListActivity.this.data.size();
                            SubscribeAlbumListActivity.this.data.addAll(bean.list);

                            pageIndex++;

                            if (SubscribeAlbumListActivity.this.mAdapter == null) {
                                setAdapter();
                            }

                            // An empty list before the append gets a full refresh; otherwise only
                            // the new range is inserted at the old end.
                            if (oldsize == 0) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyItemRangeInserted(oldsize,  bean.list.size());
                            }
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        hasMoreData = false;
                    }
                } else {
                    hasMoreData = false;
                }
                closeRefreshAnim();
            }

            @Override
            public void onDataEmpty() {
                isLoadingData = false;
                closeRefreshAnim();
            }

            @Override
            public void onDataFailed(String msg) {
                isLoadingData = false;
                closeRefreshAnim();
            }

            @Override
            public void onNetError() {
                isLoadingData = false;
                closeRefreshAnim();
            }
        });
    }

    private void initTopBar() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        ((TextView) findViewById(R.id.tv_top_title)).setText(getResources().getString(R.string.subscribe_wallpaper));
    }

    /**
     * Prompt clicks retry at the current pageIndex without clearing. isFooterPrompt makes prompts
     * use the adapter footer once items are shown.
     */
    private PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int id) {
                showLoadingLayout();
                loadDataFromServer(false);
            }

            @Override
            public boolean isFooterPrompt() {
                return mAdapter != null && data != null && data.size() > 0;
            }

            @Override
            public void hideFooter() {
                if (mAdapter != null) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (mAdapter != null) {
                    mAdapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (mAdapter != null) {
                    mAdapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (mAdapter != null) {
                    mAdapter.setFooterLoading();
                }
            }
        };
    }

}
