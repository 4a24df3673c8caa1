/*
 * Wraps the album-group endpoints of AppRetrofitService: creating an album, joining one by id,
 * looking one up by code, and fetching the user's album list either one page at a time or as one
 * large page. Each public method follows the same path. It returns silently when no callback is
 * given, and fails fast through the callback when the service proxy is missing. It then builds a
 * parameter map from the current account's mUID and mToken plus its own fields, and hands the
 * observable to the inherited doHttp. Its wrapper callback forwards results to the caller and, on
 * USER_TOKEN_ERROR, first reports through TokenError with a tag naming the method.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.events.EventJoinAlbumSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumListBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateOrJoinGroupWallpaperApi extends BaseApi {

    /**
     * Fetched once in the constructor and shared by all calls. Every public method checks it for
     * null before building a request, so a missing proxy reaches the caller as an UNKNOWN_ERROR
     * instead of a crash.
     */
    private final AppRetrofitService mRetrofitService;

    public CreateOrJoinGroupWallpaperApi() {
        mRetrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }

    /**
     * Sends the new album's name and permissions. On success the caller is notified before the
     * analytics event is logged: permissions 1 is logged as public (公开) and any other value as
     * private (私密), so 0 and 2 both count as private.
     */
    public void createAlbumGroup(String albumName, int permissions, HttpCallback<AlbumInfoBean> httpCallback) {
        // A null callback means nobody can receive the result, so no request is sent at all.
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Credentials are read from the HkAccount singleton at call time, so each request carries
        // whichever account is current when the method runs.
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumName", albumName);
        map.put("permissions", permissions);
        Observable observable = mRetrofitService.createGroupWallpaper(map);
        doHttp(observable, new HttpCallback<AlbumInfoBean>() {
            @Override
            public void onSuccess(AlbumInfoBean body) {
                httpCallback.onSuccess(body);
                if (permissions == 1) {
                    Analytics.get(). eventUserClickCreateAlbumSuccess("公开");
                } else {
                    Analytics.get(). eventUserClickCreateAlbumSuccess("私密");
                }
            }

            @Override
            public void onError(ApiException e) {
                // The token error is reported before the caller's onError runs, so TokenError
                // handling always comes first.
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("token Err createAlbumGroup");
                }
                httpCallback.onError(e);
            }
        });
    }

    /**
     * EventJoinAlbumSuccess and EventShowTip(9) are posted only when the body status is 0. The
     * caller's onSuccess runs for every delivered body, so callers must check getStatus()
     * themselves.
     */
    public void joinAlbumGroup(final int albumId, HttpCallback<BaseResultBody> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumId", albumId);
        Observable observable = mRetrofitService.joinGroupWallpaper(map);
        doHttp(observable, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody body) {
                if (body.getStatus() == 0) {
                    EventBus.getDefault().post(new EventJoinAlbumSuccess());
                    EventBus.getDefault().post(new EventShowTip(9));
                }
                httpCallback.onSuccess(body);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("token Err joinAlbumGroup");
                }
                httpCallback.onError(e);
            }
        });

    }

    /**
     * Resolves an album from a code string. type is passed through unchanged, and the result is
     * forwarded with no side effects beyond token-error reporting.
     */
    public void getAlbumGroupDetailFormCode(String albumCode, int type, HttpCallback<AlbumInfoBean> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumCode", albumCode);
        map.put("type", type);
        Observable observable = mRetrofitService.getAlbumDetailFromCode(map);
        doHttp(observable, new HttpCallback<AlbumInfoBean>() {
            @Override
            public void onSuccess(AlbumInfoBean body) {
                httpCallback.onSuccess(body);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("token Err getAlbumGroupDetailFormCode");
                }
                httpCallback.onError(e);
            }
        });

    }

    /**
     * Requests one page of ten albums. pageIndex is sent as given, so the caller owns the page
     * numbering; getAlbumGroupListAll uses 1 as the first page.
     */
    public void getAlbumGroupList(int pageIndex, HttpCallback<AlbumListBean> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        Observable observable = mRetrofitService.getAlbumList(map);
        doHttp(observable, new HttpCallback<AlbumListBean>() {
            @Override
            public void onSuccess(AlbumListBean body) {
                httpCallback.onSuccess(body);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("token Err getAlbumGroupList");
                }
                httpCallback.onError(e);
            }
        });

    }

    /**
     * Uses the same endpoint as getAlbumGroupList but asks for page 1 with a page size of 10000.
     * It relies on that size being large enough to return every album in one page.
     */
    public void getAlbumGroupListAll(HttpCallback<AlbumListBean> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        if (mRetrofitService == null) {
            httpCallback.onError(new ApiException(CodeException.UNKNOWN_ERROR, "unknowError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", 1);
        map.put("pageSize", 10000);
        Observable observable = mRetrofitService.getAlbumList(map);
        doHttp(observable, new HttpCallback<AlbumListBean>() {
            @Override
            public void onSuccess(AlbumListBean body) {
                httpCallback.onSuccess(body);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error("token Err getAlbumGroupListAll");
                }
                httpCallback.onError(e);
            }
        });

    }
}
