/*
 * Runs a paged keyword search for an ISearchLayout and pushes the outcome of each page back into
 * it. search(true) clears the layout and resets paging; search(false) asks for the next page only
 * when no request is in flight and more data is expected. One listener serves every request:
 * onBegin marks loading, and each result callback first checks that the layout's current task is
 * still this one, so responses for a replaced task are dropped. Success advances mPage, an empty
 * response stops paging, and failures leave paging on so the same page can be retried.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import android.content.Context;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Search;
import com.gartelin.pictorial.ninetwo.http.models.SearchModelV2;

import java.util.List;

public class SearchTaskV2 extends BaseSearchTask {
    private int mType;
    private boolean mHasDefault = false;
    private final onDataResponseListener mListener;

    public SearchTaskV2(Context context, String searchKeyStr, int type, ISearchLayout layout) {
        super(context, searchKeyStr, layout);

        // The type is passed unchanged with every page request; SearchAccountView uses 1.
        mType = type;
        mListener = new onDataResponseListener<List<ResponseBody_Search>>() {
            @Override
            public void onBegin() {
                mIsLoading = true;
                mSearchLayout.showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<ResponseBody_Search> data) {
                BaseSearchTask task = mSearchLayout.getSearchTask();
                // Stale response check: a newer task has replaced this one, so its page must not
                // be added.
                if (task != SearchTaskV2.this) return;

                mIsLoading = false;
                // Paging stays on after any successful page and stops only when an empty response
                // arrives.
                mHasMoreData = true;
                mPage++;

                if (data.size() > 0) {
                    mSearchLayout.addData(data);
                }
                mSearchLayout.dismissAllPromptLayout();
            }

            @Override
            public void onDataEmpty() {
                BaseSearchTask task = mSearchLayout.getSearchTask();
                if (task != SearchTaskV2.this) return;

                mHasMoreData = false;
                mIsLoading = false;

                mSearchLayout.showNoContentLayout();
            }

            @Override
            public void onDataFailed(String msg) {
                BaseSearchTask task = mSearchLayout.getSearchTask();
                if (task != SearchTaskV2.this) return;

                mHasMoreData = true;
                mIsLoading = false;

                mSearchLayout.showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                BaseSearchTask task = mSearchLayout.getSearchTask();
                if (task != SearchTaskV2.this) return;

                mHasMoreData = true;
                mIsLoading = false;

                mSearchLayout.showNetErrorLayout();
            }
        };
    }

    public void setHasDefault(boolean value) {
        // Passed with each request; it only affects requests sent after it is set.
        mHasDefault = value;
    }

    @Override
    public void search(boolean isFirst) {
        if (isFirst) {
            mSearchLayout.clearData();
            mPage = 1;
            mHasMoreData = true;
            mIsLoading = false;
        }

        // mIsLoading is set only in the listener's onBegin and cleared in its result callbacks.
        // This guard alone keeps scroll events and retries from stacking requests.
        if (!mIsLoading && mHasMoreData) {
            SearchModelV2 searchModel = new SearchModelV2();
            searchModel.getSearchResultList(mContext, mSearchKeyStr, mType, mPage, mHasDefault, mListener);
        }
    }
}
