/*
 * Pages through the replies to one comment of a group for a view. Each load fetches page mPage,
 * wraps every reply in a Comment, keeps the running list in mData and hands the view only the new
 * page. A pull refresh resets to page 1, and a successful first page replaces all earlier data.
 * The view must be set through init or the three-argument constructor before loadData does
 * anything.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.content.Context;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReplyList;
import com.gartelin.pictorial.ninetwo.http.models.ReplyListModel;

import java.util.ArrayList;
import java.util.List;

public class ReplyListController {

    /**
     * Accumulated across pages and returned by getData as this same list.
     */
    private List<ResponseBody_CommentList.Comment> mData = new ArrayList<>();// 给view的数据
    private boolean mHasMoreData = true;
    private String mGroupId;
    private String mCommentId;
    /**
     * Next page to fetch, advanced only after a successful page.
     */
    private int mPage = 1;
    private boolean mIsLoading;
    private ReplyListViewInterface mView;

    public ReplyListController() {

    }

    public ReplyListController(String groupId, String commentId, ReplyListViewInterface view) {
        mGroupId = groupId;
        mCommentId = commentId;
        mView = view;
    }

    public int getPage() {
        return mPage;
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void init(String groupId, String commentId, ReplyListViewInterface view) {
        mGroupId = groupId;
        mCommentId = commentId;
        mView = view;
    }

    public List<ResponseBody_CommentList.Comment> getData() {
        return mData;
    }

    /**
     * Ignored while a request is marked as loading or no view is set. mIsLoading is only raised in
     * onBegin.
     */
    public void loadData(Context context, boolean isPullRefresh){
        if(mIsLoading){
            return;
        }
        if(mView == null){
            return;
        }

        if(isPullRefresh){
            mPage = 1;
        }
        ReplyListModel.getReplyList(context, mGroupId, mCommentId, mPage, new onDataResponseListener<List<ResponseBody_ReplyList.Reply>>() {
            @Override
            public void onBegin() {
                mView.startLoading();
                mIsLoading = true;
            }

            @Override
            public void onDataSucess(List<ResponseBody_ReplyList.Reply> data) {
                mHasMoreData = true;
                mIsLoading = false;
                int page = mPage;
                // Page 1 results replace everything loaded before, so a refresh does not duplicate
                // rows.
                if(page == 1){
                    mData.clear();
                }
                List<ResponseBody_CommentList.Comment> list = new ArrayList<>();
                for (int j = 0; j < data.size(); j++) {
                    ResponseBody_CommentList.Comment comment = new ResponseBody_CommentList.Comment();
                    comment.setMyReply(data.get(j));
                    list.add(comment);
                }
                mPage++;
                mData.addAll(list);
                mView.dataSuccess(list);
            }

            @Override
            public void onDataEmpty() {
                // An empty response ends paging and leaves mData and mPage untouched.
                mHasMoreData = false;
                mIsLoading = false;
                mView.dataNoMore();
            }

            @Override
            public void onDataFailed(String msg) {
                // Failures leave mPage as it is, so the next load retries the same page.
                mIsLoading = false;
                mView.dataErrlayout(msg);
            }

            @Override
            public void onNetError() {
                mIsLoading = false;
                mView.dataErrlayout("NetError");
            }
        });
    }
}
