/*
 * Runs Retrofit and RxJava requests and routes their results to callback interfaces. Each doHttp
 * variant takes a prepared Observable and applies its threading. It then passes emissions through
 * the callback's dealResponse or apply step and reports success, errors and completion. The zip
 * variants first combine two to five requests into one result. Every error path logs the throwable
 * by type and calls chageDNS. A lazily built singleton and chainable cache settings are also held
 * here.
 */
package com.gartelin.netmodule;

import android.content.Context;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.basebeans.entity.response.ResponseEntity;
import com.gartelin.netmodule.callbacks.HttpV1Callback;
import com.gartelin.netmodule.callbacks.HttpV1CallbackString;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.HttpZip2Callback;
import com.gartelin.netmodule.callbacks.HttpZip3Callback;
import com.gartelin.netmodule.callbacks.HttpZip4Callback;
import com.gartelin.netmodule.callbacks.HttpZip5Callback;
import com.gartelin.netmodule.callbacks.HttpZipMapCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.gartelin.netmodule.exception.FactoryException;
import com.gartelin.netmodule.exception.HttpTimeException;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public class BaseApi {
    /**
     * Used as the log tag for every error message written by logThrowableMsg.
     */
    public static final String ERROR_NETWORK = "ERROR_NETWORK";
    private static volatile BaseApi baseApi; // 做成内部静态变量的生命周期是APP生命周期，所以需要手动释放
    private boolean cacheEnable = false;
    private final boolean canCancle = true; //可取消标记，目前没有使用

    private String cacheKey;

    /**
     * Returns this so the cache setters can be chained, e.g. setCacheAble(true).setCacheKey(key).
     */
    public BaseApi setCacheAble(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
        return this;
    }

    public boolean getCacheEnable() {
        return cacheEnable;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public BaseApi setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public BaseApi() {
    }

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to threads that read it outside. The second null check stops two threads that both passed
     * the first check from building two instances.
     */
    public static BaseApi getInstance() {
        if(baseApi == null) {
            synchronized (BaseApi.class) {
                if(baseApi == null) {
                    baseApi = new BaseApi();
                }
            }
        }
        return baseApi;
    }

    /**
     * After release, the next getInstance call creates a new instance. Objects that already hold
     * the old one keep it.
     */
    public static void release() {
        baseApi = null;
    }

    /**
     * The first matching type wins, so each throwable gives exactly one log line. For example, an
     * UnknownHostException with message "x" logs "UnknownHostException：x". Types not listed log
     * only their message.
     */
    private void logThrowableMsg(Throwable e) {
        if(e instanceof HttpException) {
            LogHelper.e(ERROR_NETWORK, "HttpException：" + e.getMessage());
        } else if(e instanceof HttpTimeException) {
            LogHelper.e(ERROR_NETWORK, "HttpTimeException：" + e.getMessage());
        } else if(e instanceof ConnectException) {
            LogHelper.e(ERROR_NETWORK,"ConnectException：" + e.getMessage());
        } else if(e instanceof SocketTimeoutException) {
            LogHelper.e(ERROR_NETWORK,"SocketTimeoutException：" + e.getMessage());
        } else if(e instanceof JSONException) {
            LogHelper.e(ERROR_NETWORK,"JSONException：" + e.getMessage());
        } else if(e instanceof ParseException) {
            LogHelper.e(ERROR_NETWORK,"ParseException：" + e.getMessage());
        } else if(e instanceof UnknownHostException) {
            LogHelper.e(ERROR_NETWORK,"UnknownHostException：" + e.getMessage());
        } else {
            LogHelper.e(ERROR_NETWORK, e.getMessage());
        }
    }

    //更换DNS
    private void chageDNS(Throwable e) {
        // Only an unknown-host failure triggers the reset. OkHttpClientHelper builds the new
        // Retrofit and RetrofitHelper stores it. The failed request itself is not retried here.
        if(e instanceof UnknownHostException) {
            Retrofit retrofit = OkHttpClientHelper.resetDnsOfRetrofitService();
            RetrofitHelper.getInstance().setResetServer(retrofit);
        }
    }

    /**
     * Subscribes on IO, and ResultFilter turns each BaseBean<T> into its T. That T goes to
     * onSuccess on the main thread, and any failure goes to onError as an ApiException. The
     * lifecycle binding applies only when BaseContext's app context is an RxAppCompatActivity.
     * Since nothing is returned, that binding is the only way the stream is stopped early.
     */
    public <T extends BaseResultBody
            > void doHttp(Observable<BaseBean<T>> observable, final HttpCallback<T> baseHttpCallback) {

        //为Observable设置了RxAppCompatActivity的生命周期
        if (BaseContext.getAppContext() instanceof RxAppCompatActivity) {
            observable = observable.compose(((RxAppCompatActivity) BaseContext.getAppContext()).bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new ResultFilter<T>()) // 统一处理返回结果成功或业务失败
                .observeOn(AndroidSchedulers.mainThread())
                .map(tBaseBean -> { //UI主线程处理结果
                    if (baseHttpCallback != null) {
                        baseHttpCallback.onSuccess(tBaseBean);
                    }
                    return tBaseBean;
                })
                .observeOn(Schedulers.io())
                .map(tBaseBean -> {
                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), throwable -> {
                    // UI主线程处理异常
                    logThrowableMsg(throwable);
                    //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                    chageDNS(throwable);
                    // With no callback the error is still logged and may reset DNS, but nothing
                    // else happens.
                    if (baseHttpCallback == null)
                        return;

                    // Connectivity is checked when the error arrives. With a network, an
                    // ApiException is passed on as is and any other throwable is converted by
                    // FactoryException. Without one, every error becomes NETWORD_ERROR carrying
                    // the original message.
                    boolean hasNet = CommonUtil.checkNetWorkConnect();
                    if (hasNet) {
                        if (throwable instanceof ApiException) {
                            baseHttpCallback.onError((ApiException) throwable);
                        } else {
                            baseHttpCallback.onError(FactoryException.analysisExcetpion(throwable));
                        }
                    } else {
                        baseHttpCallback.onError(new ApiException(CodeException.NETWORD_ERROR, throwable.getMessage()));
                    }

                });
    }


    /**
     * 开启内部类处理相关异步回调
     * @param <T> 返回结果中的明确实际数据类
     */
    public <T> void doHttp_v1(
            Context context,
            Observable<ResponseEntity<T>> observable,
            Scheduler subOnScheduler,
            Scheduler obOnScheduler,
            final HttpV1Callback<T> httpCallback
    ) {
        // A null observable returns without calling any callback method, not even onError.
        if(observable == null)
            return;

        observable
                .map(entity -> {
                    return httpCallback != null ? httpCallback.dealResponse(entity) : entity;
                })
                .subscribeOn(subOnScheduler)
                .observeOn(obOnScheduler)
                .subscribe(new Observer<ResponseEntity<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable on lets the callback cancel the request; the
                        // method returns nothing, so this is the only handle.
                        if(httpCallback != null)
                            httpCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ResponseEntity<T> entity) {
                        if(httpCallback != null) {
                            httpCallback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        // Every error causes two callback calls. onError always comes first. Then
                        // comes onDataFailed if a network is available, or onNetError if not.
                        if(httpCallback != null)
                            httpCallback.onError(e);
                        if (CommonUtil.checkNetWorkConnect()) {
                            if(httpCallback != null)
                                httpCallback.onDataFailed(e.getMessage());
                        } else {
                            if(httpCallback != null)
                                httpCallback.onNetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // By Rx rules onComplete follows a successful stream and never follows
                        // onError.
                        if(httpCallback != null)
                            httpCallback.onComplete();
                    }
                });
    }

    /**
     * 开启内部类处理相关异步回调
     */
    public <T> void doHttp_v2(
            Context context,
            Observable<T> observable,
            Scheduler subOnScheduler,
            Scheduler obOnScheduler,
            final HttpV2Callback<T> httpCallback
    ) {
        // Same flow as doHttp_v1 but for any element type T, so the callback gets the emitted
        // value itself rather than a ResponseEntity.
        if(observable == null)
            return;

        observable
                .map(entity -> {
                    // With no callback the entity passes through unchanged, and the Observer then
                    // ignores it.
                    return httpCallback != null ? httpCallback.dealResponse(entity) : entity;
                })
                .subscribeOn(subOnScheduler)
                .observeOn(obOnScheduler)
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(httpCallback != null)
                            httpCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T entity) {
                        if(httpCallback != null) {
                            httpCallback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        // As in doHttp_v1, onError fires first, followed by exactly one of
                        // onDataFailed or onNetError depending on connectivity.
                        if(httpCallback != null) {
                            httpCallback.onError(e);
                        }
                        if (CommonUtil.checkNetWorkConnect()) {
                            if(httpCallback != null) {
                                httpCallback.onDataFailed(e.getMessage());
                            }
                        } else {
                            if(httpCallback != null) {
                                httpCallback.onNetError();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        if(httpCallback != null) {
                            httpCallback.onComplete();
                        }
                    }
                });
    }

    /**
     * dealResponse converts each raw ResponseBody into a String on subOnScheduler, and the
     * callbacks then fire on obOnScheduler. The order of onSuccess, onError, onDataFailed and
     * onNetError matches doHttp_v1.
     */
    public void doHttp_string(
            Context context,
            Observable<ResponseBody> observable,
            Scheduler subOnScheduler,
            Scheduler obOnScheduler,
            final HttpV1CallbackString httpCallback) {
        if(observable == null)
            return;

        observable
                .map(body -> {
                    // Without a callback each body maps to "", since map cannot emit null.
                    return httpCallback != null ? httpCallback.dealResponse(body) : "";
                })
                .subscribeOn(subOnScheduler)
                .observeOn(obOnScheduler)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(httpCallback != null)
                            httpCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(String json) {
                        if(httpCallback != null) {
                            httpCallback.onSuccess(json);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        if(httpCallback != null)
                            httpCallback.onError(e);

                        if (CommonUtil.checkNetWorkConnect()) {
                            if(httpCallback != null)
                                httpCallback.onDataFailed(e.getMessage());
                        } else {
                            if(httpCallback != null)
                                httpCallback.onNetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(httpCallback != null)
                            httpCallback.onComplete();
                    }
                });
    }



    /**
     * Builds the chain without subscribing, so nothing is sent until the caller subscribes to the
     * returned Observable. A null observable gives a null return, which callers must check.
     */
    public <T, R> Observable<R> doHttp_zip_map(
            Context context,
            Observable<T> observable,
            Scheduler subOnScheduler,
            Scheduler obOnScheduler,
            final HttpZipMapCallback<T, R> httpCallback
    ) {
        if(observable == null)
            return null;

        // Here subscribeOn and observeOn come before map, so dealResponse runs on obOnScheduler
        // rather than on the subscribe thread.
        return observable
                .subscribeOn(subOnScheduler)
                .observeOn(obOnScheduler)
                .map(t -> {
                    if(httpCallback != null)
                        return httpCallback.dealResponse(t);
                    return null;
                }).onErrorResumeNext(e -> {
                    logThrowableMsg(e);

                    //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                    chageDNS(e);

                    if (httpCallback != null)
                        return httpCallback.onErrorResumeNext(e);

                    return null;
                });
    }


    /**
     * Combines two requests. zip waits for one item from each source and passes the pair to apply.
     * It emits as many results as the shorter source has, and an error in either source fails the
     * combined stream.
     */
    public <T1, T2, R> void doHttp_zip_2(
            Context context,
            Observable<T1> observable1,
            Observable<T2> observable2,
            Scheduler obOnScheduler,
            final HttpZip2Callback<T1, T2, R> httpZipCallback
    ) {
        if(observable1 == null || observable2 == null)
            return;

        // If both sources emit once, apply runs once and its single result reaches accept on
        // obOnScheduler.
        Observable.zip(observable1, observable2, (t1, t2) -> {
            if(httpZipCallback != null)
                return httpZipCallback.apply(t1, t2);
            return null;
        })
                .map(r -> r)
                .subscribeOn(Schedulers.io())
                .observeOn(obOnScheduler)
                .onErrorResumeNext(e -> {
                    // This variant has no error callback; errors are only logged and may reset
                    // DNS, and the chain ends without calling accept.
                    logThrowableMsg(e);

                    //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                    chageDNS(e);

                    return Observable.empty();
                })
                .subscribe(r -> {
                    if(httpZipCallback != null) {
                        httpZipCallback.accept(r);
                    }
                });
    }


    /**
     * 开启内部类处理相关异步回调
     */
    public <T1, T2, T3, R> void doHttp_zip_3(
            Context context,
            Observable<T1> observable1,
            Observable<T2> observable2,
            Observable<T3> observable3,
            Scheduler obOnScheduler,
            final HttpZip3Callback<T1, T2, T3, R> httpZipCallback
    ) {
        // All three observables are required; if any is null the method returns before subscribing
        // and no callback fires.
        if(observable1 == null || observable2 == null || observable3 == null)
            return;

        // zip emits once per triple. The first error from any source cancels the others and goes
        // to onError.
        Observable.zip(observable1, observable2, observable3, (t1, t2, t3) -> {
            if(httpZipCallback != null)
                return httpZipCallback.apply(t1, t2, t3);
            return null;
        })
                .map(r -> {
                    // dealResponse sees each combined result on the IO thread, but its return
                    // value is ignored and r itself flows on to onSuccess.
                    if(httpZipCallback != null) {
                        httpZipCallback.dealResponse(r);
                    }
                    return r;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(obOnScheduler)
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (httpZipCallback != null)
                            httpZipCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(R r) {
                        if(httpZipCallback != null) {
                            httpZipCallback.onSuccess(r);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        // Unlike doHttp_v1, onDataFailed is never called. onError always fires,
                        // and onNetError follows only when no network is detected.
                        if (httpZipCallback != null)
                            httpZipCallback.onError(e);

                        if (!CommonUtil.checkNetWorkConnect()) {
                            if(httpZipCallback != null)
                                httpZipCallback.onNetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpZipCallback != null)
                            httpZipCallback.onComplete();
                    }
                });
    }


    /**
     * 开启内部类处理相关异步回调
     */
    public <T1, T2, T3, T4, R> void doHttp_zip_4(
            Context context,
            Observable<T1> observable1,
            Observable<T2> observable2,
            Observable<T3> observable3,
            Observable<T4> observable4,
            Scheduler obOnScheduler,
            final HttpZip4Callback<T1, T2, T3, T4, R> httpZipCallback
    ) {
        // Same contract as doHttp_zip_3 with four sources: all must be non-null, apply combines
        // one item from each, and dealResponse runs on IO.
        if(observable1 == null || observable2 == null || observable3 == null || observable4 == null)
            return;

        Observable.zip(observable1, observable2, observable3, observable4, (t1, t2, t3, t4) -> {
            if(httpZipCallback != null)
                return httpZipCallback.apply(t1, t2, t3, t4);
            return null;
        })
                .map(r -> {
                    if(httpZipCallback != null) {
                        httpZipCallback.dealResponse(r);
                    }
                    return r;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(obOnScheduler)
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (httpZipCallback != null)
                            httpZipCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(R r) {
                        if(httpZipCallback != null) {
                            httpZipCallback.onSuccess(r);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        if (httpZipCallback != null)
                            httpZipCallback.onError(e);

                        // After onError, onNetError fires only when the device reports no network.
                        if (!CommonUtil.checkNetWorkConnect()) {
                            if(httpZipCallback != null)
                                httpZipCallback.onNetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpZipCallback != null)
                            httpZipCallback.onComplete();
                    }
                });
    }


    /**
     * 开启内部类处理相关异步回调
     */
    public <T1, T2, T3, T4, T5, R> void doHttp_zip_5(
            Context context,
            Observable<T1> observable1,
            Observable<T2> observable2,
            Observable<T3> observable3,
            Observable<T4> observable4,
            Observable<T5> observable5,
            Scheduler obOnScheduler,
            final HttpZip5Callback<T1, T2, T3, T4, T5, R> httpZipCallback
    ) {
        // Same contract with five sources. One null observable skips the whole request without any
        // callback.
        if(observable1 == null || observable2 == null || observable3 == null || observable4 == null || observable5 == null)
            return;

        Observable.zip(observable1, observable2, observable3, observable4, observable5, (t1, t2, t3, t4, t5) -> {
            if(httpZipCallback != null)
                return httpZipCallback.apply(t1, t2, t3, t4, t5);
            return null;
        })
                .map(r -> {
                    if(httpZipCallback != null) {
                        httpZipCallback.dealResponse(r);
                    }
                    return r;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(obOnScheduler)
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (httpZipCallback != null)
                            httpZipCallback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(R r) {
                        if(httpZipCallback != null) {
                            httpZipCallback.onSuccess(r);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logThrowableMsg(e);

                        //由于域名不能访问时,导致的结果没有数据,可以在这里进行切换
                        chageDNS(e);

                        if (httpZipCallback != null)
                            httpZipCallback.onError(e);

                        // onNetError is an extra signal after onError, only when offline; there is
                        // no onDataFailed in this variant.
                        if (!CommonUtil.checkNetWorkConnect()) {
                            if(httpZipCallback != null)
                                httpZipCallback.onNetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (httpZipCallback != null)
                            httpZipCallback.onComplete();
                    }
                });
    }
}
