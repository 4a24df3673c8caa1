/*
 * Sends the last stored passive display record to the server. It reads the bean saved by
 * PassiveBuriedShowUtils and skips the request when none is stored. Otherwise it builds a
 * parameter map from the bean's fields plus a plan flag derived from the strategy, and submits it
 * through the app's Retrofit service with BaseApi's doHttp.
 */
package com.gartelin.pictorial.passiveburiedshow.api;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.passiveburiedshow.PassiveBuriedShowUtils;
import com.gartelin.pictorial.passiveburiedshow.bean.PassiveBuriedShowBean;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.utils.SLog;

import java.util.HashMap;
import java.util.Map;

public class PassiveBuriedShowReportApi extends BaseApi {

    public void reportPassiveBuriedReport(Context context, PictorialStrategy strategy) {
        PassiveBuriedShowBean showBean = PassiveBuriedShowUtils.getPassiveBuriedBean(context);
        if (showBean == null) {
            SLog.e("PassiveBuriedShowReportApi", "reportPassiveBuriedReport bean == null ");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", showBean.getUserId());
        params.put("imageType", showBean.getImageType());
        params.put("imageId", showBean.getImageId());
        params.put("eTime", showBean.geteTime());
        // The plan is "a" only for SHOW_ORIGIN; any other strategy, including null, sends "c".
        params.put("plan", PictorialStrategy.SHOW_ORIGIN == strategy ? "a" : "c");

        doHttp(RetrofitHelper.getInstance().getServer(AppRetrofitService.class)
                .reportLastPassiveBuried(params), new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody obj) {
                SLog.d("PassiveBuriedShowReportApi", "reportPassiveBuriedReport onSuccess");
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

}
