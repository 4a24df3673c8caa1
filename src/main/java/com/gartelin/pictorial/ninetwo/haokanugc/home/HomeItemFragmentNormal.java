/*
 * Shows a plain home tab. Refresh and load-more both use Home3Model.getHome2Datas and differ only
 * in the page they pass. Each reply is mapped onto the base class handlers and flags. preLoadData
 * first reads the cache and then starts a load only while no server reply has arrived, more data
 * remains and no load is running.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.utils.SLog;

import java.util.List;

public class HomeItemFragmentNormal extends HomeBaseItemFragment {

    @Override
    protected void refreshHomeData(int mPage) {
        // Uses the base fields typeId and typeModel, so the request follows the tab's current
        // type.
        Home3Model.getHome2Datas(mContext, 0, typeId, typeModel, mPage, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;
            }

            @Override
            public void onDataSucess(final List<Home2Bean> data) {
                // Marking success here is what makes a later preLoadData return at once.
                isRequestFromServerSuccess = true;
                onDataSuccessResult(mPage, data);
            }

            @Override
            public void onDataEmpty() {
                isRequestFromServerSuccess = true;

                handleDataEmpty();
            }

            @Override
            public void onDataFailed(String msg) {
                isRequestFromServerSuccess = true;

                // A failure reply also sets the flag, so preLoadData will not retry after it.
                handleDataFailed(msg);
            }

            @Override
            public void onNetError() {
                // Only a network error leaves isRequestFromServerSuccess false, so the next
                // preLoadData tries again.
                handleNetError();
            }
        });
    }

    @Override
    protected void loadMoreData(int pageIndex) {
        // The same request as refreshHomeData, with pageIndex in place of the refresh page.
        Home3Model.getHome2Datas(mContext, 0, typeId, typeModel, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;
            }

            @Override
            public void onDataSucess(final List<Home2Bean> data) {
                isRequestFromServerSuccess = true;
                onDataSuccessResult(pageIndex, data);
            }

            @Override
            public void onDataEmpty() {
                isRequestFromServerSuccess = true;

                handleDataEmpty();
            }

            @Override
            public void onDataFailed(String msg) {
                isRequestFromServerSuccess = true;

                handleDataFailed(msg);
            }

            @Override
            public void onNetError() {
                handleNetError();
            }
        });
    }

    /**
     * 未从服务器成功请求过时 先加载缓存 再在可加载时请求数据
     */
    @Override
    protected void preLoadData() {
        SLog.d(TAG, "preLoadData isRequestFromServerSuccess:" + isRequestFromServerSuccess + ",hasMoreData:" + hasMoreData + ",isLoadingData:" + isLoadingData);

        // Once any server reply (data, empty or failed) has arrived, neither cache nor network is
        // touched again.
        if (isRequestFromServerSuccess) {
            return;
        }

        // The cache is read before the remaining checks, so it loads even when no more data
        // remains or a request is running.
        loadCache();

        if (!hasMoreData) {
            return;
        }

        if (isLoadingData) {
            return;
        }

        // Reached only when more data remains and no request is in flight.
        loadData(true, 104);
    }
}
