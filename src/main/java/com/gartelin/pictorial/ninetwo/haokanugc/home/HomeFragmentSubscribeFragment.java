/*
 * Shows the subscribe tab of the home page, on top of the banner tab's loading flow. On start it
 * reads the cached subscribe list on an IO worker and hands it to the base class for display.
 * Refresh and load-more requests go through HomeSubscribeModel, and each reply is routed to the
 * shared base handlers. saveCache keeps at most the first three subscribe beans, with ads removed.
 * The shared base fields mDatas, isLoadingData, isRequestFromServerSuccess and isPreloaded tie
 * these steps together.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeAdmobAdBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeNewSubscribeBean;
import com.gartelin.pictorial.ninetwo.http.models.HomeSubscribeModel;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentSubscribeFragment extends HomeItemFragmentWithBanner {

    /**
     * Instance log tag used by this class's SLog calls.
     */
    protected String TAG = "HomeFragmentSubscribeFragment";

    @Override
    public View getRootViewGroup() {
        return getViewRoot().findViewById(R.id.constraint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_subscribe;
    }

    @Override
    protected String getPageName() {
        return AppEventReportUtils.getInstance().Subscribe_HomePage;
    }

    /**
     * Overridden with an empty body so the subscribe page never requests an ad.
     */
    @Override
    protected void loadHomeAdmobAd() {
        //订阅页 不加载广告
    }

    @Override
    protected String getHomeDataSaveKey() {
        return PreferenceKey.INSTANCE.getKEY_HOME_SUBSCRIBE_TYPE_DATAS();
    }

    @Override
    protected void loadCache() {
        // When isPreloaded is set, the cache read is skipped entirely.
        if (isPreloaded) {
            return;
        }
        // The cache is read and parsed off the main thread, on a worker created for this one task.
        Scheduler.Worker worker = Schedulers.io().createWorker();
        SLog.d(TAG, "loadCache:11111 typeId:" + typeId);
        worker.schedule(() -> {
            String json = getCache();
            // A null or empty cache string ends the task with nothing shown.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Any parse error is caught and ignored, leaving mDatas as it was.
            try {
                // Parses the cache as a list of HomeNewSubscribeBean, the element type saveCache
                // writes.
                ArrayList<HomeNewSubscribeBean> caches = JsonUtil.fromJson(json, new TypeToken<ArrayList<HomeNewSubscribeBean>>() {
                }.getType());
                if (caches == null || caches.size() == 0) {
                    return;
                }
                // mDatas is replaced, not appended to, before the UI update is posted.
                mDatas = new ArrayList<>(caches);
                setDataOnMainThread();
            } catch (Exception e) {

            }
            worker.dispose();
        });
    }

    @Override
    protected void saveCache(ArrayList<Home2Bean> datas, String typeID) {
        //只保存前3条订阅数据
        SLog.d(TAG, "saveCache(),from:" + typeID);
        // A null or empty list writes nothing, so the previous cache stays.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // A context is needed to reach Prefs; without one the save is skipped.
        if (mContext == null) {
            return;
        }

        //过滤掉ad
        datas.removeIf(bean -> bean instanceof HomeAdmobAdBean);

        // The removeIf above edits the caller's own list, so ads are gone from it after this call
        // too.
        List<HomeNewSubscribeBean> subscribeBeans = new ArrayList<>();

        // Only subscribe beans count toward the limit; other beans are skipped. For example,
        // [subscribe, other, subscribe, subscribe, subscribe] keeps indices 0, 2 and 3, then
        // breaks at index 4.
        for (int i = 0; i < datas.size(); i++) {
            if (subscribeBeans.size() < 3) {
                Home2Bean beanModel = datas.get(i);
                if (beanModel instanceof HomeNewSubscribeBean) {
                    subscribeBeans.add((HomeNewSubscribeBean) beanModel);
                }
            } else {
                break;
            }
        }
        // Stored under the file from getHomeDataSaveFile and the key from getHomeDataSaveKey.
        String json = JsonUtil.toJson(subscribeBeans);
        Prefs.putString(mContext, getHomeDataSaveFile(), getHomeDataSaveKey(), json);
    }


    @Override
    protected void refreshHomeData(final int mPage) {
        // onBegin marks a load in progress. A data, empty or failed reply sets
        // isRequestFromServerSuccess, while a network error leaves it unchanged.
        HomeSubscribeModel.loadHomeSubscribeData(mContext, mPage, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;
            }

            @Override
            public void onDataSucess(List<Home2Bean> data) {
                isRequestFromServerSuccess = true;

                // The requested page goes to the shared handler along with the data.
                onDataSuccessResult(mPage, data);
            }

            @Override
            public void onDataEmpty() {
                isRequestFromServerSuccess = true;

                handleDataEmpty();
            }

            @Override
            public void onDataFailed(String msg) {
                // A failure reply still counts as a server response, so the inherited preLoadData
                // will not retry it; only onNetError leaves the flag false.
                isRequestFromServerSuccess = true;

                handleDataFailed(msg);
            }

            @Override
            public void onNetError() {
                handleNetError();
            }
        });
    }

    @Override
    protected void loadMoreData(int pageIndex) {
        // Same callback mapping as refreshHomeData, but through the load-more request.
        HomeSubscribeModel.loadMoreHomeSubscribeData(mContext, pageIndex, new onDataResponseListener<List<Home2Bean>>() {
            @Override
            public void onBegin() {
                isLoadingData = true;
            }

            @Override
            public void onDataSucess(List<Home2Bean> data) {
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

    @Override
    protected String getHomeDataSaveFile() {
        // Prefs file name used by saveCache together with getHomeDataSaveKey.
        return "file_home_subscribe_data_cache";
    }
}
