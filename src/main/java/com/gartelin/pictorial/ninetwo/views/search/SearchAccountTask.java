/*
 * Runs a paged account search for the layout. An empty keyword lists the signed-in user's
 * followers; any other keyword queries the person search. Both requests report to one shared
 * listener, which appends each page, advances mPage and updates the prompts. The listener ignores
 * replies once the layout has moved to another task.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.http.models.MyFollowersModel;
import com.gartelin.pictorial.ninetwo.http.models.SearchAccountModel;

import java.util.List;

public class SearchAccountTask extends BaseSearchTask {

    public SearchAccountTask(Context context, String keyword, ISearchLayout searchLayout){
        super(context, keyword, searchLayout );
    }

    @Override
    public void search(boolean refresh) {
        if (refresh) {
            mSearchLayout.clearData();
            mPage = 1;
            mHasMoreData = true;
            mIsLoading = false;
        }
        if (!mIsLoading && mHasMoreData) {
            // A null or empty keyword selects the follower list of the current account's mUID.
            if(TextUtils.isEmpty(mSearchKeyStr)){
                new MyFollowersModel();
                MyFollowersModel.getFollowerListV2(mContext, mPage, HkAccount.getInstance().mUID, mListener);
            }else{
                new SearchAccountModel();
                SearchAccountModel.getSearchPersonList(mContext, mSearchKeyStr, mPage, mListener);
            }
        }

    }

    private onDataResponseListener mListener = new onDataResponseListener<List<BasePersonBean>>() {
        @Override
        public void onBegin() {
            mSearchLayout.showLoadingLayout();
            mIsLoading = true;
        }

        @Override
        public void onDataSucess(List<BasePersonBean> t) {
            if(mSearchLayout.getSearchTask() != SearchAccountTask.this){ // 说明结构已经变了，请重新搜索
                return;
            }
            mIsLoading = false;
            mHasMoreData = true;
            // Only a success advances the page, so after a failure the next search(false) asks for
            // the same page again.
            mPage++;

            mSearchLayout.addData(t);
            // There is no automatic fill here: each call adds at most one page.
            mSearchLayout.dismissAllPromptLayout();
        }

        @Override
        public void onDataEmpty() {
            if(mSearchLayout.getSearchTask() != SearchAccountTask.this){ // 说明结构已经变了，请重新搜索
                return;
            }
            mHasMoreData = false;
            mIsLoading = false;
            mSearchLayout.showNoContentLayout();
        }

        @Override
        public void onDataFailed(String message) {
            if(mSearchLayout.getSearchTask() != SearchAccountTask.this){ // 说明结构已经变了，请重新搜索
                return;
            }
            mIsLoading = false;
            // Failures and network errors also show the no-content layout and leave mHasMoreData
            // set, so loading can be tried again.
            mSearchLayout.showNoContentLayout();
        }

        @Override
        public void onNetError() {
            if(mSearchLayout.getSearchTask() != SearchAccountTask.this){ // 说明结构已经变了，请重新搜索
                return;
            }
            mIsLoading = false;
            mSearchLayout.showNoContentLayout();
        }
    };
}
