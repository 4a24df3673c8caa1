/*
 * Sends a reply to an existing reply and shows it in the view right away as a local placeholder
 * while the request runs. reply() checks its inputs, then passes the target reply's ids and the
 * text to CommentModel.replyReply. The listener builds a placeholder Comment in onBegin that holds
 * the current user's reply and hands it to showLoadingLayout. The same object is later passed to
 * dataSuccess with the server id filled in, or to dataErr with a message. onBegin also stores the
 * placeholder in the shared mComment field, and each request keeps its own copy in mPending.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseComment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.ReplyReplyViewInterface;
import com.gartelin.pictorial.ninetwo.http.models.CommentModel;

public class ReplyReplyController {
    private ReplyReplyViewInterface mView;
    /**
     * The reply being answered: its comment ids become the new reply's ids, and its id and author
     * become the new reply's target.
     */
    private ResponseBody_ReplyList.Reply mTargetReply;
    /**
     * Replaced by every onBegin, so it points only at the newest placeholder; a second reply
     * started before the first one ends overwrites it.
     */
    private ResponseBody_CommentList.Comment mComment;

    public ReplyReplyController(ReplyReplyViewInterface replyViewInterface, ResponseBody_ReplyList.Reply rely) {
        this.mView = replyViewInterface;
        this.mTargetReply = rely;
    }

    /**
     * Returns without a request or any view callback when there is no view, no target reply, or
     * the content is null or empty.
     */
    public void reply(Context context, String replyContent,String repliedName, CommentView position) {
        if (mView == null || mTargetReply == null) {
            return;
        }
        if (TextUtils.isEmpty(replyContent)) {
            return;
        }

        final String content = replyContent;
        // Arguments in order: the commented target id, the parent comment id, the id of the reply
        // being answered (replayId), that reply's author uid, then the text.
        CommentModel.replyReply(context, mTargetReply.commentTargetId, mTargetReply.commentId,
                mTargetReply.replayId, mTargetReply.fromUid,
                replyContent, new onDataResponseListener<ResponseBody_ReleaseComment>() {
                    // Holds this request's own placeholder, so later callbacks update the right
                    // item even if mComment has since been replaced; they assume onBegin ran
                    // first, since it is only assigned there.
                    private ResponseBody_CommentList.Comment mPending;

                    @Override
                    public void onBegin() {
                        mComment = mPending = new ResponseBody_CommentList.Comment();
                        ResponseBody_ReplyList.Reply reply = new ResponseBody_ReplyList.Reply();
                        reply.commentId = mTargetReply.commentId;
                        reply.commentTargetId = mTargetReply.commentTargetId;
                        reply.replyType = 2;
                        reply.content = content;

                        // The sender fields come from the logged-in account singleton as it is at
                        // the moment of sending.
                        reply.fromUid = HkAccount.getInstance().mUID;
                        reply.fromUserName = HkAccount.getInstance().mNickName;
                        reply.fromUserUrl = HkAccount.getInstance().mHeadUrl;

                        reply.targetReplyId = mTargetReply.replayId;
                        reply.targetUid = mTargetReply.fromUid;
                        reply.targetUserName = mTargetReply.fromUserName;
                        reply.likeNum = 0;
                        reply.isLike = 0;
                        // A non-null mIsReplying marks the item as still sending; it holds the
                        // localized "sendNow" text until success clears it.
                        reply.mIsReplying = MultiLang.getString("sendNow", R.string.sendNow);
                        // Uses the device clock in milliseconds, because the server's time is not
                        // yet known when the placeholder is built.
                        reply.createtime = System.currentTimeMillis();
                        mComment.setMyReply(reply);
                        mView.showLoadingLayout(mComment);
                    }

                    @Override
                    public void onDataSucess(ResponseBody_ReleaseComment body) {
                        // The server's resultId becomes the reply's id, replacing the unset id of
                        // the placeholder.
                        mPending.getMyReply().replayId = body.resultId;
                        mPending.getMyReply().mIsReplying = null;
                        mView.dataSuccess(mPending);
                    }

                    @Override
                    public void onDataEmpty() {
                        // All three failure paths pass the same placeholder object that was shown
                        // in onBegin, with an error text, so the view can match the failed item.
                        mView.dataErr(mPending, "Empty");
                        LogHelper.d("test","reply onDataEmpty");
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        mView.dataErr(mPending, msg);
                        LogHelper.d("test","reply onDataFailed:" + msg);
                    }

                    @Override
                    public void onNetError() {
                        mView.dataErr(mPending, "网络错误");
                        LogHelper.d("test","reply onNetError");
                    }
                });
    }
}
