/*
 * Shows one user's albums as a paged three-column grid and keeps that grid in step with album
 * events from elsewhere in the app. Subclasses supply the page type, item clicks, a log view id
 * and an init hook, and override getDataFromNet to do the actual fetch. loadData guards against
 * overlapping loads, resets the page on refresh and delegates to getDataFromNet. Results come back
 * through notifyAdapterData, which appends to mDatas, the list the adapter also holds. The first
 * onResume and scrolling near the end trigger loads, and EventBus handlers either reload or patch
 * rows in place, mostly only on the user's own page.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.accountcollection;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Fragment;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupIsVisible;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName;
import com.gartelin.pictorial.ninetwo.events.EventCreateCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventExitGroup;
import com.gartelin.pictorial.ninetwo.events.EventJoinAlbumSuccess;
import com.gartelin.pictorial.ninetwo.events.EventJoinWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.events.EventWallpaperSetAsSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PersonalCenterAlbumInfoBean;
import com.gartelin.pictorial.ninetwo.http.models.GetCollectionListApi;
import com.gartelin.pictorial.ninetwo.views.RecyclerPositionListener;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCollectionFragment extends Base92Fragment {

    private String TAG = "BaseCollectionFragment";

    private RecyclerView mRecyclerView;
    private AccountCollectionAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * The adapter is built over this same list, so every change here must be followed by an
     * adapter notify call for the grid to match.
     */
    protected List<PersonalCenterAlbumInfoBean> mDatas = new ArrayList<>();

    /**
     * Created lazily by getGetCollectionListApi and reused afterwards.
     */
    private GetCollectionListApi mGetCollectionListApi;

    /**
     * 当前页面是否为自己的个人主页
     */
    protected boolean isSelf;    //是否是自己的相册

    protected int anchorId;
    protected String mUid;

    /**
     * Reset to 1 on every refresh; this class never advances it for further pages.
     */
    protected int mPage;
    /**
     * Set by getDataFromNet and cleared in initOthers; while true, loadData and refresh do nothing
     * and scrolling starts no load.
     */
    protected boolean isLoading;
    /**
     * Scroll-triggered loading needs this to be true; the event handlers set it back to true
     * before reloading.
     */
    protected boolean mHasMoreData = true;
    /**
     * Lets onResume start the initial load once; it is cleared after the first onResume whether or
     * not that load started.
     */
    protected boolean isFirstTimeAppear = true;
    /**
     * True while the grid is being dragged or settling, false once it is idle.
     */
    protected boolean mIsScrolling;

    protected boolean isMask;     //判断当前的用户是否被拉黑了

    /**
     * Holds a single listener; addPositionListener replaces any earlier one rather than adding a
     * second.
     */
    private RecyclerPositionListener recyclerPositionListener;
    //是否被屏蔽了

    protected boolean isBlocked;

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    private TextView mTextView;

    protected String pageName;
    public void setMask(boolean mask) {
        isMask = mask;
    }
    /**
     * Creates the API object with the current context on first use and hands back the same
     * instance on later calls.
     */
    public GetCollectionListApi getGetCollectionListApi() {
        if (mGetCollectionListApi == null) {
            mGetCollectionListApi = new GetCollectionListApi(mContext);
        }
        return mGetCollectionListApi;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_collection_layout;
    }

    /**
     * Passes the saved bundle to restoreState only when one exists, so subclasses can reload their
     * state after recreation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Empty hook for subclasses; it is called only with a non-null bundle.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Registers for EventBus here, matched by the unregister in onDestroy, then resolves isSelf
     * and the default page name before building the grid.
     */
    @Override
    protected void initView(View view) {
        registerEventBus();
        setLazyMode(true);

        // With an empty mUid, isSelf keeps its previous value. Otherwise it is true when hosted by
        // PictorialSlideActivity or when mUid matches the logged-in account's uid.
        if (!TextUtils.isEmpty(mUid)) {
            isSelf = getWeakActivity() instanceof PictorialSlideActivity || mUid.equals(HkAccount.getInstance().mUID);
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = AppEventReportUtils.getInstance().My_Page;
        }

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mTextView = view.findViewById(R.id.tv_content);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Item size does not depend on adapter contents, so RecyclerView can skip relayout of the
        // whole list when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        int dp_15 = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
        int dp_10 = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
        // Spacing depends on the column (span index 0, 1 or 2) and mirrors in right-to-left
        // layouts. On the user's own page the gap goes under each item, and on someone else's page
        // it goes above. Example, own page, left-to-right: column 0 gets 15dp left and bottom,
        // column 1 gets 10dp on both sides and 15dp bottom, column 2 gets 15dp right and bottom.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int childPosition = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();


                // Read on every call, so a language direction change shows up at the next layout
                // pass.
                boolean isRtl = MultiLang.isRTL();
                // isSelf is read when offsets are computed, not when the decoration is added, so a
                // later change to it affects the next layout.
                if (isSelf) {
                    // 是自己的相册
                    if (childPosition == 0) {
                        if (isRtl) {
                            outRect.set(0, 0, dp_15, dp_15);
                        } else {
                            outRect.set(dp_15, 0, 0, dp_15);
                        }
                    } else if (childPosition == 2) {
                        if (isRtl) {
                            outRect.set(dp_15, 0, 0, dp_15);
                        } else {
                            outRect.set(0, 0, dp_15, dp_15);
                        }
                    } else {
                        outRect.set(dp_10, 0, dp_10, dp_15);
                    }
                } else {
                    // 他人的相册
                    if (childPosition == 0) {
                        if (isRtl) {
                            outRect.set(0, dp_15, dp_15, 0);
                        } else {
                            outRect.set(dp_15, dp_15, 0, 0);
                        }
                    } else if (childPosition == 2) {
                        if (isRtl) {
                            outRect.set(dp_15, dp_15, 0, 0);
                        } else {
                            outRect.set(0, dp_15, dp_15, 0);
                        }
                    } else {
                        outRect.set(dp_10, dp_15, dp_10, 0);
                    }
                }
            }
        });
        // Runs only when a prompt helper exists and a subclass returns true from
        // isUpPromptLayoutHelper; the base version returns false.
        if (mPromptLayoutHelper != null && isUpPromptLayoutHelper()) {
            getErrorContainer().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Builds the empty page once the error container has been laid out, so
                    // getErrorContainer can serve as the inflate parent.
                    readEmptyPager();

                    int[] point = new int[2];
                    getViewRoot().getLocationOnScreen(point);
                    // The prompt height fills the space from the view's top edge to the bottom of
                    // the screen, less 48dp. Example: screen height 2000px, top at y=600 and 48dp
                    // = 144px gives 2000 - 600 - 144 = 1256px.
                    int h = BaseConstant.sScreenH - point[1] - DisplayUtil.dip2px(mContext, R.dimen.dp_48);
                    mPromptLayoutHelper.setAllPromptH(h);

                    // Removing the listener makes this block run once, at the first layout, rather
                    // than on every layout pass.
                    getErrorContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Both cases use the same layout and publish label. Only the user's own page shows the publish
     * button and gives it a click handler, and the tip text differs between the two.
     */
    protected void readEmptyPager() {
        View empty = null;
        if (isSelf) {
            empty = getEmptyPager(R.layout.cv_personcenter_releaseprompt);

            ((TextView) empty.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("emptyPosts", R.string.emptyPosts));
            ((TextView) empty.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
            empty.findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
            empty.findViewById(R.id.tv_release).setOnClickListener(v -> CommonUtil.isQuickClick(v));
        } else {
            empty = getEmptyPager(R.layout.cv_personcenter_releaseprompt);

            ((TextView) empty.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noDynamic", R.string.noDynamic));
            ((TextView) empty.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
        }
        // mPromptLayoutHelper must be non-null here; the only caller shown checks that first.
        mPromptLayoutHelper.replaceLayout(4, empty);
    }

    /**
     * Inflates against the error container for layout params without attaching it (false), and
     * sets the shared empty-posts image.
     */
    protected View getEmptyPager(int res) {
        View emptyView = LayoutInflater.from(mContext).inflate(res, getErrorContainer(), false);
        ((ImageView)emptyView.findViewById(R.id.img_empty)).setImageResource(R.drawable.empty_posts_account);
        return emptyView;
    }

    @Override
    protected void initListeners() {
        if (mRecyclerView != null) {
            // Checks on each scroll step whether the grid is at its top and reports that to the
            // position listener.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    notifyIfListIsAtTheTop();
                }
            });
        }
    }

    /**
     * Resets the load flags and clears the list before creating the adapter, so a rebuilt view
     * starts from an empty grid.
     */
    @Override
    protected void initOthers() {
        isLoading = false;
        mHasMoreData = true;
        mDatas.clear();

        // isSelf is passed here, so it must already be settled by initView.
        adapter = new AccountCollectionAdapter(mContext, mDatas, isSelf, onItemClickListener());
        // A tap on the footer's error state is handed to the prompt helper, if one exists.
        adapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Gives the adapter the grid and the subclass's log view id.
        adapter.setRecyclerView(mRecyclerView, getLogViewId());

        // * get动态列表接口是由滚动触发的
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Stops early once the fragment has lost its context or activity, or the
                    // activity is destroyed, so no load starts for a screen that is going away.
                    if (mContext == null) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }

                    if (getActivity().isDestroyed()) {
                        return;
                    }

                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // 按住拉 或 动画拉
                        mIsScrolling = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 停了
                        mIsScrolling = false;
                    }

                    // Loads more only when idle or dragging, with more data available and no load
                    // in progress, and when the last visible position is within 10 of the list
                    // size. Example: 30 items and last visible 21 gives 31 >= 30, so it loads;
                    // last visible 19 gives 29, so it does not. An empty grid reports NO_POSITION
                    // (-1), and 9 >= 0 still triggers a load.
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                            && mHasMoreData && !isLoading) {
                        // 接近列表底部时加载更多
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItem + 10 >= mDatas.size()) {
                            loadData(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Subclass setup runs last, after the adapter and scroll listener are in place.
        init();
    }

    protected abstract void init();

    /**
     * Does nothing without a listener. When no item is fully visible,
     * findFirstCompletelyVisibleItemPosition returns NO_POSITION, which is treated as position 0
     * and reported as being at the top.
     */
    private void notifyIfListIsAtTheTop() {
        if (recyclerPositionListener == null) {
            return;
        }
        int firstVisibleItemIndex = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItemIndex == RecyclerView.NO_POSITION) {
            firstVisibleItemIndex = 0;
        }
        if (firstVisibleItemIndex == 0) {
            recyclerPositionListener.notifyListIsAtTheTop();
        } else {
            recyclerPositionListener.notifyListIsNotAtTheTop();
        }
    }

    public void addPositionListener(RecyclerPositionListener listener) {
        this.recyclerPositionListener = listener;
    }

    @Override
    public void appearViews() {
        super.appearViews();
        LogHelper.d(TAG, "appearViews:" + getPageType());
    }


    @Override
    public void disappearViews() {
        super.disappearViews();
        LogHelper.d(TAG, "disappearViews:+" + getPageType());
    }

    protected abstract PAGE_TYPE getPageType();


    /**
     * Starts a refreshing load on the first resume only. Later resumes keep the current list,
     * because the flag is cleared afterwards either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogHelper.d(TAG, "onResume:" + getPageType());
        if (isFirstTimeAppear) {
            loadData(true);
        }
        isFirstTimeAppear = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.d(TAG, "onPause:" + getPageType());
    }

    public void appearViewResume() {
        LogHelper.d(TAG, "appearViewResume -------:" + getPageType());
    }

    public void disappearViewPause() {
        LogHelper.d(TAG, "disappearViewPause -------:" + getPageType());

    }

    /**
     * Connects the prompt helper to this grid: a tap on a prompt shows the loading layout and
     * reloads from page 1, and the footer calls go to the adapter when it exists.
     */
    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                showLoadingLayout();
                loadData(true);
            }

            // Returns true only when the adapter exists and the list has at least one row.
            @Override
            public boolean isFooterPrompt() {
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

    /**
     * Does nothing while a load is running. A refresh resets mPage to 1, while a non-refresh call
     * keeps mPage as it is before calling getDataFromNet.
     */
    protected void loadData(boolean isRefresh) {
        if (isLoading) {
            return;
        }

        if (isRefresh) {
            mPage = 1;
        }
        getDataFromNet();
    }

    /**
     * A listStart of 0 means a refresh and a full notify; any other value appends and notifies
     * only the inserted range. A refresh still appends, so the caller must clear mDatas first or
     * rows will repeat. Example: with 30 rows, listStart 30 and 15 new rows, positions 30 to 44
     * are reported as inserted.
     */
    public void notifyAdapterData(int listStart, List<PersonalCenterAlbumInfoBean> newDatas) {
        LogHelper.d(TAG, "notifyAdapterData start:" + listStart + ",page:" + getPageType());
        if (listStart == 0) {
            // 刷新列表
            if (newDatas != null && newDatas.size() > 0) {
                mDatas.addAll(newDatas);
            }
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        } else {
            // * 都有更多数据
            if (newDatas == null || newDatas.size() <= 0) {
                return;
            }
            mDatas.addAll(newDatas);
            adapter.notifyContentItemRangeInserted(listStart, newDatas.size());
        }
    }

    protected abstract onItemClickListener onItemClickListener();

    protected abstract String getLogViewId();

    /**
     * Marks a load as in progress and logs it; the base version sends no request, so subclasses
     * override it to fetch and then report results through notifyAdapterData.
     */
    protected void getDataFromNet() {
        isLoading = true;
        LogHelper.d(TAG, "getDataFromNet:" + getPageType());
    }

    @Override
    public void pageViewShowReport() {
    }

    protected boolean isUpPromptLayoutHelper() {
        return false;
    }


    /**
     * Starts a refresh from page 1 unless a load is already running.
     */
    public void refresh() {
        if (!isLoading) {
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    /**
     * Ignored while the base class's isFirstTimeShow is still true, and also on other users'
     * pages. Otherwise it picks up the new account's uid and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess eventLoginSuccess) {
        if (isFirstTimeShow) {
            return;
        }
        LogHelper.d("AllCollectionFragment", "EventLoginSuccess");
        if (!isSelf) {
            return;
        }
        mHasMoreData = true;
        mPage = 1;
        mUid = HkAccount.getInstance().mUID;
        loadData(true);
    }

    /**
     * Clears the user's own grid and shows the no-content layout. Because mDatas is already empty
     * when passed in, notifyAdapterData appends nothing and only refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess eventLogoutSuccess) {
        if (!isSelf) {
            return;
        }
        mPage = 1;
        mUid = "";
        mDatas.clear();
        notifyAdapterData(0, mDatas);
        hideFooter();
        showNoContentLayout();
    }

    /**
     * Uploading, deleting and saving a post each reload the user's own grid from page 1, hiding
     * the footer first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseImageSuccess(EventUploadImgSuccess event) {
        if (!isSelf) {
            return;
        }
        mHasMoreData = true;
        mPage = 1;
        hideFooter();
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDelete(EventDeleteImg imgDelete) {
        if (!isSelf) {
            return;
        }
        mHasMoreData = true;
        mPage = 1;
        hideFooter();
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavePostSuccess(EventSaveSuccess eventSaveSuccess) {
        if (!isSelf) {
            return;
        }
        mHasMoreData = true;
        mPage = 1;
        hideFooter();
        loadData(true);
    }

    /**
     * 新建合辑成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionSuccess(EventCreateCollectionSuccess eventCreateCollectionSuccess) {
        if (!isSelf) {
            return;
        }
        // Only the ALL and MY_CREATE tabs include created collections, so only they reload.
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_CREATE) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    /**
     * 订阅合辑成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeCollectionSuccess(EventSubscribeCollectionSuccess eventSubscribeCollectionSuccess) {
        // Operator precedence groups this as null OR (neither ALL nor MY_SUBSCRIBE), so only those
        // two tabs handle the event.
        if (eventSubscribeCollectionSuccess == null
                || getPageType() != PAGE_TYPE.ALL && getPageType() != PAGE_TYPE.MY_SUBSCRIBE) {
            return;
        }
        PersonalCenterAlbumInfoBean bean = null;
        int size = mDatas.size();
        // Finds the first row whose album id matches the event; the loop breaks on that match.
        for (int i = 0; i < size; i++) {
            PersonalCenterAlbumInfoBean bean1 = mDatas.get(i);
            if (bean1.getAlbumId() == eventSubscribeCollectionSuccess.getAlbumId()) {
                bean = bean1;
                break;
            }
        }

        if (isSelf) {
            // On the user's own page, an unsubscribe removes the matching row in place and shows
            // the no-content layout if none are left, while a subscribe reloads from page 1. Other
            // users' pages ignore both.
            if (!eventSubscribeCollectionSuccess.isAdd()) { //此处为移除数据操作
                if (bean != null) {
                    int position = mDatas.indexOf(bean);

                    if (position >= 0 && position < mDatas.size()) {
                        mDatas.remove(bean);
                        adapter.notifyDataSetChanged();
                    }
                    if (mDatas.size() == 0) {
                        showNoContentLayout();
                    }
                }
            } else {
                mHasMoreData = true;
                mPage = 1;
                hideFooter();
                loadData(true);
            }
        }
    }

    /**
     * 离开图集成功
     */
    @Subscribe
    public void exitAlbumSuccess(EventExitGroup eventExitGroup) {
        if (eventExitGroup == null) {
            return;
        }
        if (!isSelf) {
            return;
        }
        int size = mDatas.size();
        PersonalCenterAlbumInfoBean bean = null;
        // There is no break, so the last matching row wins. Integer.parseInt throws
        // NumberFormatException for a non-numeric id, and an empty id matches no row.
        for (int i = 0; i < size; i++) {
            PersonalCenterAlbumInfoBean bean1 = mDatas.get(i);
            if (!TextUtils.isEmpty(eventExitGroup.albumId) && bean1.getAlbumId() == Integer.parseInt(eventExitGroup.albumId)) {
                bean = bean1;
            }
        }

        // The row is removed in place instead of reloaded; an emptied list switches to the
        // no-content layout.
        if (bean != null) {
            int position = mDatas.indexOf(bean);

            if (position >= 0 && position < mDatas.size()) {
                mDatas.remove(bean);
                adapter.notifyDataSetChanged();
            }
            if (mDatas.size() == 0) {
                showNoContentLayout();
            }
        }

    }

    /**
     * 加入图集成功
     */
    @Subscribe
    public void joinAlbumSuccess(EventJoinAlbumSuccess eventJoinAlbumSuccess) {
        if (eventJoinAlbumSuccess == null) {
            return;
        }
        if (!isSelf) {
            return;
        }
        // Only the ALL and MY_JOINED tabs list joined albums, so only they reload.
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_JOINED) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    /**
     * 修改图集名称成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAlbumNameSuccess(EventChangeGroupName eventChangeGroupName) {
        if (!isSelf) {
            return;
        }
        if (eventChangeGroupName == null) {
            return;
        }
        int size = mDatas.size();
        PersonalCenterAlbumInfoBean bean = null;
        // Every matching row gets the new name and permissions, but only the last match found is
        // sent to the adapter as changed.
        for (int i = 0; i < size; i++) {
            PersonalCenterAlbumInfoBean bean1 = mDatas.get(i);
            if (!TextUtils.isEmpty(eventChangeGroupName.albumId) && bean1.getAlbumId() == Integer.parseInt(eventChangeGroupName.albumId)) {
                bean1.setAlbumName(eventChangeGroupName.name);
                bean1.setAlbumAuthority(eventChangeGroupName.permissions);
                bean = bean1;
            }
        }

        if (bean != null) {
            int position = mDatas.indexOf(bean);

            if (position >= 0 && position < mDatas.size()) {
                adapter.notifyContentItemChanged(position);
            }
        }
    }

    /**
     * 修改合辑可见状态成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupIsVisible(EventChangeGroupIsVisible eventChangeGroupIsVisible) {
        // Unlike the other handlers, this one has no isSelf check, so visibility changes are
        // applied on any user's page.
        if (eventChangeGroupIsVisible == null) {
            return;
        }
        int size = mDatas.size();
        PersonalCenterAlbumInfoBean bean = null;
        for (int i = 0; i < size; i++) {
            PersonalCenterAlbumInfoBean bean1 = mDatas.get(i);
            if (!TextUtils.isEmpty(eventChangeGroupIsVisible.albumId)
                    && bean1.getAlbumId() == Integer.parseInt(eventChangeGroupIsVisible.albumId)) {
                bean1.setIsLsVisable(eventChangeGroupIsVisible.lsVisible);
                bean = bean1;
            }
        }

        if (bean != null) {
            int position = mDatas.indexOf(bean);

            if (position >= 0 && position < mDatas.size()) {
                adapter.notifyContentItemChanged(position);
            }
        }
    }

    /**
     * 将图集设为背景成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wallpaperSetAsSuccess(EventWallpaperSetAsSuccess eventWallpaperSetAsSuccess) {
        if (eventWallpaperSetAsSuccess == null) {
            return;
        }
        if (!isSelf) {
            return;
        }
        // Setting an album as wallpaper, and removing an image from one, reload every tab except
        // MY_SUBSCRIBE.
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_JOINED || getPageType() == PAGE_TYPE.MY_CREATE) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    /**
     * 图集中移走图片成功
     */
    @Subscribe
    public void imgRemoveAlbumSuccess(EventRemoveGroupImg eventRemoveGroupImg) {
        if (eventRemoveGroupImg == null) {
            return;
        }
        if (!isSelf) {
            return;
        }
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_JOINED || getPageType() == PAGE_TYPE.MY_CREATE) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    /**
     * 合集发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange eventNewCollectChange) {
        if (!isSelf) {
            return;
        }
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_CREATE) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinWallpaperSuccess(EventJoinWallpaper eventJoinWallpaper) {
        // An event with no join ids is ignored; otherwise the ALL and MY_CREATE tabs reload from
        // page 1.
        if (eventJoinWallpaper == null || TextUtils.isEmpty(eventJoinWallpaper.getJoinIds())) {
            return;
        }
        if (!isSelf) {
            return;
        }
        if (getPageType() == PAGE_TYPE.ALL || getPageType() == PAGE_TYPE.MY_CREATE) {
            mHasMoreData = true;
            mPage = 1;
            hideFooter();
            loadData(true);
        }
    }

    /**
     * The adapter must already exist, which means initOthers has to have run before this is
     * called.
     */
    public void hideFooter() {
        adapter.hideFooter();
    }

    /**
     * Selects which events reload a tab. ALL reacts to every collection event. MY_CREATE reacts to
     * create, collection change, join-wallpaper, set-as-wallpaper and image removal. MY_JOINED
     * reacts to join, set-as-wallpaper and image removal. MY_SUBSCRIBE reacts to subscribe
     * changes.
     */
    public enum PAGE_TYPE {
        //全部，我创建的，我加入的，我订阅的
        ALL, MY_CREATE, MY_JOINED, MY_SUBSCRIBE
    }
}
