/*
 * Keeps one group's comments as a single flat list, in which each top-level comment is followed by
 * the reply rows shown under it, and mirrors every change to the view by position. loadData
 * fetches pages through CommentModel, splits each comment's first reply into its own row and parks
 * the rest in that comment's ReplyListController, then replaces or extends mData. insertReply,
 * insertComment and removeComment edit the list in place and keep each parent's replyCount in
 * step. deleteComment and deleteReply mark a row as deleting, call the server and remove the row
 * on success. mIsLoading, mPage and mHasMoreData are shared by all load callbacks and gate further
 * paging.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.events.EventDeleteComment;
import com.gartelin.pictorial.ninetwo.events.EventUpdateCommentCount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.ReplyListController;
import com.gartelin.pictorial.ninetwo.http.models.CommentModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentListController {
    private Context mContext;
    private String mGroupId;
    private String mTopCommentId;//需要定位并提示的评论id
    /**
     * All editing methods depend on this row order: a row whose getMyReply() is non-null belongs
     * to the nearest earlier row whose getMyReply() is null.
     */
    private List<ResponseBody_CommentList.Comment> mData = new ArrayList<>();
    /**
     * Set true in onBegin, not when loadData is called, and back to false in every result
     * callback.
     */
    private boolean mIsLoading;
    /**
     * Starts true, is cleared only by onDataEmpty, and is set true again by any successful page.
     */
    private boolean mHasMoreData = true;
    /**
     * 1-based page to request next. loadData(true) resets it to 1, each success callback advances
     * it, and failures leave it unchanged so the same page is retried.
     */
    private int mPage = 1;
    /**
     * Ensures scrollForFirst is posted at most once per controller.
     */
    private boolean mFirstLoad;

    private CommentView mView;

    public CommentListController(Context context, String groupId, String commentId, CommentView view) {
        mContext = context;
        mGroupId = groupId;
        mTopCommentId = commentId;
        mView = view;
        mFirstLoad = true;
    }

    public List<ResponseBody_CommentList.Comment> getData() {
        return mData;
    }

    /**
     * True only when no request is in flight and no empty page has arrived since the last success.
     */
    public boolean canLoadMore() {
        return mHasMoreData && !mIsLoading;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    //通知列表获取数据
    // reload：false 表示不用重新加载数据，自动加载下一页
    //如果需要获取第一页的数据，把reload设置为true
    public void loadData(boolean reload) {
        if (mIsLoading || mView == null) {//当前正在加载数据，或者当前view已经销毁，直接返回
            return;
        }
        if (reload) {//重新加载数据（上拉刷新，或者主动加载第一页）
            mPage = 1;
        }

        LogHelper.d("wangzixu", "comment loadData mTopCommentId = " + mTopCommentId);

        // mTopCommentId is sent with every page request until the first success clears it.
        CommentModel.getCommentList(mContext, mPage, mGroupId, "2", mTopCommentId, new onDataResponseListener<ResponseBody_CommentList>() {
            @Override
            public void onBegin() {
                mView.showLoadingLayout();
                mIsLoading = true;
            }

            @Override
            public void onDataSucess(ResponseBody_CommentList commentList) {
                // A null body skips the list update but still falls through to reset mIsLoading
                // and advance mPage below.
                if (commentList != null) {
                    List<ResponseBody_CommentList.Comment> commentBeans = commentList.comments;
                    LogHelper.d("wangzixu", "comment loadData onDataSucess detailPageBeans.size = " + commentBeans.size());
                    //如果有数据了，执行刷新列表
                    List<ResponseBody_CommentList.Comment> newData = new ArrayList<>();
                    for (int i = 0; i < commentBeans.size(); i++) {//识别出回复列表的内容，并单独列出来
                        ResponseBody_CommentList.Comment comment = commentBeans.get(i);
                        // Each loaded comment gets a fresh ReplyListController, which replaces any
                        // earlier one on that object.
                        comment.mReplyListController = new ReplyListController();
                        newData.add(comment);//1.添加普通评论

                        //2.添加回复列表 里的第一页数据
                        if (comment.replyList != null && comment.replyList.size() > 0) {//这个评论的回复列表不为空，添加回复列表页
                            //是否还有更多回复
                            if (comment.replyCount <= comment.replyList.size()) {
                                comment.mReplyListController.setHasMoreData(false);
                            } else {
                                comment.mReplyListController.setHasMoreData(true);
                            }
                            //第一条回复直接显示在评论下方
                            ResponseBody_CommentList.Comment firstComment = new ResponseBody_CommentList.Comment();
                            // remove(0) shortens replyList itself, so the loop below sees only the
                            // remaining replies. With 3 replies, one becomes a row in mData and
                            // two go into the controller's data, not into mData.
                            firstComment.setMyReply(comment.replyList.remove(0));
                            newData.add(firstComment);
                            //剩余的回复填充到回复列表中 replyList
                            for (int j = 0; j < comment.replyList.size(); j++) {
                                ResponseBody_CommentList.Comment replyComment = new ResponseBody_CommentList.Comment();
                                replyComment.setMyReply(comment.replyList.get(j));
                                comment.mReplyListController.getData().add(replyComment);
                            }
                        } else {
                            comment.mReplyListController.setHasMoreData(false);
                        }
                    }

                    mIsLoading = false;
                    // Reset on every success, even after a short page; only onDataEmpty marks the
                    // end.
                    mHasMoreData = true;//配置hasMore

                    mView.dismissAllPromptLayout();
                    int oldSize = 0;
                    if (mPage == 1) {//如果是第一页，相当于刷新页面，先清空数据
                        LogHelper.d("wangzixu", "comment loadData onDataSucess  commentList.commentNum= " + commentList.commentNum);
                        // The count event is posted only from the first page, and only when
                        // commentNum is positive.
                        if (commentList.commentNum > 0) {
                            EventBus.getDefault().post(new EventUpdateCommentCount(mGroupId, commentList.commentNum));
                        }
                        mData.clear();
                    } else {
                        oldSize = mData.size();
                    }
                    mData.addAll(newData);

                    // oldSize is 0 both for page 1 and when a later page lands on an empty list,
                    // and either case refreshes everything. Otherwise, for example, 20 rows plus 7
                    // new rows gives refreshRangeData(20, 7).
                    if (oldSize == 0) {
                        mView.refreshAllData();
                    } else {
                        mView.refreshRangeData(oldSize, newData.size());
                    }
                }

                mIsLoading = false;
                mPage++;

                if (mFirstLoad && !TextUtils.isEmpty(mTopCommentId)) {//首次拉到的数据，如果存在需要滚动的目标id从外面传递进来的，需要进行一些处理，高亮显示，
                    mFirstLoad = false;
                    // Posted to the main handler, so scrollForFirst runs as a later message after
                    // this callback has returned.
                    BaseHanlder.mainHanlder.post(() -> mView.scrollForFirst());
                }

                //目标评论短暂显示提示状态
                if (!TextUtils.isEmpty(mTopCommentId)) {
                    int pos = -1;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mTopCommentId.equals(mData.get(i).commentId)) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos >= 0) {
                        // Copy of pos for the delayed lambda; the lambda addresses the row by this
                        // index, not by object.
                        int scrollPos = pos;
                        mData.get(pos).mIsReplying = "...";
                        mView.notifyUpdateItem(scrollPos);
                        BaseHanlder.mainHanlder.postDelayed(() -> {
                            mData.get(scrollPos).mIsReplying = null;
                            mView.notifyUpdateItem(scrollPos);
                        }, 800);
                    }
                    mTopCommentId = null;
                }

                // The size counts reply rows as well as comments. Below 20 rows another page is
                // requested at once, and this repeats until 20 rows are held, a page comes back
                // empty, or a request fails. Example: a first page yielding 12 rows triggers page
                // 2 right away; mIsLoading was already reset above, so the call is not rejected.
                if (mData.size() < 20) {//当前总评论数不足一页，继续加载下一页
                    loadData(false);
                } else {
                    mView.showLoadingLayout();
                }

            }

            @Override
            public void onDataEmpty() {
                // Marks the end of paging; the no-content layout appears only if nothing was
                // loaded before.
                mIsLoading = false;
                mHasMoreData = false;
                mView.dismissAllPromptLayout();
                if (mData.size() == 0) {
                    mView.showNoContentLayout();
                } else {
                    mView.dismissAllPromptLayout();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                // Failures leave mPage and mHasMoreData as they were.
                mIsLoading = false;
                mView.showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                mView.showNetErrorLayout();
            }
        });
    }

    //插入一个回复，
    public void insertReply(ResponseBody_CommentList.Comment newReply, ResponseBody_CommentList.Comment parentComment) {
        // indexOf matches by equals and takes the first equal row; a parent that is not in the
        // list is ignored.
        int index = mData.indexOf(parentComment);
        if (index < 0) {
            return;
        }
        int insertPos = index + 1;
        // Inserts before the next top-level row, that is, after the parent's existing reply rows.
        // Example: parent at 3, replies at 4 and 5, a comment at 6 gives insertPos 6. If no
        // top-level row follows, insertPos stays index + 1, directly under the parent.
        for (int i = index + 1; i < mData.size(); i++) {
            if (mData.get(i).getMyReply() == null) {
                insertPos = i;
                break;
            }
        }
        insertComment(newReply, insertPos);
    }

    //插入一条评论/一个回复，在指定位置：position（注意 ：如果是插入一个回复，则需要计算回复在 评论数据data中的实际位置position）
    public void insertComment(ResponseBody_CommentList.Comment comment, int position) {
        // position must be between 0 and mData.size(), or List.add throws
        // IndexOutOfBoundsException.
        mData.add(position, comment);
        mView.notifyInserItem(position);

        // For a reply row, walks back to the nearest top-level row and adds one to its replyCount.
        // A reply inserted at position 0 finds no parent and changes no count.
        if (comment.getMyReply() != null) {//改变回复总数
            for (int i = position - 1; i >= 0; i--) {
                ResponseBody_CommentList.Comment firstComment = mData.get(i);
                if (firstComment.getMyReply() == null) {
                    firstComment.replyCount++;
                    mView.notifyUpdateItem(i);
                    break;
                }
            }
        }
    }

    //移除一条普通评论、或者移除一个回复列表内的回复
    //移除普通评论时，紧随其后的回复也一并移除
    public void removeComment(ResponseBody_CommentList.Comment comment) {
        // removePos is -1 when the row is not in the list, and the final removal below is then
        // skipped.
        int removePos = mData.indexOf(comment);
        if (comment.getMyReply() != null) {//回复数减去1
            // Same backward walk as insertComment, but subtracting one from the parent's
            // replyCount.
            for (int i = removePos - 1; i >= 0; i--) {
                ResponseBody_CommentList.Comment firstComment = mData.get(i);
                if (firstComment.getMyReply() == null) {
                    firstComment.replyCount--;
                    mView.notifyUpdateItem(i);
                    break;
                }
            }
        } else {
            if (comment.replyCount > 0) {//移除评论，将回复列表也移除
                LogHelper.d("deleteComment", "DeleteComment :");
                LogHelper.d("deleteComment", "DeleteComment indexOf :" + removePos);
                LogHelper.d("deleteComment", "DeleteComment mData.size() :" + mData.size());
                List<ResponseBody_CommentList.Comment> groupItems = new ArrayList<>();
                // Collects the consecutive reply rows right after the comment and stops at the
                // next top-level row.
                for (int i = removePos + 1; i < mData.size(); i++) {
                    ResponseBody_CommentList.Comment commentBean = mData.get(i);
                    if (commentBean.getMyReply() == null) {
                        break;
                    }
                    groupItems.add(commentBean);
                }
                if (groupItems.size() > 0) {//移除 所有Item，包括末尾
                    LogHelper.d("deleteComment", "DeleteComment groupId:" + groupItems.size());
                    // removeAll drops every row equal to a collected one. The range notice starts
                    // at removePos, before the comment itself is removed; together with
                    // notifyRemoveItem below, it covers n+1 rows starting at removePos.
                    mData.removeAll(groupItems);
                    mView.notifyRemoveRangeItem(removePos, groupItems.size());
                }
            }
        }

        if (removePos >= 0) {
            mData.remove(comment);
            mView.notifyRemoveItem(removePos);
        }
    }

    //删除一条普通评论
    public void deleteComment(ResponseBody_CommentList.Comment comment, int allCount, String userId) {
        // Sends the comment's targetId and commentId. Until a result arrives, the row shows a
        // localized deleting label in mIsReplying.
        CommentModel.delteComment(mContext, comment.targetId, comment.commentId, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                comment.mIsReplying = MultiLang.getString("deleteing", R.string.deleteing);
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                comment.mIsReplying = null;
                // removeComment also drops the comment's reply rows, but the event's count is
                // allCount minus one, floored at 0: allCount 5 gives 4, and allCount 0 gives 0.
                removeComment(comment);
                int newCount = Math.max(0, allCount - 1);
                EventBus.getDefault().post(new EventDeleteComment(comment.targetId, comment.commentId, newCount));
            }

            // Every failure path clears the label and redraws the row if it is still listed. The
            // empty and network paths also show a toast; the failed path does not.
            @Override
            public void onDataEmpty() {
                comment.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
                ToastManager.showShort(mContext, MultiLang.getString("noContentNow", R.string.noContentNow));
            }

            @Override
            public void onDataFailed(String msg) {
                comment.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
            }

            @Override
            public void onNetError() {
                comment.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
                ToastManager.showShort(mContext, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        });
    }

    //删除一条回复
    public void deleteReply(ResponseBody_CommentList.Comment comment, String userId) {
        // getMyReply() is dereferenced at once, so the row must be a reply row.
        ResponseBody_ReplyList.Reply reply = comment.getMyReply();
        // Deletes by the reply's commentTargetId, commentId and replayId. The deleting label goes
        // on the Reply object, not on the wrapping Comment.
        CommentModel.delteReply(mContext, reply.commentTargetId, reply.commentId, reply.replayId, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onBegin() {
                reply.mIsReplying = mContext.getResources().getString(R.string.deleteing);
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
            }

            @Override
            public void onDataSucess(BaseResultBody bean) {
                reply.mIsReplying = null;
                // removeComment lowers the parent's replyCount; unlike deleteComment, no event is
                // posted.
                removeComment(comment);
            }

            @Override
            public void onDataEmpty() {
                reply.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
                ToastManager.showShort(mContext, MultiLang.getString("noContentNow", R.string.noContentNow));
            }

            @Override
            public void onDataFailed(String msg) {
                reply.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
            }

            @Override
            public void onNetError() {
                reply.mIsReplying = null;
                int position = mData.indexOf(comment);
                if (position >= 0) {
                    mView.notifyUpdateItem(position);
                }
                ToastManager.showShort(mContext, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            }
        });
    }
}
