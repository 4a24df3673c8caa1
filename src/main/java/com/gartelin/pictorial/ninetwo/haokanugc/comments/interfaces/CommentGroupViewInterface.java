/*
 * View callbacks that take a Comment through three stages: shown while loading, then success or
 * error with a message.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;

public interface CommentGroupViewInterface {
    void showLoadingLayout(ResponseBody_CommentList.Comment comment);
    void dataSuccess(ResponseBody_CommentList.Comment reply);
    void dataErr(ResponseBody_CommentList.Comment reply, String msg);
}
