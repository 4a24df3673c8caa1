/*
 * Sends a new top-level comment for one group and drives an optimistic row in the view. onBegin
 * builds a placeholder comment from the signed-in account and hands it to showLoadingLayout. A
 * later result callback then either completes that same object through dataSuccess or reports it
 * through dataErr. Each callback passes only the placeholder object, with no index, so the view
 * has to find its row by that object.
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
import com.gartelin.pictorial.ninetwo.haokanugc.comments.CommentView;
import com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces.CommentGroupViewInterface;
import com.gartelin.pictorial.ninetwo.http.models.CommentModel;

public class CommentGroupController {

    /**
     * Sent as the group id of the request and copied into each placeholder's targetId; mGroupUid
     * is sent alongside it.
     */
    private String mGroupId;
    private String mGroupUid;
    private CommentGroupViewInterface mView;//处理界面

    /**
     * Each request's listener keeps its own placeholder, so its callbacks act only on the
     * placeholder created by that request's onBegin.
     */
    private ResponseBody_CommentList.Comment mComment;

    public CommentGroupController(CommentGroupViewInterface view, String groupId, String groupUid) {
        mView = view;
        mGroupId = groupId;
        mGroupUid = groupUid;
    }

    //评论
    public void comment(Context context, String content, String pictorialPageId, CommentView commentView) {
        // Without a view, or with empty text, no request is made and no callback follows.
        if (mView == null || TextUtils.isEmpty(content)) {
            return;
        }

        CommentModel.commentGroup(context, mGroupId, mGroupUid, content, new onDataResponseListener<ResponseBody_ReleaseComment>() {
            private ResponseBody_CommentList.Comment mComment;

            // This is the only place the listener's placeholder is created, so the other callbacks
            // depend on it having run for this request. commentId stays unset until success, and
            // createtime is the device clock in milliseconds.
            @Override
            public void onBegin() {
                //这个方法只负责插入数据，并不触发刷新评论数、刷新列表滑动位置等操作
                mComment = new ResponseBody_CommentList.Comment();
                mComment.targetId = mGroupId;
                mComment.content = content;
                mComment.collectNum = 0;
                mComment.isLike = 0;
                mComment.fromUid = HkAccount.getInstance().mUID;
                mComment.userName = HkAccount.getInstance().mNickName;
                mComment.userUrl = HkAccount.getInstance().mHeadUrl;
                mComment.mIsReplying = MultiLang.getString("sendNow", R.string.sendNow);
                mComment.createtime = System.currentTimeMillis();

                mView.showLoadingLayout(mComment);
            }

            // Changes the placeholder already shown instead of building a new row. commentId comes
            // from resultId, and clearing mIsReplying ends the sending label. The reply list
            // controller is left null, unlike comments loaded by CommentListController, which each
            // get a fresh one.
            @Override
            public void onDataSucess(ResponseBody_ReleaseComment object) {
                //仅仅改变这条评论的数据，并显示评论完成状态
                mComment.commentId = object.resultId;
                mComment.mIsReplying = null;
                mComment.mReplyListController = null;
                mView.dataSuccess(mComment);
            }

            @Override
            public void onDataEmpty() {
                // All three failure paths pass the same placeholder to dataErr and differ only in
                // the message: a fixed "Empty", the server's text, or a fixed network-error text.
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
