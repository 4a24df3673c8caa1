/*
 * Loads home-screen feed data from the getNewHomeData endpoint; the class is marked deprecated.
 * One method returns the raw sections of a page, and the other flattens a page into detail beans
 * for the story view. Both call listener.onBegin and build an untyped map of sId, pageIndex and a
 * fixed page size, sending the account's user id parsed as an integer. They send it through the
 * shared BaseApi doHttp_v2 with an HttpV2Callback that turns the header and body codes into the
 * listener's success, empty or failure callbacks.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2Bean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Home2ResponseBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class Home2Model {

    public static void getHome2Datas(Context context, int sId, int pageIndex, final onDataResponseListener<List<Home2Bean>> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map map = new HashMap<>();
        try {
            // Credentials are added only when LoginHelper reports that normal business does not
            // need a login. The user id is sent as an int, e.g. mUID "123" becomes 123.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                map.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("sId", sId);
        map.put("pageIndex", pageIndex);
        // This method pages 5 sections at a time; the story variant uses 10.
        map.put("pageSize", 5);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getNewHomeData(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<Home2ResponseBean>>() {
            @Override
            public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> baseBean) {
                return baseBean;
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<Home2ResponseBean> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    // Success needs only header code 0 and a non-empty result; body status is not
                    // checked here, and a null or empty result becomes onDataEmpty.
                    if (baseBean.getBody() != null && baseBean.getBody().result != null && baseBean.getBody().result.size() > 0) {
                        listener.onDataSucess(baseBean.getBody().result);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errMsg) {
                listener.onDataFailed(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public static void getHome2ItemDatasForStory(Context context, int sId, int pageIndex, final onDataResponseListener<List<DetailPageBean>> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map map = new HashMap<>();
        try {
            // Unlike getHome2Datas, credentials are always sent here, and a non-numeric user id is
            // reported through onDataFailed before returning, with no request made.
            map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            map.put("token", HkAccount.getInstance().mToken);
            map.put("sId", sId);
            map.put("pageIndex", pageIndex);
            map.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDataFailed(e.getMessage());
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getNewHomeData(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<Home2ResponseBean>>() {
            @Override
            public BaseBean<Home2ResponseBean> dealResponse(BaseBean<Home2ResponseBean> baseBean) {
                return baseBean;
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors forward the throwable's message, which may be null.
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<Home2ResponseBean> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    // A non-zero body status and a null or empty result both end in onDataEmpty,
                    // not in a failure.
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        Home2ResponseBean bean = baseBean.getBody();
                        if (bean.result != null && bean.result.size() > 0) {
                            List<DetailPageBean> detailPageBeans = new ArrayList<>();
                            for (Home2Bean jobRetInfo : bean.result) {
                                // Only sections with sType 3 contribute, and each of their items
                                // adds its imageInfo. E.g. a page with an sType 1 section of 2
                                // items and an sType 3 section of 3 items yields 3 beans.
                                if (jobRetInfo == null || jobRetInfo.sType != 3) {
                                    continue;
                                }
                                for(Home2Bean.ItemInfo itemInfo : jobRetInfo.list){
                                    detailPageBeans.add(itemInfo.imageInfo);
                                }
                            }
                            // The collected beans go through processDetailBeanData before
                            // delivery. If no section had sType 3, the listener gets onDataSucess
                            // with an empty list, not onDataEmpty.
                            HomePage_FollowModel.processDetailBeanData(detailPageBeans);
                            listener.onDataSucess(detailPageBeans);
                        } else {
                            listener.onDataEmpty();
                        }
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    // A non-zero header code reports the header's message as the failure.
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String errMsg) {
                listener.onDataFailed(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
