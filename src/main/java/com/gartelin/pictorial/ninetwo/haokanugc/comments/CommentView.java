/*
 * Shows and manages the comment list for one group: loading it, posting comments and replies to
 * it, and deleting them. init wires the views and the edit dialog; when no DetailPageBean is given
 * it fetches one through getGroupById, which calls init again and then initData, otherwise the
 * caller must call initData after init. initData builds a CommentListController that owns the list
 * data, binds a CommentAdapter to it and starts the first load. A tap or long press picks the
 * target, stored in mSendActionType and mReadyCommentBean or mReadyReplyBean. sendComment then
 * hands the text to one of three controllers, whose callbacks insert, update or remove list items.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogDeleteReply;
import com.gartelin.pictorial.ninetwo.dialogs.AlertDialogJubaoReply;
import com.gartelin.pictorial.ninetwo.events.EventChangeVolume;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteComment;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.MyBaseDetailPageRecycleView;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers.CommentGroupController;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers.CommentListController;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers.ReplyCommentController;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers.ReplyReplyController;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.CommentGroupViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.CommentListViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.ReplyCommentViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.ReplyReplyViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.gartelin.pictorial.ninetwo.http.models.UploadImgModel;
import com.gartelin.pictorial.ninetwo.utils.StringUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.MyZoomCallBack;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.container.ICustomView;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//评论
public class CommentView extends BaseCustomView implements ICustomView, View.OnClickListener,
        CommentListViewInterface {

    /**
     * Owns the list data that the adapter displays; built anew on each initData call. It calls
     * back into this view through the CommentListViewInterface methods (refreshAllData,
     * notifyInserItem and the rest) to keep the adapter in step.
     */
    private CommentListController mCommentListController;
    /**
     * Created only on the first initData call. Prompt-helper callbacks can fire before that, which
     * is why they test it for null.
     */
    private CommentAdapter mAdapter;
    private LinearLayoutManager mManager;

    private Base92Activity mActivity;
    /**
     * Its click listener is switched by refreshShowContentBottom: sendCommentListener while there
     * is text, null when the text is empty.
     */
    public ImageView mSendBtn;
    /**
     * Bar that shows who is being replied to; it is visible only while a reply target is chosen.
     */
    public View mSendPromptLayout;
    public TextView mTvSendPrompt;

    private MyBaseDetailPageRecycleView mRecyclerView;
    private View mSnakBarWrpper, mTopBarLayout;
    public View rl_inputview_bottom;
    private TextView tv_input_comment;
    private ImageView mIvCommentHeader;
    private View mGuideLineOfList;

    private String mGroupId;
    private String mGroup_Userid;
    /**
     * Layout mode passed to init: 2 hides the top bar and swaps in a custom empty view; 1 changes
     * mAliyunLogViewId and is the only mode that mirrors collect events and keeps the header
     * instead of the empty layout.
     */
    private int mHeadType;
    private String mTopCommentId;
    public DetailPageBean mHeaderBean;
    private String mTitleStr;
    private FrameLayout contentlayout;

    private ResponseBody_CommentList.Comment mReadyCommentBean; // 取消键盘后 已经准备好的评论数据
    private ResponseBody_CommentList.Comment mReadyReplyBean; // 取消键盘后 已经准备好的回复数据

    /**
     * Values used: 0 posts a top-level comment, 1 replies to mReadyCommentBean, 2 replies to
     * mReadyReplyBean; sendComment and closeReplay set it back to 0.
     */
    private int mSendActionType = 0; //区分发送的评论或者是回复

    private String mRecExt;
    /**
     * init always overwrites this initial value, with "24", or "25" when mHeadType is 1.
     */
    public String mAliyunLogViewId="19";

    /**
     * Created once in init, and only on the path that has a header bean, so every use of it checks
     * for null.
     */
    private EditCommentDialogFragment editCommentDialogFragment;
    /**
     * Outside sink for unsent draft text: it gets the text when the dialog closes without sending,
     * gets "" after each send, and is cleared in onDestory.
     */
    private SaveContentOfEdit saveContentOfEdit;

    /**
     * Callbacks for the three controllers (new comment, reply to a comment, reply to a reply).
     * initData builds them and sendComment hands them to the controllers.
     */
    private CommentGroupViewInterface mCommentGroupView;
    private ReplyCommentViewInterface mReplyCommentView;
    private ReplyReplyViewInterface mReplyReplyView;

    /**
     * Latest text typed in the edit dialog; sendCommentListener checks it before sending.
     */
    private String mEtCommentContent = "";
    /**
     * Upper length checked by sendCommentListener; longer text gives a centered toast instead of
     * being sent.
     */
    private int max_content_count = 2000;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Inflating with attachToRoot true makes the layout's
     * views children of this view, so the findViewById calls in init work. The injection is undone
     * in onDestory.
     */
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.cv_commentview, this, true);

        BlockInjectManager.getInstance().inject(this);
    }

    /**
     * Used when init receives no DetailPageBean. On success it runs init again with the fetched
     * bean (author id from the bean, empty title) and then initData. Every other outcome only
     * removes the loading prompt, so the list is never set up in those cases.
     */
    private void getGroupById(boolean editDialogHasBg) {
        UploadImgModel.getGroupDetail(mActivity, mGroupId, new onDataResponseListener<DetailPageBean>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(DetailPageBean detailPageBean) {
                // With a non-null bean, this second init takes the branch that wires the list
                // views, so the initData call right after it finds them ready.
                init(mActivity, mGroupId, detailPageBean.authorId, mTopCommentId, mHeadType,
                        detailPageBean, "", editDialogHasBg);
                initData();
                dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                dismissAllPromptLayout();
            }

            @Override
            public void onDataFailed(String error) {
                dismissAllPromptLayout();
            }

            @Override
            public void onNetError() {
                dismissAllPromptLayout();
            }
        });
    }

    /**
     * Saves the arguments, sets up the top bar and the prompt helper, and then either fetches the
     * group (bean null) or wires the list, input bar and edit dialog. It does not call initData;
     * for the bean path the caller must call it afterwards.
     */
    public void init(Base92Activity activity, String groupid, String group_Userid,
                     String commentId, int type, DetailPageBean bean, String title, boolean editDialogHasBg) {
        mSnakBarWrpper = findViewById(R.id.snakbar_wrpper);
        mTopBarLayout = findViewById(R.id.topbar);
        contentlayout = findViewById(R.id.contentlayout);
        mActivity = activity;
        mTopCommentId = commentId;
        mHeadType = type;
        mGroupId = groupid;
        mGroup_Userid = group_Userid;
        mHeaderBean = bean;
        mTitleStr = title;

        mAliyunLogViewId = "24";
        if (mHeadType == 1) {
            mAliyunLogViewId = "25";
        }

        // Mode 2 removes the top bar and zeroes the content's top margin so the list starts at the
        // top edge.
        if (mHeadType == 2) {
            mTopBarLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentlayout.getLayoutParams();
            params.topMargin = 0;
            contentlayout.setLayoutParams(params);
        } else {
            mTopBarLayout.setVisibility(View.VISIBLE);
        }

        // The retry click shows loading and reloads after 500 ms. It uses mCommentListController,
        // so it expects initData to have run.
        setPromptLayoutHelper(mActivity, contentlayout, new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int position) {
                showLoadingLayout();
                //延迟一下再加载
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCommentListController.loadData(false);
                    }
                }, 500);
            }

            // Example: in mode 2 with an empty list this returns false, while any other mode
            // always returns true.
            @Override
            public boolean isFooterPrompt() {
                //当是 在评论弹窗里面的时候， 只有当已经 有回复的时候，才可以在 list 下面
                return mHeadType != 2 ? true :
                        (mAdapter != null && mCommentListController.getData() != null && mCommentListController.getData().size() > 0);
            }

            // The footer callbacks below do nothing until initData has created the adapter.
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

        // The re-entry from getGroupById passes "" as the title, so a title set earlier stays.
        if (!TextUtils.isEmpty(mTitleStr)) {
            TextView tv_title = findViewById(R.id.title);
            tv_title.setText(mTitleStr);
        }

        if (mHeaderBean == null) {
            getGroupById(editDialogHasBg);
        } else {
            // The bean's groupId and authorId replace the passed-in values, so delete rights and
            // posting use the bean's group and author.
            mGroupId = mHeaderBean.groupId;
            mGroup_Userid = mHeaderBean.authorId;
            mRecExt = mHeaderBean.getRecExt();

            //如果一开始没数据，评论和没评论的 header不一样，都需要给个empty图片的
            //所以这里要特别处理下
            if (mPromptLayoutHelper != null) {
                // One-shot listener: it removes itself at the end of its first call, so the
                // empty-view swap for mode 2 runs only once, after the first layout.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mHeadType == 2) {
                            replaceNoContentView();
                        }

                        //移除监听
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            // The check stops a second registration if init runs again; EventBus throws if a
            // subscriber registers twice. onDestory unregisters it.
            if (!EventBus.getDefault().isRegistered(CommentView.this)) {
                EventBus.getDefault().register(CommentView.this);
            }

            findViewById(R.id.iv_back).setOnClickListener(this);
            mGuideLineOfList = findViewById(R.id.guideline);
            mRecyclerView = findViewById(R.id.recycleview);

            mManager = new LinearLayoutManager(mActivity);

            mRecyclerView.setLayoutManager(mManager);
            // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's
            // contents change.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            rl_inputview_bottom = findViewById(R.id.rl_inputview_bottom);
            tv_input_comment = rl_inputview_bottom.findViewById(R.id.tv_input_comment);
            tv_input_comment.setOnClickListener(this);
            tv_input_comment.setHint(MultiLang.getString("addComment", R.string.addComment));
            mSendBtn = rl_inputview_bottom.findViewById(R.id.send_comment);
            // Sending starts disabled; refreshShowContentBottom attaches sendCommentListener once
            // there is text.
            mSendBtn.setOnClickListener(null);
            mIvCommentHeader = rl_inputview_bottom.findViewById(R.id.img_headericon);

            mSendPromptLayout = findViewById(R.id.sendprompt);
            mTvSendPrompt = mSendPromptLayout.findViewById(R.id.tvsendprompt);

            // Closing the reply bar also drops the chosen target, so the next send posts a
            // top-level comment.
            mSendPromptLayout.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeReplay();
                }
            });

            // Created only once, even if init runs again. Sending through the dialog stores the
            // text, sends it and closes the dialog with true. Closing without sending hands the
            // draft to saveContentOfEdit and shows it in the bottom bar on one line. Each edit
            // copies the text to the bottom bar with up to five lines.
            if (editCommentDialogFragment == null) {
                editCommentDialogFragment = EditCommentDialogFragment.newInstance("", editDialogHasBg);
                editCommentDialogFragment.setDialogFragmentListener(new EditCommentDialogFragment.EditCommentDialogFragmentListener() {

                    @Override
                    public void send(String content) {
                        mEtCommentContent = content;
                        sendComment(mEtCommentContent);
                        editCommentDialogFragment.dismissEditDialog(true);
                    }

                    @Override
                    public void dismisWithOutSend(String content) {
                        mEtCommentContent = content;
                        if (saveContentOfEdit != null) {
                            saveContentOfEdit.saveContentWithOutPulish(mEtCommentContent);
                        }
                        refreshShowContentBottom(true, content);
                    }

                    @Override
                    public void afterTextChanged(String content) {
                        refreshShowContentBottom(false, content);
                    }

                    @Override
                    public void closeReplayView() {
                        closeReplay();
                    }
                });
            }
        }
    }

    /**
     * Resets the target state to a plain comment (mode 0, no ready beans) and hides the reply bar.
     */
    private void closeReplay() {
        mSendPromptLayout.setVisibility(View.GONE);
        mReadyCommentBean = null;
        mReadyReplyBean = null;
        mSendActionType = 0;
    }

    /**
     * Mirrors the draft into the bottom bar; onechar limits it to 1 line, otherwise 5. Example: ""
     * clears the send listener and shows sendcomment_n; "hi" attaches sendCommentListener and
     * shows sendcomment_y. content must not be null.
     */
    private void refreshShowContentBottom(boolean onechar, String content) {
        tv_input_comment.setText(content);
        tv_input_comment.setMaxLines(onechar ? 1 : 5);

        if (content.length() > 0) {
            mSendBtn.setOnClickListener(sendCommentListener);
            mSendBtn.setBackgroundResource(R.drawable.sendcomment_y);
        } else {
            mSendBtn.setOnClickListener(null);
            mSendBtn.setBackgroundResource(R.drawable.sendcomment_n);
        }
    }

    /**
     * Inflates the comment empty view, sets its localized tip, and registers it with the prompt
     * helper under key 4.
     */
    private void replaceNoContentView() {
        //设置footer 为 list
        View noContentView = getNoContentView(R.layout.cv_comment_no_content_layout);
        TextView tv_no_content = noContentView.findViewById(R.id.tv_no_content);
        tv_no_content.setText(MultiLang.getString("emptyCommentListTips", R.string.emptyCommentListTips));

        mPromptLayoutHelper.replaceLayout(4, noContentView);
    }

    /**
     * Inflates with this view as parent but without attaching, so the root's layout params are
     * resolved and the prompt helper can place the view.
     */
    private View getNoContentView(int layoutId) {
        return LayoutInflater.from(mActivity).inflate(layoutId, this, false);
    }

    /**
     * Does nothing until a header bean exists, which is the case until getGroupById succeeds.
     */
    public void initData() {
        if (mHeaderBean == null) {
            return;
        }

        mCommentListController = new CommentListController(mActivity, mGroupId, mTopCommentId, CommentView.this);

        if (mAdapter == null) {
            mAdapter = new CommentAdapter(mActivity, CommentView.this, mCommentListController.getData(), mHeadType, mHeaderBean);
        }

        //设置数据载体，当数据加载失败 或者没有更多数据时，通过 基类显示
        setAdapterToPromptLayout(mAdapter);

        // Tapping reply on an item goes through the unlock and login checks before the reply
        // target is set.
        mAdapter.setOnCommentReplyListener(new CommentAdapter.onCommentReplyListener() {
            @Override
            public void onReplyComent(View view, ResponseBody_CommentList.Comment bean) {
                itemClickReplyCommentThroughUnLock(view, bean);
            }

            @Override
            public void onReplyReply(View view, ResponseBody_CommentList.Comment bean) {
                itemClickReplyReplyThroughUnlock(view, bean);
            }
        });

        mAdapter.setOnLongItemClickListener(new CommentAdapter.onLongItemClickListener() {
            @Override
            public void onLongClickComment(View view, ResponseBody_CommentList.Comment bean) {//长按评论出现加或者删除
                // The bean is saved before the dialog opens because the report and delete branches
                // read it from the field.
                mReadyCommentBean = bean;

                //只有评论人 和 博主 才能删除评论
                boolean canDelete = bean.fromUid.equals(HkAccount.getInstance().mUID) ||
                        CommentView.this.mGroup_Userid.equals(HkAccount.getInstance().mUID);

                // The reply flag is true only when the pressed comment was written by the current
                // account.
                boolean canReply = bean.fromUid.equals(HkAccount.getInstance().mUID);
                // The dialog's click handler branches on the id of the clicked option: reply,
                // report or delete.
                new AlertDialogDeleteReply(mActivity, canReply, canDelete, v -> {
                    if (v.getId() == R.id.reply) {
                        itemLongClickCommentReply(view);
                    } else if (v.getId() == R.id.jubao) {
                        hideEditCommentDialogFragment(false);
                        JubaoActivity.startJubaoActivityFromComment(getContext(), mReadyCommentBean.targetId, mReadyCommentBean.commentId, mReadyCommentBean.fromUid, mReadyCommentBean.userName);
                    } else if (v.getId() == R.id.delete) {
                        hideEditCommentDialogFragment(false);
                        // A final copy, so a later long press that changes mReadyCommentBean
                        // cannot change which comment this snackbar deletes.
                        final ResponseBody_CommentList.Comment deleteBean = mReadyCommentBean;
                        // The delete is deferred: the request is sent only when the snackbar goes
                        // away for any reason other than its action. Tapping undo dismisses with
                        // DISMISS_EVENT_ACTION, which skips the delete, so the empty action
                        // listener is all undo needs.
                        Snackbar snackbar = Snackbar.make(mSnakBarWrpper, MultiLang.getString("oneCommentDelete",
                                R.string.oneCommentDelete), Snackbar.LENGTH_SHORT);
                        snackbar.setAction(MultiLang.getString("undo", R.string.undo), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        switch (event) {
                                            case DISMISS_EVENT_ACTION:
                                                break;
                                            default: //倒计时完成后直接删除
                                                try {
                                                    // Passes the current comment count and rec ext
                                                    // along. A thrown exception is printed rather than
                                                    // propagated, so a failed delete cannot crash the
                                                    // callback.
                                                    mCommentListController.deleteComment(deleteBean, mHeaderBean.commentNum, mHeaderBean.getRecExt());
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                });
                        snackbar.getView().setBackgroundColor(Color.BLACK);
                        snackbar.setActionTextColor(Color.BLACK);
                        snackbar.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }).show();
            }

            @Override
            public void onLongClickReply(View view, ResponseBody_CommentList.Comment bean) {//长按回复出现加或者删除
                // For reply rows the author data is in getMyReply(), so rights and report fields
                // are read from that payload, not from the comment bean itself.
                mReadyReplyBean = bean;
                ResponseBody_ReplyList.Reply myReply = mReadyReplyBean.getMyReply();

                boolean canReply = myReply.fromUid.equals(HkAccount.getInstance().mUID);

                boolean canDelete = mReadyReplyBean.getMyReply().fromUid.equals(HkAccount.getInstance().mUID) ||
                        // 博主 可以删除 所有评论
                        CommentView.this.mGroup_Userid.equals(HkAccount.getInstance().mUID);

                new AlertDialogDeleteReply(mActivity, canReply, canDelete, v -> {
                    if (v.getId() == R.id.reply) {
                        itemLongClickReplyReply(view);
                    } else if (v.getId() == R.id.jubao) {
                        JubaoActivity.startJubaoActivityFromReply(getContext(), myReply.commentTargetId, myReply.targetReplyId,
                                myReply.replayId, myReply.fromUid, myReply.fromUserName);
                    } else if (v.getId() == R.id.delete) {
                        hideEditCommentDialogFragment(false);
                        // Copied for the same reason as deleteBean above. mRecExt came from
                        // mHeaderBean.getRecExt() in init, so both delete paths send the same
                        // value.
                        final ResponseBody_CommentList.Comment deleteBean = mReadyReplyBean;
                        Snackbar snackbar = Snackbar.make(mSnakBarWrpper, MultiLang.getString("oneReplyDelete",
                                R.string.oneReplyDelete), Snackbar.LENGTH_SHORT);
                        snackbar.setAction(MultiLang.getString("undo", R.string.undo), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        switch (event) {
                                            case DISMISS_EVENT_ACTION:
                                                break;
                                            default: //倒计时完成后直接删除
                                                try {
                                                    mCommentListController.deleteReply(deleteBean, mRecExt);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                });
                        snackbar.getView().setBackgroundColor(Color.BLACK);
                        snackbar.setActionTextColor(Color.BLACK);
                        snackbar.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }).show();
            }
        });

        // Forwards every scroll to the adapter and triggers the next page near the end of the
        // list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mAdapter != null) {
                    mAdapter.onScrolled(recyclerView, mManager, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动或者滑动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Example: 40 items with last visible position 25 gives 25 + 15 >= 40, so the
                    // next page loads. The position is an adapter position that counts header
                    // rows, while size counts data items only.
                    if (mCommentListController.canLoadMore()) {
                        // 滑动到最后15条，就开始请求数据
                        if ((mManager.findLastVisibleItemPosition() + 15 >= mCommentListController.getData().size())) {
                            mCommentListController.loadData(false);
                        }
                    }
                }

                if (mAdapter != null) {
                    mAdapter.onScrollStateChange(recyclerView, mManager, newState);
                }
            }
        });

        // The adapter is attached only after all its listeners are set.
        mRecyclerView.setAdapter(mAdapter);

        // Glide refuses to start a load for a destroyed activity, hence the isDestory check before
        // loading the avatar.
        if (mActivity != null && !mActivity.isDestory()) {
            Glide.with(mActivity).load(HkAccount.getInstance().mHeadUrl).error(R.drawable.ic_defaultportrait).into(mIvCommentHeader);
        }

        // Callbacks for a new top-level comment. showLoadingLayout inserts the pending comment at
        // index 0 and scrolls to it. dataErr removes it and shows the empty layout if the list
        // becomes empty. dataSuccess refreshes the row, hides the reply bar, raises commentNum by
        // one and posts EventReleaseComment.
        mCommentGroupView = new CommentGroupViewInterface() {
            @Override
            public void showLoadingLayout(ResponseBody_CommentList.Comment bean) {
                mCommentListController.insertComment(bean, 0);
                final int index = mCommentListController.getData().indexOf(bean);
                if (index >= 0) {
                    // Clears any empty or error prompt, because the list now has at least this
                    // item.
                    dismissAllPromptLayout();
                    BaseHanlder.mainHanlder.postDelayed(() -> {
                        // Example: index 0 with one header row gives position 1. The 50 ms delay
                        // gives the adapter time to lay out the new row before the scroll.
                        int position = index + mAdapter.getHeaderItemCount(); //因为header需要占位置
                        if (position >= 0 && position < mAdapter.getItemCount()) {
                            mRecyclerView.smoothScrollToPosition(position);
                        }

                        LogHelper.d("zhangsan", "mCommentGroupView index = " + index);
                    }, 50);
                }
            }

            @Override
            public void dataErr(ResponseBody_CommentList.Comment bean, String errMsg) {
                mCommentListController.removeComment(bean);

                if (mCommentListController.getData() != null && mCommentListController.getData().size() == 0) {
                    showNoContentLayout();
                }
            }

            @Override
            public void dataSuccess(ResponseBody_CommentList.Comment bean) {
                if(editCommentDialogFragment!=null) {
                    // Empties the dialog's text so the next time it opens it does not show the
                    // sent comment.
                    editCommentDialogFragment.setShowContent("");
                }

                int index = mCommentListController.getData().indexOf(bean);
                if (index >= 0) {
                    notifyUpdateItem(index);
                    mSendPromptLayout.setVisibility(View.GONE);
                    mHeaderBean.commentNum = mHeaderBean.commentNum + 1;
                    EventBus.getDefault().post(new EventReleaseComment(mGroupId, mHeaderBean.commentNum, bean));
                }
            }
        };

        // Callbacks for a reply to a comment. Insertion depends on mReadyCommentBean still being
        // set when showLoadingLayout runs; sendComment clears that field right after
        // controller.reply returns.
        mReplyCommentView = new ReplyCommentViewInterface() {
            @Override
            public void showLoadingLayout(ResponseBody_CommentList.Comment bean) {
                if (mReadyCommentBean != null) {
                    mCommentListController.insertReply(bean, mReadyCommentBean);
                    final int index = mCommentListController.getData().indexOf(bean);
                    BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = index + mAdapter.getHeaderItemCount(); //因为header需要占位置
                            if (position >= 0 && position < mAdapter.getItemCount()) {
                                mRecyclerView.smoothScrollToPosition(position);
                            }

                            LogHelper.d("zhangsan", "mCommentGroupView index = " + index);
                        }
                    }, 50);
                }
            }

            @Override
            public void dataErr(ResponseBody_CommentList.Comment bean, String errMsg) {
                // Removes the pending reply; unlike the top-level path, this does not check
                // whether the list is empty.
                mCommentListController.removeComment(bean);
            }

            @Override
            public void dataSuccess(ResponseBody_CommentList.Comment bean) {
                if(editCommentDialogFragment!=null) {
                    editCommentDialogFragment.setShowContent("");
                }

                int index = mCommentListController.getData().indexOf(bean);
                if (index >= 0) {
                    // Only the row is refreshed here; the header's commentNum and the release
                    // event are updated only on the top-level path.
                    mAdapter.notifyContentItemChanged(index);
                }
            }
        };

        // Same flow as mReplyCommentView, keyed on mReadyReplyBean instead.
        mReplyReplyView = new ReplyReplyViewInterface() {
            @Override
            public void showLoadingLayout(ResponseBody_CommentList.Comment bean) {
                if (mReadyReplyBean != null) {
                    mCommentListController.insertReply(bean, mReadyReplyBean);

                    final int index = mCommentListController.getData().indexOf(bean);
                    BaseHanlder.mainHanlder.postDelayed(() -> {
                        int position = index + mAdapter.getHeaderItemCount(); //因为header需要占位置
                        if (position >= 0 && position < mAdapter.getItemCount()) {
                            mRecyclerView.smoothScrollToPosition(position);
                        }

                        LogHelper.d("zhangsan", "mCommentGroupView index = " + index);
                    }, 50);
                }
            }

            @Override
            public void dataErr(ResponseBody_CommentList.Comment bean, String errMsg) {
                mCommentListController.removeComment(bean);
            }

            @Override
            public void dataSuccess(ResponseBody_CommentList.Comment bean) {
                if(editCommentDialogFragment!=null) {
                    editCommentDialogFragment.setShowContent("");
                }

                int index = mCommentListController.getData().indexOf(bean);
                if (index >= 0) {
                    mAdapter.notifyContentItemChanged(index);
                }
            }
        };

        // The first load starts only after the adapter, listeners and callbacks are in place, so
        // its callbacks find them.
        mCommentListController.loadData(true);

        mRecyclerView.setActivity(mActivity);
        mRecyclerView.setZoomCallBack(new MyZoomCallBack() {
            @Override
            public void onZoomComplete() {
            }
        });
    }

    /**
     * Reply opened by long-pressing a reply; mReadyReplyBean was set by the long press. After
     * unlock and login it sets mode 2, fills the reply bar with the replied-to name and passes
     * that text to the dialog. The dialog opens 300 ms later.
     */
    private void itemLongClickReplyReply(View view) {
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.COMMENT_PAGE_LIKE_COMMENT,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        //处理发布功能
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
                            LoginHelper.showGuideLoginDialog(null);
                        } else {
                            BaseHanlder.mainHanlder.postDelayed(() -> {
                                showEditCommentDialogFragment(view, mReadyReplyBean);
                            }, 300);

                            // These lines run right away, before the delayed dialog opens, so the
                            // dialog already shows the reply text.
                            mSendActionType = 2;
                            mSendPromptLayout.setVisibility(View.VISIBLE);
                            mTvSendPrompt.setText(MultiLang.getString("replying", R.string.replying) +
                                    mReadyReplyBean.getMyReply().fromUserName);
                            if (editCommentDialogFragment != null && mTvSendPrompt.getText() != null) {
                                editCommentDialogFragment.showReplayView(mTvSendPrompt.getText().toString());
                            }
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
     * Same flow as itemLongClickReplyReply, for a long-pressed comment: mode 1, with the name
     * taken from mReadyCommentBean.userName.
     */
    private void itemLongClickCommentReply(View view) {
        //处理评论功能
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.COMMENT_EDIT_THROUGH_ITEM,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        //处理发布功能
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
                            LoginHelper.showGuideLoginDialog(null);
                        } else {
                            BaseHanlder.mainHanlder.postDelayed(() -> {
                                showEditCommentDialogFragment(view, mReadyCommentBean);
                            }, 300);

                            mSendActionType = 1;
                            mSendPromptLayout.setVisibility(View.VISIBLE);
                            mTvSendPrompt.setText(MultiLang.getString("replying", R.string.replying) + mReadyCommentBean.userName);
                            if (editCommentDialogFragment != null && mTvSendPrompt.getText() != null) {
                                editCommentDialogFragment.showReplayView(mTvSendPrompt.getText().toString());
                            }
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
     * Reply tapped on a reply row. The comment target is cleared so that only one target is set,
     * and the dialog opens with no delay, using the tapped view to place the scroll.
     */
    private void itemClickReplyReplyThroughUnlock(View view, ResponseBody_CommentList.Comment bean) {
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.COMMENT_EDIT_THROUGH_ITEM,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        //处理发布功能
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
                            LoginHelper.showGuideLoginDialog(null);
                        } else {
                            mReadyCommentBean = null;
                            mReadyReplyBean = bean;
                            mSendActionType = 2;
                            mSendPromptLayout.setVisibility(View.VISIBLE);
                            mTvSendPrompt.setText(MultiLang.getString("replying", R.string.replying) +
                                    mReadyReplyBean.getMyReply().fromUserName);
                            if (editCommentDialogFragment != null && mTvSendPrompt.getText() != null) {
                                editCommentDialogFragment.showReplayView(mTvSendPrompt.getText().toString());
                            }
                            showEditCommentDialogFragment(view, bean);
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
     * Mirror of itemClickReplyReplyThroughUnlock for a top-level comment: mode 1, with
     * mReadyReplyBean cleared.
     */
    private void itemClickReplyCommentThroughUnLock(View view, ResponseBody_CommentList.Comment bean) {
        //处理评论功能
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.COMMENT_EDIT_THROUGH_ITEM,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        //处理发布功能
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
                            LoginHelper.showGuideLoginDialog(null);
                        } else {
                            mReadyCommentBean = bean;
                            mReadyReplyBean = null;
                            mSendActionType = 1;
                            mSendPromptLayout.setVisibility(View.VISIBLE);
                            mTvSendPrompt.setText(MultiLang.getString("replying", R.string.replying) + mReadyCommentBean.userName);
                            if (editCommentDialogFragment != null && mTvSendPrompt.getText() != null) {
                                editCommentDialogFragment.showReplayView(mTvSendPrompt.getText().toString());
                            }
                            showEditCommentDialogFragment(view, bean);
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
     * Restores an outside draft into the bottom bar. It does nothing until init has wired the
     * input view.
     */
    public void initContentShow(String content) {
        if (tv_input_comment != null) {
            mEtCommentContent = content;
            refreshShowContentBottom(true, mEtCommentContent);
        }
    }

    /**
     * firstitem is the adapter position just below the given index. Example: index 3 with one
     * header gives 5. If the last fully visible position is 4 and there are 10 items, then 1 + 10
     * > 5, so the list jumps to 5. A target past the end is skipped.
     */
    @Override
    public void scrollIndex(int index) {
        int firstitem = index + mAdapter.getHeaderItemCount() + 1;
        if (!(mManager.findLastCompletelyVisibleItemPosition() >= firstitem)) {
            if (mAdapter.getHeaderItemCount() + mCommentListController.getData().size() > firstitem) {
                mRecyclerView.scrollToPosition(firstitem);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the quick-click window are dropped, so the dialog or back action
        // cannot fire twice.
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.iv_back) {
            mActivity.onBackPressed();
        } else if (id == R.id.tv_input_comment) {
            //唤醒键盘前 需要保证 当前状态为 评论或者回复一条评论
            clickEditViewThroughUnLock();
        }
    }

    /**
     * Opening the input from the bottom bar needs the screen unlocked and, if required, a login,
     * before clickEditView runs.
     */
    private void clickEditViewThroughUnLock() {
        //处理评论功能
        PictorialApp.getKeyguardUtil().unlockScreen(mActivity, KeyguardUtil.Keyguard_Type.COMMENT_EDIT_THROUGH_INPUT,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        //处理发布功能
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
                            LoginHelper.showGuideLoginDialog(null);
                        } else {
                            clickEditView();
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
     * Reopens the dialog for the target already chosen. A mode without its bean falls back to a
     * plain comment. Passing a null view makes showEditCommentDialogFragment measure from the item
     * itself.
     */
    private void clickEditView() {
        if (mSendActionType == 1 && mReadyCommentBean != null) {
            showEditCommentDialogFragment(null, mReadyCommentBean);
        } else if (mSendActionType == 2 && mReadyReplyBean != null) {
            showEditCommentDialogFragment(null, mReadyReplyBean);
        } else {
            showEditCommentDialogFragment(null, null);
        }
    }

    /**
     * The send button path: nothing happens without an activity, empty text gives a toast, text
     * over max_content_count gives a centered toast, and anything else goes to sendComment.
     */
    private final View.OnClickListener sendCommentListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mActivity == null) {
                return;
            }

            if (TextUtils.isEmpty(mEtCommentContent)) {
                ToastManager.showShort(mActivity, MultiLang.getString("commentEmptyTips",
                        R.string.commentEmptyTips));
            } else if (mEtCommentContent.length() > max_content_count) {
                ToastManager.showCenter(mActivity, MultiLang.getString("maxSendText",
                        R.string.maxSendText));
            } else {
                sendComment(mEtCommentContent);
            }
        }
    };

    /**
     * Sends through the controller that matches mSendActionType. Each send builds a new controller
     * bound to the matching view interface.
     */
    private void sendComment(String content) {
        //处理发布功能
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Comment)) {
            LoginHelper.showGuideLoginDialog(() -> {
                if (mSendBtn != null) {
                    onClick(mSendBtn);
                }
            });
        } else {
            // The text is checked again after trimming. Example: "  \n " trims to "", which shows
            // the empty-comment toast and sends nothing.
            content = content.trim();
            content = StringUtil.trimFirstAndLastChar(content, '\n');

            if (TextUtils.isEmpty(content)) {
                ToastManager.showShort(mActivity, MultiLang.getString("commentEmptyTips",
                        R.string.commentEmptyTips));
                return;
            }

            // Mode 0 leaves the mode unchanged. Modes 1 and 2 reset it to 0 and drop their bean,
            // so the next send is a top-level comment unless a new target is picked.
            if (mSendActionType == 0) {
                CommentGroupController controller = new CommentGroupController(mCommentGroupView, mGroupId, mGroup_Userid);
                controller.comment(mActivity, content, mRecExt, CommentView.this);

                tv_input_comment.setText("");
                mSendPromptLayout.setVisibility(View.GONE);
            } else if (mSendActionType == 1 && mReadyCommentBean != null) {
                mSendPromptLayout.setVisibility(View.GONE);
                ReplyCommentController controller = new ReplyCommentController(mReplyCommentView, mReadyCommentBean);
                controller.reply(mActivity, content, mRecExt, CommentView.this);

                tv_input_comment.setText("");
                mSendActionType = 0;
                mReadyCommentBean = null;
            } else if (mSendActionType == 2 && mReadyReplyBean != null) {
                mSendPromptLayout.setVisibility(View.GONE);
                ReplyReplyController controller = new ReplyReplyController(mReplyReplyView, mReadyReplyBean.getMyReply());
                controller.reply(mActivity, content, mRecExt, CommentView.this);

                tv_input_comment.setText("");
                mSendActionType = 0;
                mReadyReplyBean = null;
            }

            // Clears the saved draft after sending, so a sent comment is not restored later.
            if (saveContentOfEdit != null) {
                saveContentOfEdit.saveContentWithOutPulish("");
            }
        }
    }

    /**
     * Shows the report-reason dialog with no listener.
     */
    public void showJubaoReasons() {
        AlertDialogJubaoReply dlg = new AlertDialogJubaoReply(mActivity, null);
        dlg.show();
    }

    /**
     * Does nothing while the dialog is already showing. It seeds the dialog with the bottom bar's
     * text. A plain comment opens the dialog at once. A reply first works out the screen y of the
     * target item's bottom (oldBottom). Once the dialog has shown, it scrolls the list so that
     * edge lines up with the input guideline. If the adapter has no holder for the bean, the
     * dialog is not opened.
     */
    public void showEditCommentDialogFragment(View view, ResponseBody_CommentList.Comment readyCommentBean) {
        if (editCommentDialogFragment != null && !editCommentDialogFragment.isShowing()) {
            if (tv_input_comment != null && tv_input_comment.getText() != null) {
                editCommentDialogFragment.setShowContent(tv_input_comment.getText().toString().trim());
            }

            if (readyCommentBean == null) {// 普通评论模式
                if (mActivity != null) {
                    editCommentDialogFragment.showEditDialog(mActivity);
                }
            } else {// 回复模式
                final DefaultHFRecyclerAdapter.DefaultViewHolder holderByBean = mAdapter.getHolderByBean(readyCommentBean);
                if (holderByBean != null) {
                    if(mRecyclerView==null){
                        return;
                    }
                    if(mGuideLineOfList==null){
                        return;
                    }
                    int heightItem = holderByBean.itemView.getHeight();

                    int oldBottom  = 0;
                    if (view != null) {// 如果 有 输入框 或  小的输入框
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        LogHelper.d("DefaultViewHolder", "scrollToPosBottom itemView = " + location[0] + ", " + location[1]);
                        // With a clicked view, the bottom is the view's top on screen plus the
                        // item height. Example: y 800 and height 200 give 1000.
                        oldBottom = location[1] + heightItem;
                    }else{// 历史 回复 的 回复  长按
                        // holderByBean  不一定是屏幕可见holder
                        int[] location = new int[2];
                        holderByBean.itemView.getLocationOnScreen(location);
                        // A y of 0 is taken to mean the holder is not on screen, so its position
                        // is estimated below.
                        if(location[1]!=0){// 当前可见holder
                            oldBottom =location[1] + heightItem;
                            LogHelper.d("DefaultViewHolder", "scrollToPosBottom itemView = " + location[0] + ", " + location[1]);
                        }else{// holderByBean 不可见 根据位置计算
                            int position = mManager.getPosition(holderByBean.itemView);
                            LogHelper.d("DefaultViewHolder", "position = " + position);
                            if(position<0){
                                return;
                            }
                            int[] locationRecycleView = new int[2];
                            mRecyclerView.getLocationOnScreen(locationRecycleView);
                            //已经滚动的距离
                            int dy = mRecyclerView.computeVerticalScrollOffset();
                            // The estimate assumes every row has this holder's height. Example:
                            // list top 100, position 4, height 200 and scroll offset 600 give 100
                            // + 5*200 - 600 = 500.
                            oldBottom = locationRecycleView[1]+( position+1)*heightItem -dy;
                            LogHelper.d("DefaultViewHolder", "oldBottom："+oldBottom+" rectRecyclerView："+locationRecycleView[1]+" position："+position+" heightItem："+heightItem+" dy："+dy);
                        }
                    }
                    if(mActivity==null){
                        return;
                    }
                    if(editCommentDialogFragment==null){
                        return;
                    }

                    // A final copy, because the value is read later in the delayed runnable.
                    final int oldBottom2 = oldBottom;
                    editCommentDialogFragment.setCompleteShowListener(new EditCommentDialogFragment.CompleteShowListener() {
                        @Override
                        public void completeShow() {
                            //显示完成后 再执行
                            BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //滚动列表，让被回复的条目底部对齐输入框
                                    int[] guidline = new int[2];
                                    // Uses the dialog's guideline when it has one. If the dialog
                                    // exists but its guideline view is null, guidline stays {0, 0}
                                    // and the scroll equals oldBottom.
                                    if(editCommentDialogFragment!=null) {
                                        if(editCommentDialogFragment.getGuideLineView()!=null) {
                                            editCommentDialogFragment.getGuideLineView().getLocationOnScreen(guidline);
                                        }
                                    }else {
                                        mGuideLineOfList.getLocationOnScreen(guidline);
                                    }
                                    // Example: oldBottom 1000 and guideline 700 scroll the list by
                                    // 300, so the item's bottom moves up to the input's edge. The
                                    // 400 ms delay lets the dialog and keyboard settle first.
                                    int delta = oldBottom2 - guidline[1];
                                    LogHelper.d("DefaultViewHolder", "scrollToPosBottom detla = " + delta);
                                    mRecyclerView.smoothScrollBy(0, delta);
                                }
                            }, 400);
                        }
                    });
                    editCommentDialogFragment.showEditDialog(mActivity);
                }
            }
        }
    }

    /**
     * Aligns a visible comment's bottom with the list's own guideline after 300 ms. It does
     * nothing for a null bean or a bean that has no holder.
     */
    public void scrollCommentToSoft(ResponseBody_CommentList.Comment bean) {
        if (bean != null) {
            DefaultHFRecyclerAdapter.DefaultViewHolder holderByBean = mAdapter.getHolderByBean(bean);
            if (holderByBean != null) {
                int[] location = new int[2];
                holderByBean.itemView.getLocationOnScreen(location);
                LogHelper.d("zhangsan", "scrollToPosBottom itemView = " + location[0] + ", " + location[1]);
                final int oldBottom = location[1] + holderByBean.itemView.getHeight();

                //显示完成后 再执行
                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] guidline = new int[2];
                        mGuideLineOfList.getLocationOnScreen(guidline);
                        int delta = oldBottom - guidline[1];
                        LogHelper.d("zhangsan", "scrollToPosBottom detla = " + delta);
                        mRecyclerView.smoothScrollBy(0, delta);
                    }
                }, 300);
            }
        }
    }

    /**
     * Closes the dialog only if it is showing; the flag is passed on to dismissEditDialog.
     */
    public void hideEditCommentDialogFragment(boolean withOutSend) {
        if (editCommentDialogFragment != null && editCommentDialogFragment.isShowing()) {
            editCommentDialogFragment.dismissEditDialog(withOutSend);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteComment(EventDeleteComment bean) {
        LogHelper.d("deleteComment", "DeleteComment success 111 :");
        // A delete that empties the list switches to the empty layout; otherwise nothing changes.
        if (mCommentListController.getData() != null && mCommentListController.getData().size() == 0) {
            LogHelper.d("deleteComment", "DeleteComment success 2222:" + mCommentListController.getData().size());
            showNoContentLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange bean) {
        // Only mode 1 mirrors collect changes into the header bean, and only for the same group
        // id.
        if (mHeadType == 1) {
            if (bean.mGroupId.equals(mHeaderBean.groupId)) {
                mHeaderBean.isCollect = bean.mCollectstate;
                mHeaderBean.collectNum = bean.mCollectNum;
            }
        }
    }

    private void makeSureVideoManager() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeVolume(EventChangeVolume volume) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestory() {
        // Undoes the constructor's injection and the EventBus registration from init, and drops
        // the draft sink, before the base class tears down.
        BlockInjectManager.getInstance().release(this);
        unRegisterEventBus();
        setSaveContentOfEdit(null);

        super.onDestory();
    }

    public void setSaveContentOfEdit(SaveContentOfEdit saveContentOfEdit) {
        this.saveContentOfEdit = saveContentOfEdit;
    }

    @Override
    public void scrollForFirst() {
    }

    @Override
    public void showNoContentLayout() {
        // The base empty layout is shown unless the view is in mode 1 and the adapter holds a
        // header bean.
        if (mHeadType != 1 || mAdapter.getHeaderBean() == null) {
            super.showNoContentLayout();
        }
    }

    @Override
    public void refreshAllData() {
        try {
            // The notify methods below are called by mCommentListController when its data changes.
            // Each one prints any exception instead of throwing, so a failed adapter update does
            // not crash the caller.
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshRangeData(int start, int range) {
        try {
            mAdapter.notifyContentItemRangeInserted(start, range);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyInserItem(int position) {
        try {
            mAdapter.notifyContentItemInserted(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyRemoveItem(int position) {
        try {
            mAdapter.notifyContentItemRemoved(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyUpdateItem(int position) {
        try {
            mAdapter.notifyContentItemChanged(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyRemoveRangeItem(int start, int range) {
        try {
            mAdapter.notifyContentItemRangeRemoved(start, range);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by the host to keep unsent text; see saveContentOfEdit for when it is called.
     */
    public interface SaveContentOfEdit {
        void saveContentWithOutPulish(String content);
    }

    //删除屏蔽账号回复
    @BlockAccount
    public void clearAllCommentsFromBlockAccout() {
        // Removes the comments of the user id that BlockInjectManager reports as blocked, then
        // redraws every row. It does nothing before initData has created the adapter.
        if (mAdapter != null) {
            mAdapter.removeAllCommentsFromBlockAccout(BlockInjectManager.getInstance().getUserIdForBlock());
            refreshAllData();
        }
    }
}
