/*
 * Sends a reply to one top-level comment and drives an optimistic reply row in the view. onBegin
 * fills a new Reply from the signed-in account and the target comment, wraps it in a Comment
 * through setMyReply, and hands it to showLoadingLayout. A later result callback then either
 * completes that same object through dataSuccess or reports it through dataErr.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseComment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.ReplyCommentViewInterface;
import com.gartelin.pictorial.ninetwo.http.models.CommentModel;

public class ReplyCommentController {

    private ReplyCommentViewInterface mView;//处理界面

    /**
     * Each request's listener keeps its own placeholder, so its callbacks act only on the
     * placeholder created by that request's onBegin.
     */
    private ResponseBody_CommentList.Comment mComment;//新评论
    /**
     * Supplies the ids that each request sends and the target fields copied into each placeholder.
     * A null value makes reply do nothing.
     */
    private ResponseBody_CommentList.Comment mTargetComment;//被评论的评论

    public ReplyCommentController(ReplyCommentViewInterface view, ResponseBody_CommentList.Comment targetComment) {
        mView = view;
        mTargetComment = targetComment;
    }

    //在一个评论下进行回复
    public void reply(Context context, String content, String pictorialPageId, CommentView commentView) {
        if (mView == null || mTargetComment == null || TextUtils.isEmpty(content)) {
            return;
        }

        // The request carries the target's targetId, commentId and fromUid.
        CommentModel.replyComment(context, mTargetComment.targetId, mTargetComment.commentId, mTargetComment.fromUid, content, new onDataResponseListener<ResponseBody_ReleaseComment>() {
            private ResponseBody_CommentList.Comment mComment;

            // This is the only place the placeholder is created; the other callbacks use it, so
            // they depend on onBegin having run first for this request.
            @Override
            public void onBegin() {
                //这个方法只负责插入数据，并不触发刷新评论数、刷新列表滑动位置等操作
                mComment = new ResponseBody_CommentList.Comment();
                ResponseBody_ReplyList.Reply reply = new ResponseBody_ReplyList.Reply();
                // Both commentId and targetReplyId take the target comment's commentId, while
                // targetUid and targetUserName name its author.
                reply.commentId = mTargetComment.commentId;
                reply.commentTargetId = mTargetComment.targetId;
                reply.replyType = 1;
                reply.content = content;
                reply.fromUid = HkAccount.getInstance().mUID;
                reply.fromUserName = HkAccount.getInstance().mNickName;
                reply.fromUserUrl = HkAccount.getInstance().mHeadUrl;
                reply.targetReplyId = mTargetComment.commentId;
                reply.targetUid = mTargetComment.fromUid;
                reply.targetUserName = mTargetComment.userName;
                reply.likeNum = 0;
                reply.isLike = 0;
                reply.mIsReplying = MultiLang.getString("sendNow", R.string.sendNow);
                reply.createtime = System.currentTimeMillis();
                // Setting the reply makes this Comment a reply row, so
                // CommentListController.insertComment counts it toward the nearest earlier
                // top-level comment.
                mComment.setMyReply(reply);

                mView.showLoadingLayout(mComment);
            }

            // Writes the server's resultId into replayId, which CommentListController.deleteReply
            // later sends, and clears the sending label on the Reply.
            @Override
            public void onDataSucess(ResponseBody_ReleaseComment object) {
                //仅仅改变这条评论的数据，并显示评论完成状态
                mComment.getMyReply().replayId = object.resultId;
                mComment.getMyReply().mIsReplying = null;
                mView.dataSuccess(mComment);
            }

            @Override
            public void onDataEmpty() {
                // Failures pass the same placeholder to dataErr with a fixed "Empty", the server's
                // message, or a fixed network-error text.
                mView.dataErr(mComment, "Empty");
            }

            @Override
            public void onDataFailed(String msg) {
                mView.dataErr(mComment, msg);
            }

            @Override
            public void onNetError() {
                mView.dataErr(mComment, "网络错误");
            }
        });
    }
}
