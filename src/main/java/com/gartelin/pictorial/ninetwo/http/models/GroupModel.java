/*
 * Wraps the app's album and group endpoints on AppRetrofitService in static helpers. Each helper
 * builds a request map, sends it through BaseApi and turns the server reply into calls on a
 * listener the caller supplies. Most helpers follow one path: skip when context or listener is
 * null, call onBegin, fill a map with userId and token from the shared HkAccount singleton plus
 * endpoint fields, then run the Observable through doHttp_v2 with the io and main-thread
 * schedulers and an HttpV2Callback. That callback reads the header resCode, where zero means the
 * envelope succeeded, and several helpers also read the body status, where zero means the
 * operation itself succeeded. The last four helpers use the simpler doHttp with an HttpCallback,
 * skip the null guards and onBegin, and send userId as the raw string; no state is kept between
 * calls, and every request reads the current account fields at call time.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.netmodule.callbacks.onSampleDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumTagBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumTagResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupInvitionCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupMembersBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupImages;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumDetailResultV2;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeAlbumRecommendResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SubscribeStatus;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.AlbumDetailBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribeAlbumDetailBean;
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

import org.greenrobot.eventbus.EventBus;

public class GroupModel {
    /**
     * Fetches one album's info by id. If context or listener is null it returns before onBegin, so
     * the caller gets no callback at all. Only the header resCode is checked here, not any body
     * status, and a success with a null body is reported through onDataEmpty rather than
     * onDataSucess.
     */
    public static void getGroupInfo(Context context, int groupId, onDataResponseListener<AlbumInfoBean> listener) {
        if (listener == null || context == null) {
            return;
        }

        // onBegin is sent before the map is built; if parsing below throws, the method returns
        // with no further listener call, so the listener sees a begin with no closing callback.
        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            // mUID is held as a string and parsed here. A null or non-numeric uid such as "abc"
            // throws NumberFormatException, which the catch swallows, and no request is sent. A
            // uid of "1024" goes out as the int 1024.
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            // The groupId argument is sent under the key albumId.
            options.put("albumId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The service call only builds a Retrofit Observable from the map; with the RxJava adapter
        // the HTTP request runs once the Observable is subscribed.
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroupInfo(options);
        // doHttp_v2 gets the io scheduler and the Android main-thread scheduler together with the
        // callback that maps each outcome onto the listener.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<AlbumInfoBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Only the throwable's message is forwarded, and it can be null for
                        // exceptions built without one.
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        // Network failures use a separate listener callback, so callers can tell a
                        // lost connection from a server refusal.
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<AlbumInfoBean> alBean) {
                        // Header resCode 0 marks the envelope as successful; any other code
                        // forwards the header's resMsg as the failure text.
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() != null) {
                                listener.onDataSucess(alBean.getBody());
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        // Failures reported by the BaseApi layer pass their message on unchanged.
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<AlbumInfoBean> dealResponse(BaseBean<AlbumInfoBean> baseBean) {
                        // dealResponse passes the bean through untouched here; the image-list
                        // helpers below use this hook to reshape the body.
                        return baseBean;
                    }

                    // onSubscribe and onComplete are empty, so the Disposable is not kept and the
                    // request cannot be cancelled through this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow and reply handling as getGroupInfo, but it calls getMultiAlbumInfo on the service,
     * so only the endpoint differs.
     */
    public static void getMultiAlbumInfo(Context context, int albumId, onDataResponseListener<AlbumInfoBean> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", albumId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMultiAlbumInfo(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<AlbumInfoBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<AlbumInfoBean> alBean) {
                        // Same rule as above: header code 0 with a body goes to onDataSucess,
                        // header code 0 without a body goes to onDataEmpty, and any other code
                        // goes to onDataFailed.
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() != null) {
                                listener.onDataSucess(alBean.getBody());
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<AlbumInfoBean> dealResponse(BaseBean<AlbumInfoBean> baseBean) {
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
     * Loads one page of album images through the getAlbumImageList endpoint, the same endpoint
     * getGroupImagesList calls, and delivers a List<AlbumDetailBean>. The screen size comes from
     * BaseConstant, and type is passed through untouched. pageIndex is forwarded as given; this
     * code does not check its range.
     */
    public static void getMultiAlbumImagesList(Context context, int albumId, int pageIndex, int type, onDataResponseListener<List<AlbumDetailBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", albumId);
            options.put("pageIndex", pageIndex);
            // Page size is fixed at 20 rather than taken from the caller.
            options.put("pageSize", 20);
            // The screen width and height are read from BaseConstant at call time and sent under
            // the keys width and high.
            options.put("width", BaseConstant.sScreenW);
            options.put("high", BaseConstant.sScreenH);
            options.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getAlbumImageList(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_GroupImages<AlbumDetailBean>>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            // An empty page is reported as onDataEmpty. For example, a page whose
                            // result is an empty list triggers onDataEmpty, not onDataSucess with
                            // an empty list. Body status is not checked in this branch.
                            if (alBean.getBody() != null && alBean.getBody().result != null && alBean.getBody().result.size() > 0) {
                                listener.onDataSucess(alBean.getBody().result);
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> dealResponse(BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> baseBean) {
                        // The body is reshaped only when the header code and the body status are
                        // both zero and the body is non-null. In that case a null result becomes
                        // an empty ArrayList, and the list is handed to
                        // HomePage_FollowModel.processDetailBeanData. Any other reply is returned
                        // untouched.
                        if (baseBean.getHeader().getResCode() == 0 && baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                            if (baseBean.getBody().result == null) {
                                // Replacing null with an empty list means processDetailBeanData
                                // never receives null along this path.
                                baseBean.getBody().result = new ArrayList<AlbumDetailBean>();
                            }
                            HomePage_FollowModel.processDetailBeanData(baseBean.getBody().result);
                        }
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
     * Like getMultiAlbumImagesList, but it calls getGroupImageList and types the items as
     * DetailPageBean; the map fields and reply handling match.
     */
    public static void getAlbumImagesList(Context context, int albumId, int pageIndex, int type, onDataResponseListener<List<DetailPageBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", albumId);
            options.put("pageIndex", pageIndex);
            options.put("pageSize", 20);
            options.put("width", BaseConstant.sScreenW);
            options.put("high", BaseConstant.sScreenH);
            options.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroupImageList(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_GroupImages<DetailPageBean>>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_GroupImages<DetailPageBean>> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() != null && alBean.getBody().result != null && alBean.getBody().result.size() > 0) {
                                listener.onDataSucess(alBean.getBody().result);
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<ResponseBody_GroupImages<DetailPageBean>> dealResponse(BaseBean<ResponseBody_GroupImages<DetailPageBean>> baseBean) {
                        if (baseBean.getHeader().getResCode() == 0 && baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                            // The same normalisation as the other image lists, applied to
                            // DetailPageBean items.
                            if (baseBean.getBody().result == null) {
                                baseBean.getBody().result = new ArrayList<DetailPageBean>();
                            }
                            HomePage_FollowModel.processDetailBeanData(baseBean.getBody().result);
                        }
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
     * Same endpoint and item type as getMultiAlbumImagesList, but no type key goes into the map,
     * so the server receives only the account, album, page and screen fields.
     */
    public static void getGroupImagesList(Context context, int albumId, int pageIndex, onDataResponseListener<List<AlbumDetailBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", albumId);
            options.put("pageIndex", pageIndex);
            options.put("pageSize", 20);
            options.put("width", BaseConstant.sScreenW);
            options.put("high", BaseConstant.sScreenH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getAlbumImageList(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<ResponseBody_GroupImages<AlbumDetailBean>>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            // A null or empty result list ends in onDataEmpty, as in the other
                            // image-list helpers.
                            if (alBean.getBody() != null && alBean.getBody().result != null && alBean.getBody().result.size() > 0) {
                                listener.onDataSucess(alBean.getBody().result);
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> dealResponse(BaseBean<ResponseBody_GroupImages<AlbumDetailBean>> baseBean) {
                        if (baseBean.getHeader().getResCode() == 0 && baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                            if (baseBean.getBody().result == null) {
                                baseBean.getBody().result = new ArrayList<AlbumDetailBean>();
                            }
                            HomePage_FollowModel.processDetailBeanData(baseBean.getBody().result);
                        }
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
     * Removes from an album the item named by idStrs. Both ids are parsed as ints, so idStrs must
     * hold one integer: "57" sends groupId 57, while "57,58" throws NumberFormatException and
     * nothing is sent. On success the listener receives the whole BaseBean, not only its body.
     */
    public static void removeImgs(Context context, String albumId, String idStrs, onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", Integer.parseInt(albumId));
            // idStrs is sent under the key groupId.
            options.put("groupId", Integer.parseInt(idStrs));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).removeGroupImg(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            // A zero header code is not enough for this call: a null body or a
                            // nonzero body status also counts as failure. The message is the
                            // header resMsg when the body is missing, otherwise the body's err
                            // text.
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(alBean.getBody() == null ? alBean.getHeader().getResMsg() : alBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(alBean);
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Sends a not-interested operation. type is forwarded as an int and groupId is sent unparsed
     * as targetId, so only the uid parse can abort the request. The reply check matches
     * removeImgs, with extra token handling.
     */
    public static void notInterestedImgs(Context context, int type, String groupId, onDataResponseListener<Object> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("type", type);
            options.put("targetId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).notInterestedOperate(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                // When the body status equals HkResultCode.USER_TOKEN_ERROR,
                                // TokenError.error receives the body's err field first, and then
                                // the listener gets getErr() as a failure.
                                if (alBean.getBody() != null && alBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                                    TokenError.error(alBean.getBody().err);
                                    listener.onDataFailed(alBean.getBody().getErr());
                                } else {
                                    // Any other failure follows the removeImgs rule: header resMsg
                                    // when the body is missing, otherwise the body's err text.
                                    listener.onDataFailed(alBean.getBody() == null ? alBean.getHeader().getResMsg() : alBean.getBody().getErr());
                                }
                            } else {
                                listener.onDataSucess(alBean);
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Fetches an invitation code for the album whose id is in idStrs; the id is parsed as an int
     * and sent as albumId. Success needs header code 0, a body and body status 0, and then the
     * body itself goes to onDataSucess.
     */
    public static void getInvitionCode(Context context, String idStrs, onDataResponseListener<GroupInvitionCodeBean> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", Integer.parseInt(idStrs));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroupInvitionCode(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<GroupInvitionCodeBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<GroupInvitionCodeBean> dealResponse(BaseBean<GroupInvitionCodeBean> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<GroupInvitionCodeBean> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                // Same two-level check as removeImgs, with the body's err text
                                // preferred when a body exists.
                                listener.onDataFailed(alBean.getBody() == null ? alBean.getHeader().getResMsg() : alBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(alBean.getBody());
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Sends type, albumId and memberId to the removeGroupMember endpoint. Both ids are parsed from
     * strings, so a non-numeric value ends the call silently after onBegin. The listener is an
     * onDataResponseListenerAdapter, which offers a failure callback that carries the body status
     * as well as the message.
     */
    public static void removeGroupMember(Context context, int type, String albumId, String memberId, onDataResponseListenerAdapter<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("type", type);
            options.put("albumId", Integer.parseInt(albumId));
            options.put("memberId", Integer.parseInt(memberId));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).removeGroupMember(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                if (alBean.getBody() == null) {
                                    listener.onDataFailed(alBean.getHeader().getResMsg());
                                } else {
                                    // The two-argument failure gives the caller the body status
                                    // code, so it can react to specific codes. A missing body
                                    // falls back to the one-argument form with the header resMsg.
                                    listener.onDataFailed(alBean.getBody().getStatus(
                                    ), alBean.getBody().getErr());
                                }
                            } else {
                                listener.onDataSucess(alBean.getBody());
                                // Only when type is 2, and only after onDataSucess has returned,
                                // an EventShowTip(10) is posted on the default EventBus; other
                                // types post nothing.
                                if (type == 2) {
                                    EventBus.getDefault().post(new EventShowTip(10));
                                }
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Updates one album setting chosen by type. The switch adds only the field for that type and
     * ignores the other arguments. For example, type 5 with range 1 sends userId, token, albumId,
     * type 5 and rangeFlag 1, and lsVisible, isRelease, permissions and order are dropped.
     */
    public static void changeGroupInfo(Context context, int type, String albumId, String groupName, int lsVisible, int isRelease, int permissions, int range, int order, onDataResponseListener<BaseResultBody> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", Integer.parseInt(albumId));
            options.put("type", type);
            // Case -1 is the only case that sends two fields, the name and permissions together. A
            // type outside the listed cases, such as 0 or 7, sends only userId, token, albumId and
            // type.
            switch (type) {
                case 1:
                    options.put("albumName", groupName);
                    break;
                case 2:
                    options.put("lsVisible", lsVisible);
                    break;
                case 3:
                    options.put("isRelease", isRelease);
                    break;
                case 4:
                    options.put("permissions", permissions);
                    break;
                case -1:
                    options.put("albumName", groupName);
                    options.put("permissions", permissions);
                    break;
                case 5:
                    options.put("rangeFlag", range);
                    break;
                case 6:
                    options.put("orderFlag", order);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).changeGroupInfo(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<BaseResultBody>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> alBean) {
                        // On success the body goes to onDataSucess; failures use the same
                        // header-then-body message choice as removeImgs.
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(alBean.getBody() == null ? alBean.getHeader().getResMsg() : alBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(alBean.getBody());
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Loads a page of 20 members for the album id held in groupId. Unlike the image lists, there
     * is no emptiness check: once the header and body status pass, getResult() goes to
     * onDataSucess as it is, even if it is empty or null.
     */
    public static void getGroupMembers(Context context, String groupId, int pageIndex, onDataResponseListener<List<GroupMembersBean.GroupMemberBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            // groupId must parse as an int, or the request is dropped after onBegin.
            options.put("albumId", Integer.parseInt(groupId));
            options.put("pageIndex", pageIndex);
            options.put("pageSize", 20);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroupMembers(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<GroupMembersBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public BaseBean<GroupMembersBean> dealResponse(BaseBean<GroupMembersBean> baseBean) {
                        return baseBean;
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<GroupMembersBean> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() == null || alBean.getBody().getStatus() != 0) {
                                listener.onDataFailed(alBean.getBody() == null ? alBean.getHeader().getResMsg() : alBean.getBody().getErr());
                            } else {
                                listener.onDataSucess(alBean.getBody().getResult());
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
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
     * Loads one page of a subscribed album's detail. albumId is put in the map as a String and not
     * parsed, so only the uid parse can abort the request. Body status is not checked: a non-null
     * body is a success, and a null body goes to onDataEmpty.
     */
    public static void getSubscribeAlbumDetail(Context context, String albumId, int pageIndex, onDataResponseListener<SubscribeAlbumDetailBean> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> options = new HashMap<>();
        try {
            options.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            options.put("token", HkAccount.getInstance().mToken);
            options.put("albumId", albumId);
            options.put("pageIndex", pageIndex);
            options.put("pageSize", 20);
            options.put("width", BaseConstant.sScreenW);
            options.put("high", BaseConstant.sScreenH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSubscribeAlbumInfo(options);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(),
                new HttpV2Callback<BaseBean<SubscribeAlbumDetailBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        listener.onDataFailed(ex.getMessage());
                    }

                    @Override
                    public void onNetError() {
                        listener.onNetError();
                    }

                    @Override
                    public void onSuccess(BaseBean<SubscribeAlbumDetailBean> alBean) {
                        if (alBean.getHeader().getResCode() == 0) {
                            if (alBean.getBody() != null) {
                                listener.onDataSucess(alBean.getBody());
                            } else {
                                listener.onDataEmpty();
                            }
                        } else {
                            listener.onDataFailed(alBean.getHeader().getResMsg());
                        }
                    }

                    @Override
                    public void onDataFailed(String errMsg) {
                        listener.onDataFailed(errMsg);
                    }

                    @Override
                    public BaseBean<SubscribeAlbumDetailBean> dealResponse(BaseBean<SubscribeAlbumDetailBean> baseBean) {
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
     * Fetches album recommendations for albumId through the older doHttp path. There is no null
     * guard and no onBegin, so a null listener throws when a callback fires. userId is sent as the
     * raw mUID string, unlike the parsed int in the helpers above.
     */
    public static void getSubscribeAlbumRecommend(Context context, String albumId, onDataResponseListener<SubscribeAlbumRecommendResult> listener) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", HkAccount.getInstance().mUID);
        options.put("token", HkAccount.getInstance().mToken);
        options.put("albumId", albumId);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSubscribeAlbumRecommend(options);
        BaseApi.getInstance().doHttp(observable, new HttpCallback<SubscribeAlbumRecommendResult>() {
            @Override
            public void onSuccess(SubscribeAlbumRecommendResult result) {
                // A null reply or a null or empty result list goes to onDataEmpty. A list with at
                // least one entry reaches onDataSucess, and the whole result object is passed on,
                // not only the list.
                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                    listener.onDataSucess(result);
                } else {
                    listener.onDataEmpty();
                }
            }

            @Override
            public void onError(ApiException ex) {
                // ApiException failures go to onDataFailed; this path has no separate
                // network-error callback, unlike doHttp_v2's onNetError.
                listener.onDataFailed(ex.getMessage());
            }
        });
    }

    /**
     * Fetches the v2 detail of a subscribed album, optionally narrowed by tag ids. On success it
     * passes on getResult() rather than the wrapper; a null reply or null result goes to
     * onDataEmpty.
     */
    public static void getSubscribeAlbumDetailV2(Context context, String albumId, List<String> tagIds, onDataResponseListener<SubscribeAlbumDetailBeanV2> listener) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", HkAccount.getInstance().mUID);
        options.put("token", HkAccount.getInstance().mToken);
        options.put("albumId", albumId);
        // The tagIds key is added only for a non-empty list. For example, ["3"] sends the list,
        // while null or an empty list sends the request with no tagIds key at all.
        if (tagIds != null && !tagIds.isEmpty()) {
            options.put("tagIds", tagIds);
        }
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSubscribeAlbumDetail(options);
        BaseApi.getInstance().doHttp(observable, new HttpCallback<SubscribeAlbumDetailResultV2>() {
            @Override
            public void onSuccess(SubscribeAlbumDetailResultV2 v) {
                if (v != null && v.getResult() != null) {
                    listener.onDataSucess(v.getResult());
                } else {
                    listener.onDataEmpty();
                }
            }

            @Override
            public void onError(ApiException ex) {
                listener.onDataFailed(ex.getMessage());
            }
        });
    }

    /**
     * Loads an album's tag data with pageIndex fixed at 0 and pageSize at 20, so this helper can
     * only request the first page. albumId is sent as the int it receives.
     */
    public static void getAlbumTagData(Context context, int albumId, onDataResponseListener<AlbumTagBean> listener) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", HkAccount.getInstance().mUID);
        options.put("token", HkAccount.getInstance().mToken);
        options.put("albumId", albumId);
        options.put("pageIndex", 0);
        options.put("pageSize", 20);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getAlbumTagData(options);
        BaseApi.getInstance().doHttp(observable, new HttpCallback<AlbumTagResult>() {
            @Override
            public void onSuccess(AlbumTagResult result) {
                // Any non-null result object is passed on; whether it holds any tags is not
                // checked here.
                if (result != null && result.getResult() != null) {
                    listener.onDataSucess(result.getResult());
                } else {
                    listener.onDataEmpty();
                }
            }

            @Override
            public void onError(ApiException ex) {
                listener.onDataFailed(ex.getMessage());
            }
        });
    }

    /**
     * Asks whether the album in groupId is subscribed. The listener is an
     * onSampleDataResponseListener, whose success method is spelled onDataSuccess. It is called
     * only when the result is greater than zero, and gets that value.
     */
    public static void getSubscribeStatus(String groupId,
                                           onSampleDataResponseListener listener) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", HkAccount.getInstance().mUID);
        options.put("token", HkAccount.getInstance().mToken);
        options.put("albumId", groupId);
        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSubscribeStatus(options);
        BaseApi.getInstance().doHttp(observable, new HttpCallback<SubscribeStatus>() {
            @Override
            public void onSuccess(SubscribeStatus data) {
                // A result of 1 calls onDataSuccess(1). A result of 0 or less, or a null reply,
                // produces no callback, so callers cannot tell that case from a request still in
                // flight.
                if (data != null && data.result > 0) {
                    listener.onDataSuccess(data.result);
                }
            }

            @Override
            public void onError(ApiException ex) {

            }
        });
    }
}
