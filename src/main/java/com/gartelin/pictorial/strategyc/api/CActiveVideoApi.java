/*
 * Fetches one page of recommended videos for the current account and passes it to the caller.
 * Missing or empty results become a NODATA_ERROR, and token errors are reported through
 * TokenError. Unlike the image request it sends only user id, token and page index, with no page
 * size or exposure list, and it keeps no state between calls.
 */
package com.gartelin.pictorial.strategyc.api;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.netmodule.exception.HttpTimeException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageListBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.http.models.TokenError;
import com.gartelin.pictorial.utils.SLog;

import java.util.HashMap;
import java.util.Map;

public class CActiveVideoApi extends BaseApi {

    private static final String TAG = "CActiveVideoApi";

    /**
     * A null callback returns before any request is made. A missing Retrofit service is reported
     * at once as an ApiException wrapping code 4098, and no call is made.
     */
    public void getActiveVideoRecommendList(int pageIndex, HttpCallback<DetailPageListBean> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        AppRetrofitService service = getRetrofitService();
        if (service == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }
        SLog.d(TAG, "getActiveVideoRecommendList userId:" + HkAccount.getInstance().mUID);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("pageIndex", pageIndex);

        doHttp(service.getRecommendVideoList(params), new HttpCallback<DetailPageListBean>() {
            @Override
            public void onSuccess(DetailPageListBean detailPageListBean) {
                // A null body, a null result and zero items are all handled the same way.
                if (detailPageListBean != null && detailPageListBean.result != null && detailPageListBean.result.size() > 0) {
                    SLog.d(TAG, "getActiveVideoRecommendList data size:" + detailPageListBean.result.size());
                    httpCallback.onSuccess(detailPageListBean);
                } else {
                    SLog.e(TAG, "getActiveVideoRecommendList no data error");
                    httpCallback.onError(new ApiException(CodeException.NODATA_ERROR, "noDataError"));
                }
            }

            @Override
            public void onError(ApiException e) {
                SLog.e(TAG, "getActiveVideoRecommendList onError error" + e.getCode());
                // The token-error hook runs first, then the error is forwarded unchanged, so the
                // caller still sees the original code.
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(e.getDisplayMessage() + ",getActiveVideoRecommendList");
                }
                httpCallback.onError(e);
            }
        });
    }

    /**
     * If this returns null, getActiveVideoRecommendList fails fast with the 4098 error instead of
     * sending a request.
     */
    public AppRetrofitService getRetrofitService() {
        return RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }
}
