/*
 * Loads home feed pages, the top tag list and story images from AppRetrofitService, and reports
 * each outcome through a listener, with AndroidSchedulers.mainThread() passed as the delivery
 * scheduler. Each listener-based method checks its listener and context, calls onBegin, builds a
 * parameter map from HkAccount and the caller's paging values, and hands the request Observable to
 * BaseApi. loadHome2DataWithBanner builds a banner request and a page request and merges their
 * results, while the other loaders each make a single request. preloadHomeDataForCache chains the
 * top tag request into a first-page request for the first tag, and stores that page as JSON in
 * preferences instead of reporting to a listener.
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
import com.gartelin.netmodule.callbacks.onDataResponseListenerV2;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2BannerResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2ResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.HomeTopResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;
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

/**
 * Has no fields, so calls share nothing beyond the HkAccount singleton and the server obtained
 * from RetrofitHelper.
 */
public class Home3Model {
    /**
     * Fetches a page of home items together with the banner list, and puts the banner at the front
     * of the page when one exists. Both Observables are built before BaseApi combines them, and
     * each has its own error fallback. Example: a 5-item page plus a banner response with 3
     * banners gives a 6-item list whose first item has sType 1001 and holds those 3 banners.
     */
    public static void loadHome2DataWithBanner(Context context, int sId, int typeId, int typeModel, int pageIndex, onDataResponseListener<List<Home2Bean>> listener) {
        // With no listener or context nothing is requested, and onBegin is not called.
        if (listener == null || context == null) return;
        listener.onBegin();
        Observable<Home2Bean> bannerO = createBannerDataObserver(context);
        Observable<BaseBean<Home2ResponseBean>> home2DataO = createHome2DataObservable(context, sId, typeId, typeModel, pageIndex);

        // The third type argument is the merged result: apply returns the page response, possibly
        // with the banner added, and accept reports that response.
        BaseApi.getInstance().doHttp_zip_2(context, bannerO, home2DataO, AndroidSchedulers.mainThread(), new HttpZip2Callback<Home2Bean, BaseBean<Home2ResponseBean>, BaseBean<Home2ResponseBean>>() {
            @Override
            public BaseBean<Home2ResponseBean> apply(Home2Bean home2Bean, BaseBean<Home2ResponseBean> stringBaseBean) {
                // 1001: banner item, placed at the top of the list
                if (home2Bean != null && 1001 == home2Bean.sType) {
                    // The banner is inserted only into a successful page, where resCode and status
                    // are both 0; otherwise the page response passes on unchanged, and accept
                    // reports its error or empty state.
                    if (stringBaseBean.getHeader().getResCode() == 0 && stringBaseBean.getBody().getStatus() == 0) {
                        if (stringBaseBean.getBody().result != null) {
                            // Index 0 puts the banner ahead of the page items; add changes the
                            // response's own result list in place.
                            stringBaseBean.getBody().result.add(0, home2Bean);
                        }
                    }
                }

                return stringBaseBean;
            }

            @Override
            public void accept(BaseBean<Home2ResponseBean> s) {
                // A page that failed is replaced by the fallback with resCode -1, so it lands in
                // the else branch and reports the exception message.
                if (s.getHeader().getResCode() == 0) {
                    // A missing or empty result list is reported as onDataEmpty, not as a failure.
                    if (s.getBody() != null && s.getBody().result != null && s.getBody().result.size() > 0) {
                        listener.onDataSucess(s.getBody().result);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(s.getHeader().getResMsg());
                }
            }
        });
    }

    /**
     * Builds the banner request from the raw mUID string, the token and the screen size; unlike
     * the page requests, it sends userId without a login check or integer parsing. The response is
     * mapped to a single banner card for the merge step.
     */
    private static Observable<Home2Bean> createBannerDataObserver(Context context) {
        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("width", BaseConstant.sScreenW);
        params.put("height", BaseConstant.sScreenH);
        Observable<BaseBean<Home2BannerResponseBean>> observable = server.getHome2BannerData(params);
        return BaseApi.getInstance().doHttp_zip_map(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpZipMapCallback<BaseBean<Home2BannerResponseBean>, Home2Bean>(){
            @Override
            public Home2Bean dealResponse(BaseBean<Home2BannerResponseBean> response) {
                // A banner card is built only when both codes are 0 and at least one banner
                // exists; any other response maps to null.
                if (response.getHeader().getResCode() == 0 && response.getBody().getStatus() == 0) {
                    List<Home2BannerBean> tempData = response.getBody().result;
                    if (tempData != null && tempData.size() > 0) {
                        Home2Bean miniCard = new Home2Bean();
                        // apply looks for the value 1001 before it inserts this card into the
                        // page.
                        miniCard.sType = 1001;
                        miniCard.banner = tempData;
                        return miniCard;
                    }
                }

                return null;
            }

            @Override
            public Observable<Home2Bean> onErrorResumeNext(Throwable throwable) {
                // On a request error an empty Home2Bean is emitted instead; apply inserts only
                // beans whose sType is 1001, and this one is never given that value here.
                return Observable.just(new Home2Bean());
            }
        });
    }

    /**
     * Builds the page request used by loadHome2DataWithBanner. An error becomes a response with
     * resCode -1, the exception message and an empty body, so the merge step still receives a page
     * value.
     */
    private static Observable<BaseBean<Home2ResponseBean>> createHome2DataObservable(Context context, int sId, int typeId, int typeModel, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        try {
            // userId and token are sent only when no login is needed for normal business.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                // If mUID is not numeric, parseInt throws before either key is put, so the request
                // is still sent, only without userId and token.
                params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                params.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sId", sId);
        params.put("typeId", typeId);
        params.put("typeModel", typeModel);
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 5 items per request; pageIndex is passed through as the caller
        // gives it.
        params.put("pageSize", 5);

        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Observable<BaseBean<Home2ResponseBean>> peopleO = server.getHomeDataWithClassify(params);

        return BaseApi.getInstance().doHttp_zip_map(context, peopleO, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpZipMapCallback<BaseBean<Home2ResponseBean>, BaseBean<Home2ResponseBean>>(){
                    @Override
                    public Observable<BaseBean<Home2ResponseBean>> onErrorResumeNext(Throwable throwable) {
                        BaseBean<Home2ResponseBean> baseBean = new BaseBean<>();

                        BaseBean.ResultHeader resultHeader = new BaseBean.ResultHeader();
                        resultHeader.setResCode(-1);
                        resultHeader.setResMsg(throwable.getMessage());
                        baseBean.setHeader(resultHeader);

                        // An empty body keeps getBody() non-null for code that reads it after the
                        // header check.
                        baseBean.setBody(new Home2ResponseBean());
                        return Observable.just(baseBean);
                    }

                    @Override
                    public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> response) {
                        // The response passes through untouched; apply and accept do all the
                        // interpretation.
                        return response;
                    }
                });
    }

    /**
     * Same page request as createHome2DataObservable but with no banner, and the outcome comes
     * through HttpV2Callback. A thrown error goes to onDataFailed with its message, a network
     * error to onNetError, and a parsed response to onSuccess.
     */
    public static void getHome2Datas(Context context, int sId, int typeId, int typeModel, int pageIndex, onDataResponseListener<List<Home2Bean>> listener) {
        if (listener == null || context == null) return;
        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        try {
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                params.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sId", sId);
        params.put("typeId", typeId);
        params.put("typeModel", typeModel);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 5);

        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Observable<BaseBean<Home2ResponseBean>> followO = server.getHomeDataWithClassify(params);

        BaseApi.getInstance().doHttp_v2(context, followO, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<Home2ResponseBean>>() {

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<Home2ResponseBean> response) {
                // Only resCode 0 is required here; the body status is not inspected, and a
                // non-empty result list is handed over as it is.
                if (response.getHeader().getResCode() == 0) {
                    if (response.getBody() != null && response.getBody().result != null && response.getBody().result.size() > 0) {
                        listener.onDataSucess(response.getBody().result);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(response.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String hintMsg) {
                listener.onDataFailed(hintMsg);
            }

            @Override
            public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> baseBean) {
                return baseBean;
            }

            // No Disposable is kept, so this class offers no way to cancel the request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works like getHome2Datas, but sends only sId and paging, with no typeId or typeModel; the
     * result handling is the same.
     */
    public static void loadHomeItemData(Context context, int sId, int pageIndex, onDataResponseListener<List<Home2Bean>> listener) {
        if (listener == null || context == null) return;
        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        try {
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                params.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sId", sId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 5);

        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Observable<BaseBean<Home2ResponseBean>> followO = server.getHomeDataWithClassify(params);

        BaseApi.getInstance().doHttp_v2(context, followO, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<Home2ResponseBean>>() {

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<Home2ResponseBean> response) {
                if (response.getHeader().getResCode() == 0) {
                    if (response.getBody() != null && response.getBody().result != null && response.getBody().result.size() > 0) {
                        listener.onDataSucess(response.getBody().result);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(response.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String hintMsg) {
                listener.onDataFailed(hintMsg);
            }

            @Override
            public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> baseBean) {
                return baseBean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads story items for one sId, 10 per page, and flattens their images into DetailPageBeans.
     * A numeric user id is required here, and onDataResponseListenerV2 also gets hasMoreData
     * before the data is delivered.
     */
    public static void getHome2ItemDatasForStory(final Context context, int sId, int pageIndex, onDataResponseListenerV2<List<DetailPageBean>> listener) {
        if (listener == null || context == null) return;
        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        try {
            // Here userId is required. A non-numeric value makes the method report onDataFailed
            // and return without sending the request.
            params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            params.put("token", HkAccount.getInstance().mToken);
            params.put("sId", sId);
            params.put("pageIndex", pageIndex);
            // 10 per page here, against 5 in the feed loaders.
            params.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDataFailed(e.getMessage());
            return;
        }

        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Observable<BaseBean<Home2ResponseBean>> followO = server.getHomeDataWithClassify(params);

        BaseApi.getInstance().doHttp_v2(context, followO, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<Home2ResponseBean>>() {

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<Home2ResponseBean> response) {
                if (response.getHeader().getResCode() == 0) {
                    // A nonzero body status counts as empty here, not as a failure.
                    if (response.getBody() != null && response.getBody().getStatus() == 0) {
                        if (response.getBody().result != null && response.getBody().result.size() > 0) {
                            Home2Bean firstData = response.getBody().result.get(0);
                            if (listener != null) {
                                // The paging flag is read from the first item before filtering,
                                // whether or not that item is of type 1 or 2.
                                listener.hasMoreData(firstData.hasMore);
                            }
                            List<DetailPageBean> ret = new ArrayList<>();
                            // only items of type 1 and 2 carry images for the story view
                            for (Home2Bean t : response.getBody().result) {
                                if (t != null && (t.sType == 1 || t.sType == 2)) {
                                    // Each kept item adds all of its ItemInfo images; for example,
                                    // two kept items with 3 and 2 entries give a list of 5.
                                    for (Home2Bean.ItemInfo tTemp : t.list) {
                                        ret.add(tTemp.imageInfo);
                                    }
                                }
                            }

                            // processDetailBeanData runs over the flattened list before delivery;
                            // if no item was of type 1 or 2, the empty list still goes to
                            // onDataSucess.
                            HomePage_FollowModel.processDetailBeanData(ret);
                            listener.onDataSucess(ret);
                        } else {
                            listener.onDataEmpty();
                        }
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(response.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String hintMsg) {
                listener.onDataFailed(hintMsg);
            }

            @Override
            public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> baseBean) {
                return baseBean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the home top tags, sending only the raw mUID string; the listener receives the list
     * from the body's getList.
     */
    public static void getHomeTopData(final Context context, onDataResponseListener<List<HomeTopResultBean>> listener) {
        if (listener == null || context == null) return;
        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);

        AppRetrofitService server = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Observable<BaseBean<HomeTopResponseBean>> followO = server.getHomeTopTagData(params);

        BaseApi.getInstance().doHttp_v2(context, followO, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<HomeTopResponseBean>>() {

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<HomeTopResponseBean> response) {
                if (response.getHeader().getResCode() == 0) {
                    if (response.getBody() != null && response.getBody().getList() != null && response.getBody().getList().size() > 0) {
                        listener.onDataSucess(response.getBody().getList());
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(response.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String hintMsg) {
                listener.onDataFailed(hintMsg);
            }

            @Override
            public BaseBean<HomeTopResponseBean> dealResponse(BaseBean<HomeTopResponseBean> baseBean) {
                return baseBean;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 先把首页顶部数据+第一个页面数据加载好，预存到缓存中
     */
    public static void preloadHomeDataForCache(Context context) {
        // A one-element array lets the flatMap Function record the tag's typeId and the observer
        // read it back for the cache key.
        final int[] typeId = new int[1];
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);

        // Requests the top tags, then flatMaps into the first page of the first tag, so the page
        // request starts only after the tag response arrives.
        Observable<BaseBean<Home2ResponseBean>> topDataO = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getHomeTopTagData(params)
                .flatMap(new Function<BaseBean<HomeTopResponseBean>, ObservableSource<BaseBean<Home2ResponseBean>>>() {
                    @Override
                    public ObservableSource<BaseBean<Home2ResponseBean>> apply(BaseBean<HomeTopResponseBean> bean) throws Exception {
                        // Only the first tag in the list is preloaded.
                        if (bean != null && bean.getBody()!=null && bean.getBody().getList() != null && bean.getBody().getList().size() > 0) {
                            HomeTopResultBean data = bean.getBody().getList().get(0);

                            Map<String, Object> params = new HashMap<>();
                            try {
                                if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                                    params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                                    params.put("token", HkAccount.getInstance().mToken);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The parameters mirror the page loaders, with sId 0 and pageIndex 1
                            // for the tag's first page.
                            params.put("sId", 0);
                            params.put("typeId", data.getTypeId());
                            params.put("typeModel", data.getTypeModel());
                            params.put("pageIndex", 1);
                            params.put("pageSize", 5);

                            // Set before the page request is returned, so the value is in place
                            // when onNext handles that page.
                            typeId[0] = data.getTypeId();
                            return RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getHomeDataWithClassify(params);
                        } else {
                            return null;
                        }
                    }
                });

        // Both requests run on the io scheduler and the result is handled on the main thread; an
        // error ends the chain with an empty onError, and nothing is cached.
        topDataO.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Home2ResponseBean>>() {
                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onNext(BaseBean<Home2ResponseBean> bean) {
                        if (bean != null && bean.getBody().result != null && bean.getBody().result.size() > 0) {
                            List<Home2Bean> list = bean.getBody().result;
                            if (list != null && list.size() > 0) {
                                String data = null;
                                try {
                                    // If serialization throws, data stays null and nothing is
                                    // written.
                                    data = JsonUtil.toJson(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (data != null) {
                                    // Stored in the file_home_data_cache preferences under
                                    // KEY_HOME2_TYPE_DATAS followed by the tag's typeId; for
                                    // typeId 7 the key ends in 7, so each tag has its own entry.
                                    Prefs.putString(BaseContext.getAppContext(),
                                            "file_home_data_cache", PreferenceKey.INSTANCE.getKEY_HOME2_TYPE_DATAS() + typeId[0], data);
                                    LogHelper.d("PreloadHomeData", "topData saveCache:" + data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onComplete() {
                        // Only logs; the cache write already happened in onNext.
                        LogHelper.d("PreloadHomeData", "topData onComplete:");
                    }
                });
    }
}
