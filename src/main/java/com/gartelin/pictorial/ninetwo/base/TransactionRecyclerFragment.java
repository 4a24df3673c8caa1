/*
 * Shows a three-column grid of DetailPageBean items for a profile-style list, loads data on first
 * appearance and again when scrolling nears the end, and keeps loaded items in step with EventBus
 * events. Subclasses supply the fetch in getDatasFromNet, plus init, pageType, the item click
 * listener and the log view id, and hand results back through setDatas or addDatas. The order is
 * initView to build the grid, initOthers to create the adapter and load-more listener, then
 * appearViews to trigger the first load. mDatas, mPage, isLoading and mHasMoreData are shared with
 * subclasses, and this class only ever resets isLoading to false and mHasMoreData to true.
 */
package com.gartelin.pictorial.ninetwo.base;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.LittleResourceItemAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.views.RecyclerPositionListener;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TransactionRecyclerFragment extends Base92Fragment {
    public static final String Key_Page = "Key_Page";
    private RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Holds the same list the adapter shows. setDatas and addDatas replace this reference with the
     * caller's list, so the event handlers below edit whichever list was passed in last.
     */
    protected List<DetailPageBean> mDatas = new ArrayList<>();
    private LittleResourceItemAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * When true, loadData returns at once, and the scroll listener does not ask for more pages.
     */
    protected boolean isLoading;
    /**
     * Gates the scroll-triggered load-more; while false, reaching the list end loads nothing.
     */
    protected boolean mHasMoreData = true;
    /**
     * Page counter for the fetch; a refresh sets it back to 1, and a load-more uses it as it
     * stands.
     */
    protected int mPage = 1;
    protected boolean mIsScrolling;
    /**
     * Lets appearViews start the initial load only on the first appearance.
     */
    protected boolean isFirstTimeAppear = true;

    /**
     * Chooses which empty-page layout readEmptyPager builds; computed in initView.
     */
    protected boolean isSelf;
    protected boolean isBlocked;
    protected int anchorId;

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_recycler;
    }

    protected abstract String getLogViewId();

    /**
     * Hook with an empty body here.
     */
    public void cacheImages(List<DetailPageBean> datas) {
    }

    /**
     * 默认为false
     */
    protected boolean isUpPromptLayoutHelper() {
        return false;
    }

    @Override
    protected void initView(View view) {
        registerEventBus();
        setLazyMode(true);
        // TextUtils.equals is true when both values are null, so with no arguments and no
        // logged-in UID the page counts as the user's own.
        isSelf = TextUtils.equals(HkAccount.getInstance().mUID, getArguments() == null ? null : getArguments().getString("userId"));
        recyclerView = view.findViewById(R.id.recyclerview);

        // Also kept in a field because the load-more listener and notifyIfListIsAtTheTop read
        // visible positions from it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.gridLayoutManager = gridLayoutManager;
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Gaps in pixels from the span index: column 0 gets 1 on the right, column 2 gets 1 on the
        // left, and the middle column gets 1 on each side. Each pair of neighbours is then 2
        // apart, with 2 below every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // left, top, right, bottom
                if (spanIndex == 0) {
                    outRect.set(0, 0, 1, 2);
                } else if (spanIndex == 2) {
                    outRect.set(1, 0, 0, 2);
                } else {
                    outRect.set(1, 0, 1, 2);
                }
            }
        });

        // Runs only when a subclass opts in through isUpPromptLayoutHelper and a prompt helper
        // exists.
        if (mPromptLayoutHelper != null && isUpPromptLayoutHelper()) {
            // Waits for layout so the on-screen position is real, then removes itself so the
            // sizing runs only once.
            getErrorContainer().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    readEmptyPager();
                    int[] out = new int[2];
                    getViewRoot().getLocationOnScreen(out);
                    // Prompt height is screen height minus the root's top minus the 48dp
                    // dimension. For example, a 2000 px screen with the root at y = 600 and the
                    // dimension at 144 px gives 1256.
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - out[1] - DisplayUtil.dip2px(getWeakActivity(), R.dimen.dp_48));
                    getErrorContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Builds the empty-state page. On the user's own page the publish button is shown and wired;
     * on other pages only the tip text changes. The view is handed to the prompt helper under type
     * 4.
     */
    protected void readEmptyPager() {
        View emptyPager = null;
        if (isSelf) {
            emptyPager = getEmptyPager( R.layout.cv_personcenter_releaseprompt);
            ((TextView)emptyPager.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("emptyPosts", R.string.emptyPosts));
            ((TextView)emptyPager.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
            emptyPager.findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
            emptyPager.findViewById(R.id.tv_release).setOnClickListener(v -> {
                // Drops rapid repeat taps; the isAdded check stops an activity starting from a
                // fragment that is no longer attached.
                if (CommonUtil.isQuickClick(v))
                    return;
                if (!isAdded())
                    return;
                pageClickReport(AppEventReportUtils.getInstance().Create_Page, "Create");
                PublishSelectActivity.startTargetActivity(mContext, null, null, "createworks");
            });
        } else {
            emptyPager = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
            ((TextView) emptyPager.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noDynamic", R.string.noDynamic));
            ((TextView)emptyPager.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
        }
        mPromptLayoutHelper.replaceLayout(4, emptyPager);
    }

    protected View getEmptyPager(int layoutId) {
        // Inflated with attachToRoot false, so the prompt helper decides where the view is placed.
        View emptyPromptLayout = LayoutInflater.from(getContext()).inflate(layoutId, getErrorContainer(), false);
        ((ImageView)emptyPromptLayout.findViewById(R.id.img_empty)).setImageResource(R.drawable.empty_posts_account);
        return emptyPromptLayout;
    }

    @Override
    protected void initListeners() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    notifyIfListIsAtTheTop();
                }
            });
        }
    }

    @Override
    protected void initOthers() {
        // Resets load state and empties the list before the adapter is built over it, so a rebuilt
        // view starts clean.
        isLoading = false;
        mHasMoreData = true;
        mDatas.clear();
        adapter = new LittleResourceItemAdapter(getContext(), mDatas, pageType(), onItemClickListener());
        // A tap on the footer's error state is passed to the prompt helper's retry handling.
        adapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        recyclerView.setAdapter(adapter);
        // Hands the recycler view and the log id to the adapter for its visible-item tracking.
        adapter.setRecyclerView(recyclerView, getLogViewId());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getContext() == null) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://1
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mIsScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://0
                        mIsScrolling = false;
                        break;
                }

                // Load-more is checked when scrolling stops or a drag begins, not while settling.
                // With 30 items and the last visible at 15, 15 + 15 >= 30 triggers
                // loadData(false).
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasMoreData && !isLoading) {
                        int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                        if (lastPosition + 15 >= mDatas.size()) {//剩余item的个数为加载更多的临界值
                            loadData(false);
                        }
                    }
                }
            }
        });

        init();
    }

    protected abstract void init();

    /**
     * Reports at-top or not-at-top to the registered listener; it is called on every scroll and on
     * resume.
     */
    private void notifyIfListIsAtTheTop() {
        if (recyclerPositionListener == null) {
            return;
        }
        int first = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully shown, such as an
        // empty grid, and that also counts as the top.
        if (first == 0 || first == -1) {//-1是未开始加载显示
            recyclerPositionListener.notifyListIsAtTheTop();
        } else {
            recyclerPositionListener.notifyListIsNotAtTheTop();
        }
    }

    private RecyclerPositionListener recyclerPositionListener;

    /**
     * Keeps one listener only; a later call replaces the earlier one.
     */
    public void addPositionListener(RecyclerPositionListener recyclerPositionListener) {
        this.recyclerPositionListener = recyclerPositionListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyIfListIsAtTheTop();
        if (adapter != null) {
            // Resumes the adapter's visible-item tracking; onPause cancels it.
            adapter.handleCurrentVisibleTrack();
        }
    }

    @Override
    public void appearViews() {
        super.appearViews();
        if (isFirstTimeAppear) {
            // Only the first appearance refreshes; later appearances keep the loaded list.
            loadData(true);
        }
        isFirstTimeAppear = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelCurrentVisibleTrack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the bus subscribed in initView and resets paging, so a rebuilt view loads
        // from page 1 again.
        unRegisterEventBus();
        mPage = 1;
        isLoading = false;
        mHasMoreData = true;
        mDatas.clear();
    }

    @Override
    protected PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                // Tapping a prompt shows the loading layout and refreshes from page 1.
                showLoadingLayout();
                loadData(true);
            }

            @Override
            public boolean isFooterPrompt() {
                // True once items exist, so load states can show in the list footer instead of a
                // full-page prompt.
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
     * Ignored while a load is in flight. A refresh resets mPage to 1, and a load-more leaves mPage
     * for getDatasFromNet to use as it stands.
     */
    protected void loadData(boolean isRefresh) {
        if (isLoading) {
            return;
        }
        if (isRefresh) {
            mPage = 1;
        }
        getDatasFromNet();
    }

    /**
     * Empty here; subclasses do the actual fetch.
     */
    protected void getDatasFromNet() {

    }

    public void setDatas(List<DetailPageBean> datas) {
        // Skipped once the fragment is detached, since requireContext would throw.
        if (!isAdded()) {
            return;
        }
        this.mDatas = datas;
        if (adapter == null) {
            // Creates an adapter if none exists yet, but this adapter is not set on the recycler
            // view here.
            adapter = new LittleResourceItemAdapter(requireContext(), mDatas, pageType(), onItemClickListener());
        }
        adapter.updateDatas(mDatas);
        // Full rebind, used for first pages and removals.
        adapter.notifyDataSetChanged();
    }

    public void addDatas(List<DetailPageBean> datas, int positionStart, int changedNum) {
        if (!isAdded()) {
            return;
        }
        this.mDatas = datas;
        if (adapter == null) {
            adapter = new LittleResourceItemAdapter(requireContext(), mDatas, pageType(), onItemClickListener());
        }
        adapter.updateDatas(mDatas);
        // Rebinds only the given range. For example, after 15 items are appended to 30,
        // positionStart 30 and changedNum 15 cover the new rows.
        adapter.notifyItemRangeChanged(positionStart, changedNum);
    }

    protected abstract onItemClickListener onItemClickListener();

    public void handleCurrentVisibleTrack() {
        // This delegate and hideFooter below need the adapter from initOthers or setDatas, and
        // they throw if it is still null.
        adapter.handleCurrentVisibleTrack();
    }

    public void hideFooter() {
        adapter.hideFooter();
    }

    public void refresh() {
        // Also guarded inside loadData; the check here skips the call entirely while loading.
        if (!isLoading) {
            loadData(true);
        }
    }

    public void scrollTop() {
        if (recyclerView != null) {
            // Animated scroll back to the first item; does nothing before the view exists.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public enum Page {
        ALL, WALLPAGER, COLLECT, FROM_MESSAGE, FROM_SCHEME_ALBUM, FROM_DEEPLINK_SCHEME_STORY;
    }

    public enum PageType {
        Normal,
        Wallpager
    }

    protected abstract PageType pageType();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(final EventFollowUserChange event) {
        String mAuthor = event.mAuthorId;
        int isFollowAdd = event.mIsFollowAdd ? 1 : 0;
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean pageBean = mDatas.get(i);
            if (mAuthor.equals(pageBean.authorId)) {
                pageBean.isFllow = isFollowAdd;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(final EventDeleteImg event) {
        String mGroudId = event.mGroupId;
        // Matches are gathered first and removed afterwards, so the list is not changed while the
        // loop walks it.
        List<DetailPageBean> removes = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (mGroudId.equals(bean.groupId)) {
                removes.add(bean);
            }
        }
        if (removes.size() > 0) {
            mDatas.removeAll(removes);
            // Rebinds the shortened list; when nothing is left, the footer is hidden and the
            // no-content layout is shown.
            setDatas(mDatas);
            if (mDatas.size() == 0) {
                adapter.hideFooter();
                showNoContentLayout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(final EventReleaseComment event) {
        // Copies the new comment count onto every item of the group, without redrawing.
        String groupId = event.mGroupId;
        for (int i = 0; i < mDatas.size(); i++) {
            if (groupId.equals(mDatas.get(i).groupId)) {
                mDatas.get(i).commentNum = event.mCommentNum;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(final EventCollectChange event) {
        // Updates the first collect count and state; onNewCollectChange below writes the separate
        // collect2 fields.
        String groupId = event.mGroupId;
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collectNum = event.mCollectNum;
                bean.isCollect = event.mCollectstate;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(final EventNewCollectChange event) {
        String groupId = event.mGroupId;
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collect2Num = event.mCollectNum;
                bean.isCollect2 = event.mCollectstate;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(final EventLikeCommentChange event) {
        String commentId = event.getCommentId();
        String groupId = event.getGroupId();
        int isLike = event.getIsLike();
        // An event with no comment or group id is ignored.
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                // Items with no comment count or no cached comments are skipped; otherwise the
                // like state is set on every matching cached comment.
                if (bean.commentNum <= 0) {
                    continue;
                }
                List<ResponseBody_CommentList.Comment> commentJSONS = bean.comments;
                if (commentJSONS == null || commentJSONS.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < commentJSONS.size(); j++) {
                    ResponseBody_CommentList.Comment comment = commentJSONS.get(j);
                    if (commentId.equals(comment.commentId)) {
                        comment.isLike = isLike;
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallpaperSaveSuccess(final EventSaveSuccess event) {
        // Ignores a missing event or an empty group id.
        if (event == null || TextUtils.isEmpty(event.getGroupId())) {
            return;
        }
        int tmpPos = 0;
        boolean flag = false;
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean pageBean = mDatas.get(i);
            if (event.getGroupId().equals(pageBean.groupId)) {
                pageBean.content = event.getContent();
                pageBean.setAuthority(event.getAuthority());
                pageBean.lanlon = event.getLanlon();
                pageBean.addr = event.getAddr();
                pageBean.poiTitle = event.getPoiTitle();
                // Records the last matching index, so only that one item is redrawn below even if
                // the group appears more than once.
                tmpPos = i;
                flag = true;
            }
        }
        if (flag && tmpPos < mDatas.size()) {
            adapter.notifyContentItemChanged(tmpPos);
        }
    }
}
