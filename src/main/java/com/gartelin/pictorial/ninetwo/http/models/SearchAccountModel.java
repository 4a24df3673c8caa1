/*
 * Keeps a local history of searched accounts and fetches account search results from the server.
 * The history methods each build a DaoUtil over HistorySearchAccountModel on the RxJava io
 * scheduler. addHistoryData stamps a row with the current time, and getHistoryKeyWordData reads
 * rows back by that time and delivers them on the Android main thread. deleteHistoryData and
 * clearHistoryDatas remove one row or the whole table, and the write and delete calls report
 * nothing back. The two network methods build a parameter map, send it through AppRetrofitService
 * via BaseApi.doHttp_v2, and turn the BaseBean reply into onDataResponseListener calls.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.HistorySearchAccountModel;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_SearchPersonList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAccountModel {

    public static void addHistoryData(final Context context, final BasePersonBean basePersonBean) {
        // A dedicated io worker runs the insert off the caller's thread; run disposes it after the
        // try block, so the worker is released whether the write succeeds or throws.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtil<HistorySearchAccountModel> daoUtil = new DaoUtil<>(context, HistorySearchAccountModel.class);
                    HistorySearchAccountModel historySearchAccountModel = new HistorySearchAccountModel();
                    historySearchAccountModel.userId = basePersonBean.userId;
                    historySearchAccountModel.userName = basePersonBean.userName;
                    historySearchAccountModel.userUrl = basePersonBean.userUrl;
                    // An empty or null vipLevel is stored as 0 and a value such as "3" is parsed
                    // to 3, while a non-numeric value throws NumberFormatException, which the
                    // catch below swallows, so no row is written.
                    historySearchAccountModel.vipLevel = TextUtils.isEmpty(basePersonBean.vipLevel) ? 0 : Integer.parseInt(basePersonBean.vipLevel);
                    historySearchAccountModel.vType = basePersonBean.vType;
                    historySearchAccountModel.userSign = basePersonBean.userSign;
                    historySearchAccountModel.recommSource = basePersonBean.recommSource;
                    historySearchAccountModel.userMobile = basePersonBean.userMobile;
                    historySearchAccountModel.authEct = basePersonBean.authEct;
                    // updateTime is the sort key getHistoryKeyWordData queries by, so it decides
                    // the order in which stored accounts come back.
                    historySearchAccountModel.updateTime = System.currentTimeMillis();
                    daoUtil.createOrUpdate(historySearchAccountModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                worker.dispose();
            }
        });

    }

    //有选择的删除历史记录
    public static void deleteHistoryData(final Context context, final String userId) {
        // Removes the history row matching userId on an io worker; failures are only printed, and
        // the worker is disposed in every case.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtil<HistorySearchAccountModel> daoUtil = new DaoUtil<>(context, HistorySearchAccountModel.class);
                    daoUtil.deleteById(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                worker.dispose();
            }
        });
    }

    //获取搜索历史
    public static void getHistoryKeyWordData(final Context context, final onDataResponseListener<List<HistorySearchAccountModel>> listener) {
        // Without a listener there is nowhere to deliver results, so nothing is queried; otherwise
        // onBegin fires on the calling thread before the query is scheduled.
        if (listener == null)
            return;
        listener.onBegin();
        Observable.create(new ObservableOnSubscribe<List<HistorySearchAccountModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HistorySearchAccountModel>> e) throws Exception {
                try {
                    DaoUtil<HistorySearchAccountModel> daoUtil = new DaoUtil<>(context, HistorySearchAccountModel.class);
                    // Reads rows ordered by updateTime with the false flag and a limit of 15, so
                    // the history never returns more than 15 accounts.
                    e.onNext(daoUtil.queryOrderLimit("updateTime", false, 15L));
                } catch (Exception exception) {
                    e.onError(exception);
                }
                // After onError the emitter is already terminated, so this onComplete has no
                // effect on that path; on success it ends the stream after the single list.
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HistorySearchAccountModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HistorySearchAccountModel> list) {
                        // A non-empty list goes to onDataSucess and a zero-size list becomes
                        // onDataEmpty, so listeners never receive an empty success.
                        if (list.size() > 0) {
                            listener.onDataSucess(list);
                        } else {
                            listener.onDataEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Query exceptions arrive here on the main thread and are passed on as
                        // their message, which may be null.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //清空所有历史搜索历史
    public static void clearHistoryDatas(final Context context) {
        // Drops every account history row by deleting the table named "historyaccount" on an io
        // worker; errors are printed and the worker is disposed afterwards.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    DaoUtil<HistorySearchAccountModel> daoUtil = new DaoUtil<>(context, HistorySearchAccountModel.class);
                    daoUtil.deleteTable("historyaccount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                worker.dispose();
            }
        });
    }

    /**
     * Searches accounts by the keyword str one page at a time; a null listener or context returns
     * before onBegin is called.
     */
    public static void getSearchPersonList(final Context context, String str, int page, final onDataResponseListener<List<BasePersonBean>> listener) {
        if (listener == null || context == null)
            return;
        listener.onBegin();
        // The request carries the signed-in account's mUID and mToken from HkAccount plus the
        // keyword as sKey; pages hold 20 entries, and page is passed through unchanged as
        // pageIndex.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", page);
        map.put("pageSize", 20);
        map.put("sKey", str);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSearchPersonData(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_SearchPersonList>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_SearchPersonList> dealResponse(BaseBean<ResponseBody_SearchPersonList> t) {
                // Only a reply with header code 0, body status 0 and a non-empty list is touched;
                // each person's isFollowed becomes 1 when isMutual is positive and 0 otherwise,
                // e.g. isMutual 2 gives isFollowed 1 and isMutual 0 gives 0.
                if (t.getHeader().getResCode() == 0) {
                    if (t.getBody() != null && t.getBody().list != null && t.getBody().getStatus() == 0 && t.getBody().list.size() > 0) {
                        for (int i = 0; i < t.getBody().list.size(); i++) {
                            BasePersonBean bean = t.getBody().list.get(i);
                            if (bean.isMutual > 0) {
                                bean.isFollowed = 1;
                            } else {
                                bean.isFollowed = 0;
                            }
                        }
                    }
                }
                return t;
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_SearchPersonList> result) {
                // Success is decided by the header code alone: code 0 with a non-empty list is
                // delivered, code 0 with a missing or empty list becomes onDataEmpty, and any
                // other code sends the header's resMsg to onDataFailed.
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody() != null && result.getBody().list != null && result.getBody().list.size() > 0) {
                        listener.onDataSucess(result.getBody().list);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(result.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

        });
    }

    /**
     * Fetches the popular accounts list, 12 per page; unlike the keyword search it sends no user
     * id, token or keyword, and its dealResponse returns the reply untouched.
     */
    public static void getHotSearchPersonList(final Context context, int page, final onDataResponseListener<List<BasePersonBean>> listener) {
        if (listener == null || context == null)
            return;
        listener.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("pageSize", 12);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getHotSearchPersonData(map);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_SearchPersonList>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_SearchPersonList> dealResponse(BaseBean<ResponseBody_SearchPersonList> t) {

                return t;
            }

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_SearchPersonList> result) {
                // Same handling as the keyword search: header code 0 splits into success or empty
                // by the list, and other codes report resMsg.
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody() != null && result.getBody().list != null && result.getBody().list.size() > 0) {
                        listener.onDataSucess(result.getBody().list);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(result.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

        });
    }


}
