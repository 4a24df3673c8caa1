/*
 * Adapts a flat list of comment beans for a RecyclerView, where each top-level comment is one row
 * and any replies shown under it are extra rows placed directly after it in the same list. A row
 * is a reply when its bean's getMyReply() is non-null, and getContentItemViewType uses that test
 * to pick one of two holders. Each comment bean owns a ReplyListController that pages replies from
 * the network into a buffer. The comment holder expands and collapses replies by moving beans
 * between that buffer and mData, then notifying the inserted or removed range. Every holder
 * registers itself in mCommentHolders so a bean can later be mapped back to the holder showing it.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.LikeViewInterface;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReplyListController;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReplyListViewInterface;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.MyDateTimeUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets no header rows from getHeaderItemCount; mHeaderBean is only kept for callers through
 * getHeaderBean.
 */
public class CommentAdapter extends DefaultHFRecyclerAdapter {

    private LinearLayoutManager mOutRecyclerManager;
    private int mRecyclerState;
    private RecyclerView mRecyclerView;

    private Base92Activity mContext;
    /**
     * Replaced by the caller's list in the constructor, so the caller's list is the one that
     * expand, collapse and block removal change in place.
     */
    private List<ResponseBody_CommentList.Comment> mData = new ArrayList<>();
    private CommentView mCommentView;
    /**
     * Each holder adds itself here in its constructor, so the list grows with the number of
     * holders created, not with the number of rows.
     */
    ArrayList<DefaultViewHolder> mCommentHolders = new ArrayList();
    private int mHeaderType;
    /**
     * One circle transform, built once, is shared by every avatar load in both holder types.
     */
    GlideCircleTransform mBorderTransform;

    public CommentAdapter(Base92Activity context, CommentView commentView, List<ResponseBody_CommentList.Comment> data, int headerType, DetailPageBean headerBean) {
        mContext = context;
        mData = data;
        mCommentView = commentView;
        mHeaderType = headerType;
        mBorderTransform = new GlideCircleTransform(mContext);
        mHeaderBean = headerBean;
    }

    /**
     * Compares by identity (==), not equals, against the bean each holder last rendered: a comment
     * holder's mBean or a reply holder's wrapping Comment. The first match wins, and null means no
     * registered holder has rendered that bean.
     */
    public DefaultHFRecyclerAdapter.DefaultViewHolder getHolderByBean(ResponseBody_CommentList.Comment bean) {
        for (int i = 0; i < mCommentHolders.size(); i++) {
            DefaultHFRecyclerAdapter.DefaultViewHolder item = mCommentHolders.get(i);
            if (item instanceof Item0ViewHolder) {
                if (((Item0ViewHolder) item).mBean == bean) {
                    return item;
                }
            } else if (item instanceof ItemReplyViewHolder) {
                if (((ItemReplyViewHolder) item).mWrapCommentBean == bean) {
                    return item;
                }
            }
        }
        return null;
    }

    private DetailPageBean mHeaderBean;

    public DetailPageBean getHeaderBean() {
        return mHeaderBean;
    }

    public List<ResponseBody_CommentList.Comment> getData() {
        return mData;
    }

    /**
     * Keeps the latest scroll state, view and layout manager for mRunnable. Removing the pending
     * callback before posting means only the last scroll event in any 400 ms burst runs it.
     */
    public void onScrollStateChange(RecyclerView tempRecycler, LinearLayoutManager tempLinearLayoutManager, int newState) {
        mRecyclerState = newState;
        mRecyclerView = tempRecycler;
        mOutRecyclerManager = tempLinearLayoutManager;
        BaseHanlder.mainHanlder.removeCallbacks(mRunnable);
        BaseHanlder.mainHanlder.postDelayed(mRunnable, 400);
    }

    /**
     * Same debounce as onScrollStateChange, but it leaves mRecyclerState unchanged.
     */
    public void onScrolled(RecyclerView tempRecycler, LinearLayoutManager tempLinearLayoutManager, int dx, int dy) {
        mRecyclerView = tempRecycler;
        mOutRecyclerManager = tempLinearLayoutManager;
        BaseHanlder.mainHanlder.removeCallbacks(mRunnable);
        BaseHanlder.mainHanlder.postDelayed(mRunnable, 400);
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return mData.size();
    }

    /**
     * Returns 1 for a row that wraps a reply and 0 for a top-level comment.
     * onCreateContentItemViewHolder relies on exactly these two values.
     */
    @Override
    public int getContentItemViewType(int position) {
        ResponseBody_CommentList.Comment bean = mData.get(position);
        if (bean.getMyReply() != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected DefaultHFRecyclerAdapter.DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_commentview_reply, parent, false);
            return new ItemReplyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_commentview_item, parent, false);
            return new Item0ViewHolder(view);
        }
    }

    /**
     * Posted with a delay by both scroll callbacks; it reads the fields those callbacks store.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            attempPlayVideo(mRecyclerView, mOutRecyclerManager);
        }
    };

    private void attempPlayVideo(RecyclerView mGifRecyclerView, LinearLayoutManager linearLayoutManager) {
    }


    public void setOnCommentReplyListener(onCommentReplyListener listener) {
        mOnCommentReplyListener = listener;
    }

    public void setOnLongItemClickListener(onLongItemClickListener listener) {
        mOnLongItemClickListener = listener;
    }

    /**
     * Both listeners may be null. Every call site checks before calling them.
     */
    onCommentReplyListener mOnCommentReplyListener;
    public onLongItemClickListener mOnLongItemClickListener;

    /**
     * Row for a top-level comment. Besides the click and like callbacks, it also serves as the
     * ReplyListViewInterface for its comment's ReplyListController, so paging results come back
     * here and are turned into inserted or removed reply rows.
     */
    class Item0ViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener, LikeViewInterface, ReplyListViewInterface, View.OnLongClickListener {
        public ImageView mIvProtrait;
        public ImageView mIvProtraitLevel;
        public TextView mTvContent;
        public TextView mTvTime;
        public TextView mTvLikeCount;
        public ImageView mIvLike;
        public TextView mTvReply;
        public View mLLReplyCount;
        public TextView mTvReplyCount;
        private ResponseBody_CommentList.Comment mBean;
        private ReplyListController mReplyListController;

        /**
         * LinkMovementMethod on the content view is what lets the ClickableSpan on the user name
         * get taps. A tap anywhere else on the content goes to the reply listener.
         */
        public Item0ViewHolder(View itemView) {
            super(itemView);
            mCommentHolders.add(this);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mIvProtraitLevel = itemView.findViewById(R.id.iv_protrait_level);
            mIvProtrait.setOnClickListener(this);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvContent.setMovementMethod(new LinkMovementMethod());
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvLikeCount = itemView.findViewById(R.id.tv_likecount);
            mIvLike = itemView.findViewById(R.id.iv_like);
            mIvLike.setOnClickListener(this);
            mTvReply = itemView.findViewById(R.id.tv_reply);
            mTvReply.setText(MultiLang.getString("reply", R.string.reply));
            mLLReplyCount = itemView.findViewById(R.id.ll_replycount);
            mTvReplyCount = mLLReplyCount.findViewById(R.id.tv_replycount);
            mTvReplyCount.setText(MultiLang.getString("checkBeforeReply", R.string.checkBeforeReply));
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mLLReplyCount.setOnClickListener(this);
            mTvContent.setOnLongClickListener(this);
            mTvContent.setOnClickListener(v -> {
                if (mOnCommentReplyListener != null) {
                    mOnCommentReplyListener.onReplyComent(v, mBean);
                }
            });
        }

        /**
         * Returns true to consume the long press so the normal click does not fire as well.
         */
        @Override
        public boolean onLongClick(View v) {
            if (mOnLongItemClickListener != null) {
                mOnLongItemClickListener.onLongClickComment(v, mBean);
            }
            return true;
        }

        /**
         * A negative collectNum falls back to the single-count string with "1". Any other value
         * uses the plural string with the real number, e.g. collectNum 5 shows the zanCounts text
         * with "5". The heart is selected only when isLike is 1.
         */
        public void renderLikeNum() {
            if (this.mBean.collectNum < 0) {
                String content = MultiLang.getStubText("zanCount", R.string.zanCount, "1");
                mTvLikeCount.setText(content);
            } else {
                String content = MultiLang.getStubText("zanCounts", R.string.zanCounts, String.valueOf(this.mBean.collectNum));
                mTvLikeCount.setText(content);
            }
            mIvLike.setSelected(this.mBean.isLike == 1);
        }

        @Override
        public void renderView(int pos) {
            // The bean is kept on the holder because the click handlers and the paging callbacks
            // all act on whatever comment this row last showed.
            mBean = mData.get(pos);

            // The controller lives on the bean, so its page and buffered replies survive holder
            // recycling. init re-points it at this holder so its callbacks reach the row that now
            // shows the bean.
            if (mBean.mReplyListController == null) {
                mBean.mReplyListController = new ReplyListController(mBean.targetId, mBean.commentId, this);
            }
            mReplyListController = mBean.mReplyListController;
            mReplyListController.init(mBean.targetId, mBean.commentId, this);

            // Clears the recycled image first so the previous user's avatar is not shown while
            // Glide loads the new one.
            mIvProtrait.setImageBitmap(null);
            RequestOptions options = new RequestOptions();
            options.transform(mBorderTransform);
            if (TextUtils.isEmpty(mBean.userUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait).apply(options).into(mIvProtrait);
            } else {
                Glide.with(mContext).load(mBean.userUrl)
                        .placeholder(R.drawable.shape_defaultportrait)
                        .apply(options)
                        .into(mIvProtrait);
            }
            // An empty vType hides the badge. The value "20" picks one badge drawable, and any
            // other non-empty value picks the other.
            if (TextUtils.isEmpty(mBean.vType)) {
                mIvProtraitLevel.setVisibility(View.GONE);
            } else {
                mIvProtraitLevel.setVisibility(View.VISIBLE);
                if ("20".equals(mBean.vType)) {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_levelb2);
                } else {
                    mIvProtraitLevel.setImageResource(R.drawable.ic_vip_level2);
                }
            }
            // A non-empty mIsReplying marks a placeholder row for a comment still being sent. It
            // gets the highlight background, its mIsReplying text goes where the time goes, and
            // the like and reply controls are hidden.
            if (TextUtils.isEmpty(mBean.mIsReplying)) {
                itemView.setBackgroundResource(R.color.touming);
                mTvLikeCount.setVisibility(View.VISIBLE);
                mTvReply.setVisibility(View.VISIBLE);
                renderLikeNum();
                mTvTime.setText(MyDateTimeUtil.translateDate(mContext, mBean.createtime / 1000));
            } else {
                itemView.setBackgroundResource(R.color.replyingcolor);
                mTvTime.setText(mBean.mIsReplying);
                mTvLikeCount.setVisibility(View.GONE);
                mTvReply.setVisibility(View.GONE);
            }

            // Name and content are joined by two spaces. The span runs from 0 to
            // userName.length(), so only the name is bold, dark grey, not underlined, and opens
            // that user's profile.
            SpannableStringBuilder builder =
                    new SpannableStringBuilder(mBean.userName + "  " + mBean.content);
            builder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (mBean != null) {
                                PersonalCenterActivity.start(mContext, mBean.fromUid);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            int color = 0xff333333;
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    },
                    0, mBean.userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvContent.setText(builder);

            // Reply label rules. With no replies it is hidden. With exactly one, it is hidden when
            // the next row is already a reply. With more, it shows how many are still unseen, e.g.
            // replyCount 5 with 2 reply rows below shows "3". When every reply is visible it shows
            // the hide-replies text instead.
            if (mBean.replyCount <= 0) {
                mLLReplyCount.setVisibility(View.GONE);
            } else {
                if (mBean.replyCount == 1) {
                    //多判断一个，如果有子的话，那就不显示了
                    int tempPos = pos + 1;
                    if (tempPos < mData.size() && mData.get(tempPos).getMyReply() != null) {
                        mLLReplyCount.setVisibility(View.GONE);
                    } else {
                        mLLReplyCount.setVisibility(View.VISIBLE);
                        String content = MultiLang.getStubText("replycount", R.string.replycount, "1");
                        mTvReplyCount.setText(content);
                    }
                } else {
                    mLLReplyCount.setVisibility(View.VISIBLE);
                    //获取子已经显示的数量
                    int childCount = getShowReplyCount();
                    if (mBean.replyCount > childCount) {
                        String content = MultiLang.getStubText("replycount", R.string.replycount, String.valueOf(mBean.replyCount - childCount));
                        mTvReplyCount.setText(content);
                    } else {
                        mTvReplyCount.setText(MultiLang.getString("hidereply", R.string.hidereply));
                    }
                }
            }
        }

        /**
         * Counts consecutive reply rows right after this comment and stops at the first top-level
         * row. That is how many of this comment's replies are currently expanded. The lookup uses
         * indexOf, which matches by equals.
         */
        public int getShowReplyCount() {
            int childCount = 0;
            int i = mData.indexOf(mBean);
            for (int j = i + 1; j < mData.size(); j++) {
                if (mData.get(j).getMyReply() != null) {
                    childCount++;
                } else {
                    break;
                }
            }
            return childCount;
        }

        /**
         * Marks the controller as exhausted once every reply is on screen. It then shows one of
         * three labels: the unseen count if more can load (replyCount 10 with 3 shown gives "7"),
         * the hide text if the buffer is empty, or the number of fetched but not yet inserted
         * replies still in the buffer.
         */
        private void setReplyCount() {
            int childCount = getShowReplyCount();

            if (mBean.replyCount <= childCount) {
                mReplyListController.setHasMoreData(false);
            }

            if (mReplyListController.hasMoreData()) {
                String content = MultiLang.getStubText("replycount", R.string.replycount, String.valueOf(mBean.replyCount - childCount));
                mTvReplyCount.setText(content);
            } else {
                if (mReplyListController.getData().size() == 0) {
                    mTvReplyCount.setText(MultiLang.getString("hidereply", R.string.hidereply));
                } else {
                    String content = MultiLang.getStubText("replycount", R.string.replycount, String.valueOf(mReplyListController.getData().size()));
                    mTvReplyCount.setText(content);
                }
            }
        }

        /**
         * The quick-click guard drops repeated taps. Placeholder rows ignore every click.
         * Otherwise the view id picks the action: avatar opens the profile, heart likes, the
         * reply-count bar expands or collapses, and anything else starts a reply.
         */
        @Override
        public void onClick(final View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            //如果点击的是正在回复的一条痕迹，不处理
            if (!TextUtils.isEmpty(mBean.mIsReplying)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_portrait:
                    if (this.mBean != null) {
                        PersonalCenterActivity.start(mContext, mBean.fromUid);
                    }
                    break;
                case R.id.iv_like:
                    // Without login, only the login guide is shown and no like is sent.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                        return;
                    }
                    if (this.mBean != null) {
                        // The like request is sent only after the keyguard unlock succeeds.
                        // Passing isLike == 0 makes it a toggle, so an unliked comment is liked
                        // and a liked one is unliked. "1" is the kind argument used for comments,
                        // where replies pass "2".
                        PictorialApp.getKeyguardUtil().unlockScreen(mContext,
                                KeyguardUtil.Keyguard_Type.COMMENT_PAGE_LIKE_COMMENT,
                                new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                                    @Override
                                    public void onSucceed() {
                                        //点赞
                                        MyAnimationUtil.clickBigSmallAnimation(v);
                                        new LikeController(Item0ViewHolder.this, mCommentView.mAliyunLogViewId).like(mContext, mBean.targetId, "1", mBean.commentId, mBean.fromUid, mBean.isLike == 0);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }));
                    }
                    break;
                case R.id.ll_replycount:
                    clickRreplyCount();
                    break;
                default:
                    if (mOnCommentReplyListener != null) {
                        mOnCommentReplyListener.onReplyComent(v, mBean);
                    }
                    break;
            }
        }

        /**
         * Four branches depend on the controller's buffer. If it holds more than 3, 3 are inserted
         * with no network call. If it holds 3 or fewer and the server has more, a load starts and
         * dataSuccess or dataNoMore calls back in here. If the server is done and the buffer is
         * non-empty, the whole buffer is inserted. If both are empty, the replies collapse.
         */
        public void clickRreplyCount() {
            LogHelper.d("reply_dev", "clickRreplyCount replyCount = " + mBean.replyCount + ", rest = " + mReplyListController.getData().size());
            int replyCount = mReplyListController.getData().size();
            if (replyCount > 3) {//已经有了，那么只需要展开，不用再去请求网络，如果len<=3，那么说明replyListController没有最新数据，那就loadData，如果为0，那就展开

                int i = mData.indexOf(mBean);
                // subList is a view, so reverse reorders the buffer itself. A buffer [a,b,c,d,e]
                // becomes [c,b,a,d,e], rows c,b,a are inserted under the comment, and removeAll
                // leaves [d,e].
                List<ResponseBody_CommentList.Comment> subList = mReplyListController.getData().subList(0, 3);
                Collections.reverse(subList);
                mData.addAll(i + 1, subList);
                notifyContentItemRangeInserted(i + 1, subList.size());
                //重要,列表需要往上走
                mCommentView.scrollIndex(i + subList.size());

                mReplyListController.getData().removeAll(subList);
                LogHelper.d("reply_dev", "---clickRreplyCount replyCount = " + mBean.replyCount + ", rest = " + mReplyListController.getData().size());
                // Recomputes the label from the new shown count and the smaller buffer.
                setReplyCount();
            } else if (mReplyListController.hasMoreData()) {
                mReplyListController.loadData(mContext, false);
            } else if (replyCount > 0) {
                //把剩下的添加进去
                int i = mData.indexOf(mBean);
                // This is the controller's own list, not a copy. The clear() below therefore
                // empties the buffer after its beans have been copied into mData.
                List<ResponseBody_CommentList.Comment> subList = mReplyListController.getData();
                Collections.reverse(subList);
                mData.addAll(i + 1, subList);
                notifyContentItemRangeInserted(i + 1, subList.size());
                //重要,列表需要往上走
                mCommentView.scrollIndex(i + subList.size());
                subList.clear();

                setReplyCount();
            } else {
                //收起来，把data中自己的回复去掉，加到replyListController
                int i = mData.indexOf(mBean);

                // Gathers the expanded reply rows, stopping at the next top-level comment.
                List<ResponseBody_CommentList.Comment> delList = new ArrayList<>();
                for (int j = i + 1; j < mData.size(); j++) {
                    ResponseBody_CommentList.Comment temp = mData.get(j);
                    if (temp.getMyReply() != null) {
                        delList.add(temp);
                    } else {
                        break;
                    }
                }

                // Keeps the bottom reply row and moves the rest back. With rows r1,r2,r3, rows r1
                // and r2 are removed and the buffer gets [r2,r1], the reverse order that the
                // insert branches undo. A single reply row is left alone, so nothing changes.
                if (delList.size() > 1) {
                    //只有一条的话就别删了

                    //保留最底下的一条
                    delList.remove(delList.size() - 1);

                    mData.removeAll(delList);
                    // Removed rows start at i+1 because the collected replies were contiguous
                    // directly below the comment.
                    notifyContentItemRangeRemoved(i + 1, delList.size());
                    Collections.reverse(delList);
                    mReplyListController.getData().addAll(delList);
                    //重新设置文案
                    setReplyCount();
                }
            }
        }

        @Override
        public void startLoading() {
            // Shown while a page request is in flight. dataSuccess, dataNoMore or dataErrlayout
            // replaces it.
            mTvReplyCount.setText(MultiLang.getString("loadingTips", R.string.loadingTips));
        }

        @Override
        public void dataNoMore() {
            // When no more data is coming, expanding falls through to inserting what is buffered,
            // or to collapsing if the buffer is empty.
            clickRreplyCount();
        }

        @Override
        public void dataErrlayout(String error) {
            // Shows the error text, then rebuilds the label from the current counts so it no
            // longer reads as loading.
            ToastManager.showShort(mContext, "失败:" + error);
            setReplyCount();
        }

        /**
         * While the controller's page is at most 2, buffered replies whose replayId matches a
         * reply row already shown under this comment are dropped, so the insert below does not add
         * the same reply twice. Buffer items are read through getMyReply(), so they are expected
         * to wrap replies.
         */
        @Override
        public void dataSuccess(List<ResponseBody_CommentList.Comment> data) {
            //前两页时，去掉已经显示在列表中的回复
            if (mReplyListController.getPage() <= 2) {
                List<ResponseBody_CommentList.Comment> tempList = new ArrayList();
                int index = mData.indexOf(mBean);
                for (int i = index + 1; i < mData.size(); i++) {
                    ResponseBody_CommentList.Comment temp = mData.get(i);
                    ResponseBody_ReplyList.Reply reply = temp.getMyReply();
                    if (reply != null) {
                        for (int j = 0; j < mReplyListController.getData().size(); j++) {
                            ResponseBody_CommentList.Comment temp2 = mReplyListController.getData().get(j);
                            if (reply.replayId.equals(temp2.getMyReply().replayId)) {
                                tempList.add(temp2);
                            }
                        }
                    } else {
                        break;
                    }
                }
                if (tempList.size() > 0) {
                    mReplyListController.getData().removeAll(tempList);
                }
            }

            // With the buffer de-duplicated, clickRreplyCount takes one of its insert branches, or
            // asks for another page if the buffer is still 3 or fewer and more remain.
            clickRreplyCount();
        }

        /**
         * Applies the like result to the bean. Unliking clamps at zero, so collectNum 0 stays 0.
         * Posting EventLikeCommentChange with the target, comment id and new state lets other
         * subscribers sync the change.
         */
        @Override
        public void liked(boolean isLiked) {
            if (isLiked) {
                this.mBean.isLike = 1;
                this.mBean.collectNum++;
                renderLikeNum();
            } else {
                this.mBean.isLike = 0;
                this.mBean.collectNum = Math.max(this.mBean.collectNum - 1, 0);
                renderLikeNum();
            }
            LogHelper.d("TAG", "commentAdapter liked: mBean.targetId:" + mBean.targetId + ",mBean.commentId:" + mBean.commentId);
            EventBus.getDefault().post(new EventLikeCommentChange(mBean.targetId, mBean.commentId, mBean.isLike));
        }

    }


    /**
     * Row for one reply. mWrapCommentBean is the Comment object stored in mData, and mBean is the
     * reply inside it. Listeners always receive the wrapper, which is also what getHolderByBean
     * matches.
     */
    class ItemReplyViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener, LikeViewInterface, View.OnLongClickListener {
        public ImageView mIvProtrait;
        public TextView mTvContent;
        public TextView mTvTime;
        public TextView mTvLikeCount;
        public ImageView mIvLike;
        public TextView mTvReply;
        private ResponseBody_ReplyList.Reply mBean;
        private ResponseBody_CommentList.Comment mWrapCommentBean;

        public ItemReplyViewHolder(View itemView) {
            super(itemView);
            mCommentHolders.add(this);
            mIvProtrait = itemView.findViewById(R.id.iv_portrait);
            mIvProtrait.setOnClickListener(this);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvContent.setMovementMethod(new LinkMovementMethod());
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvLikeCount = itemView.findViewById(R.id.tv_likecount);
            mIvLike = itemView.findViewById(R.id.iv_like);
            mIvLike.setOnClickListener(this);
            mTvReply = itemView.findViewById(R.id.tv_reply);
            mTvReply.setText(MultiLang.getString("reply", R.string.reply));
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mTvContent.setOnLongClickListener(this);
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCommentReplyListener != null) {
                        mOnCommentReplyListener.onReplyReply(v, mWrapCommentBean);
                    }
                }
            });
        }

        /**
         * Consumes the long press and reports the wrapping Comment through onLongClickReply.
         */
        @Override
        public boolean onLongClick(View v) {
            if (mOnLongItemClickListener != null) {
                mOnLongItemClickListener.onLongClickReply(v, mWrapCommentBean);
            }
            return true;
        }

        /**
         * A negative likeNum shows the single-count string with "0". Otherwise it shows the plural
         * string with the real count, and the heart is selected when isLike is 1.
         */
        public void renderLikeNum() {
            if (this.mBean.likeNum < 0) {
                String content = MultiLang.getStubText("zanCount", R.string.zanCount, "0");
                mTvLikeCount.setText(content);
            } else {
                String content = MultiLang.getStubText("zanCounts", R.string.zanCounts, String.valueOf(this.mBean.likeNum));
                mTvLikeCount.setText(content);
            }
            mIvLike.setSelected(this.mBean.isLike == 1);
        }

        @Override
        public void renderView(int pos) {
            // getContentItemViewType only routes rows with a non-null getMyReply() to this holder,
            // so mBean is set whenever this row is bound.
            mWrapCommentBean = mData.get(pos);
            mBean = mWrapCommentBean.getMyReply();

            mIvProtrait.setImageBitmap(null);
            RequestOptions options = new RequestOptions();
            options.transform(mBorderTransform);
            if (TextUtils.isEmpty(mBean.fromUserUrl)) {
                Glide.with(mContext).load(R.drawable.ic_defaultportrait)
                        .apply(options)
                        .into(mIvProtrait);
            } else {
                Glide.with(mContext)
                        .load(mBean.fromUserUrl)
                        .apply(options)
                        .placeholder(R.drawable.shape_defaultportrait)
                        .into(mIvProtrait);
            }
            // Same placeholder rule as comment rows: a non-empty mIsReplying shows highlight, that
            // text in the time slot, and no like or reply controls.
            if (TextUtils.isEmpty(this.mBean.mIsReplying)) {
                itemView.setBackgroundResource(R.color.touming);
                mTvLikeCount.setVisibility(View.VISIBLE);
                mTvReply.setVisibility(View.VISIBLE);
                renderLikeNum();
                mTvTime.setText(MyDateTimeUtil.translateDate(mContext, mBean.createtime / 1000));
            } else {
                itemView.setBackgroundResource(R.color.replyingcolor);
                mTvTime.setText(this.mBean.mIsReplying);
                mTvLikeCount.setVisibility(View.GONE);
                mTvReply.setVisibility(View.GONE);
            }
            renderLikeNum();
            // Builds name, " @target" and content in order. SPAN_EXCLUSIVE_EXCLUSIVE keeps each
            // span from spreading over text appended later. The bold name opens the author's
            // profile, and the coloured @ part opens the profile of the user being replied to.
            SpannableStringBuilder builder =
                    new SpannableStringBuilder();
            builder.append(mBean.fromUserName,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (mBean != null) {
                                PersonalCenterActivity.start(mContext, mBean.fromUid);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            int color = 0xff333333;
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    },
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" @" + mBean.targetUserName,
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (mBean != null) {
                                PersonalCenterActivity.start(mContext, mBean.targetUid);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            int at_color = mContext.getResources().getColor(R.color.color_at_person);
                            ds.setColor(at_color);
                            ds.setUnderlineText(false);
                        }
                    },
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" " + mBean.content);
            mTvContent.setText(builder);
        }

        /**
         * Unlike the comment row, this handler has no placeholder check. The default branch sends
         * the wrapping Comment to onReplyReply.
         */
        @Override
        public void onClick(final View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_portrait:
                    if (this.mBean != null) {
                        PersonalCenterActivity.start(mContext, mBean.fromUid);
                    }
                    break;
                case R.id.iv_like:
                    // Without login, only the login guide is shown and no like is sent.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(null);
                        return;
                    }
                    if (this.mBean != null) {
                        PictorialApp.getKeyguardUtil().unlockScreen(mContext,
                                KeyguardUtil.Keyguard_Type.COMMENT_PAGE_LIKE_REPLY,
                                new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                                    @Override
                                    public void onSucceed() {
                                        //点赞
                                        MyAnimationUtil.clickBigSmallAnimation(v);
                                        // Reply likes use kind "2" with the parent's
                                        // commentTargetId and the reply's replayId. isLike == 0
                                        // makes it a toggle, as for comments.
                                        new LikeController(ItemReplyViewHolder.this, mCommentView.mAliyunLogViewId).like(mContext, mBean.commentTargetId, "2", mBean.replayId, mBean.fromUid, mBean.isLike == 0);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }));
                    }
                    break;
                default:
                    if (mOnCommentReplyListener != null) {
                        mOnCommentReplyListener.onReplyReply(v, mWrapCommentBean);
                    }
                    break;
            }
        }

        /**
         * Updates only the reply bean and its view, clamping an unlike at zero. No EventBus event
         * is posted for reply likes.
         */
        @Override
        public void liked(boolean isLiked) {
            if (isLiked) {
                this.mBean.isLike = 1;
                this.mBean.likeNum++;
                renderLikeNum();
            } else {
                this.mBean.isLike = 0;
                this.mBean.likeNum = Math.max(this.mBean.likeNum - 1, 0);
                renderLikeNum();
            }
        }
    }

    /**
     * Removes every top-level bean whose fromUid equals uid and strips that user's entries from
     * each remaining bean's replyList. Matches are collected first and removed after the loops, so
     * no list is changed while it is being iterated. No notify call is made here, so rows change
     * on screen only after the adapter is refreshed elsewhere.
     */
    public void removeAllCommentsFromBlockAccout(String uid) {
        if (mData == null) {
            return;
        }

        List<ResponseBody_CommentList.Comment> delCommentList = new ArrayList<>();
        List<ResponseBody_ReplyList.Reply> childCommentList = new ArrayList<>();

        for (ResponseBody_CommentList.Comment bean : mData) {
            // One scratch list is reused for every bean, so it is cleared first to keep one bean's
            // matches out of the next.
            childCommentList.clear();
            if (bean == null) {
                continue;
            }
            // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
            // uid matches only beans with a null fromUid.
            if (TextUtils.equals(bean.fromUid, uid)) {
                delCommentList.add(bean);
                continue;
            }

            if (bean.replyList == null) {
                continue;
            }

            for (ResponseBody_ReplyList.Reply replyBean : bean.replyList) {
                if (replyBean == null) {
                    continue;
                }

                if (TextUtils.equals(replyBean.fromUid, uid)) {
                    childCommentList.add(replyBean);
                }
            }

            for (ResponseBody_ReplyList.Reply item : childCommentList) {
                bean.replyList.remove(item);
            }
        }

        for (ResponseBody_CommentList.Comment replyItem : delCommentList) {
            mData.remove(replyItem);
        }
    }

    /**
     * Both methods pass the row's Comment. For a reply row that is the wrapper, and its
     * getMyReply() holds the reply itself.
     */
    public interface onLongItemClickListener {
        void onLongClickComment(View view, ResponseBody_CommentList.Comment commentBean);

        void onLongClickReply(View view, ResponseBody_CommentList.Comment commentBean);
    }

    /**
     * onReplyComent comes from top-level rows and onReplyReply from reply rows. Each gets the
     * Comment bean stored in mData for that row.
     */
    public interface onCommentReplyListener {
        void onReplyComent(View view, ResponseBody_CommentList.Comment commentBean);

        void onReplyReply(View view, ResponseBody_CommentList.Comment commentBean);
    }

}
