/*
 * Shows the private-letter conversation list: a RecyclerView fed from mData through
 * PrivateLetterListAdapter, with pull-to-refresh and prompt layouts for loading, empty and error
 * states. init must run before the view is resumed, because it sets up the adapter, the swipe
 * layout and the EventBus registration that loadData and the event handlers rely on. loadData
 * fetches the whole list in one request and replaces mData. It runs on the first resume with empty
 * data, on pull-down, on prompt retry and on the two refresh events. Tapping a row opens a detail
 * view; deleting a row removes it locally before the server is told.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventNewPrivateMsg;
import com.gartelin.pictorial.ninetwo.events.EventRefreshPrivateList;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.add.AddUserPage;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.detail.PrivateLetterDetailView;
import com.gartelin.pictorial.ninetwo.http.models.PrivateLetterDeleteListModel;
import com.gartelin.pictorial.ninetwo.http.models.PrivateLetterListModel;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PrivateLetterListView extends BaseCustomView implements View.OnClickListener {

    private PrivateLetterListAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so the list is changed in place and each
     * change is followed by a notify call, never reassigned.
     */
    private List<PrivateLetterListBean> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mManager;
    /**
     * Set to false after every successful or empty load, because each load returns the full list
     * with no paging.
     */
    private boolean mHasMoreData = true;
    /**
     * Blocks overlapping requests. It is set in onBegin and cleared in each of the four result
     * callbacks.
     */
    private boolean mIsLoading;
    Base92Activity mActivity;
    private final long GETNEWITEM_DURATION = 3000;

    public PrivateLetterListView(Context context) {
        this(context, null);
    }

    public PrivateLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivateLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cv_privateletterlistview, this, true);
    }

    public void init(Base92Activity activity) {
        mActivity = activity;
        // Registered here and unregistered in onDestory, so the two @Subscribe handlers receive
        // events only between init and destruction.
        registerEventBus();
        FrameLayout cFrameLayout = (FrameLayout) findViewById(R.id.contentlayout);
        setPromptLayoutHelper(mActivity, cFrameLayout, new PromptLayoutHelper.onPromptListener() {

            @Override
            public void onPromptClick(int code) {
                showLoadingLayout();
                PrivateLetterListView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // True only when mData already holds at least one row.
                return mData != null && mData.size() > 0;
            }

            @Override
            public void hideFooter() {
                // The footer callbacks check mAdapter for null because the prompt helper is set up
                // before the adapter is created later in init.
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
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_send_msg)).setText(MultiLang.getString("private_letter", R.string.private_letter));

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this view and mData itself. It is registered with the prompt helper
        // before it is attached to the RecyclerView.
        mAdapter = new PrivateLetterListAdapter(mActivity, this, mData);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swiperefreshview));
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉加载
                loadData();
            }
        });
    }

    public void gotoDetailView(PrivateLetterListBean bean) {
        PrivateLetterDetailView view = new PrivateLetterDetailView(mActivity);
        // The other party is whichever of toUser and fromUser is not the signed-in user. For
        // example, toUser A, fromUser B and mUID A gives B; toUser B gives B directly.
        String otherId = bean.toUser;
        if (otherId.equals(HkAccount.getInstance().mUID)) {
            otherId = bean.fromUser;
        }
        view.init(mActivity, otherId, bean.userName, bean.url);
        startNavigatorView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume only while mData is empty and no request is running. An earlier empty
        // result therefore triggers a fresh load on each resume.
        if (mData.size() == 0 && !mIsLoading) {
            //第一次加载
            showLoadingLayout();
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadData() {
        // Drops the call while a request is outstanding. The flag is raised in onBegin, not here.
        if (mIsLoading) {
            return;
        }
        PrivateLetterListModel model = new PrivateLetterListModel(getContext());
        model.getPrivateLetterList(getContext(), new onDataResponseListener<List<PrivateLetterListBean>>() {

            @Override
            public void onBegin() {
                mIsLoading = true;
            }

            @Override
            public void onDataSucess(List<PrivateLetterListBean> privateLetterListBeans) {
                mIsLoading = false;
                // The pull-to-refresh spinner is stopped in every outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                // The whole list is replaced rather than appended, and a full data change is then
                // announced to the adapter.
                mData.clear();
                mData.addAll(privateLetterListBeans);
                mAdapter.notifyDataSetChanged();
                mHasMoreData = false;
                dismissAllPromptLayout();
                showNoContentLayout();
            }

            @Override
            public void onDataEmpty() {
                mSwipeRefreshLayout.setRefreshing(false);
                mIsLoading = false;
                mHasMoreData = false;
                showNoContentLayout();
            }

            @Override
            public void onDataFailed(String error) {
                // Failure and network error keep mData and mHasMoreData unchanged; they differ
                // only in which prompt is shown.
                mSwipeRefreshLayout.setRefreshing(false);
                mIsLoading = false;
                showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                mSwipeRefreshLayout.setRefreshing(false);
                mIsLoading = false;
                showNetErrorLayout();
            }
        });
    }

    public void deleteItem(int pos) {
        // Nothing is removed until the dialog's delete view is clicked.
        AlertDialogDeleteLette alertDialogDeleteLette = new AlertDialogDeleteLette(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.delete) {
                    // pos is checked again at click time, because a reload may have shortened
                    // mData while the dialog was open.
                    if (pos >= 0 && mData != null && pos < mData.size()) {
                        // The row leaves mData and the adapter before the delete request is sent.
                        // Every result callback below only logs, so the row is not put back when
                        // the server call fails.
                        PrivateLetterListBean bean = mData.remove(pos);
                        mAdapter.notifyContentItemRemoved(pos);

                        PrivateLetterDeleteListModel model = new PrivateLetterDeleteListModel(getContext());
                        model.deletePrivateLetterList(mActivity, bean, new onDataResponseListener<BaseResultBody>() {
                            @Override
                            public void onBegin() {

                            }

                            @Override
                            public void onDataSucess(BaseResultBody listBeans) {
                                LogHelper.d("deletePrivateLetterList", "onDataSucess");
                            }

                            @Override
                            public void onDataEmpty() {
                                LogHelper.d("deletePrivateLetterList", "onDataEmpty");
                            }

                            @Override
                            public void onDataFailed(String error) {
                                LogHelper.d("deletePrivateLetterList", "onDataFailed " + error);
                            }

                            @Override
                            public void onNetError() {
                                LogHelper.d("deletePrivateLetterList", "onNetError");
                            }
                        });
                    }
                }

            }
        });
        alertDialogDeleteLette.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps, as judged by CommonUtil.isQuickClick, are ignored, so back or add
        // cannot fire twice.
        if (CommonUtil.isQuickClick(v)) return;
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.onBackPressed();
        } else if (id == R.id.add) {
            AddUserPage view = new AddUserPage(mActivity);
            view.init(mActivity);
            startNavigatorView(view);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unRegisterEventBus();
    }

    @Subscribe
    public void onPrivateLetterRefresh(EventNewPrivateMsg event) {
        // New-message events reload only while mResumed is true. Refresh-list events below reload
        // in any state.
        if (event != null && mResumed) {
            loadData();
        }
    }

    @Subscribe
    public void refreshPrivateList(EventRefreshPrivateList event) {
        if (event != null) {
            loadData();
        }
    }
}
