/*
 * Holds the shared state of a paged search: the context, the keyword and the target layout, plus
 * the next page number and the loading and more-data flags that subclasses update in search.
 */
package com.gartelin.pictorial.ninetwo.views.search;

import android.content.Context;

public abstract class BaseSearchTask {

    public String mSearchKeyStr;
    public Context mContext;
    public ISearchLayout mSearchLayout;

    public int mPage = 1;
    public boolean mHasMoreData = true;
    public boolean mIsLoading = false;

    public BaseSearchTask(Context context, String keyword, ISearchLayout layout) {
        mContext = context;
        mSearchKeyStr = keyword;
        mSearchLayout = layout;
    }

    public String getSearchKeyStr() {
        // A null keyword is replaced with an empty string once, and that value is kept.
        if(mSearchKeyStr == null){
            mSearchKeyStr = "";
        }
        return mSearchKeyStr;
    }

    public abstract void search(boolean refresh);

    public boolean canLoadingMore() {
        return mHasMoreData && !mIsLoading;
    }
}
