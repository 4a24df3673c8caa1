/*
 * A scrollable list of people from the user's address book, fetched page by page through
 * ContactsModel, with pull-to-refresh, paging triggered by scrolling, and prompt layouts for
 * loading, error and empty states. init must be called with the hosting activity before the list
 * can load. It registers with EventBus, wires the prompt helper and the adapter, and hands the
 * adapter the same mData list that loadData fills. loadData owns the paging state (mPage,
 * mIsLoading, mHasMoreData). Its callbacks append results, chain further pages, or pick an empty,
 * error or network prompt. Follow events from elsewhere update matching entries in place.
 */
package com.gartelin.pictorial.ninetwo.views.recommend;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.haokanugc.account.RecommendPersonActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.ContactsModel;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsPersonView extends BaseCustomView implements View.OnClickListener{
    private RecommendPersonActivity mActivity;
    private ContactsPersonViewAdapter mAdapter;
    private LinearLayoutManager mManager;
	/**
	 * Cleared only by an empty response and set back to true by any successful one; the scroll
	 * listener loads more only while it is true.
	 */
	private boolean mHasMoreData = true;
    /**
     * Set in onBegin and cleared in every outcome callback. The scroll listener and onResume check
     * it before calling loadData; loadData itself does not check it.
     */
    private boolean mIsLoading;
    /**
     * Holds the next page to request: a refresh resets it to 1, and each successful response
     * increments it.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mNocontent;
    private View mBindContactLayout;

	/**
	 * The adapter receives this same instance, so every change to it is followed by a notify call
	 * on mAdapter.
	 */
	private List<BasePersonBean> mData = new ArrayList<>();
    public String mAliyunViewId = "16";

    public ContactsPersonView(Context context) {
        this(context, null);
    }

    public ContactsPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactsPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cv_recommendperson_contactview, this);
    }

    /**
     * Must run before onResume can load, because loadData uses mActivity, mAdapter and
     * mRefreshLayout, which are all set here; the isRegistered check keeps a second call from
     * registering twice with EventBus.
     */
    public void init(RecommendPersonActivity activity) {
        mActivity = activity;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int viewtype) {
                // A retry shows the loading prompt and, after 500 ms, requests the current mPage
                // rather than refreshing, so a page that failed is requested again.
                showLoadingLayout();
                postDelayed(()->{
                    loadData(false);
                },500);
            }

            @Override
            public boolean isFooterPrompt() {
                // True once at least one person is listed; the footer callbacks below then act on
                // the adapter's footer.
                return mData != null && mData.size() > 0;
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
        });

        TextView nocontacts = findViewById(R.id.noContacts);
        nocontacts.setText(MultiLang.getString("noContacts", R.string.noContacts));
        TextView detailknow = findViewById(R.id.detailKnowAboutUs);
        detailknow.setText(MultiLang.getString("detailKnowAboutUs", R.string.detailKnowAboutUs));
        TextView checkuserfollow = findViewById(R.id.checkUserFollow);
        checkuserfollow.setText(MultiLang.getString("checkUserSubscribe", R.string.checkUserSubscribe));
        mNocontent = findViewById(R.id.layout_nocontent);
        ((TextView)mNocontent.findViewById(R.id.lookrecommend)).setText(MultiLang.getString("checkRecommend", R.string.checkRecommend));
        mNocontent.findViewById(R.id.lookrecommend).setOnClickListener(this);
        mBindContactLayout = findViewById(R.id.layout_bindcontact);
        mBindContactLayout.findViewById(R.id.bindcontact).setOnClickListener(this);
        mBindContactLayout.findViewById(R.id.tv_private).setOnClickListener(this);
        ((TextView)mBindContactLayout.findViewById(R.id.tv_private)).setText(MultiLang.getString("userYinsi", R.string.userYinsi));
        TextView userjoinshow_tv = findViewById(R.id.user_join_show);
        userjoinshow_tv.setText(MultiLang.getString("userJoinShow", R.string.userJoinShow));
        
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshview);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mRefreshLayout.setOnRefreshListener(() -> loadData(true));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ContactsPersonViewAdapter(mActivity, this, mData);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is checked when scrolling stops or a drag starts. With 30 items and the
                // last visible position at 15, 15 + 15 >= 30, so the next page loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mHasMoreData && !mIsLoading) {
                        if (mManager.findLastVisibleItemPosition() + 15 >= mData.size()) {
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // 尝试手动刷选
        if (mData.size() == 0 && !mIsLoading) {
            loadData(true);
        }
    }

    private void loadData(boolean islatest) {
        // A refresh restarts at page 1, but the old items are cleared only once that page
        // succeeds, so a failed refresh leaves the previous list on screen.
        if(islatest)
            mPage = 1;
        
        new ContactsModel().getAddressBookData(mActivity, mPage, new onDataResponseListener<List<BasePersonBean>>() {
            @Override
            public void onBegin() {
                showLoadingLayout();

                mIsLoading = true;
            }

            @Override
            public void onDataSucess(List<BasePersonBean> data) {
                mIsLoading = false;
                mHasMoreData = true;

                if(mPage == 1)
                    mData.clear();
                
                // With an empty list the whole adapter is rebuilt. Otherwise only the new range is
                // announced: for example, 20 existing items plus 10 new ones insert positions 20
                // to 29.
                int initSize = mData.size();
                mData.addAll(data);
                if(initSize == 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyContentItemRangeInserted(initSize, data.size());
                }
                mPage++;
                dismissAllPromptLayout();
                // This keeps fetching until at least 15 people are listed, capped by mPage staying
                // below 20. For example, page 1 returning 5 people leaves mPage at 2 and size at
                // 5, so page 2 is requested at once.
                if(mPage < 20 && mData.size() < 15) {
                    loadData(false);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                // An empty response stops scroll paging. replaceLayout swaps in either the
                // no-content view or the bind-contacts view, depending on contact permission,
                // before showNoContentLayout displays the prompt.
                mHasMoreData = false;

                if (mActivity.hasContactPermission()) {
                    mPromptLayoutHelper.replaceLayout(4, mNocontent);
                }
                else{
                    mPromptLayoutHelper.replaceLayout(4, mBindContactLayout);
                }
                showNoContentLayout();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataFailed(String error) {
                // mPage and mHasMoreData are left unchanged, so a later scroll or retry asks for
                // the same page again.
                mIsLoading = false;

                showDataErrorLayout();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNetError() {
                mIsLoading = false;

                showNetErrorLayout();
                mRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Delivered on the main thread. Every entry whose userId equals the event's id gets isFollowed
     * set to 1 or 0. The event's id must be non-null, since equals is called on it. refreshFollows
     * runs once, even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        String authortId = event.mAuthorId;
        boolean isFollowadd = event.mIsFollowAdd;
        for (int i = 0; i < mData.size(); i++) {
            BasePersonBean user = mData.get(i);
            if (authortId.equals(user.userId)) {
                if (isFollowadd) {
                    user.isFollowed = 1;
                } else {
                    user.isFollowed = 0;
                }
            }
        }
        mAdapter.refreshFollows();
    }

    @Override
    public void onDestory() {
        // Undoes the registration made in init so the bus no longer delivers follow events to this
        // view.
        EventBus.getDefault().unregister(this);

        super.onDestory();
    }

    @Override
    public void onClick(View v) {
        // Repeated rapid taps on the same view are dropped before any action runs.
        if(CommonUtil.isQuickClick(v)){
            return;
        }

        int id = v.getId();
        if (id == R.id.bindcontact) {
            if (null != mActivity) {
                // Asks the activity to upload the contact list; this is reachable from the
                // bind-contacts layout, which is shown when an empty response arrives without
                // contact permission.
                mActivity.uploadContact();
            }
        } else if (id == R.id.lookrecommend) {
            // The field is declared as RecommendPersonActivity, so this test fails only when
            // mActivity is null.
            if (mActivity instanceof RecommendPersonActivity)
            mActivity.switchToRecommend();
        } else if (id == R.id.tv_private) {
            // The privacy link opens the in-app web activity, passing the privacy URL from
            // GlobalValue under the "url" extra.
            Intent intent = new Intent(mActivity, ActivityWebview.class);
            intent.putExtra("url", GlobalValue.INSTANCE.getUserPrivacyUrl());
            mActivity.startActivity(intent);
        }
    }

}
