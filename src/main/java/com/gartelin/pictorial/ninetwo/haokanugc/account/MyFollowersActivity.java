/*
 * Shows the paged list of users that the intent's uid follows, fetched from MyFollowersModel as
 * the list scrolls near its end. Pages are appended to mData, the list shared with
 * MyFollowersAdapter, while mPage, mHasMoreData and mIsLoading decide when the next request may
 * start. A user/tag tab strip sits above the list; switching back to the user tab restyles the
 * strip and restores the list's prompt state. Follow-change events and blocked-account removals
 * update mData in place and then refresh the adapter.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.http.models.MyFollowersModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowersActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Intent extra key for the user id whose followed accounts are listed; the value is sent with
     * each page request and picks the screen title.
     */
    public static String KEY_INTENT_UID = "uid";

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mManager;

    /**
     * The adapter is built with this same list, so rows are added and removed here and then
     * announced with a notify call.
     */
    private List<ResponseBody_MyFans.Fans> mData = new ArrayList<>();

    private MyFollowersAdapter mAdapter;

    /**
     * Cleared once the server reports no further pages, which stops the scroll listener from
     * asking for more.
     */
    public boolean mHasMoreData = true;

    /**
     * Set in onBegin and cleared on success or failure, so scrolling does not start a second
     * request while one is pending.
     */
    public boolean mIsLoading;

    /**
     * Starts at 0 and takes response.index after each successful page, serving as the cursor for
     * the next request.
     */
    public long mPage = 0;

    private View mUserFollowTab;

    private TextView mTxtUserTab;

    private View mTxtUserPartLine;

    private View mTagFollowTab;

    private TextView mTxtTagTab;

    private View mTxtTagPartLine;

    /**
     * Starts true to match the user tab selected at launch; changeTabState compares against it and
     * does nothing when the requested tab is already current.
     */
    private boolean mCurrentIsUserTab = true;

    private ResponseBody_MyTagFans.Tags mCurrentSelectTagBean;

    private String mUid;

    private TextView mTvTitle;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollowers);
        BlockInjectManager.getInstance().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mUid = getIntent().getStringExtra(KEY_INTENT_UID);
        mTvTitle = findViewById(R.id.title);
        // A missing uid fails the null check and falls through to the "others" title.
        if (mUid != null && mUid.equals(HkAccount.getInstance().mUID)) {
            mTvTitle.setText(MultiLang.getString("myFollow", R.string.myFollow));
        } else {
            mTvTitle.setText(MultiLang.getString("othersFollow", R.string.othersFollow));
        }
        findViewById(R.id.back).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mUserFollowTab = findViewById(R.id.user_follow_ly);
        mUserFollowTab.setOnClickListener(this);
        mTxtUserTab = findViewById(R.id.tv_user);
        mTxtUserTab.setText(MultiLang.getString("searchPageUser", R.string.searchPageUser));
        mTagFollowTab = findViewById(R.id.tag_follow_ly);
        mTagFollowTab.setOnClickListener(this);
        mTxtTagTab = findViewById(R.id.tv_tag);
        mTxtTagTab.setText(MultiLang.getString("searchpageTag", R.string.searchpageTag));
        mTxtUserPartLine = findViewById(R.id.tv_user_line);
        mTxtTagPartLine = findViewById(R.id.tv_tag_line);
        mAdapter = new MyFollowersAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasMoreData && !mIsLoading) {
                        int lastPos = mManager.findLastVisibleItemPosition();
                        // Prefetch threshold: with 20 rows loaded, a request starts once the last
                        // visible position reaches 11 (11 + 10 = 21 > 20).
                        if (lastPos + 10 > mData.size()) {
                            loadData();
                        }
                    }
                }
            }
        });

        // Prompt layouts are attached to the R.id.container view rather than to the window's decor
        // view.
        setPromptLayoutHelper(this, (ViewGroup) findViewById(R.id.container), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                loadData();
            }

            @Override
            public boolean isFooterPrompt() {
                // Footer prompts are used only when rows already exist; an empty list gets the
                // full-screen layouts.
                return mAdapter != null && mData.size() > 0;
            }

            @Override
            public void hideFooter() {
                mAdapter.hideFooter();
            }

            @Override
            public void showFooterNoMore() {
                mAdapter.setFooterNoMore();
            }

            @Override
            public void showFooterError() {
                mAdapter.setFooterError();
            }

            @Override
            public void showFooterLoading() {
                mAdapter.setFooterLoading();
            }
        });
        loadData();
    }

    /**
     * Requests the page at mPage for mUid. The result callbacks return early once the activity is
     * destroyed, so a late response leaves its views alone.
     */
    private void loadData() {
        MyFollowersModel.getFollowerList(this, mPage, mUid, new onDataResponseListener<ResponseBody_MyFans>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
                mIsLoading = true;
            }

            @Override
            public void onDataSucess(ResponseBody_MyFans response) {
                if (isDestory()) {
                    return;
                }
                mIsLoading = false;
                // The cursor moves forward before rows are appended, so the next scroll-triggered
                // load asks for the following page.
                mPage = response.index;
                dismissAllPromptLayout();
                if (response.list != null && response.list.size() > 0) {
                    mData.addAll(response.list);
                    mAdapter.notifyDataSetChanged();
                }
                // A null or empty page is still a success; only hasMore decides whether paging
                // continues.
                if (response.hasMore) {
                    mHasMoreData = true;
                } else {
                    this.onDataEmpty();
                }
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) {
                    return;
                }
                mHasMoreData = false;
                // Paging stops, and the empty-content layout is posted to the shared main handler
                // to appear 500 ms later.
                BaseHanlder.mainHanlder.postDelayed(() -> { showNoContentLayout(); }, 500);
            }

            @Override
            public void onDataFailed(String defaultInfo) {
                if (isDestory()) {
                    return;
                }

                mIsLoading = false;
                showDataErrorLayout();
                ToastManager.showShort(getWeakActivity(), defaultInfo);
            }

            @Override
            public void onNetError() {
                if (isDestory()) {
                    return;
                }
                mIsLoading = false;
                showNetErrorLayout();
                ToastManager.showNetErrorToast(MyFollowersActivity.this);
            }
        });
    }

    private void getRecommendPerson() {

    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Switching to the user tab gives its label the highlight color and shows its underline, greys
     * out the tag label and hides its underline, then shows the full-screen empty layout when no
     * rows are loaded or otherwise dismisses all prompts.
     */
    private void changeTabState(boolean newTabUser) {
        if (mCurrentIsUserTab == newTabUser) {
            return;
        }
        mCurrentIsUserTab = newTabUser;
        if (newTabUser) {
            mTxtUserTab.setTextColor(getResources().getColor(R.color.color_3476FF));
            mTxtUserPartLine.setVisibility(View.VISIBLE);

            mTxtTagTab.setTextColor(0xff999999);
            mTxtTagPartLine.setVisibility(View.GONE);

            mRecyclerView.setVisibility(View.VISIBLE);

            if (mData.size() > 0) {
                dismissAllPromptLayout();
            } else {
                showNoContentLayout();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.user_follow_ly) {
            changeTabState(true);
        }
    }

    /**
     * Runs on the main thread. Each row whose userId equals the event's author gets isFollowed and
     * isMutual both set to 1 on follow and both set to 0 on unfollow, and refreshFollows then
     * redraws the follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        String authorID = event.mAuthorId;
        boolean followed = event.mIsFollowAdd;
        for (int i = 0; i < mData.size(); i++) {
            ResponseBody_MyFans.Fans bean = mData.get(i);
            if (authorID.equals(bean.userId)) {
                if (followed) {
                    bean.isFollowed = 1;
                    bean.isMutual = 1;
                } else {
                    bean.isFollowed = 0;
                    bean.isMutual = 0;
                }

            }
        }
        mAdapter.refreshFollows();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases block injection and the EventBus subscription before the base class teardown, so no
     * events or block callbacks arrive afterwards.
     */
    @Override
    protected void onDestroy() {
        BlockInjectManager.getInstance().release(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @BlockAccount
    public void removeBlockAccount() {
        // Collects the rows matching the blocked user id and removes them afterwards, since
        // removing from mData during the for-each loop would throw
        // ConcurrentModificationException; TextUtils.equals is used for the comparison.
        List<Object> toBeDeletedList = new ArrayList<>();
        for (Object obj : mData) {
            if (null != obj) {
                ResponseBody_MyFans.Fans item = (ResponseBody_MyFans.Fans) obj;
                if (TextUtils.equals(item.userId, BlockInjectManager.getInstance().getUserIdForBlock())) {
                    toBeDeletedList.add(obj);
                }
            }
        }

        for (Object obj : toBeDeletedList) {
            mData.remove(obj);
        }

        mAdapter.notifyDataSetChanged();
    }
}
