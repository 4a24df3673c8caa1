/*
 * Loads the home subscription feed over Retrofit and RxJava and reports the outcome to an
 * onDataResponseListener. One load zips a banner request with a feed request through
 * BaseApi.doHttp_zip_2. It puts the banner at the front of the list as an extra entry with sType
 * 1001, then rewrites any entry with sType 0 to 4 before delivering a copied list. Further pages
 * go through BaseApi.doHttp_v2 with the same query shape and the same sType rewrite. A preload
 * chains a top-tag request into a page-1 feed request and stores the feed as JSON in preferences.
 * User id and token are read from the HkAccount singleton at call time.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.HttpZip2Callback;
import com.gartelin.netmodule.callbacks.HttpZipMapCallback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeNewSubscribeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeSubscribeResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.utils.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSubscribeModel {
    /**
     * Returns without any callback when either the listener or the context is null; otherwise
     * onBegin fires before the two requests are built. The combiner in apply runs once both
     * observables have emitted, and accept then receives the merged response.
     */
    public static void loadHomeSubscribeData(Context context, int pageIndex, onDataResponseListener<List<Home2Bean>> callBack) {
        if (callBack == null || context == null) {
            return;
        }
        callBack.onBegin();

        Observable<Home2Bean> observable1 = createBannerDataObserver(context);
        Observable<BaseBean<HomeSubscribeResponseBean>> observable2 = createHome2DataObservable(context, pageIndex);
        BaseApi.getInstance().doHttp_zip_2(context, observable1, observable2, AndroidSchedulers.mainThread(), new HttpZip2Callback<Home2Bean, BaseBean<HomeSubscribeResponseBean>, BaseBean<HomeSubscribeResponseBean>>() {
            @Override
            public BaseBean<HomeSubscribeResponseBean> apply(Home2Bean bannerData, BaseBean<HomeSubscribeResponseBean> dataData) {
                // The banner entry is added only when the banner side produced a real banner,
                // marked with sType 1001 by createBannerDataObserver, and the feed side succeeded
                // with resCode 0, status 0 and a non-null list. A failed banner request resumes
                // with a blank Home2Bean whose sType is not set to 1001, so the feed passes
                // through unchanged.
                if (bannerData != null && 1001 == bannerData.sType && dataData.getHeader().getResCode() == 0
                        && dataData.getBody().getStatus() == 0 && dataData.getBody().result != null) {
                    // The banner fields are copied into a HomeNewSubscribeBean because the feed
                    // list holds that type; index 0 places it ahead of every subscription entry.
                    HomeNewSubscribeBean subscribeBean = new HomeNewSubscribeBean();
                    subscribeBean.banner = bannerData.banner;
                    subscribeBean.sType = bannerData.sType;
                    subscribeBean.sId = bannerData.sId;
                    subscribeBean.sName = bannerData.sName;
                    dataData.getBody().result.add(0, subscribeBean);
                }

                return dataData;
            }

            @Override
            public void accept(BaseBean<HomeSubscribeResponseBean> result) {
                // A non-zero resCode ends in onDataFailed with the header message. This includes
                // the -1 built by the feed's error fallback, where the message is the throwable's
                // message.
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody() != null && result.getBody().result != null && result.getBody().result.size() > 0) {
                        // Entries whose sType is 0 are mapped to 4 before delivery, and the banner
                        // entry keeps 1001. For example, types [1001, 0, 2] become [1001, 4, 2].
                        result.getBody().result.stream().forEach(home2Bean -> {
                            if (home2Bean.sType == 0) {
                                home2Bean.sType = 4;
                            }
                        });

                        // The entries are copied into a new ArrayList typed as Home2Bean, so the
                        // listener receives its own list rather than the response's.
                        List<Home2Bean> datas = new ArrayList<>(result.getBody().result);
                        callBack.onDataSucess(datas);
                    } else {
                        // A successful resCode with a null body, or with a null or empty list, is
                        // reported as empty rather than as failed.
                        callBack.onDataEmpty();
                    }
                } else {
                    callBack.onDataFailed(result.getHeader().getResMsg());
                }
            }
        });
    }

    // banner bean
    private static Observable<Home2Bean> createBannerDataObserver(Context context) {
        // Builds the banner request from the user id, the token, the screen width and height from
        // BaseConstant, and a location of 3.
        AppRetrofitService apiService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Map<String, Object> queryMaps = new HashMap<>();
        queryMaps.put("userId", HkAccount.getInstance().mUID);
        queryMaps.put("token", HkAccount.getInstance().mToken);
        queryMaps.put("width", BaseConstant.sScreenW);
        queryMaps.put("height", BaseConstant.sScreenH);
        queryMaps.put("location", 3);
        Observable<BaseBean<Home2BannerResponseBean>> bannerObservable = apiService.getHome2BannerData(queryMaps);
        // doHttp_zip_map turns the raw response into a single Home2Bean through dealResponse.
        // onErrorResumeNext supplies the observable to use when the request fails, so the zip in
        // loadHomeSubscribeData still gets an item from the banner side.
        return BaseApi.getInstance().doHttp_zip_map(context, bannerObservable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpZipMapCallback<BaseBean<Home2BannerResponseBean>, Home2Bean>() {
            @Override
            public Home2Bean dealResponse(BaseBean<Home2BannerResponseBean> LBBean) {
                // A usable banner needs resCode 0, status 0 and a non-empty list. It is tagged
                // with sType 1001, the value that apply in loadHomeSubscribeData looks for; every
                // other response returns null from here.
                if (LBBean.getHeader().getResCode() == 0 && LBBean.getBody().getStatus() == 0) {
                    List<Home2BannerBean> list = LBBean.getBody().result;
                    if (list != null && list.size() > 0) {
                        Home2Bean home2Bean = new Home2Bean();
                        home2Bean.sType = 1001;
                        home2Bean.banner = list;
                        return home2Bean;
                    }
                }
                return null;
            }

            @Override
            public Observable<Home2Bean> onErrorResumeNext(Throwable throwable) {
                // On failure a blank Home2Bean is emitted instead of an error. Because its sType
                // is not 1001, the combiner skips the banner and the feed still loads.
                return Observable.just(new Home2Bean());
            }
        });
    }

    // data bean
    private static Observable<BaseBean<HomeSubscribeResponseBean>> createHome2DataObservable(Context context, int pageIndex) {
        // Integer.parseInt throws when mUID is null or not numeric. The catch then leaves out both
        // userId and token, and the request goes ahead with only the paging fields. Unlike the
        // banner request, userId is sent here as an Integer.
        Map<String, Object> queryMaps = new HashMap<>();
        try {
            queryMaps.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            queryMaps.put("token", HkAccount.getInstance().mToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        queryMaps.put("pageIndex", pageIndex);
        // Pages hold five entries; loadMoreHomeSubscribeData and the preload use the same size.
        queryMaps.put("pageSize", 5);

        Observable<BaseBean<HomeSubscribeResponseBean>> dataObservable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class).getHomeSubscribeData(queryMaps);

        return BaseApi.getInstance().doHttp_zip_map(context, dataObservable, Schedulers.io(),
                AndroidSchedulers.mainThread(), new HttpZipMapCallback<BaseBean<HomeSubscribeResponseBean>,
                        BaseBean<HomeSubscribeResponseBean>>() {
                    @Override
                    public BaseBean<HomeSubscribeResponseBean> dealResponse(BaseBean<HomeSubscribeResponseBean> result) {
                        // The feed response passes through unchanged; all checks happen in the zip
                        // callbacks.
                        return result;
                    }

                    @Override
                    public Observable<BaseBean<HomeSubscribeResponseBean>> onErrorResumeNext(Throwable e) {
                        // On error, a response with resCode -1, the throwable's message as resMsg
                        // and an empty body is emitted. The zip then completes normally, and
                        // accept reports the failure through onDataFailed.
                        BaseBean<HomeSubscribeResponseBean> LBBean = new BaseBean<>();
                        BaseBean.ResultHeader resultHeader = new BaseBean.ResultHeader();
                        resultHeader.setResCode(-1);
                        resultHeader.setResMsg(e.getMessage());
                        LBBean.setHeader(resultHeader);
                        LBBean.setBody(new HomeSubscribeResponseBean());
                        return Observable.just(LBBean);
                    }
                });
    }

    /**
     * Loads a further page with the same query as createHome2DataObservable, except that userId
     * and token are sent only when LoginHelper.needLogin returns false for BusinessType_Normal. A
     * non-numeric mUID drops both fields through the catch.
     */
    public static void loadMoreHomeSubscribeData(Context context, int pageIndex,
                                                 onDataResponseListener<List<Home2Bean>> callBack) {
        if (callBack == null || context == null) {
            return;
        }
        callBack.onBegin();
        Map<String, Object> queryMaps = new HashMap<>();
        try {
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                queryMaps.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                queryMaps.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        queryMaps.put("pageIndex", pageIndex);
        queryMaps.put("pageSize", 5);

        Observable<BaseBean<HomeSubscribeResponseBean>> dataObservable = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class).getHomeSubscribeData(queryMaps);

        // Network failures reach onNetError, other errors reach onError with their message, and
        // onDataFailed forwards the library's error text. onSubscribe ignores the Disposable, so
        // this request is not kept for cancelling.
        BaseApi.getInstance().doHttp_v2(context, dataObservable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<HomeSubscribeResponseBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        callBack.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError() {
                        callBack.onNetError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseBean<HomeSubscribeResponseBean> result) {
                        // The outcome rules match the zip callback in loadHomeSubscribeData.
                        // resCode 0 with a non-empty list delivers a copied list after sType 0
                        // becomes 4, a null body or an empty list is reported as empty, and any
                        // other resCode fails with the header message.
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody() !=null && result.getBody().result != null && result.getBody().result.size() > 0) {
                                result.getBody().result.stream().forEach(home2Bean -> {
                                    if (home2Bean.sType == 0) {
                                        home2Bean.sType = 4;
                                    }
                                });
                                callBack.onDataSucess(new ArrayList<>(result.getBody().result));
                            } else {
                                callBack.onDataEmpty();
                            }
                        } else {
                            callBack.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errStr) {
                        callBack.onDataFailed(errStr);
                    }

                    @Override
                    public BaseBean<HomeSubscribeResponseBean> dealResponse(BaseBean<HomeSubscribeResponseBean> result) {
                        return result;
                    }
                });
    }

    /**
     * Fetches the top-tag data first. If it arrives with a non-empty list, page 1 of the
     * subscription feed is requested; the result only fills a cache, and no listener is told.
     */
    public static void preloadHomeDataForCache(Context context) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("userId", HkAccount.getInstance().mUID);
        Observable<BaseBean<HomeTopResponseBean>> observable1 = RetrofitHelper.getInstance()
                .getServer(AppRetrofitService.class).getHomeTopTagData(map1);

        // flatMap starts the feed request only after the top-tag response has arrived and passed
        // the check below.
        observable1.flatMap(new Function<BaseBean<HomeTopResponseBean>, ObservableSource<BaseBean<HomeSubscribeResponseBean>>>() {
            @Override
            public ObservableSource<BaseBean<HomeSubscribeResponseBean>> apply(BaseBean<HomeTopResponseBean> result) throws Exception {
                if (result != null && result.getBody() != null && result.getBody().getList() != null && result.getBody().getList().size() > 0) {
                    HomeTopResultBean bean = result.getBody().getList().get(0);

                    Map<String, Object> map = new HashMap<>();

                    try {
                        if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                            map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                            map.put("token", HkAccount.getInstance().mToken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    map.put("pageIndex", 1);
                    map.put("pageSize", 5);

                    return RetrofitHelper.getInstance()
                            .getServer(AppRetrofitService.class).getHomeSubscribeData(map);
                }

                // When the top-tag response has no body or no entries, no feed request is built
                // here.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<HomeSubscribeResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<HomeSubscribeResponseBean> result) {
                        // Only a response with a non-empty result list is cached. The list is
                        // serialized to JSON and written under the PreferenceKey subscribe-data
                        // key in the file_home_subscribe_data_cache file.
                        if (result != null && result.getBody() != null && result.getBody().result != null && result.getBody().result.size() > 0) {
                            List<HomeNewSubscribeBean> list = result.getBody().result;
                            if (list != null && list.size() > 0) {
                                String json = null;
                                try {
                                    // If serialization throws, json stays null and the write below
                                    // is skipped.
                                    json = JsonUtil.toJson(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (json != null) {
                                    // 预加载更新
                                    Prefs.putString(BaseContext.getAppContext(), "file_home_subscribe_data_cache", PreferenceKey.INSTANCE.getKEY_HOME_SUBSCRIBE_TYPE_DATAS(), json);
                                    LogHelper.d("PreloadHomeData", "topData saveCache:" + json);
                                }
                            }
                        }
                    }

                    // Errors from either request end here and are dropped, so a failed preload
                    // writes nothing to the cache.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogHelper.d("PreloadHomeData", "topData onComplete:");
                    }
                });
    }
}
