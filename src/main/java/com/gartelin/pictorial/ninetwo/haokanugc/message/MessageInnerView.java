/*
 * Shows one type of message list inside a swipe-refresh RecyclerView, loading pages from
 * MessageModel and switching between loading, empty, error and footer prompts. init(activity,
 * type) must run first: it registers with EventBus and builds the prompt helper, refresh layout,
 * adapter and scroll listener that every later method uses. Pages arrive through loadData, which
 * fills the shared mData list, groups type 1 results under date headers via getDayItemStr, and
 * keeps fetching until enough rows exist. Login, logout, unread-count, refresh and follow events,
 * tab clicks and onResume all lead into refresh or loadData, and onDestory releases what init and
 * the constructor set up.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventRefreshAccountsHasLogin;
import com.gartelin.pictorial.ninetwo.events.EventRefreshMsgView;
import com.gartelin.pictorial.ninetwo.events.EventRefreshRedPoint;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MessageV3;
import com.gartelin.pictorial.ninetwo.haokanugc.message.adapter.MessageInnerViewAdapter;
import com.gartelin.pictorial.ninetwo.http.models.MessageModel;
import com.gartelin.pictorial.ninetwo.utils.MyStartTimeUtil;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageInnerView extends BaseCustomView {

    private Base92Activity mActivity;
    private LinearLayoutManager mManager;
    private MessageInnerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Only an empty response sets this to false, and every successful page sets it back to true,
     * so failed loads leave paging enabled.
     */
    private boolean mHasMoreData = true;
    /**
     * True from onBegin until a success, empty, failure or network callback. The scroll listener
     * and most event-triggered reloads check it so that requests do not overlap.
     */
    private boolean mIsLoading;
    /**
     * Next page number to request. loadData(true) resets it to 1, and each successful response
     * advances it by one.
     */
    private int mPage = 1;
    /**
     * This list is passed to the adapter, and every change to it here is followed by an adapter
     * notify call.
     */
    private final List<ResponseBody_MessageV3.MessageV3> mData = new ArrayList<>();
    /**
     * Type 1 lists get date-group headers. Type 2 lists also reload after a follow change.
     */
    private int mType = 1;
    /**
     * Last positive chat count seen in a red-point event. Here it is only logged.
     */
    private int mChatCount;

    /**
     * Cleared by the first onResume, which performs the initial refresh.
     */
    private boolean isFirstTimeShow = true;
    /**
     * Makes the next refresh reload from page 1. That refresh clears it.
     */
    private boolean needRefreshAll = false;
    /**
     * Counts only when mType is 2, and is cleared together with needRefreshAll.
     */
    private boolean needRefreshFollowPager = false;
    /**
     * Set on every resume and consumed by the next refresh, which then loads only if the list is
     * empty.
     */
    private boolean isOnResume = false;


    public MessageInnerView(Context context) {
        this(context, null);
    }

    public MessageInnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the inner layout into this view and registers it with BlockInjectManager, which
     * onDestory releases.
     */
    public MessageInnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.cv_messageview_innerview, this, true);
        BlockInjectManager.getInstance().inject(this);
    }

    /**
     * Must run before onResume, refresh or any event handler, because they use the refresh layout
     * and adapter created here. The isRegistered check keeps repeated calls from registering
     * twice.
     */
    public void init(Base92Activity activity, int type) {
        mActivity = activity;
        mType = type;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                showLoadingLayout();
                // A retry click shows the loading prompt first, then requests the current page 500
                // ms later.
                postDelayed(() -> loadData(false), 500);
            }

            @Override
            public boolean isFooterPrompt() {
                // Tells the helper whether rows are already listed, so that states can be shown as
                // a footer instead of over the whole page.
                return mData.size() > 0;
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

        if (mPromptLayoutHelper != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs after the first layout: it swaps prompt layout 4 for the empty pager
                    // and sizes all prompts to the space below this view's top edge. For example,
                    // a screen height of 2000, a top at 300 and a dp_48 value of 144 give 1556.
                    readEmptyPager();
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - location[1] - DisplayUtil.dip2px(mActivity, R.dimen.dp_48));
                    // Removing the listener keeps this from running on every later layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        TextView emptyView = mPromptLayoutHelper.getNoContentLayout().findViewById(R.id.empty_title);
        emptyView.setText(MultiLang.getString("emptyMessages", R.string.emptyMessages));

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshview);
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A swipe goes through refresh(), so the pending flags and isOnResume decide whether data
        // is actually reloaded.
        mRefreshLayout.setOnRefreshListener(this::refresh);

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // mData is passed to the adapter, and setAdapterToPromptLayout links the same adapter to
        // the prompt helper before it is attached.
        mAdapter = new MessageInnerViewAdapter(mActivity, this, mData);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks for the next page only when scrolling stops or a drag begins, not on
                // every scroll offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //判断是否有更多
                    if (mHasMoreData && !mIsLoading) {
                        //滑动到底部
                        if (mManager.findLastVisibleItemPosition() + 10 >= mData.size()) {
                            // Prefetches when the last visible row is within 10 of the end. For
                            // example, with 30 rows and row 20 visible, 20 + 10 >= 30 triggers a
                            // load.
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // The same dp_48 value is used as bottom padding and is subtracted from the prompt height
        // in the layout listener.
        mRecyclerView.setPadding(0, 0, 0, DisplayUtil.dip2px(mActivity, R.dimen.dp_48));
    }

    /**
     * Builds the empty-state view with its image, tip and publish label in the current language,
     * and installs it as prompt layout 4.
     */
    private void readEmptyPager() {
        View emptyPager = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
        ImageView imgEmpty = emptyPager.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.drawable.empty_messages);
        TextView emptyTitle = emptyPager.findViewById(R.id.tv_empty_tip);
        emptyTitle.setText(MultiLang.getString("emptyMessages", R.string.emptyMessages));
        TextView tvRelease = emptyPager.findViewById(R.id.tv_release);
        tvRelease.setText(MultiLang.getString("publishPost", R.string.publishPost));
        LogHelper.d("userCenter","replace Layout MyImgRecycleView");
        mPromptLayoutHelper.replaceLayout(4, emptyPager);
    }

    private View getEmptyPager(int id) {
        // Inflated with this view as parent for layout params but not attached; replaceLayout
        // places it.
        return LayoutInflater.from(mActivity).inflate(id, this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.d("readMessage"," onResume messageInnerView:" + mChatCount);
        isOnResume = true;
        // Only the first resume calls refresh. Because isOnResume was just set and mData is empty,
        // that call loads page 1. Later resumes only set isOnResume.
        if (isFirstTimeShow) {
            isFirstTimeShow = false;
            refresh();
        }
    }

    /**
     * Requests page mPage of type mType, and isClear restarts at page 1. The existing rows are
     * dropped only when the response succeeds, so a failed reload keeps the old list on screen.
     */
    private void loadData(final boolean isClear) {
        LogHelper.d("devtag","messageinnerview loaddata mType = " + mType);
        if (isClear) {
            mPage = 1;
        }
        MessageModel.getMessageListV3(getContext(), mType, mPage, new onDataResponseListener<List<ResponseBody_MessageV3.MessageV3>>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                // A swipe refresh already shows its own spinner, so the prompts are dismissed
                // instead of showing the loading layout.
                if (mRefreshLayout.isRefreshing()) {
                    dismissAllPromptLayout();
                } else {
                    showLoadingLayout();
                }
            }

            @Override
            public void onDataSucess(List<ResponseBody_MessageV3.MessageV3> messageV3s) {
                mIsLoading = false;
                mHasMoreData = true;

                if (isClear) {
                    mData.clear();
                }
                int preSize = mData.size();
                if (mType == 1) {
                    // getDayItemStr regroups the list and returns that same object, so
                    // messageV3s.size() below includes any headers it inserted.
                    List<ResponseBody_MessageV3.MessageV3> dayItem = getDayItemStr(messageV3s);
                    mData.addAll(dayItem);
                } else {
                    mData.addAll(messageV3s);
                }
                // Rebuilds every row's userList, including rows from earlier pages, keeping only
                // non-null users that have both an id and a name. A null list becomes an empty
                // one.
                for (int index = 0; index < mData.size(); index++) {
                    List<ResponseBody_MessageV3.MessageV3User> userList = mData.get(index).userList;
                    List<ResponseBody_MessageV3.MessageV3User> userList_nullfilter = new ArrayList<>();
                    if (userList != null) {
                        for (ResponseBody_MessageV3.MessageV3User user : userList) {
                            if (user != null && !TextUtils.isEmpty(user.userId) && !TextUtils.isEmpty(user.userName)) {
                                userList_nullfilter.add(user);
                            }
                        }
                    }
                    mData.get(index).userList = userList_nullfilter;
                }

                // The first rows after a clear or initial load need a full refresh and a scroll to
                // the top. Later pages are announced as an inserted range starting at the old
                // size.
                if (preSize == 0) {
                    mAdapter.notifyDataSetChanged();
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                } else {
                    mAdapter.notifyContentItemRangeInserted(preSize, messageV3s.size());
                }

                mPage++;

                // Chains requests until 15 rows exist or page 20 is reached. For example, if page
                // 1 gives 6 rows, mPage becomes 2, and since 6 < 15, page 2 is requested at once.
                if (mPage < 20 && mData.size() < 15) {
                    loadData(false);
                } else {
                    showLoadingLayout();
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                // An empty page stops the scroll listener from paging until a later success resets
                // mHasMoreData.
                mHasMoreData = false;
                showNoContentLayout();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onDataFailed(String msg) {
                // Failures leave mPage and mHasMoreData unchanged, so the next qualifying scroll
                // requests the same page again.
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

    // Groups messages by time (today / this week / this month / earlier), inserting a header item (type 999)
    // before each group that is not already continued from the last loaded message.
    private List<ResponseBody_MessageV3.MessageV3> getDayItemStr(List<ResponseBody_MessageV3.MessageV3> messageV3s) {
        // Period starts are divided by 1000 before being compared with msgtime. Each row goes to
        // the first bucket whose start it is not older than, tested from today down to month. When
        // the week began before the month did, the week test catches those rows first and the
        // month bucket stays empty for them.
        long timeToday = MyStartTimeUtil.getTodayStartTime() / 1000;
        long timeWeek = MyStartTimeUtil.getWeekStartTime() / 1000;
        long timeMonth = MyStartTimeUtil.getMonthStartTime() / 1000;
        // When rows already exist, the group of the last loaded row is continued without a header,
        // and only older groups get one.
        if (mData.size() > 0) {
            ResponseBody_MessageV3.MessageV3 message = mData.get(mData.size() - 1);
            // The last row is already in the earliest group, so the page is appended as it is.
            if (message.msgtime < timeMonth) {
                return messageV3s;
            } else if (message.msgtime < timeWeek) {
                List<ResponseBody_MessageV3.MessageV3> itemData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemOldData = new ArrayList<>();
                for (int i = 0; i < messageV3s.size(); i++) {
                    ResponseBody_MessageV3.MessageV3 v3 = messageV3s.get(i);
                    if (v3.msgtime >= timeMonth) {
                        itemData.add(v3);
                    } else {
                        itemOldData.add(v3);
                    }
                }
                // The input list is cleared and refilled, so the caller's list and the return
                // value are one object.
                messageV3s.clear();
                if (itemData.size() > 0) {
                    messageV3s.addAll(itemData);
                    itemData.clear();
                }

                if (itemOldData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("early", R.string.early);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemOldData);
                    itemOldData.clear();
                }
                return messageV3s;
            } else if (message.msgtime < timeToday) {
                List<ResponseBody_MessageV3.MessageV3> itemWeekData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemMonthData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemOldData = new ArrayList<>();
                for (int i = 0; i < messageV3s.size(); i++) {
                    ResponseBody_MessageV3.MessageV3 v3 = messageV3s.get(i);
                    if (v3.msgtime >= timeWeek) {
                        itemWeekData.add(v3);
                    } else if (v3.msgtime >= timeMonth) {
                        itemMonthData.add(v3);
                    } else {
                        itemOldData.add(v3);
                    }
                }

                messageV3s.clear();
                if (itemWeekData.size() > 0) {
                    messageV3s.addAll(itemWeekData);
                    itemWeekData.clear();
                }

                if (itemMonthData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("thisMonth", R.string.thisMonth);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemMonthData);
                    itemMonthData.clear();
                }

                if (itemOldData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("early", R.string.early);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemOldData);
                    itemOldData.clear();
                }
                return messageV3s;
            } else {
                List<ResponseBody_MessageV3.MessageV3> itemTodayData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemWeekData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemMonthData = new ArrayList<>();
                List<ResponseBody_MessageV3.MessageV3> itemOldData = new ArrayList<>();
                for (int i = 0; i < messageV3s.size(); i++) {
                    ResponseBody_MessageV3.MessageV3 v3 = messageV3s.get(i);
                    if (v3.msgtime >= timeToday) {
                        itemTodayData.add(v3);
                    } else if (v3.msgtime >= timeWeek) {
                        itemWeekData.add(v3);
                    } else if (v3.msgtime >= timeMonth) {
                        itemMonthData.add(v3);
                    } else {
                        itemOldData.add(v3);
                    }
                }

                messageV3s.clear();
                if (itemTodayData.size() > 0) {
                    messageV3s.addAll(itemTodayData);
                    itemTodayData.clear();
                }

                if (itemWeekData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("thisWeek", R.string.thisWeek);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemWeekData);
                    itemWeekData.clear();
                }

                if (itemMonthData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("thisMonth", R.string.thisMonth);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemMonthData);
                    itemMonthData.clear();
                }

                if (itemOldData.size() > 0) {
                    ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                    v3.type = 999;
                    v3.content = MultiLang.getString("early", R.string.early);
                    messageV3s.add(v3);
                    messageV3s.addAll(itemOldData);
                    itemOldData.clear();
                }
                return messageV3s;
            }
        } else {
            // First page: every non-empty group gets a header. For example, two rows from today
            // and one from earlier this week become: Today header, row, row, This Week header,
            // row.
            List<ResponseBody_MessageV3.MessageV3> itemTodayData = new ArrayList<>();
            List<ResponseBody_MessageV3.MessageV3> itemWeekData = new ArrayList<>();
            List<ResponseBody_MessageV3.MessageV3> itemMonthData = new ArrayList<>();
            List<ResponseBody_MessageV3.MessageV3> itemOldData = new ArrayList<>();
            for (int i = 0; i < messageV3s.size(); i++) {
                ResponseBody_MessageV3.MessageV3 v3 = messageV3s.get(i);
                if (v3.msgtime >= timeToday) {
                    itemTodayData.add(v3);
                } else if (v3.msgtime >= timeWeek) {
                    itemWeekData.add(v3);
                } else if (v3.msgtime >= timeMonth) {
                    itemMonthData.add(v3);
                } else {
                    itemOldData.add(v3);
                }
            }

            messageV3s.clear();
            if (itemTodayData.size() > 0) {
                // Each header is a new MessageV3 that carries only its type and its localized
                // label.
                ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                v3.type = 999;
                v3.content = MultiLang.getString("today", R.string.today);
                messageV3s.add(v3);
                messageV3s.addAll(itemTodayData);
                itemTodayData.clear();
            }

            if (itemWeekData.size() > 0) {
                ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                v3.type = 999;
                v3.content = MultiLang.getString("thisWeek", R.string.thisWeek);
                messageV3s.add(v3);
                messageV3s.addAll(itemWeekData);
                itemWeekData.clear();
            }

            if (itemMonthData.size() > 0) {
                ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                v3.type = 999;
                v3.content = MultiLang.getString("thisMonth", R.string.thisMonth);
                messageV3s.add(v3);
                messageV3s.addAll(itemMonthData);
                itemMonthData.clear();
            }

            if (itemOldData.size() > 0) {
                ResponseBody_MessageV3.MessageV3 v3 = new ResponseBody_MessageV3.MessageV3();
                v3.type = 999;
                v3.content = MultiLang.getString("early", R.string.early);
                messageV3s.add(v3);
                messageV3s.addAll(itemOldData);
                itemOldData.clear();
            }

            return messageV3s;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(final EventLoginSuccess event) {
        // Clears the list at once and calls refresh after 1000 ms on the main handler.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        BaseHanlder.mainHanlder.postDelayed(() -> refresh(), 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(final EventLogoutSuccess event) {
        // Same steps as onLogin, for a logout.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        BaseHanlder.mainHanlder.postDelayed(() -> refresh(), 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedPoint(final EventRefreshRedPoint event) { // 未读消息数目
        if (event == null) {
            return;
        }
        // Reloads from page 1 only for type 1 lists with a positive unread count and no load
        // running.
        if (event.getType() == 1 && event.count > 0 && !mIsLoading) {
            loadData(true);
        }
        LogHelper.d("readMessage","messageInnerView:" + event.chatCount);
        // A zero count leaves the previous mChatCount in place.
        if (event.chatCount > 0) {
            mChatCount = event.chatCount;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(final EventRefreshMsgView event) {
        if (isFirstTimeShow) { // OnResume里依旧会refresh
            return;
        }
        // After the first show, reloads page 1 unless a load is already running.
        if (event != null && !mIsLoading) {
            loadData(true);
        }
    }


    @Override
    public void onDestory() {
        // Undoes the constructor's injection and init's EventBus registration, then releases the
        // adapter.
        BlockInjectManager.getInstance().release(this);
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAccountDatashasLogin(EventRefreshAccountsHasLogin event) {
        // Reloads immediately and also sets needRefreshAll, so the next refresh call reloads page
        // 1 again and then clears the flag.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        needRefreshAll = true;
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        // Only records the change. refresh acts on it only when mType is 2, and clears it whenever
        // it takes its reload branch.
        needRefreshFollowPager = true;
    }

    @Override
    public void refresh() {
        super.refresh();
        if (needRefreshAll || (needRefreshFollowPager && mType == 2)) {
            if (!mIsLoading) {
                loadData(true);
            }
            needRefreshAll = false;
            needRefreshFollowPager = false;
        } else {
            if (isOnResume) {
                if (mData.size() == 0 && !mIsLoading) {
                    loadData(true);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
                isOnResume = false;
            } else {
                loadData(true);
            }
        }
    }

    //点击main_view中消息按钮
    public void refreshWhenClickTabInMainView() {
        // mIsLoading is checked at click time. The reload itself starts 500 ms later on the main
        // handler.
        if (!mIsLoading) {
            BaseHanlder.mainHanlder.postDelayed(() -> loadData(true), 500);
        }
    }

    @BlockAccount
    public void removeMsgAfterBlockAccount() {
        String blockUserId = BlockInjectManager.getInstance().getUserIdForBlock();
        List<ResponseBody_MessageV3.MessageV3> removeItems = new ArrayList<>();
        for (ResponseBody_MessageV3.MessageV3 msg : mData) {
            if (msg == null) {
                continue;
            } else if (TextUtils.equals(msg.fromId, blockUserId) || TextUtils.equals(msg.targetId, blockUserId) || TextUtils.equals(msg.followUserId, blockUserId)) {
                removeItems.add(msg);
            } else if (msg.userList != null) {
                for (ResponseBody_MessageV3.MessageV3User user : msg.userList) {
                    if (user != null && TextUtils.equals(user.userId, blockUserId)) {
                        removeItems.add(msg);
                    }
                }
            }
        }
        for (ResponseBody_MessageV3.MessageV3 item : removeItems) {
            mData.remove(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setNeedRefreshAll(boolean needRefreshAll) {
        // Setting this to true makes the next refresh reload page 1 regardless of isOnResume.
        this.needRefreshAll = needRefreshAll;
    }
}
