/*
 * Runs a paged person search for a mention key and adds each page to an ISearchLayout.
 * search(true) resets the layout and the paging state, then asks for page mPage. While the layout
 * holds fewer than 20 rows, each successful page triggers a request for the next one. Every
 * callback first checks that the layout is still bound to this task, so replies to a replaced
 * search change nothing.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import android.content.Context;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.http.models.SearchAccountModel;

import java.util.List;

public class AtPersonSearchTask extends BaseSearchTask {

    SearchKey mSearchKey;

    /**
     * Holds the query text with a start and an end offset; search reads only key, which is also
     * passed to the base class as the keyword.
     */
    public static class SearchKey {

        public String key;
        public int start;
        public int end;

        public SearchKey(String key, int start, int end) {
            this.key = key;
            this.start = start;
            this.end = end;
        }
    }

    public AtPersonSearchTask(Context context, SearchKey data, ISearchLayout searchLayout) {
        super(context, data.key, searchLayout);
        mSearchKey = data;
    }

    public SearchKey getAtPersonSearchKey() {
        return mSearchKey;
    }

    @Override
    public void search(boolean refresh) {
        // A refresh empties the layout and restarts at page 1; without it, the call continues from
        // the current page.
        if (refresh) {
            mSearchLayout.clearData();
            mPage = 1;
            mHasMoreData = true;
            mIsLoading = false;
        }
        // Stops overlapping requests, and stops paging once an empty page has been seen.
        if (!mIsLoading && mHasMoreData) {
            SearchAccountModel.getSearchPersonList(mContext, mSearchKey.key, mPage, new onDataResponseListener<List<BasePersonBean>>() {
                @Override
                public void onBegin() {
                    mSearchLayout.showLoadingLayout();
                    mIsLoading = true;
                }

                @Override
                public void onDataSucess(List<BasePersonBean> t) {
                    if (mSearchLayout.getSearchTask() != AtPersonSearchTask.this) { // 说明结构已经变了，请重新搜索
                        return;
                    }
                    // mIsLoading must be cleared before the recursive search(false) below, or that
                    // call's guard would skip the next request.
                    mIsLoading = false;
                    mHasMoreData = true;
                    mPage++;

                    mSearchLayout.addData(t);

                    // Keeps fetching until at least 20 rows are shown. With 8 rows per page, pages
                    // 1 and 2 give 8 and 16 rows; page 3 gives 24, so the prompts are dismissed.
                    // The chain ends early when a page comes back empty.
                    if (mSearchLayout.getData().size() < 20) {
                        search(false);
                    } else {
                        mSearchLayout.dismissAllPromptLayout();
                    }
                }

                @Override
                public void onDataEmpty() {
                    if (mSearchLayout.getSearchTask() != AtPersonSearchTask.this) { // 说明结构已经变了，请重新搜索
                        return;
                    }
                    // Clearing mHasMoreData ends both the fill loop and any later load-more until
                    // the next refresh.
                    mHasMoreData = false;
                    mIsLoading = false;
                    mSearchLayout.showNoContentLayout();
                }

                @Override
                public void onDataFailed(String message) {
                    if (mSearchLayout.getSearchTask() != AtPersonSearchTask.this) { // 说明结构已经变了，请重新搜索
                        return;
                    }
                    mIsLoading = false;
                    mSearchLayout.showDataErrorLayout();
                }

                @Override
                public void onNetError() {
                    if (mSearchLayout.getSearchTask() != AtPersonSearchTask.this) { // 说明结构已经变了，请重新搜索
                        return;
                    }
                    mIsLoading = false;
                    mSearchLayout.showNetErrorLayout();
                }
            });
        }
    }

    public void searchTag(boolean refresh) {
        if (refresh) {
            mSearchLayout.clearData();
            mPage = 1;
            mHasMoreData = true;
            mIsLoading = false;
        }
        if (!mIsLoading && mHasMoreData) {
        }

    }
}
