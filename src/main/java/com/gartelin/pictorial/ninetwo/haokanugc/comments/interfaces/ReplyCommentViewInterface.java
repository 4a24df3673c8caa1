/*
 * View callbacks for replying to a comment: show the pending Comment, then report success or an
 * error text.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;

public interface ReplyCommentViewInterface {
    void showLoadingLayout(ResponseBody_CommentList.Comment reply);
    void dataSuccess(ResponseBody_CommentList.Comment reply);
    void dataErr(ResponseBody_CommentList.Comment reply, String msg);
}
