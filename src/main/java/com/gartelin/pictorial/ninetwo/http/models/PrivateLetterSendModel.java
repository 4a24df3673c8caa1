/*
 * Sends a private message to another user and hands back the message list the server returns,
 * sorted by messageId. The request map joins the account's user id and token with the caller's
 * recipient, content, type and messageId, and the call runs through the inherited doHttp with an
 * HttpCallback. onBegin fires first. Errors then split into three outcomes: network, one specific
 * code passed on as text, and all other failures, which carry the display message.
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
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_PrivateLetterSend;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateLetterSendModel extends BaseApi {

    /**
     * The context argument is ignored; the model keeps no fields.
     */
    public PrivateLetterSendModel(Context context) {
    }

//    发送私信

    public void sendMsg(Context context, String toUser, String content, int type, long messageId,
                        final onDataResponseListener<List<PrivateLetterMsgBean>> listener) {
        // Without a listener or context nothing is sent and no callback fires.
        if (listener == null || context == null) {
            return;
        }

        listener.onBegin();
        Map<String, Object> map = new HashMap<>() ;

        // Values keep their Java types in the map: type goes in as a boxed Integer and messageId
        // as a boxed Long.
        try {
            map.put("userId", HkAccount.getInstance().mUID);
            map.put("token", HkAccount.getInstance().mToken);
            map.put("toUser", toUser);
            map.put("content", content);
            map.put("type", type);
            map.put("messageId", messageId);

        } catch (Exception e) {
            // An exception while reading the account or filling the map prints its trace and
            // returns after onBegin, with no further listener call.
            e.printStackTrace();
            return;
        }

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).sendPrivateLetterMsg(map) ;
        doHttp(observable, new HttpCallback<ResponseBody_PrivateLetterSend>() {

            @Override
            public void onSuccess(ResponseBody_PrivateLetterSend data) {
                if (data != null && data.list != null && data.list.size() > 0) {
                    // The sort only runs on a non-empty list and orders messages by ascending
                    // messageId. For ids 7 and 3, compare(7, 3) returns 1, so 3 is placed before
                    // 7.
                    Collections.sort(data.list, new Comparator<PrivateLetterMsgBean>() {
                        @Override
                        public int compare(PrivateLetterMsgBean msgBean, PrivateLetterMsgBean t1) {
                            return msgBean.messageId > t1.messageId ? 1 : -1;
                        }
                    });
                }
                listener.onDataSucess(data.list);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 1) {
                    listener.onNetError();
                } else if (e.getCode() == 900016) {
                    listener.onDataFailed(String.valueOf(e.getCode()));
                } else {
                    // A token error is reported to TokenError tagged ",sendMsg". Unlike the list
                    // call, onDataFailed here receives the display message rather than
                    // getMessage().
                    if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(e.getDisplayMessage() + ",sendMsg");
                    }
                    listener.onDataFailed(e.getDisplayMessage());
                }
            }

        });
    }
}
