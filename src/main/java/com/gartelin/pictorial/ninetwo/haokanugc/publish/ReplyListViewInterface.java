/*
 * Callbacks through which ReplyListController reports a load starting, a new page of replies, end
 * of data, and errors.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;

import java.util.List;

public interface ReplyListViewInterface {

    void startLoading();

    void dataSuccess(List<ResponseBody_CommentList.Comment> list);

    void dataNoMore();

    void dataErrlayout(String msg);

}
