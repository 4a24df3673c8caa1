/*
 * Requests one page of an author's collection list and turns the reply into either a non-empty
 * success or a typed error for the caller. The constructor resolves the Retrofit service once.
 * getCollectionList builds the request from its arguments and the account singleton, sends it
 * through doHttp, and reinterprets both outcomes before calling the caller's callback. Successes
 * are checked for body status and item count. Failures are first checked against network
 * connectivity, and token errors are also reported to TokenError.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CollectionListResult;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import java.util.HashMap;

public class GetCollectionListApi extends BaseApi {
    /**
     * Resolved once in the constructor, so every call on the same instance reuses this service.
     */
    private final AppRetrofitService mRetrofitService;

    public GetCollectionListApi(Context context) {
        mRetrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }

    public void getCollectionList(String authorId, int pageIndex, int locState, HttpCallback<CollectionListResult> callback) {
        // Without a callback no request is sent, since the result would have nowhere to go.
        if (callback == null)
            return;

        HashMap<String, Object> map = new HashMap<>();
        // Credentials are read from the account singleton at call time, so a login change between
        // calls is picked up by the next request.
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("authorId", authorId);
        map.put("pageIndex", pageIndex);
        // The page size is fixed at 30 items, and pageIndex is passed through unchanged.
        map.put("pageSize", 30);
        map.put("type", locState);

        doHttp(mRetrofitService.getMyCollectionList(map), new HttpCallback<CollectionListResult>() {
            @Override
            public void onSuccess(CollectionListResult bean) {
                // Even with status 0, an empty or missing result list becomes NODATA_ERROR, so
                // onSuccess always carries at least one item. For example, status 0 with zero
                // items reaches the caller as onError(NODATA_ERROR).
                if (bean.getStatus() == 0) {
                    if (bean.getResult() != null && bean.getResult() != null && bean.getResult().size() > 0) {
                        callback.onSuccess(bean);
                    } else {
                        callback.onError(new ApiException(CodeException.NODATA_ERROR, "noDataError"));
                    }
                } else {
                    // Any nonzero body status becomes SERVER_ERROR, and the actual status value is
                    // not passed on.
                    callback.onError(new ApiException(CodeException.SERVER_ERROR, "serverDataError"));
                }
            }

            @Override
            public void onError(ApiException ex) {
                // Connectivity is checked first. When offline, the original exception is replaced
                // by NETWORD_ERROR and the token check is skipped.
                if (!CommonUtil.checkNetWorkConnect()) {
                    callback.onError(new ApiException(CodeException.NETWORD_ERROR, "netWorkError"));
                } else {
                    // A token error is reported with the method name appended, and the same
                    // exception is still forwarded to the caller.
                    if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(ex.getDisplayMessage() + ",getCollectionList");
                    }
                    callback.onError(ex);
                }
            }
        });
    }

}
