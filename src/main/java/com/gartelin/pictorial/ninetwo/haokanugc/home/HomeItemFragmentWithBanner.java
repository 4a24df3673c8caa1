/*
 * Shows a home tab whose refresh request uses the banner variant,
 * Home3Model.loadHome2DataWithBanner. Load-more uses the plain getHome2Datas request. Both replies
 * feed the same base handlers and flags. preLoadData follows the same order as
 * HomeItemFragmentNormal, with an extra log of isCache and typeId. HomeFragmentSubscribeFragment
 * inherits this preLoadData.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.http.models.Home3Model;
import com.gartelin.pictorial.utils.SLog;

import java.util.List;

//刷新时加载带banner的数据
public class HomeItemFragmentWithBanner extends HomeBaseItemFragment {

    @Override
    protected void refreshHomeData(final int mPage) {
        // Only the refresh goes through the banner request; later pages come from loadMoreData.
        Home3Model.loadHome2DataWithBanner(mContext, 0, typeId, typeModel, mPage, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;
            }

            @Override
            public void onDataSucess(final List<Home2Bean> data) {
                // Any non-network reply sets isRequestFromServerSuccess, which stops later
                // preloads.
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

                handleDataFailed(msg);
            }

            @Override
            public void onNetError() {
                // A network error leaves the flag false, so preLoadData will try again.
                handleNetError();
            }
        });
    }

    @Override
    protected void loadMoreData(final int pageIndex) {
        // Later pages use the same request as HomeItemFragmentNormal, without banner data.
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
        SLog.d(TAG, "preLoadData isCache:" + isCache + ",typeID:" + typeId);
        // After any server reply, the preload does nothing, so cached data never replaces fresh
        // data.
        if (isRequestFromServerSuccess) {
            return;
        }

        // The cache is read first, whatever hasMoreData or isLoadingData say.
        loadCache();

        if (!hasMoreData) {
            return;
        }

        if (isLoadingData) {
            return;
        }

        // Runs only if more data remains and no request is running.
        loadData(true, 104);
    }
}
