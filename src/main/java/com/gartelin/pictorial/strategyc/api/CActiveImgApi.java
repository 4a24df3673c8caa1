/*
 * Requests one page of active-screen recommended images for the current account and hands it to
 * the caller's callback. Along with the request it sends the comma-joined ids of images already
 * exposed, taken from the shared CExposureImgManager singleton, which also adds imgId to that
 * list. When a non-empty page arrives, the list is cleared in memory and in SharedPreferences;
 * errors and empty pages leave it in place for the next request. Token errors are reported through
 * TokenError before the caller's onError runs.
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
import com.gartelin.pictorial.strategyc.manager.CExposureImgManager;
import com.gartelin.pictorial.utils.SLog;

import java.util.HashMap;
import java.util.Map;

public class CActiveImgApi extends BaseApi {

    private static final String TAG = "CActiveImgApi";

    /**
     * With a null callback nothing is requested at all, because there would be nowhere to deliver
     * the result.
     */
    public void getActiveRecommendList(int pageIndex, String imageIdForRec, String imgId, HttpCallback<DetailPageListBean> httpCallback) {
        if (httpCallback == null) {
            return;
        }
        AppRetrofitService service = getRetrofitService();
        if (service == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }
        SLog.d(TAG, "getActiveRecommendList userId:" + HkAccount.getInstance().mUID);

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("pageIndex", pageIndex);
        // Page size is fixed at 10, so only pageIndex varies between calls.
        params.put("pageSize", 10);
        params.put("imageIdForRec", imageIdForRec);

        // 内存缓存
        CExposureImgManager exposureImgManager = getExposureImgManager();
        if (exposureImgManager != null) {
            // Example: with cached ids a and b and imgId c, this returns "a,b,c" and c stays
            // cached in memory. An imgId that is already cached, or an empty one, is not added
            // again.
            String exposureImgList = exposureImgManager.getWrapperExposureImgList(imgId, "source_from_active_story_screen");
            params.put("exposureImageIds", exposureImgList);
        }

        doHttp(service.getPlanCActiveRecommendImageList(params), new HttpCallback<DetailPageListBean>() {
            @Override
            public void onSuccess(DetailPageListBean detailPageListBean) {
                // A null body, a null result and an empty list all count as no data and reach the
                // caller as a NODATA_ERROR.
                if (detailPageListBean != null && detailPageListBean.result != null && detailPageListBean.result.size() > 0) {
                    SLog.d(TAG, "getActiveRecommendList data size:" + detailPageListBean.result.size());
                    // 清空内存缓存和sp缓存
                    if (exposureImgManager != null) {
                        // Clearing only on a non-empty page keeps the exposed ids, so they are
                        // sent again after an error or an empty page.
                        exposureImgManager.clearExposureImgList("source_from_active_story_screen");
                    }
                    httpCallback.onSuccess(detailPageListBean);
                } else {
                    SLog.e(TAG, "getActiveRecommendList no data error");
                    httpCallback.onError(new ApiException(CodeException.NODATA_ERROR, "noDataError"));
                }
            }

            @Override
            public void onError(ApiException e) {
                SLog.e(TAG, "getActiveRecommendList onError error" + e.getCode());
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(e.getDisplayMessage() + ",getActiveRecommendList");
                }
                httpCallback.onError(e);
            }
        });
    }

    public CExposureImgManager getExposureImgManager() {
        return CExposureImgManager.get();
    }

    public AppRetrofitService getRetrofitService() {
        return RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
    }
}
