/*
 * Sends the local language list to the server and passes the returned language entries to the
 * caller. getLangUrl puts the list in a map under "languageList" and gets the Retrofit service
 * from RetrofitHelper. When the context is an RxAppCompatActivity, the request is bound to that
 * activity's destroy event. The request then runs through doHttp_v2. A success unwraps the
 * BaseBean body, and every failure reaches the caller as onError(null).
 */
package com.gartelin.multilang.http;

import android.content.Context;

import com.gartelin.multilang.http.beans.LangBean;
import com.gartelin.multilang.http.beans.ResponseLangBean;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetLanguageUrlApi extends BaseApi {

    public void getLangUrl(Context context, List<LangBean> localLangList, final HttpCallback<ResponseLangBean> httpCallback) {
        // A null context returns silently, so neither callback method is ever invoked.
        if(context == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("languageList", localLangList);

        MultiLangRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(MultiLangRetrofitService.class);
        // Without a service, onError(null) is called right away on the calling thread, before any
        // request exists.
        if(retrofitService == null) {
            httpCallback.onError(null);
            return;
        }

        Observable<BaseBean<ResponseLangBean>> ob = retrofitService.getLangUrl(map);

        if (context instanceof RxAppCompatActivity) {
            // The binding ends the stream when the activity is destroyed, so no callback fires
            // after that.
            ob = ob.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        }

        // Both schedulers are io, so httpCallback runs on a background thread. Callers that touch
        // views must switch threads themselves.
        doHttp_v2(context, ob, Schedulers.io(), Schedulers.io(), new HttpV2Callback<BaseBean<ResponseLangBean>>() {

            @Override
            public BaseBean<ResponseLangBean> dealResponse(BaseBean<ResponseLangBean> entity) {
                // The entity passes through unchanged. A null here would make RxJava's map signal
                // an error instead of a success.
                return entity;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                httpCallback.onError(null);
            }

            @Override
            public void onDataFailed(String errorMsg) {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onSuccess(BaseBean<ResponseLangBean> responseBean) {
                // Only the body reaches the caller; the BaseBean envelope is discarded.
                httpCallback.onSuccess(responseBean.getBody());
            }
        });
    }
}
