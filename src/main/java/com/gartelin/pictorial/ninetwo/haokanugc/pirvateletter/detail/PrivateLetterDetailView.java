/*
 * Shows a one-to-one private message conversation with a single target user, where the signed-in
 * user reads history, receives new messages and sends replies. The host activity must call init
 * first, because it binds every child view, registers for EventBus and the clipboard, and builds
 * the adapter over the shared mData list. onResume then fetches the newest page when the list is
 * empty, and onDestory undoes the registrations. loadData and sendMsg both add to mData and
 * coordinate through the mIsLoading and mIsSendingMsg flags, so fetched pages are not added while
 * a send is pending. Typing and sending are gated twice: the keyguard must be unlocked and the
 * user must be logged in. Block state arrives through BlockInjectManager callbacks that swap the
 * text box for a block bar.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.detail;

import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventNewPrivateMsg;
import com.gartelin.pictorial.ninetwo.events.EventRefreshPrivateList;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterMsgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.list.AlertDialogReport;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.gartelin.pictorial.ninetwo.http.models.BlackListBaseApi;
import com.gartelin.pictorial.ninetwo.http.models.PrivateLetterDetailModel;
import com.gartelin.pictorial.ninetwo.http.models.PrivateLetterSendModel;
import com.gartelin.pictorial.ninetwo.utils.StringUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for back, report, the input area, send and unblock; those views
 * are wired in init, so no click reaches onClick before init runs.
 */
public class PrivateLetterDetailView extends BaseCustomView implements View.OnClickListener {
    /**
     * Host activity set in init and used for system services, toasts, dialogs and network calls,
     * so every method below except the constructors expects it to be non-null.
     */
    Base92Activity mActivity;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private TextView mSendBtn;
    private EditText mEditText;
    private TextView mTvDesc;
    private PrivateLetterDetailAdapter mAdapter;
    /**
     * Conversation list shared with the adapter by reference, oldest at index 0 and newest at the
     * end; every insert into it is followed by a matching notifyContentItemRangeInserted so the
     * adapter stays in step.
     */
    private List<PrivateLetterMsgBean> mData = new ArrayList<>();
    private TextView mTvTitle;
    /**
     * Last recorded RecyclerView height, starting at 0; the layout listener compares it with the
     * current height to notice the list shrinking.
     */
    private int mOldRecycleHeight;

    // 标记 是否在加载中
    private volatile boolean mIsLoading;
    // 标记 是否在发送消息中
    private volatile boolean mIsSendingMsg;
    // 表明还有更多历史数据
    private boolean mHasMoreDataBefore = true;
    /**
     * Lets the full-screen loading layout appear only for the first fetch that starts with an
     * empty list; later empty-list fetches run without it.
     */
    private boolean mFirstLoad = true;
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    private String mTargetUserId;
    private String mTargetUserName;
    private String mTargetUserUrl;

    // 发送了消息
    private boolean isSendMsgSuccess;
    private boolean isOperating;

    private final long GETNEWMSG_DURATION = 2500;

    private LinearLayout ll_status_block;
    private TextView tv_tips_block;
    private TextView tv_cancel_block;
    private BlackListBaseApi mBlackListBaseApi;


    /**
     * Written only by EventChangeFollow, as 1 or 0 for the target user; reportUser passes isFollow
     * == 1 to the report screen.
     */
    private int isFollow;//是否为关注
    /**
     * Passed as-is to AlertDialogReport and to the report screen.
     */
    private int isBlack = 0;//是否为屏蔽

    public PrivateLetterDetailView(Context context) {
        this(context, null);
    }

    public PrivateLetterDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivateLetterDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.cv_privateletterdetailview, this, true);
        // 注册屏蔽/取消屏蔽回调
        BlockInjectManager.getInstance().inject(this);
    }

    /**
     * Must run once after construction: it stores the target user, registers for EventBus only if
     * not yet registered, finds and wires the child views, builds the adapter over mData and
     * starts the clipboard listener. Nothing is loaded here; onResume triggers the first fetch.
     */
    public void init(Base92Activity activity, String targetUserId, String targetUserName, String headUrl) {
        mActivity = activity;
        mTargetUserId = targetUserId;
        mTargetUserName = targetUserName;
        mTargetUserUrl = headUrl;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The footer hooks forward to the adapter behind a null check, because mAdapter is only
        // assigned further down in init.
        setPromptLayoutHelper(mActivity, this, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int action) {
                // On retry, the loading layout shows at once and history (loadState 0) is fetched
                // half a second later; with an empty list that request carries messageId 0.
                showLoadingLayout();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(0);
                    }
                }, 500);
            }

            @Override
            public void hideFooter() {
                if(mAdapter != null) mAdapter.hideFooter();
            }

            @Override
            public void showFooterNoMore() {
                if(mAdapter != null) mAdapter.setFooterNoMore();
            }

            @Override
            public void showFooterError() {
                if(mAdapter != null) mAdapter.setFooterError();
            }

            @Override
            public void showFooterLoading() {
                if(mAdapter != null) mAdapter.setFooterLoading();
            }

            @Override
            public boolean isFooterPrompt() {
                return false;
            }
        });

        mSendBtn = findViewById(R.id.send_sms);
        mSendBtn.setOnClickListener(this);
        mSendBtn.setText(MultiLang.getString("send", R.string.send));

        mEditText = findViewById(R.id.et_desc);
        mEditText.setHint(MultiLang.getString("sendMsg", R.string.sendMsg));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while the box holds at least one character;
                // whitespace-only text still shows it, and sendMsg shows a toast when its trimmed
                // text is empty.
                if(s.toString().length() > 0 ) {
                    mSendBtn.setVisibility(VISIBLE);
                }else {
                    mSendBtn.setVisibility(GONE);
                }
            }
        });
        mTvDesc = findViewById(R.id.tv_desc);
        // The text box shows only when private messaging needs no login and the keyguard is not in
        // restricted input mode; otherwise tv_desc stands in, and tapping it runs the
        // unlock-then-login flow.
        if(!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_PrivateMsg) && !isScreenLocked(mActivity)){//已登录且未锁屏
            mEditText.setVisibility(View.VISIBLE);
            mTvDesc.setVisibility(View.GONE);
        }else {
            mEditText.setVisibility(View.GONE);
            mTvDesc.setVisibility(View.VISIBLE);
        }
        mTvDesc.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(mTargetUserName);
        findViewById(R.id.ic_report).setOnClickListener(this);

        findViewById(R.id.rl_bottom_message).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mActivity);

        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives mData itself, so every later change to mData needs a notify call,
        // as loadData and sendMsg make.
        mAdapter = new PrivateLetterDetailAdapter(mActivity, this, mData);
        setAdapterToPromptLayout(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //滑到顶部时加载历史消息
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mIsLoading && mHasMoreDataBefore
                        && !mRecyclerView.canScrollVertically(-1)) {
                    // Example: a fling to the first message stops, the state becomes IDLE and
                    // canScrollVertically(-1) is false, so the page before mData.get(0).messageId
                    // is requested, provided no fetch is running and history is not exhausted.
                    loadData(0);
                }
                mScrollState = newState;
            }
        });

        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger down anywhere in the list, the keyboard is hidden on the next
                // main-loop pass; returning false leaves the touch to the RecyclerView for
                // scrolling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BaseHanlder.mainHanlder.post(() -> hideSoftInput());
                }
                return false;
            }
        });

        mRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int eh = mRecyclerView.getHeight();
                LogHelper.d("letterDetail", "mRecyclerView oldH = " + mOldRecycleHeight + ", height= " + eh + " , " + mData.size());
                // Only a change in height matters. If the list was 1600 px and the keyboard
                // shrinks it to 900, old > new, so 900 is stored and a smooth scroll to the last
                // message is posted. When it grows back to 1600, or from 0 on the first layout,
                // only the stored value changes.
                if(mOldRecycleHeight != eh){
                    if(mOldRecycleHeight > eh) {//列表高度变小（如弹出键盘）时滚到最后一条
                        mOldRecycleHeight = eh;
                        if(mData.size() > 0 && mRecyclerView != null) {
                            // Posting moves the scroll to after the current layout callback; the
                            // target index is read inside the Runnable, so it uses the list size
                            // at the time it runs.
                            BaseHanlder.mainHanlder.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerView.smoothScrollToPosition(mData.size() - 1);
                                    LogHelper.d("letterDetail", "mRecyclerView scrollToPosition = " + (mData.size() - 1));
                                }
                            });
                        }
                    }else {
                        mOldRecycleHeight = eh;
                    }
                }
            }
        });

        // Block bar that isBlock(true) shows in place of the text box; its cancel text reaches the
        // unblock branch of onClick.
        ll_status_block=findViewById(R.id.ll_status_block);
        tv_tips_block=findViewById(R.id.tv_tips_block);
        tv_cancel_block=findViewById(R.id.tv_cancel_block);

        tv_cancel_block.setText(MultiLang.getString("cancelTheShielding", R.string.cancelTheShielding));
        tv_cancel_block.setOnClickListener(this);

        // This listener stays added until onDestory calls unRegisterClipEvent.
        registerClipEvent();
    }

    /**
     * Uses mActivity's KeyguardManager and returns true while the keyguard is in restricted input
     * mode, such as when the lock screen is showing.
     */
    private boolean isScreenLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * Both are kept so that unRegisterClipEvent removes the same listener instance that
     * registerClipEvent added.
     */
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    //添加剪切事件
    private void registerClipEvent(){
        //获取剪贴板管理器
        mClipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 添加剪贴板数据改变监听器
        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // 判断剪贴板中是否有内容
                if (mClipboardManager.hasPrimaryClip() && mClipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // Callbacks closer than 200 ms to the previous one are ignored. For example,
                    // with callbacks at 1000 ms and 1150 ms only the first passes. previousTime
                    // moves to 1150 either way, so in a burst where each gap is under 200 ms only
                    // the first callback passes.
                    long currentTime = System.currentTimeMillis();
                    if(currentTime -  previousTime < 200){ //过滤短时间内的重复回调
                        previousTime = currentTime;
                        return;
                    }
                    previousTime = currentTime;
                    // 获取剪贴板中的数据
                    CharSequence addedText = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // addedText 为复制、剪切的内容
                    Log.d("TAG", "复制、剪切的内容为：" + addedText);
                    if(!TextUtils.isEmpty(addedText)) {

                    }
                }
            }
        };
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }


    /**
     * Does nothing when registerClipEvent never ran, since both fields are then still null.
     */
    private void unRegisterClipEvent(){
        if(mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
    }


    /**
     * Maps an API error code to one toast: -1 and 1 get their own messages, and every other code
     * falls through to the failedToJoin message.
     */
    private void handleException(ApiException e){
        if (e.getCode() == -1) {
            ToastManager.showBlackCenter(mActivity, MultiLang.getString("codeNull", R.string.codeNull));
        } else if (e.getCode() == 1) {
            ToastManager.showShort(mActivity, MultiLang.getString("netErrorTips", R.string.netErrorTips));
        } else {
            ToastManager.showBlackCenter(mActivity, MultiLang.getString("failedToJoin", R.string.failedToJoin));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a fetch here, and it asks for the newest messages (loadState
        // 1 with messageId 0).
        if (mData != null && mData.size() == 0 && !mIsLoading) {
            loadData(1);
        }
    }

    /**
     * Undoes the registrations made by the constructor and init: block callbacks, EventBus and the
     * clipboard listener. EventRefreshPrivateList is posted before EventBus is unregistered, and
     * only if a send succeeded while this view was alive.
     */
    @Override
    public void onDestory() {
        // 释放屏蔽/取消屏蔽回调
        BlockInjectManager.getInstance().release(this);
        super.onDestory();

        if (isSendMsgSuccess) {
            EventBus.getDefault().post(new EventRefreshPrivateList());
        }
        EventBus.getDefault().unregister(this);
        unRegisterClipEvent();
    }

    //刷新关注状态
    @Subscribe
    public void EventChangeFollow(EventFollowUserChange event) {
        if (event == null) {
            return;
        }

        // Ignores follow changes for other authors, and does nothing while no target user is set.
        if (!TextUtils.isEmpty(mTargetUserId) && mTargetUserId.equals(event.mAuthorId)) {
            if (event.mIsFollowAdd) {
                isFollow = 1;
            } else {
                isFollow = 0;
            }
        }
    }

    @Subscribe
    public void EventLoginSuccess(EventLoginSuccess event) {
        if (event == null) {
            return;
        }

        // Any successful login swaps tv_desc for the text box; the null checks cover an event that
        // arrives before init has looked up these views.
        if (mEditText != null) {
            mEditText.setVisibility(View.VISIBLE);
        }
        if (mTvDesc != null) {
            mTvDesc.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onPrivateLetterRefresh(EventNewPrivateMsg event) {
        // New messages are fetched only while this view is resumed and only for the open
        // conversation; loadState 1 asks for messages after the newest one held.
        if (event == null || !this.mResumed) {
            return;
        }

        if (event.fromUserId.equals(mTargetUserId)) {
            loadData(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // loadState: 0 加载历史消息, 其他值 加载最新消息
    private void loadData(int loadState) {
        // No fetch starts during a send. sendMsg's success path fills the list itself or, when the
        // server returns nothing, clears the flag and calls loadData(1).
        if (mIsSendingMsg) {
            return;
        }

        // messageId 必须传入
        long messageId = 0;
        // Example: with messages 101 to 120 held, history asks with messageId 101 and newest asks
        // with 120; with an empty list both ask with 0.
        if (loadState == 0) {
            //上拉刷新时，messageId要传当前消息列表第一条的messageId
            if (mData.size() > 0) {
                messageId = mData.get(0).messageId;
            }
        } else {
            //下拉更新时 messageId为消息列表最后一条（即最新的那条）的消息id
            if (mData.size() > 0) {
                messageId = mData.get(mData.size() - 1).messageId;
            }
        }

        final PrivateLetterDetailModel model = new PrivateLetterDetailModel(getContext());
        final long beforCount = mData.size();
        model.getPrivateLetterMsgList(mActivity, mTargetUserId, messageId, loadState, new onDataResponseListener<List<PrivateLetterMsgBean>>() {
            @Override
            public void onBegin() {
                mIsLoading = true;

                // The full-screen loading layout appears only on the first load of an empty list;
                // history on a non-empty list shows a header spinner and jumps to the top so the
                // spinner is visible.
                if (!mIsSendingMsg) {
                    if (mData.size() == 0) {
                        if (mFirstLoad) {
                            mFirstLoad = false;
                            showLoadingLayout();
                        }
                    } else {
                        if (loadState == 0) {
                            mAdapter.setHeaderLoading();
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            }

            @Override
            public void onDataSucess(List<PrivateLetterMsgBean> data) {
                mIsLoading = false;
                // The loading flag and header are reset before the sending check, so they are
                // cleared even when the result is then dropped for a pending send.
                mAdapter.hideHeader();
                if (mIsSendingMsg) {
                    return;
                }

                dismissAllPromptLayout();

                // The page is dropped if mData changed size since the request began. For example,
                // 20 messages were held and a send appended 1, so 21 != 20 and these results are
                // not inserted at stale positions.
                if (mData.size() != beforCount) {
                    return;
                }

                if (loadState == 0) {//上啦加载历史数据
                    // History is prepended to keep oldest-first order, and the adapter is told
                    // that data.size() items arrived at content position 0.
                    mData.addAll(0, data);
                    mAdapter.notifyContentItemRangeInserted(0, data.size());
                } else {//下拉加载 最新消息
                    int countBeforAdd = mData.size();

                    // Newest messages go after the old last index. For example, 20 held plus 3 new
                    // inserts positions 20 to 22, and the list then scrolls to index 22.
                    mData.addAll(data);
                    //只插入新加载的数据,不刷新全部
                    mAdapter.notifyContentItemRangeInserted(countBeforAdd, data.size());
                    mRecyclerView.scrollToPosition(mData.size() - 1);
                }

                //设置发送消息状态
                if (mIsSendingMsg) {
                    mIsSendingMsg = false;
                    mEditText.setText("");
                    mRecyclerView.scrollToPosition(mData.size() - 1);
                }
            }

            @Override
            public void onDataEmpty() {
                mIsLoading = false;
                mAdapter.hideHeader();
                //没有更多历史数据
                if (loadState == 0) {
                    mHasMoreDataBefore = false;
                }

                if (mIsSendingMsg) {
                    return;
                }

                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                // A failed or offline fetch shows no message of its own; it clears the loading
                // flag and header, and dismisses the prompt layouts unless a send is pending.
                mIsLoading = false;
                mAdapter.hideHeader();

                if (mIsSendingMsg) {
                    return;
                }
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                mAdapter.hideHeader();
                if (mIsSendingMsg) {
                    return;
                }
                dismissAllPromptLayout();
            }
        });
    }

    /**
     * Returns what hideSoftInputFromWindow reports for the text box's window, or false when no
     * InputMethodManager is available.
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        if (imm != null) {
            result = imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

        return result;
    }

    /**
     * Sends the cleaned text to the target user together with the id of the newest held message (0
     * when the list is empty), and appends whatever messages the server returns.
     */
    private void sendMsg() {
        if (mIsSendingMsg) {
            return;
        }

        // Whitespace is trimmed first, then StringUtil.trimFirstAndLastChar runs with '\n'; the
        // box itself is not changed here, so the draft stays unless a send succeeds with data.
        String msg = StringUtil.trimFirstAndLastChar(mEditText.getText().toString().trim(), '\n');

        if (TextUtils.isEmpty(msg)) {
            ToastManager.showShort(mActivity, MultiLang.getString("pleaseMeaasge", R.string.pleaseMeaasge));
            return;
        }

        long msgid = 0;
        if (mData.size() > 0) {
            msgid = mData.get(mData.size() - 1).messageId;
        }

        PrivateLetterSendModel model = new PrivateLetterSendModel(getContext());
        model.sendMsg(mActivity, mTargetUserId, msg, 10, msgid, new onDataResponseListener<List<PrivateLetterMsgBean>>() {
            @Override
            public void onBegin() {
                mIsSendingMsg = true;
                // The full-screen loading layout covers the list during the send, and each outcome
                // below dismisses it.
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<PrivateLetterMsgBean> data) {
                isSendMsgSuccess = true;
                if (data != null && data.size() > 0) {
                    //填充头像
                    for (PrivateLetterMsgBean bean : data) {
                        // Each returned bean gets userUrl: the account's head URL when fromUser
                        // matches the current UID, otherwise the target's URL from init.
                        if (bean.fromUser.equals(HkAccount.getInstance().mUID)) {
                            bean.userUrl = HkAccount.getInstance().mHeadUrl;
                        } else {
                            bean.userUrl = mTargetUserUrl;
                        }
                    }

                    int countBeforAdd = mData.size();
                    mData.addAll(data);
                    //只插入新加载的数据,不刷新全部
                    mAdapter.notifyContentItemRangeInserted(countBeforAdd, data.size());
                    dismissAllPromptLayout();
                    mEditText.setText("");

                    mRecyclerView.scrollToPosition(mData.size() - 1);
                    mIsSendingMsg = false;
                } else {
                    //发送成功没有返回数据
                    mIsSendingMsg = false;
                    // Runs only after mIsSendingMsg was cleared just above, because loadData
                    // returns at once while a send is pending; it fetches messages newer than the
                    // last one held.
                    loadData(1);
                }
            }

            @Override
            public void onDataEmpty() {
                // An empty response keeps the draft and shows no toast, unlike the failure and
                // network-error paths below.
                dismissAllPromptLayout();
                mIsSendingMsg = false;
            }

            @Override
            public void onDataFailed(String msg) {
                dismissAllPromptLayout();
                mIsSendingMsg = false;
                ToastManager.showShort(mActivity, msg);
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
                mIsSendingMsg = false;
                ToastManager.showShort(mActivity, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtil.isQuickClick judges too quick are dropped before any branch runs.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.back:
                // The keyboard is hidden before the activity handles back.
                hideSoftInput();
                LogHelper.d("messageDetail","onBackPress");
                mActivity.onBackPressed();
                break;
            case R.id.ic_report:
                reportUser();
                break;
            case R.id.rl_bottom_message:
            case R.id.tv_desc:
                // Both the bottom bar and tv_desc go through the unlock-then-login flow; neither
                // sends anything.
                clickInputMessageThroughUnLock();

                break;
            case R.id.send_sms:
                clickSendMessageThroughUnlock();
                break;
            case R.id.tv_cancel_block:
                // Option 0 unblocks; on success every injected view, this one too, leaves the
                // blocked state.
                if (mBlackListBaseApi == null) {
                    mBlackListBaseApi = new BlackListBaseApi();
                }
                // mTargetUserId is parsed as an int for this API, so a non-numeric id throws
                // NumberFormatException here.
                mBlackListBaseApi.operateBlackList(mActivity, 0, Integer.parseInt(mTargetUserId), new onDataResponseListenerAdapter<BaseResultBody>() {
                    @Override
                    public void onDataSucess(BaseResultBody body) {
                        BlockInjectManager.getInstance().invokeAllUnBlockAccount(mTargetUserId);
                    }
                });
                break;

        }
    }

    /**
     * Time in ms of the last clipboard callback, starting at 0; only the debounce in
     * registerClipEvent reads and writes it.
     */
    private long previousTime = 0;

    /**
     * Asks KeyguardUtil to unlock for private-letter input. On success, a logged-in user gets the
     * text box, while a guest gets the keyboard hidden and a login guide whose callback re-enters
     * onClick with tv_desc, which repeats the unlock and login check. Cancel and error do nothing.
     */
    private void clickInputMessageThroughUnLock(){
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.PRIVATE_LETTER_SEND_INPUT, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_PrivateMsg)) {
                    hideSoftInput();
                    LoginHelper.showGuideLoginDialog(() -> onClick(mTvDesc));
                } else {
                    mEditText.setVisibility(View.VISIBLE);
                    mTvDesc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * Same unlock and login gate as clickInputMessageThroughUnLock, except that success calls
     * sendMsg and the login guide's callback replays the send button click.
     */
    private void clickSendMessageThroughUnlock(){
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.PRIVATE_LETTER_SEND_INPUT, new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
            @Override
            public void onSucceed() {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_PrivateMsg)) {
                    hideSoftInput();
                    LoginHelper.showGuideLoginDialog(() -> onClick(mSendBtn));
                } else {
                    sendMsg();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * The report option needs a normal-business login and otherwise opens the login screen; the
     * block option here only dismisses the dialog.
     */
    private void reportUser() {
        AlertDialogReport report = new AlertDialogReport(mActivity,isBlack);
        report.setClickListener(new AlertDialogReport.OnClickListener() {
            @Override
            public void report() {
                report.dismiss();
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.gotoLoginActivity(mActivity);
                } else {
                    JubaoActivity.startJubaoActivityFromUser(getContext(), mTargetUserId, mTargetUserName, isFollow == 1,isBlack);
                }
            }

            @Override
            public void blockOrUnblock() {
                report.dismiss();
            }
        });
        report.show();
    }


    /**
     * The blocked state hides the text box and shows the block bar, unblocked does the reverse,
     * and the draft is cleared either way; tv_desc is not touched.
     */
    private void isBlock(boolean isBlock) {
        mEditText.setText("");
        mEditText.setVisibility(isBlock ? GONE : VISIBLE);
        ll_status_block.setVisibility(isBlock ? VISIBLE : GONE);
    }

    /**
     * Reached through BlockInjectManager after the constructor's inject call; the affected user id
     * is read from the manager, and only a match with this conversation's target switches to the
     * blocked state.
     */
    @BlockAccount
    public void changeToBlockStatus() {
        String userIdForBlock = BlockInjectManager.getInstance().getUserIdForBlock();
        if (TextUtils.equals(mTargetUserId, userIdForBlock)) {
            isBlock(true);
        }
    }

    /**
     * Mirror of changeToBlockStatus for unblocking, reached for example through
     * invokeAllUnBlockAccount after the unblock call in onClick succeeds; ids of other users are
     * ignored.
     */
    @UnBlockAccount
    public void cancelBlock() {
        String userIdForBlock = BlockInjectManager.getInstance().getUserIdForBlock();
        if (TextUtils.equals(mTargetUserId, userIdForBlock)) {
            isBlock(false);
        }
    }


}
