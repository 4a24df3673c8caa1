/*
 * Loads pages of recommended people from three endpoints: a random list, a list related to an
 * author, and a third list from getRecommPersonData_newPerson. A fourth call marks one recommended
 * user as read. Each method checks its listener and context, calls onBegin, and builds a request
 * map from HkAccount and its arguments. Each then runs the request with the inherited doHttp_v2,
 * working on the io scheduler and delivering on the main thread. The list calls ask for pages of
 * 10 and resolve each response, from its header and body, into empty, success, token error or
 * failure.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_RecommPerson;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPersonModel extends BaseApi {

    /**
     * Asks getRecommPersonData for page pageIndex. The index is passed through unchanged, so
     * whether pages start at 0 or 1 is decided by the server.
     */
    public void getRecommPersonDataRandom(Context context, int pageIndex, onDataResponseListener<List<BasePersonBean>> listener) {
        // A missing listener or context returns before onBegin, so the caller gets no callback.
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>() ;
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        // The page size is fixed at 10, so a full page holds 10 people and a shorter list usually
        // marks the last page.
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        Observable<BaseBean<ResponseBody_RecommPerson>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getRecommPersonData(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_RecommPerson>>() {

            // A thrown error reaches onDataFailed with its message, not onNetError.
            @Override
            public void onError(Throwable t) {
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            // The bean is returned unchanged, so onSuccess inspects the raw header and body.
            @Override
            public BaseBean<ResponseBody_RecommPerson> dealResponse(BaseBean<ResponseBody_RecommPerson> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_RecommPerson> data) {
                // With resCode 0, a null body, a null list or an empty list all give onDataEmpty.
                // A body list of 3 people goes to onDataSucess with those 3.
                if (data.getHeader().resCode == 0) {
                    if (data.getBody() == null || data.getBody().list == null || data.getBody().list.size() <= 0) {
                        listener.onDataEmpty();
                    } else {
                        listener.onDataSucess(data.getBody().list);
                    }
                } else {
                    // The null check on the body keeps a bodiless error response from throwing. A
                    // token-error status goes only to TokenError, with no listener call, while any
                    // other non-zero header fails with resMsg.
                    if (data.getBody() != null && data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(data.getBody().err);
                    } else {
                        listener.onDataFailed(data.getHeader().resMsg);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Fetches people related to authorId through getRecommPersonData_related. Unlike the other two
     * list calls, it sends no token.
     */
    public void getRecommPersonRelated(Context context, String authorId, int pageIndex, onDataResponseListener<List<BasePersonBean>> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>() ;
        map.put("userId", HkAccount.getInstance().mUID);
        // authorId is stored as given; HashMap accepts a null value, so a null id reaches the
        // request map unchecked.
        map.put("authorId", authorId);
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        Observable<BaseBean<ResponseBody_RecommPerson>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getRecommPersonData_related(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_RecommPerson>>() {

            @Override
            public void onError(Throwable t) {
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public BaseBean<ResponseBody_RecommPerson> dealResponse(BaseBean<ResponseBody_RecommPerson> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_RecommPerson> data) {
                if (data.getHeader().resCode == 0) {
                    if (data.getBody() == null || data.getBody().list == null || data.getBody().list.size() <= 0) {
                        listener.onDataEmpty();
                    } else {
                        listener.onDataSucess(data.getBody().list);
                    }
                } else {
                    // This endpoint has no token-error branch: any non-zero header goes straight
                    // to onDataFailed with resMsg.
                    listener.onDataFailed(data.getHeader().resMsg);
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Same request shape and outcome rules as the random list, but it uses
     * getRecommPersonData_newPerson.
     */
    public void getRecommPersonNew(Context context, int pageIndex, onDataResponseListener<List<BasePersonBean>> listener) {
        if (listener == null || context == null) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>() ;
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        Observable<BaseBean<ResponseBody_RecommPerson>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getRecommPersonData_newPerson(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_RecommPerson>>() {

            @Override
            public void onError(Throwable t) {
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public BaseBean<ResponseBody_RecommPerson> dealResponse(BaseBean<ResponseBody_RecommPerson> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_RecommPerson> data) {
                if (data.getHeader().resCode == 0) {
                    if (data.getBody() == null || data.getBody().list == null || data.getBody().list.size() <= 0) {
                        listener.onDataEmpty();
                    } else {
                        listener.onDataSucess(data.getBody().list);
                    }
                } else {
                    // As in the random list, a token error goes only to TokenError and the
                    // listener hears nothing more.
                    if (data.getBody() != null && data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(data.getBody().err);
                    } else {
                        listener.onDataFailed(data.getHeader().resMsg);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Tells readRedUser that the recommended user userId has been read. A null or empty userId
     * also returns early, before onBegin.
     */
    public void readRedUserCilcle(Context context, String userId, onDataResponseListener<Object> listener) {
        if (listener == null || context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        listener.onBegin();

        Map<String, Object> map = new HashMap<>() ;
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        // The target user goes under "redUserId", while "userId" stays the logged-in account.
        map.put("redUserId", userId);
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).readRedUser(map);
        doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {

            @Override
            public void onError(Throwable t) {
                listener.onDataFailed(t.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> o) {
                return o;
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> data) {
                if (data.getHeader().resCode == 0) {
                    // Success needs both header resCode 0 and body status 0. A non-zero body
                    // status goes to onDataFailed with the body's err text, a missing body with
                    // the header's resMsg.
                    if (data.getBody() == null || data.getBody().status != 0) {
                        listener.onDataFailed(data.getBody() == null ? data.getHeader().resMsg : data.getBody().err);
                    } else {
                        // The listener is typed to Object, so on success it receives the whole
                        // BaseBean, header included, not just the body.
                        listener.onDataSucess(data);
                    }
                } else {
                    // With a non-zero header, the body's token-error status triggers TokenError
                    // without a listener call; otherwise the header's resMsg is reported.
                    if (data.getBody() != null && data.getBody().status == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(data.getBody().err);
                    } else {
                        listener.onDataFailed(data.getHeader().resMsg);
                    }

                }
            }

            @Override
            public void onComplete() {
            }

        });
    }


}
