/*
 * Fetches the follower lists shown for an author and hands them to an onDataResponseListener. Each
 * fetch method checks its inputs, calls onBegin, and builds a parameter map from the HkAccount
 * singleton's uid and token plus the author and paging values. It then gets an Observable from
 * AppRetrofitService through RetrofitHelper and passes it to BaseApi.doHttp_v2 with an io
 * scheduler and the Android main-thread scheduler. In the callback, dealResponse rewrites each
 * fan's isFollowed from isMutual, and onSuccess checks the header code, then the body status, and
 * calls exactly one listener method. fanToPerson and personToFan copy the same seven fields
 * between the fan bean and the generic person bean.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFollowersModel {
    /**
     * Copies the seven fields the two beans share, one to one; any other BasePersonBean field
     * keeps its default. isMutual is not read here, so isFollowed must already hold the derived
     * value, which dealResponse sets before onSuccess converts the list.
     */
    public static BasePersonBean fanToPerson(ResponseBody_MyFans.Fans fan) {
        BasePersonBean person = new BasePersonBean();
        person.userId = fan.userId;
        person.userName = fan.userName;
        person.userUrl = fan.userUrl;
        person.vipLevel = fan.vipLevel;
        person.vType = fan.vType;
        person.userSign = fan.userSign;
        person.isFollowed = fan.isFollowed;
        return person;
    }

    /**
     * Copies the same seven fields as fanToPerson, the other way round. A round trip keeps those
     * fields, but every other Fans field, isMutual included, stays at its default.
     */
    public static ResponseBody_MyFans.Fans personToFan(BasePersonBean person) {
        ResponseBody_MyFans.Fans fan = new ResponseBody_MyFans.Fans();
        fan.userId = person.userId;
        fan.userName = person.userName;
        fan.userUrl = person.userUrl;
        fan.userSign = person.userSign;
        fan.vipLevel = person.vipLevel;
        fan.vType = person.vType;
        fan.isFollowed = person.isFollowed;
        return fan;
    }

    /**
     * Requests one page of 20 followers of authorId and delivers them as BasePersonBean. If the
     * listener or context is null the method returns at once, and no listener call is made, not
     * even onBegin.
     */
    public static void getFollowerListV2(Context context, long index, String authorId, onDataResponseListener<List<BasePersonBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        // Called before the request is built, so the caller sees the start of the load before any
        // result, failure or network error.
        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("author", authorId);
        // Page 1 is sent as 0 and other values go through unchanged: index 1 gives 0, index 2
        // gives 2, index 0 gives 0. A caller that starts at 0 and one that starts at 1 therefore
        // both get the first page.
        params.put("index", index == 1 ? 0 : index);
        params.put("pageSize", 20);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFans(params);

        // The work is subscribed on the io scheduler and observed on the main thread, so the
        // callback methods below, and through them the listener, are reached on the main thread.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_MyFans>>() {

                    @Override
                    public BaseBean<ResponseBody_MyFans> dealResponse(BaseBean<ResponseBody_MyFans> result) {
                        // The rewrite runs only when the header code is 0, the body status is 0
                        // and the list is non-empty. Other responses are returned untouched for
                        // onSuccess to report.
                        if (result.getHeader().getResCode() == 0 && result.getBody().getStatus() == 0
                                && result.getBody() != null && result.getBody().list != null && result.getBody().list.size() > 0) {
                            for (int i =0;i<result.getBody().list.size();i++) {
                                ResponseBody_MyFans.Fans fans = result.getBody().list.get(i);
                                // Any positive isMutual, for example 1 or 2, sets isFollowed to 1,
                                // and zero or a negative value sets 0. Whatever isFollowed the
                                // server sent is overwritten.
                                if (fans.isMutual > 0) {//互为粉丝
                                    fans.isFollowed = 1;
                                } else {//单向粉丝
                                    fans.isFollowed = 0;
                                }
                            }
                        }
                        return result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes on the exception's message as the failure text, so the listener
                        // gets whatever getMessage returns, null included.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_MyFans> result) {
                        // The checks run in order: a non-zero header code reports the header's
                        // resMsg, a non-zero body status reports the body's err, and only then
                        // does the list decide between success and empty.
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody().getStatus() == 0) {
                                if (result.getBody().list != null && result.getBody().list.size() > 0) {
                                    List<ResponseBody_MyFans.Fans> list = result.getBody().list;
                                    List<BasePersonBean> personList = new ArrayList<>();
                                    // Builds a new list in the server's order. The listener gets
                                    // BasePersonBean copies, not the Fans objects themselves.
                                    for (int i=0;i<list.size();i++) {
                                        ResponseBody_MyFans.Fans fan = list.get(i);
                                        BasePersonBean person = fanToPerson(fan);
                                        personList.add(person);
                                    }
                                    listener.onDataSucess(personList);
                                } else {
                                    // A null list and a zero-size list are both reported as empty,
                                    // not as a failure.
                                    listener.onDataEmpty();
                                }
                            } else {
                                listener.onDataFailed(result.getBody().getErr());
                            }
                        } else {
                            listener.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        listener.onDataFailed(errorMsg);
                    }

                    // Left empty: completion adds nothing, because a result or failure has already
                    // been delivered through onSuccess or the error methods.
                    @Override
                    public void onComplete() {

                    }

                    // The Disposable is not kept, so this class gives the caller no way to cancel
                    // the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Sends the same request and runs the same isFollowed rewrite as getFollowerListV2, but passes
     * the whole ResponseBody_MyFans to the listener. There is no conversion and no emptiness
     * check, so the caller must handle a null or empty list.
     */
    public static void getFollowerList(Context context, long index, String authorId, onDataResponseListener<ResponseBody_MyFans> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("author", authorId);
        // Maps page 1 to 0 in the same way as getFollowerListV2, so the two methods ask the server
        // for the same pages.
        params.put("index", index == 1 ? 0 : index);
        params.put("pageSize", 20);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFans(params);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_MyFans>>() {

                    @Override
                    public BaseBean<ResponseBody_MyFans> dealResponse(BaseBean<ResponseBody_MyFans> result) {
                        if (result.getHeader().getResCode() == 0 && result.getBody().getStatus() == 0
                                && result.getBody() != null && result.getBody().list != null && result.getBody().list.size() > 0) {
                            for (int i =0;i<result.getBody().list.size();i++) {
                                ResponseBody_MyFans.Fans fans = result.getBody().list.get(i);
                                if (fans.isMutual > 0) {//互为粉丝
                                    fans.isFollowed = 1;
                                } else {//单向粉丝
                                    fans.isFollowed = 0;
                                }
                            }
                        }
                        return result;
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
                    public void onSuccess(BaseBean<ResponseBody_MyFans> result) {
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody().getStatus() == 0) {
                                // Success is reported even when the list is null or empty;
                                // onDataEmpty is never called from this method.
                                listener.onDataSucess(result.getBody());
                            } else {
                                listener.onDataFailed(result.getBody().getErr());
                            }
                        } else {
                            listener.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        listener.onDataFailed(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Requests one page of 20 tag followers. Unlike the fan methods, the author goes under the key
     * authorId and index is sent unchanged as pageIndex.
     */
    public static void getTagFollowerList(Context context, int index, String authorId, onDataResponseListener<List<ResponseBody_MyTagFans.Tags>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("authorId", authorId);
        // No 1-to-0 mapping happens here, so the page number is exactly what the caller passes.
        params.put("pageIndex", index);
        params.put("pageSize", 20);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFanTags(params);

        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_MyTagFans>>() {

                    @Override
                    public BaseBean<ResponseBody_MyTagFans> dealResponse(BaseBean<ResponseBody_MyTagFans> result) {
                        // No post-processing: the tag items reach onSuccess just as they were
                        // parsed.
                        return result;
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
                    public void onSuccess(BaseBean<ResponseBody_MyTagFans> result) {
                        if (result.getHeader().getResCode() == 0) {
                            if (result.getBody().getStatus() == 0) {
                                // A null tagFollowList and an empty one both lead to onDataEmpty.
                                // Only a non-empty list is passed to onDataSucess.
                                if (result.getBody() != null && result.getBody().tagFollowList != null
                                        && result.getBody().tagFollowList.size() > 0) {
                                    listener.onDataSucess(result.getBody().tagFollowList);
                                } else {
                                    listener.onDataEmpty();
                                }
                            } else {
                                listener.onDataFailed(result.getBody().getErr());
                            }
                        } else {
                            listener.onDataFailed(result.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        listener.onDataFailed(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
