/*
 * Sends user-behaviour events to Firebase Analytics through one shared instance reached with
 * get(). Each event method checks its required arguments, writes a log line, builds a Bundle of
 * parameters and calls FirebaseAnalytics.logEvent on the application context. A failed check logs
 * an error and drops the event. A Throwable from building or sending the Bundle is caught and
 * logged rather than passed to the caller. Many of the simple events go through eventNoParam or
 * one of the two eventWithParam overloads, and the constants supply parameter keys and values.
 */
package com.gartelin.pictorial.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.SLog;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * 对用户行为进行分析并记录，提交firebase
 */
public class Analytics {

    private static final String TAG = "Analytics";
    /**
     * 打开状态
     */
    public static final String KEY_STATE = "state";
    //////////////////////////////////////网络环境
    public static final String KEY_NET_TYPE = "net_type";
    // wifi连接状态
    public static final String VALUE_WIFI = "wifi";
    //5g/4g/3g
    public static final String VALUE_MOBILE = "mobile";
    // 未联网
    public static final String VALUE_NONE = "none";
    //////////////////////////////////////更新状态
    // 壁纸更新
    public static final String KEY_UPDATE_STATE = "update_state";
    // 定时更新
    public static final String VALUE_AUTO_NORMAL = "auto_normal";
    //手动更新后自动更新
    public static final String VALUE_MANUAL_DIRECT = "manual_direct";
    //手动单击更新
    public static final String VALUE_MANUAL_INDIRECT = "manual_indirect";

    //////////////////////////////////////更新类型
    // 壁纸更新 update_type
    public static final String KEY_UPDATE_TYPE = "update_type";
    // 定时更新
    public static final String VALUE_TIMED_TASK = "timedTask";
    // 设置页面更新
    public static final String VALUE_MANUAL_SETTING = "settingUpdate";
    // 锁屏页上拉加载
    public static final String VALUE_LOCK_LOAD_MORE = "lockMore";
    // 设置开启状态后加壁纸
    public static final String VALUE_AUTO_NETWORK = "networkChange";

    // 下载数量
    public static final String KEY_DOWNLOAD_NUM = "download_num";

    //////////////////////////////////////默认状态
    public static final String KEY_NORMAL = "normal";
    public static final String VALUE_OPEN = "open";
    public static final String VALUE_CLOSE = "close";

    /////////////////////////////////////三方应用点击链接
    //  应用内加载落地youtube页
    public static final String KEY_CLICK_URL = "click_url";
    //    应用外跳转deeplink
    public static final String KEY_CLICK_DEEPLINK = "click_deeplink";
    //  应用内加载落地落地瀑布页
    public static final String KEY_CLICK_WEBVIEW = "click_webview";

    //登录渠道
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String LOGIN_WAY_GOOGLE = "google";
    public static final String LOGIN_WAY_PHONE = "phone";

    // 获得运营数据
    public static final String VALUE_PULL_OPERATING_IMG = "pull_operating_img";

    /********************************************************Firebase log Key********************************************************/
    public static final String VALUE_STORY_LOAD_MORE = "story_load_more";
    public static final String VALUE_STORY_PICTURE_DELETE = "story_picture_delete";
    public static final String VALUE_STORY_PICTURE_DELETE_ALL = "story_picture_delete_all";
    public static final String VALUE_STORY_CLICK_CANCEL_USE = "story_click_cancel_use";
    public static final String VALUE_STORY_CLICK_USE = "bUse";
    public static final String VALUE_MODIFY_ALBUM = "modifyAlbum";

    public static final String VALUE_USER_WALLPAPER_UPLOAD = "wallpaperUpload";//上传
    public static final String VALUE_USER_WALLPAPER_OPEN_SWITCH = "openMainSwitch";//打开首页开关
    public static final String VALUE_USER_WALLPAPER_RESTORE_LIGHT = "detainmentUpload";//待保开关滑动一半
    public static final String VALUE_USER_WALLPAPER_SETTING_RESTORE_LIGHT = "settingDetainmentUpload";//设置页的待保开关滑动一半
    public static final String VALUE_USER_WALLPAPER_CLICK_EXPERIENCE = "clickExperience";//体验了壁纸

    public static final String KEY_POST_WALLPAPER = "post_wallpaper";//发布到橱窗
    public static final String KEY_SUBSCRIBE_WALLPAPER = "subscribe_wallpaper";//上传详情页订阅

    public static final String PLAN_A_CLICK_COLLECT_BTN = "aCollect";               //收藏
    public static final String PLAN_A_CLICK_CANCEL_COLLECT_BTN = "aCancelCollect";  //取消收藏


    public static final String VALUE_SUCCESS = "success";
    public static final String VALUE_FAIL = "fail";

    public static final String VALUE_PLAN_C_INIT_IMG = "cInit";                     //老用户唤起黑屏，展示默认的壁纸
    public static final String VALUE_PLAN_C_GUEST_LOGIN_SUCCESS = "userLogin";      //用户执行登录成功，包含事前或事后登录

    /**
     * Parameter key for the image type in image_click events.
     */
    public static final String KEY_IMAGE_TYPE = "image_type";
    public static final String KEY_SLIDE = "slide";                                 //KLive

    public static final int VERSION_CODE_2_2_1 = 2040;

    public boolean canReportLog = true;


    /**
     * Holder class: the JVM creates mAnalytics when Inner is first initialized, on the first get()
     * call. Class initialization is thread-safe, so one instance is created without explicit
     * locking.
     */
    static class Inner {
        public static final Analytics mAnalytics = new Analytics();
    }

    public static Analytics get() {
        return Inner.mAnalytics;
    }

    /**
     * Private so other classes obtain the instance through get().
     */
    private Analytics() {
    }

    /**
     * 图片点击
     *
     * @param clickType   点击类型
     * @param clickStatus 点击状态自动/手动
     * @param imageId     图片id
     * @param imageType   图片类型横版/竖版
     */
    public void eventImgClick(String clickType, String clickStatus, String imageId, String imageType) {
        // clickType, clickStatus and imageId are all required; imageType is not checked and may be
        // null or empty.
        if (TextUtils.isEmpty(clickType) || TextUtils.isEmpty(clickStatus) || TextUtils.isEmpty(imageId)) {
            SLog.e(TAG, "eventImgClick params error， clickType：" + clickType + " ClickStatus:" + clickStatus + " imageId:" + imageId);
            return;
        }
        SLog.i(TAG, "eventImgClick clickType:" + clickType + " ClickStatus:" + clickStatus + " imageId:" + imageId);
        try {
            Bundle bundle = new Bundle();
            // clickType and clickStatus are used as parameter names, both mapped to imageId. For
            // example, clickType "click_url", clickStatus "auto_normal" and id "42" give
            // {click_url: "42", auto_normal: "42", image_type: imageType}.
            bundle.putString(clickType, imageId);
            bundle.putString(clickStatus, imageId);
            bundle.putString(KEY_IMAGE_TYPE, imageType);
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("image_click", bundle);
        } catch (Throwable e) {
            // On failure the same arguments are logged with the exception, and the event is lost.
            SLog.e(TAG, "eventImgClick clickType:" + clickType + " ClickStatus:" + clickStatus + " imageId:" + imageId, e);
        }

    }

    /**
     * 打开App,通过引导页点击
     *
     * @param state 0:首页;1:设置
     */
    public void openFromGuide(String state) {
        SLog.i(TAG, "openFromGuide");
        // Sent as event open_state, with the value stored under the "state" key by the
        // three-argument eventWithParam.
        eventWithParam("open_state", state, "openFromGuide");
    }

    /**
     * 设置页开关点击事件
     *
     * @param state 1开启 0关闭
     */
    public void eventSettingSwitchState(String state) {
        SLog.i(TAG, "eventSettingSwitchState");
        eventWithParam("setting_state", state, "eventSettingSwitchState");
    }

    /**
     * 创建Wallpaper后，设置为壁纸，无论是否设置成功
     */
    public void eventSetWallpaperByAccount() {
        SLog.i(TAG, "eventSetWallpaperByAccount");
        eventNoParam("set_wallpaper");
    }

    /**
     * 流量提示选择
     *
     * @param state 0:提前更新;1:仅Wifi下更新
     */
    public void eventNetDialogChooseState(String state) {
        SLog.i(TAG, "eventNetDialogChooseState");
        eventWithParam("network_select", state, "eventNetDialogChooseState");
    }

    /**
     * 锁屏选择提示框选择
     * 手机锁屏壁纸弹窗的选择
     *
     * @param state 0:锁屏设置1 1:锁屏设置2
     */
    public void eventLockScreenSelectDialogChooseState(String state) {
        SLog.i(TAG, "eventLockScreenSelectDialogChooseState");
        eventWithParam("lockscreen_select", state, "eventLockScreenSelectDialogChooseState");
    }

    /**
     * 登录页展示
     */
    public void eventLoginPageShow() {
        SLog.i(TAG, "eventLoginPageShow");
        eventNoParam("page_login_show");
    }

    /**
     * 登录
     *
     * @param loginWay 渠道
     */
    public void eventCompleteLogin(String loginWay) {
        // A null or empty channel skips the event; otherwise page_login_success carries the
        // channel under login_type.
        if (TextUtils.isEmpty(loginWay)) {
            SLog.e(TAG, "eventCompleteLogin params error：  loginWay:" + loginWay);
            return;
        }
        try {
            SLog.i(TAG, "eventCompleteLogin loginWay:" + loginWay);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_LOGIN_TYPE, loginWay);
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("page_login_success", bundle);
        } catch (Throwable e) {
            // Only the exception message is logged here, without the stack trace.
            SLog.e(TAG, "eventCompleteLogin Throwable:" + e.getMessage());
        }
    }

    /**
     * 引导页：发布和订阅页，展示
     */
    public void eventGuidePublishAndSubscribePageShow() {
        SLog.i(TAG, "eventGuidePublishAndSubscribePageShow");
        eventNoParam("page_guide_post_show");
    }

    /**
     * 引导页：发布和订阅页，完成（确定按钮点击），包含了0和1
     */
    public void eventCompleteGuidePublishAndSubscribePage(int isPublish, int isSubscribe) {
        SLog.i(TAG, "complete GuidePublishAndSubscribePage publishCount:" + isPublish + " subscribeCount:" + isSubscribe);
        try {
            Bundle bundle = new Bundle();
            // The two flags are stored as ints, unlike the string parameters used by the other
            // events.
            bundle.putInt(KEY_POST_WALLPAPER, isPublish);
            bundle.putInt(KEY_SUBSCRIBE_WALLPAPER, isSubscribe);
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("page_guide_post_success", bundle);
        } catch (Throwable e) {
            SLog.e(TAG, "complete GuidePublishAndSubscribePage exception", e);
        }
    }

    /**
     * 引导页：壁纸展示页，展示
     */
    public void eventGuideOpenMagazineShow() {
        SLog.i(TAG, "eventGuideOpenMagazineShow");
        eventNoParam("page_guide_open_show");
    }

    /**
     * 引导页：壁纸展示页，完成（确定按钮点击）
     */
    public void eventCompleteGuideOpenMagazinePage() {
        SLog.i(TAG, "eventCompleteGuideOpenMagazinePage");
        eventNoParam("page_guide_open_success");
    }

    /**
     * 用户点击上传成功
     */
    public void eventUserClickPostSuccess() {
        SLog.i(TAG, "eventUserClickPostSuccess");
        eventNoParam("user_click_post_success");
    }

    /**
     * 用户点赞成功
     */
    public void eventUserClickLikeSuccess() {
        SLog.i(TAG, "eventUserClickLikeSuccess");
        eventNoParam("user_click_like_success");
    }

    /**
     * 用户评论成功
     */
    public void eventUserClickCommentSuccess() {
        SLog.i(TAG, "eventUserClickCommentSuccess");
        eventNoParam("user_click_comment_success");
    }

    /**
     * 用户setAs成功
     */
    public void eventUserClickSetAsSuccess() {
        SLog.i(TAG, "eventUserClickSetAsSuccess");
        eventNoParam("user_click_set_as_success");
    }

    /**
     * 用户订阅成功
     */
    public void eventUserClickSubScribeSuccess() {
        SLog.i(TAG, "eventUserClickSubScribeSuccess");
        eventNoParam("user_click_subscribe_success");
    }

    /**
     * 用户关注成功
     */
    public void eventUserClickFollowSuccess() {
        SLog.i(TAG, "eventUserClickFollowSuccess");
        eventNoParam("user_click_follow_success");
    }

    /**
     * 用户创建专辑成功
     */
    public void eventUserClickCreateAlbumSuccess(String create_type) {
        SLog.i(TAG, "eventUserClickCreateAlbumSuccess");
        eventWithParam("user_click_create_album", "create_type", create_type, "eventUserClickCreateAlbumSuccess");
    }

    /***无参事件***/
    public void eventNoParam(String key) {
        // Logs the event with an empty Bundle, so it carries only its name; failures are logged
        // under the text eventSwitchState whatever the key.
        try {
            Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent(key, bundle);
        } catch (Throwable e) {
            SLog.e(TAG, "eventSwitchState:", e);
        }
    }

    /***单参数事件***/
    public void eventWithParam(String key, String value, String tag) {
        SLog.i(TAG, tag + " value:" + value);
        // The event is skipped when value is null or empty, but the info line above is written
        // first, so the attempt still shows in the log.
        if (TextUtils.isEmpty(value)) {
            SLog.e(TAG, tag + " params error：  value:" + value);
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // Every value goes under the shared key "state"; e.g. eventSettingSwitchState("1")
            // sends setting_state with {state: "1"}.
            bundle.putString(KEY_STATE, value);
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent(key, bundle);
        } catch (Throwable e) {
            SLog.e(TAG, tag + ",value:" + value, e);
        }
    }

    /***单参数事件***/
    public void eventWithParam(String key, String keyParam, String value, String tag) {
        SLog.i(TAG, tag + " value:" + value);
        if (TextUtils.isEmpty(value)) {
            SLog.e(TAG, tag + " params error：  value:" + value);
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // Unlike the overload above, the caller names the parameter key; e.g.
            // eventUserClickCreateAlbumSuccess("x") sends user_click_create_album with
            // {create_type: "x"}.
            bundle.putString(keyParam, value);
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent(key, bundle);
        } catch (Throwable e) {
            SLog.e(TAG, tag + ",value:" + value, e);
        }
    }

    /**
     * 图片下载
     *
     * @param updateType    更新类型，直接更新或间接更新
     * @param downloadCount 图片下载数量
     */
    public void eventImageDownload(String updateType, String downloadCount) {
        SLog.i(TAG, "eventImageDownload " + " update_type:" + updateType + " download_count:" + downloadCount);
        // Only updateType is required; downloadCount is passed through as a string even when it is
        // null or empty.
        if (TextUtils.isEmpty(updateType)) {
            SLog.e(TAG, "eventImageDownload params error：  update_type:" + updateType + " download_count:" + downloadCount);
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_DOWNLOAD_NUM, downloadCount);
            bundle.putString(KEY_UPDATE_TYPE, updateType);
            // The connection type is read when the event is sent and added as net_type.
            bundle.putString(KEY_NET_TYPE, getNetType());
            FirebaseAnalytics.getInstance(BaseContext.getAppContext()).logEvent("image_download", bundle);
        } catch (Throwable e) {
            SLog.e(TAG, "eventImageDownload update_state: update_type:" + updateType, e);
        }
    }

    private String getNetType() {
        // NetWorkUtil code 2 maps to mobile and 1 maps to wifi; every other code is reported as
        // none.
        int type = NetWorkUtil.getNetwrokType();
        // NetWorkUtil: 2 = mobile, 1 = wifi
        if (type == 2) {
            return VALUE_MOBILE;
        } else if (type == 1) {
            return VALUE_WIFI;
        }
        return VALUE_NONE;
    }

    /**
     * Turns a Bundle into a JSON string of its string values. Bundle.getString returns null for
     * entries of other types, and org.json's put with a null value removes the key, so int entries
     * such as post_wallpaper would be left out.
     */
    private String toStr(Bundle bundle) {
        // A null bundle gives an empty string, and so does any failure while building the JSON.
        if (bundle == null) {
            return "";
        }
        try {
            Set<String> keys = bundle.keySet();
            Iterator<String> it = keys.iterator();
            JSONObject sb = new JSONObject();

            while (it.hasNext()) {
                String key = it.next();
                sb.put(key, bundle.getString(key));
            }
            return sb.toString();
        } catch (Throwable e) {
            SLog.e(TAG, "toStr", e);
        }
        return "";
    }

}
