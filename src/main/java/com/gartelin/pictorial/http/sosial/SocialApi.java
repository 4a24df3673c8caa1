/*
 * Makes follow and subscribe calls synchronously. Each one builds a signed request, sends it
 * through Rf's Retrofit instance with the Rapi interface, and maps the reply to a listener
 * callback. A reply counts as success only when the HTTP call succeeded, header and body are both
 * present, body status is 0 and header resCode is "0". Follow also reports a separate lost-token
 * case, while subscribe reports every failure as CODE_FAILED.
 */
package com.gartelin.pictorial.http.sosial;

import android.content.Context;

import com.gartelin.pictorial.http.Rapi;
import com.gartelin.pictorial.http.Rf;
import com.gartelin.pictorial.http.img.Img;
import com.gartelin.pictorial.utils.SLog;

import retrofit2.Response;

public class SocialApi {
    private static final String TAG = "SocialApi";

    /**
     * These strings are passed to the listeners' onError. The server's err text is never passed on
     * from this class.
     */
    public static final String CODE_FAILED = "failed";
    public static final String CODE_FAILED_TOKEN_LOSE = "failed_token_lose";

    @Deprecated
    public interface FollowActionListener {
       void onSuccess(int uid);
       void onError(String msg);
    }

    /**
     * The body status that follow maps to CODE_FAILED_TOKEN_LOSE.
     */
    private static final int code_token_lose = 100202;

    @Deprecated
    public void follow(Context context, int fid, String uid, String operate, boolean isGuest, Img img, FollowActionListener followActionListener) throws Exception {
        SLog.i(TAG, "follow start...uid:" + uid + " followId:" + fid + " opt:" + operate + " isGuest:" + isGuest);

        Response<FollowResp> response = Rf.get().retrofit().create(Rapi.class).follow(createFollowReq(fid, uid, operate, isGuest)).execute();
        if (response.body() == null || response.body().header == null || !response.isSuccessful() || response.body().body == null) {
            followActionListener.onError(CODE_FAILED);
        } else if (response.body().body.status != 0
                || !"0".equalsIgnoreCase(response.body().header.resCode)) {
            // This check sits inside the failure branch, so status 100202 gives
            // CODE_FAILED_TOKEN_LOSE whatever resCode is.
            if (response.body().body.status == code_token_lose) {
                followActionListener.onError(CODE_FAILED_TOKEN_LOSE);
                return;
            }
            followActionListener.onError(CODE_FAILED);
        } else {
            SLog.i(TAG, "follow success");
            followActionListener.onSuccess(img.getUid());
        }
    }

    /**
     * The body is filled before the header because the header's signature is computed over the
     * serialized body.
     */
    private FollowReq createFollowReq(int fid, String uid, String operate, boolean isGuest) throws Exception {
        FollowReq req = new FollowReq();
        req.createBody(fid, uid, operate, isGuest);
        req.createHeader();
        return req;
    }

    public interface SubscribeActionListener {
        void onSuccess(int uid);
        void onError(String msg);
    }

    /**
     * On success this reports the caller's own uid, not targetUid. The listener is used without a
     * null check, and network errors are thrown.
     */
    public void subscribe(int uid, int targetUid, int option, SubscribeActionListener subscribeActionListener) throws Exception {
        SLog.i(TAG, "subscribe start...uid:" + uid + " targetUid:" + targetUid + " opt:" + option);
        Response<SubscribeResp> response = Rf.get().retrofit().create(Rapi.class).subscribe(createSubscribeReq(uid, targetUid, option)).execute();
        if (response.body() == null || response.body().header == null || !response.isSuccessful() || response.body().body == null) {
            subscribeActionListener.onError(CODE_FAILED);
        } else if (response.body().body.status != 0
                || !"0".equalsIgnoreCase(response.body().header.resCode)) {
            subscribeActionListener.onError(CODE_FAILED);
        } else {
            SLog.i(TAG, "subscribe success");
            subscribeActionListener.onSuccess(uid);
        }
    }

    /**
     * Uses the same body-then-header order as createFollowReq, for the same reason.
     */
    private SubscribeReq createSubscribeReq(int uid, int targetUid, int option) throws Exception {
        SubscribeReq subscribeReq = new SubscribeReq();
        subscribeReq.createBody(uid, targetUid, option);
        subscribeReq.createHeader();
        return subscribeReq;
    }
}
