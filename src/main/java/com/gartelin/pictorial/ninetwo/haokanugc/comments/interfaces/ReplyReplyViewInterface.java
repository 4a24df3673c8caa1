/*
 * Callbacks that ReplyReplyController drives: show the placeholder Comment, then success or
 * failure on that same object.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;

public interface ReplyReplyViewInterface {
    void showLoadingLayout(ResponseBody_CommentList.Comment reply);
    void dataSuccess(ResponseBody_CommentList.Comment comment);
    void dataErr(ResponseBody_CommentList.Comment comment, String msg);
}
