/*
 * Shows a paged list of fans for the user id passed in the intent, loading pages from MyFansModel
 * as the list scrolls near its end. Each page is appended to mData, the list the adapter renders,
 * while mPage carries the server's cursor into the next request and mHasMoreData and mIsLoading
 * decide whether another request may start. When the server reports no more fans, a block of
 * recommended people is appended instead, framed by a header row (viewType 2) and a trailer row
 * (viewType 3). Follow changes arriving over EventBus and blocked-account removals change mData in
 * place and then refresh the adapter.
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

import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.http.models.MyFansModel;
import com.gartelin.pictorial.ninetwo.http.models.MyFollowersModel;
import com.gartelin.pictorial.ninetwo.http.models.RecommendPersonModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Intent extra key for the entry mode; a value of 1 selects the "new fans" title, and any
     * other value (default 0) picks a title by comparing the uid with the signed-in account.
     */
    public final static String KEY_INTENT_FROM = "from";

    /**
     * Intent extra key for the user id whose fans are listed; the value is sent with every page
     * request and also handed to the adapter.
     */
    public final static String KEY_INTENT_UID = "uid";

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mManager;

    /**
     * The adapter is built with this same list, so it is changed in place and each change is
     * followed by a notify call rather than a new list being assigned.
     */
    private List<ResponseBody_MyFans.Fans> mData = new ArrayList<>();

    private MyFollowersAdapter mAdapter;

    /**
     * Cleared once no further pages remain; the scroll listener then stops asking for pages.
     */
    private boolean mHasMoreData = true;

    /**
     * Set in onBegin and cleared by the result callbacks, so scrolling does not start a second
     * request while one is pending.
     */
    private boolean mIsLoading;

    /**
     * Paging cursor: starts at 0 and is replaced by response.index after each successful page, so
     * the next request continues from where the server left off.
     */
    private long mPage = 0;

    private int mFrom = 0;

    private String mUid;

    private TextView mTvTitle;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        // Registers this activity with the block-injection manager so removeBlockAccount can be
        // called when an account is blocked; the registration is released in onDestroy.
        BlockInjectManager.getInstance().inject(this);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        findViewById(R.id.back).setOnClickListener(this);

        mFrom = getIntent().getIntExtra(KEY_INTENT_FROM, 0);
        mUid = getIntent().getStringExtra(KEY_INTENT_UID);

        mTvTitle = findViewById(R.id.title);
        if (mFrom == 1) {
            mTvTitle.setText(MultiLang.getString("newFans", R.string.newFans));
        } else {
            // The uid may be missing from the intent; the null check then keeps the generic "fans"
            // title.
            if (mUid != null && mUid.equals(HkAccount.getInstance().mUID)) {
                mTvTitle.setText(MultiLang.getString("myFan", R.string.myFan));
            } else {
                mTvTitle.setText(MultiLang.getString("fans", R.string.fans));
            }
        }

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyFollowersAdapter(this, mData);
        mAdapter.setAliyunViewId("9", mUid);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load is tried both when scrolling stops and when the user starts dragging, so
                // reaching the end or pulling past it can both fetch the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasMoreData && !mIsLoading) {
                        int lastPos = mManager.findLastVisibleItemPosition();
                        // Prefetch threshold: with 30 rows loaded, a load starts once the last
                        // visible position passes 20 (21 + 10 = 31 > 30, while 20 + 10 = 30 is
                        // not).
                        if (lastPos + 10 > mData.size()) {
                            loadData();
                        }
                    }

                }
            }
        });

        setPromptLayoutHelper(this, (ViewGroup) getWindow().getDecorView(),
                new PromptLayoutHelper.onPromptListener() {
                    @Override
                    public void onPromptClick(int type) {
                        loadData();
                    }

                    @Override
                    public boolean isFooterPrompt() {
                        // Footer prompts are used only when rows already exist; an empty list gets
                        // the full-screen loading, error or empty layouts instead.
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
     * Requests the page at mPage for mUid. Each result callback returns early if the activity is
     * already destroyed, so a late response never touches its views.
     */
    private void loadData() {
        MyFansModel.getFansList(this, mPage, mUid, new onDataResponseListener<ResponseBody_MyFans>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(ResponseBody_MyFans response) {
                if (isDestory()) {
                    return;
                }
                // The cursor is updated before rows are appended so the next scroll-triggered load
                // asks for the following page.
                mPage = response.index;
                mIsLoading = false;
                dismissAllPromptLayout();
                // A null or empty page still counts as success; only hasMore decides whether
                // paging continues.
                if (response.list != null && response.list.size() > 0) {
                    mData.addAll(response.list);
                    mAdapter.notifyDataSetChanged();
                }

                if (response.hasMore) {
                    mHasMoreData = true;
                } else {
                    // Calling onDataEmpty on this same listener sends the end of paging through
                    // the recommendation step, so both ways of running out of fans behave the
                    // same.
                    this.onDataEmpty();
                }
            }

            @Override
            public void onDataEmpty() {
                if (isDestory()) {
                    return;
                }
                mHasMoreData = false;
                getRecommendPerson();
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
                ToastManager.showNetErrorToast(MyFansActivity.this);
            }
        });
    }

    /**
     * Created lazily on the first recommendation request and reused after that.
     */
    private RecommendPersonModel recommendPersonModel;

    /**
     * Appends one block after the fans: a header row, up to ten recommended people converted to
     * fan rows, and a trailer row, each told apart by viewType.
     */
    private void getRecommendPerson() {
        if (recommendPersonModel == null) {
            recommendPersonModel = new RecommendPersonModel();
        }
        recommendPersonModel.getRecommPersonDataRandom(this, 1, new onDataResponseListener<List<BasePersonBean>>() {
            @Override
            public void onDataSucess(List<BasePersonBean> list) {
                List<ResponseBody_MyFans.Fans> fansList = new ArrayList<>();
                ResponseBody_MyFans.Fans fan = new ResponseBody_MyFans.Fans();
                fan.viewType = 2;
                fansList.add(fan);

                // Caps the block at ten people; a list of 4 people gives 6 rows in total (header,
                // 4 people, trailer).
                int size = Math.min(10, list.size());
                for (int i = 0; i < size; i++) {
                    BasePersonBean basePersonBean = list.get(i);
                    fan = new ResponseBody_MyFans.Fans();
                    fan = MyFollowersModel.personToFan(basePersonBean);
                    fan.viewType = 1;
                    fansList.add(fan);
                }
                fan = new ResponseBody_MyFans.Fans();
                fan.viewType = 3;
                fansList.add(fan);
                mData.addAll(fansList);
                mAdapter.notifyDataSetChanged();
                mIsLoading = false;
                dismissAllPromptLayout();

                // Paging stays off once recommendations are shown, so further scrolling asks for
                // neither more fans nor more recommendations.
                mHasMoreData = false;

            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                mHasMoreData = false;
                // With neither fans nor recommendations to show, the empty-content layout takes
                // over.
                showNoContentLayout();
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
                ToastManager.showNetErrorToast(MyFansActivity.this);
            }

            @Override
            public void onBegin() {

            }
        });
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Runs on the main thread, so mData and the adapter are touched only there. Every row whose
     * userId matches the event's author gets both isFollowed and isMutual set to 1 on follow and
     * to 0 on unfollow; header and trailer rows have no userId and never match.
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
     * Releases block injection and the EventBus subscription before the base class tears down, so
     * no further events or block callbacks reach this activity.
     */
    @Override
    protected void onDestroy() {
        BlockInjectManager.getInstance().release(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @BlockAccount
    public void removeBlockAccount() {
        // Matches are collected first and removed afterwards, because removing from mData inside
        // the for-each loop would throw ConcurrentModificationException.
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
