/*
 * Creates a purchase order for an album product by sending the user id, the product id and a
 * payment-way code. The server's AlbumPayBean or error is forwarded to the caller, and the request
 * is sent even when the callback is null.
 */
package com.gartelin.pictorial.strategyc.bean;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AlbumPayOrderApi extends BaseApi {

    /**
     * Codes 1 to 5 for the payWay argument of getAlbumPayOrder; the int passed in is sent as is,
     * without being checked against this set.
     */
    public static final int PAY_APPSTORE = 1;
    public static final int PAY_WECHAT = 2;
    public static final int PAY_GOOGLE_PAY = 3;
    public static final int PAY_GOOGLE_PAY_TEST = 4;
    public static final int PAY_GOOGLE_REWARD = 5;

    public void getAlbumPayOrder(int productId, int payWay, HttpCallback<AlbumPayBean> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // mUID must hold a decimal integer. Integer.parseInt throws NumberFormatException on null,
        // empty or non-numeric text, nothing here catches it, and in that case no request is made.
        params.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
        params.put("productId", productId);
        params.put("payWay", payWay);
        doHttp(getObservable(params), new HttpCallback<AlbumPayBean>() {
            @Override
            public void onSuccess(AlbumPayBean albumPayBean) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(albumPayBean);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (httpCallback != null) {
                    httpCallback.onError(e);
                }
            }
        });
    }

    /**
     * Private, so getAlbumPayOrder is the only way to reach this order-creation call.
     */
    private Observable<BaseBean<AlbumPayBean>> getObservable(Map<String, Object> params) {
        return RetrofitHelper.getInstance().getServer(AppRetrofitService.class).createPayAlbumOrder(params);
    }
}
