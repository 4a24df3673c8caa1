/*
 * Follows or unfollows an album for the current user. The normal path starts with followAlbum,
 * which shows the login guide and stops when LoginHelper says a login is needed. It continues
 * through followAlbumThroughLock, which asks KeyguardUtil to unlock the screen and calls
 * realSubscribeAlbum only on success. subscribeAlbum and realSubscribeAlbum build the request map
 * directly and both end in requestSubscribeAlbum. That step sends the map through the inherited
 * doHttp, posts an EventShowTip chosen by add or remove and by whether fromType is insertCard, and
 * then forwards the result to the listener.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.enums.USER_TYPE;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.utils.KeyguardUtil;
import com.gartelin.pictorial.utils.Prefs;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowAlbumModel extends BaseApi {

    /**
     * Overload with no order: orderId -1 and a null purchaseToken, both of which the map builder
     * later leaves out.
     */
    public void followAlbum(Context context, int albumId, boolean isAdd, final HttpCallback<BaseResultBody> listener) {
        followAlbum(context, albumId, isAdd, listener, -1, null);
    }

    public void followAlbum(Context context, int albumId, boolean isAdd, final HttpCallback<BaseResultBody> listener, int orderId, String purchaseToken) {
        // The login check runs before the null checks, so the guide dialog can appear even when
        // context or listener is null.
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(null);
            return;
        }
        if (context == null || listener == null)
            return;

        followAlbumThroughLock(context, albumId, isAdd, listener, orderId, purchaseToken);
    }

    /**
     * Nothing is sent unless an activity is current and the unlock succeeds. Cancel and error end
     * silently without calling the listener, and fromType is fixed to normal on this path.
     */
    private void followAlbumThroughLock(Context context, final int insertId, final boolean isAdd, final HttpCallback<BaseResultBody> listener, int orderId, String purchaseToken) {
        if (MyActivityManager.getInstance().currentActivity() == null)
            return;

        PictorialApp.getKeyguardUtil().unlockScreen(context, KeyguardUtil.Keyguard_Type.FOLLOW_ALBUM,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realSubscribeAlbum(context, "normal", insertId, isAdd, listener, orderId, purchaseToken);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    /**
     * Works like realSubscribeAlbum but also sends type as rangeFlag, and sends the tagIds list
     * when it is non-empty.
     */
    public void subscribeAlbum(Context context, String fromType, int insertId, boolean isAdd, int type, final HttpCallback<BaseResultBody> listener, int orderId, String purchaseToken, List<String> tagIds) {
        if (context == null || listener == null)
            return;
        // operate is "1" to follow and "2" to unfollow.
        String operate = isAdd ? "1" : "2";

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumId", insertId);
        map.put("operate", operate);
        // isGuest is true only when the global user type is TEMPORARY_UID.
        map.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);
        map.put("rangeFlag", type);
        // Order fields are optional. orderId is sent only when positive and purchaseToken only
        // when non-empty, so the -1 and null defaults from the short followAlbum leave both out.
        if (orderId > 0)
            map.put("orderId", orderId);
        if (!TextUtils.isEmpty(purchaseToken))
            map.put("purchaseToken", purchaseToken);
        if (tagIds != null && !tagIds.isEmpty()) {
            map.put("tagIds", tagIds);
        }
        requestSubscribeAlbum(context, fromType, insertId, isAdd, map, listener);
    }

    public void realSubscribeAlbum(Context context, String fromType, int insertId, boolean isAdd, final HttpCallback<BaseResultBody> listener, int orderId, String purchaseToken) {
        if (context == null || listener == null)
            return;
        String operate = isAdd ? "1" : "2";

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("albumId", insertId);
        map.put("operate", operate);
        map.put("isGuest", BaseConstant.user_type == USER_TYPE.TEMPORARY_UID);
        if (orderId > 0)
            map.put("orderId", orderId);
        if (!TextUtils.isEmpty(purchaseToken))
            map.put("purchaseToken", purchaseToken);
        requestSubscribeAlbum(context, fromType, insertId, isAdd, map, listener);
    }

    private void requestSubscribeAlbum(final Context context, final String fromType, final int albumId, final boolean isAdd, HashMap<String, Object> map, final HttpCallback<BaseResultBody> listener) {
        AppRetrofitService mRetrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);

        Observable observable = mRetrofitService.subscribeAlbum(map);
        doHttp(observable, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody body) {
                // Tip choice: insertCard gets 27 on follow and 28 on unfollow, and any other
                // fromType gets 5 and 6. The follow branch also logs the subscribe analytics
                // event.
                if (isAdd) {
                    Analytics.get().eventUserClickSubScribeSuccess();
                    if ("insertCard".equals(fromType)) {
                        EventBus.getDefault().post(new EventShowTip(27));

                    } else {
                        EventBus.getDefault().post(new EventShowTip(5));
                    }

                    // After a follow, Prefs.checkOpenResumeMagazine runs with the activity and 10
                    // only when the context is an activity that is not finishing; any other
                    // context skips it.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            Prefs.checkOpenResumeMagazine(activity, 10);
                        }
                    }
                } else {
                    if ("insertCard".equals(fromType)) {
                        EventBus.getDefault().post(new EventShowTip(28));
                    } else {
                        EventBus.getDefault().post(new EventShowTip(6));
                    }
                }
                // The caller is told only after the tip events and the prefs check, and onSuccess
                // does not inspect the body status.
                listener.onSuccess(body);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    // The tag carries the server's display message plus followAlbum, whichever
                    // public entry point started the request.
                    TokenError.error(e.getDisplayMessage() + ",followAlbum");
                }
                listener.onError(e);
            }
        });
    }
}
