/*
 * Custom view that lists the tags a user follows, in pages, using MyFollowersTagAdapter over the
 * mTagsData list it shares with the adapter. init must run before onResume, because it registers
 * for EventBus events and creates the RecyclerView, adapter and layouts that later calls use.
 * onResume loads the first page when the list is empty, and scrolling near the end loads the next
 * pages. Follow changes posted by the adapter arrive in onTagFollowChange, which updates matching
 * items and restyles the rows. onDestory resets paging and unregisters from EventBus.
 */
package com.gartelin.pictorial.ninetwo.views.followerstag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.http.models.MyFollowersModel;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFollowersTagView extends BaseCustomView{
    private Base92Activity mActivity;
    private View mView;
    private RecyclerView mRecyclerView;
    private MyFollowersTagAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * The same list object is handed to the adapter, so rows change when this list is mutated and
     * the adapter is notified.
     */
    private ArrayList<ResponseBody_MyTagFans.Tags> mTagsData = new ArrayList<>();
    /**
     * Blocks scroll-triggered loads; set in onBegin and cleared in every result callback.
     */
    public boolean mIsLoading;
    private String mUid;
    public boolean mHasMoreData = true;
    public boolean mTagIsLoading;
    /**
     * Next page to request; it starts at 1 and grows only after a successful page.
     */
    public int mTagPage = 1;
    private View mLayoutLoading;
    private View mLayoutError;
    private View mLayoutNoContent;
    private boolean mIsFollowing;

    public MyFollowersTagView(Context context) {
        this(context, null);
    }

    public MyFollowersTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFollowersTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate returns this view itself, so mView lookups search this
        // view's own children.
        mView = LayoutInflater.from(context).inflate(R.layout.cv_my_follows_tagview, this, true);
    }

    public void init(Base92Activity activity, String uid) {
        mActivity = activity;
        mUid = uid;
        // EventBus throws if the same subscriber registers twice, so a repeated init is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView networkFailed = findViewById(R.id.networkConnectFailed);
        networkFailed.setText(MultiLang.getString("netConnectFailed", R.string.netConnectFailed));

        mLayoutLoading = mView.findViewById(R.id.layout_loading);
        mLayoutError = mView.findViewById(R.id.layout_error);
        mLayoutNoContent = mView.findViewById(R.id.layout_nocontent);
        TextView tvNoContentTag = mLayoutNoContent.findViewById(R.id.layout_nocontent);
        tvNoContentTag.setText(MultiLang.getString("noSubscribeTag", R.string.noSubscribeTag));

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyFollowersTagAdapter(mActivity, mTagsData);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Loads when the last visible position plus 10 exceeds the item count. For
                        // example, with 30 items, position 21 gives 31 > 30 and loads, while
                        // position 20 gives 30 and does not.
                        if (mHasMoreData && !mIsLoading && (mManager.findLastVisibleItemPosition() + 10) > mTagsData.size()) {
                            loadTagData(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public ArrayList<ResponseBody_MyTagFans.Tags> getData() {
        return mTagsData;
    }

    private void loadTagData(boolean isRefresh) {
        // A refresh empties the list and starts again from page 1 before sending the request.
        if (isRefresh) {
            mTagsData.clear();
            mTagPage = 1;
        }

        MyFollowersModel.getTagFollowerList(mActivity, mTagPage, mUid, new onDataResponseListener<List<ResponseBody_MyTagFans.Tags>>() {
            @Override
            public void onBegin() {
                mTagIsLoading = true;
                mLayoutError.setVisibility(GONE);
                mLayoutNoContent.setVisibility(GONE);

                // With nothing shown yet, the full-screen loading layout is used; otherwise the
                // footer shows loading.
                if (mTagsData.size() == 0) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    mAdapter.hideFooter();
                } else {
                    mLayoutLoading.setVisibility(GONE);
                    mAdapter.setFooterLoading();
                }
                mIsLoading = true;
            }

            @Override
            public void onDataSucess(List<ResponseBody_MyTagFans.Tags> data) {
                mIsLoading = false;
                mHasMoreData = true;
                mLayoutLoading.setVisibility(GONE);
                // The page advances only on success, so after a failure the same page is requested
                // again.
                mTagPage++;

                int originSize = mTagsData.size();
                mTagsData.addAll(data);
                // The first batch triggers a full refresh, and later ones insert a range. For
                // example, with 20 items and 15 new ones, 15 rows are inserted at position 20.
                if (originSize == 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyContentItemRangeInserted(originSize, data.size());
                }

                dismissAllPromptLayout();

                mHasMoreData = true;
                // Below 20 items the next page is fetched at once, so pages of 8 chain from 8 to
                // 16 to 24 and then stop. An empty response also ends the chain.
                if (mTagsData.size() < 20) {
                    loadTagData(false);
                } else {
                    mAdapter.setFooterLoading();
                }
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                // An empty page marks the end of the data, so scroll loads and the onResume load
                // stop until onDestory resets this flag.
                mHasMoreData = false;
                mLayoutLoading.setVisibility(GONE);
                mAdapter.hideFooter();
                // With no items at all, the no-content layout is shown; otherwise the footer shows
                // that there is no more data.
                if (mTagsData.size() == 0) {
                    mLayoutNoContent.setVisibility(VISIBLE);
                } else {
                    mAdapter.setFooterNoMore();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                mIsLoading = false;
                mLayoutLoading.setVisibility(GONE);
                // mHasMoreData is left unchanged, so the next scroll can retry. The error layout
                // appears only when nothing has been loaded.
                mAdapter.hideFooter();
                if (mTagsData.size() == 0) {
                    mLayoutError.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                mLayoutLoading.setVisibility(GONE);
                mAdapter.hideFooter();
                if (mTagsData.size() == 0) {
                    mLayoutError.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Sends an unfollow for tagertId. Locally every item with a matching id is cleared before
     * every row is restyled.
     */
    public void cancleFollowAction(String tagertId) {
        TagModel.followTag(mActivity, tagertId, false, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                // The full-screen loading layout covers the request and is hidden again on every
                // outcome.
                mIsFollowing = true;
                mLayoutLoading.setVisibility(VISIBLE);
            }

            @Override
            public void onDataSucess(BaseResultBody baseResultBody) {
                mIsFollowing = false;
                mLayoutLoading.setVisibility(GONE);
                for (ResponseBody_MyTagFans.Tags item : mTagsData) {
                    if (item.tagId.equals(tagertId)) {
                        item.userTagRelation = 0;
                    }
                }
                // mAdapter is null only if init has not run.
                if (mAdapter != null) {
                    mAdapter.refreshTagFollows();
                }
            }

            @Override
            public void onDataEmpty() {
                mIsFollowing = false;
                mLayoutLoading.setVisibility(GONE);
            }

            @Override
            public void onDataFailed(String msg) {
                mIsFollowing = false;
                mLayoutLoading.setVisibility(GONE);
            }

            @Override
            public void onNetError() {
                mIsFollowing = false;
                mLayoutLoading.setVisibility(GONE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Loads only when the list is empty and the end has not been reached.
        if (mTagsData.size() == 0 && mHasMoreData) {
            loadTagData(true);
        }
    }

    /**
     * Delivered on the main thread because the handler updates rows through the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagFollowChange(EventFollowTagChange msgBean) {
        boolean isAdd = msgBean.mIsFollowAdd;
        String id = msgBean.mTagFollowId;
        for (int i = 0; i < mTagsData.size(); i++) {
            ResponseBody_MyTagFans.Tags item = mTagsData.get(i);
            // Every item with a matching id is updated, duplicates included.
            if (item.tagId.equals(id)) {
                if (isAdd) {
                    item.userTagRelation = 1;
                } else {
                    item.userTagRelation = 0;
                }
            }
        }

        mAdapter.refreshTagFollows();
    }

    @Override
    public void onDestory() {
        // Resetting the paging state lets a later onResume start again from page 1.
        mTagPage = 1;
        mIsLoading = false;
        mHasMoreData = true;
        mTagsData.clear();
        EventBus.getDefault().unregister(this);
        super.onDestory();
    }
}
