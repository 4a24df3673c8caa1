/*
 * Loads one page of up to 20 messages in a private-letter conversation between the logged-in user
 * and toUser. The class extends BaseApi and uses the inherited doHttp, so onSuccess receives the
 * ResponseBody_PrivateLetterDetail itself. Non-empty lists are sorted by messageId before they
 * reach the listener. Errors are sorted the same way as in PrivateLetterDeleteListModel: code 1
 * means a network error, and token errors also go to TokenError.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PrivateLetterMsgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterDetail;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信详情
 */
public class PrivateLetterDetailModel extends BaseApi{
    
    public PrivateLetterDetailModel(Context context) {
    }
    
    /**
     * messageId and action are sent as given, next to the fixed page size of 20. fromUser is
     * always the logged-in user's uid, so only conversations involving that user are requested.
     */
    public void getPrivateLetterMsgList(Context context, String toUser, long messageId, int action, final onDataResponseListener<List<PrivateLetterMsgBean>> listener) {
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        try {
            params.put("userId", HkAccount.getInstance().mUID);
            params.put("token", HkAccount.getInstance().mToken);
            params.put("fromUser", HkAccount.getInstance().mUID);
            params.put("toUser", toUser);
            params.put("messageId", messageId);
            params.put("pageSize", 20);
            params.put("action", action);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getPrivateLetterMsgList(params);
        
        doHttp(observable, new HttpCallback<ResponseBody_PrivateLetterDetail>() {
            @Override
            public void onSuccess(ResponseBody_PrivateLetterDetail bean) {
                // A null body, a null list and an empty list all lead to onDataEmpty.
                if (bean == null || bean.list == null || bean.list.size() <= 0) {
                    listener.onDataEmpty();
                } else {
                    List<PrivateLetterMsgBean> list = bean.list;
                    // Sorts the server's list in place, smallest messageId first. For example, ids
                    // 30, 10, 20 become 10, 20, 30 before delivery.
                    Collections.sort(list, new Comparator<PrivateLetterMsgBean>() {
                        @Override
                        public int compare(PrivateLetterMsgBean o1, PrivateLetterMsgBean o2) {
                            return o1.messageId > o2.messageId ? 1 : -1;
                        }
                    });
                    listener.onDataSucess(list);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Code 1 is handled as a network failure; every other code is reported as a data
                // failure.
                if (e.getCode() == 1) {
                    listener.onNetError();
                } else {
                    if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                        // The method name is added to the message, for example
                        // "msg,getPrivateLetterMsgList", and onDataFailed is still called
                        // afterwards.
                        TokenError.error(e.getDisplayMessage() + ",getPrivateLetterMsgList");
                    }
                    listener.onDataFailed(e.getDisplayMessage());
                }
            }
        });
    }
}
