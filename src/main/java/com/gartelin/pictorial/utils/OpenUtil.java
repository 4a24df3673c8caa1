/*
 * Turns strings and URIs into Android activity launches: web links, dial requests, deep links,
 * other apps and screens inside this app. open() sorts a string by its scheme into the dial, web
 * or deep-link path. Every method that opens a web or deep link first passes it through
 * transfromUrlOrDeepLink, which fills placeholders with user, device and locale values.
 * handleScheme takes an already parsed in-app URI and, by its host, opens a screen or posts an
 * EventBus event. launchSettingActivity opens settings only after a keyguard unlock callback
 * reports success. All members are static and the class keeps no mutable state.
 */
package com.gartelin.pictorial.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.events.EventSkipToHomePage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyMessage;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.MyFansActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.setting.AboutActivity;
import com.gartelin.pictorial.setting.AdvSettingActivity;
import com.gartelin.pictorial.setting.PrivacyStatementActivity;
import com.gartelin.pictorial.setting.UserAgreementActivity;
import com.gartelin.pictorial.ui.SettingActivity;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * open相关的工具类
 */
public class OpenUtil {
    private static final String TAG = "OpenUtil";

    /**
     * Package tried as the fallback in openUrl, before leaving the choice to the system.
     */
    public static final String ANDROID_BROWSER_PACKAGE_NAME = "com.android.chrome";

    /**
     * These three are written as octal literals, so their values are 0, 1 and 2.
     */
    public static final int Open_Deeplink = 00;
    public static final int Open_Drowser = 01;
    public static final int Open_Webview = 02;

    /**
     * 用指定的app打开链接, 若不可用, 则用Chrome或默认浏览器打开
     */
    public static void openUrl(final Context context, String packageName, final String url) {
        // Placeholders are filled once, up front, so all three branches below launch the same
        // final URL.
        String transfromUrl = transfromUrlOrDeepLink(url);

        // The named package is used only if it is non-empty, installed and enabled; failing any
        // check falls through to the fallback. openWebUrl passes an empty name to go straight to
        // the fallback.
        if (!TextUtils.isEmpty(packageName)
                && PackageUtil.checkAppExist(context, packageName)
                && PackageUtil.getApkEnableState(context, packageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(transfromUrl));
            // setPackage limits resolution to that package; if it has no matching activity,
            // startActivity throws ActivityNotFoundException, which is not caught here and reaches
            // the caller.
            intent.setPackage(packageName);
            // NEW_TASK is needed because the context may be an application context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            SLog.i(TAG, "1 openUrl open by: " + packageName);
        } else {
            // 先检测Chrome有没有安装，再检测default browser, 挑选前者
            if(PackageUtil.checkAppExist(context, ANDROID_BROWSER_PACKAGE_NAME)
                    && PackageUtil.getApkEnableState(context, ANDROID_BROWSER_PACKAGE_NAME)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(transfromUrl));
                intent.setPackage(ANDROID_BROWSER_PACKAGE_NAME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                SLog.i(TAG, "3 openUrl open by: " + ANDROID_BROWSER_PACKAGE_NAME);
            } else {
                // With no package set, the system resolves the handler itself and may show a
                // chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(transfromUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                SLog.i(TAG, "startWebLinkActivity open by default browser");
            }
        }
    }

    /**
     * 启动指定应用(可指定Activity类名), 未安装返回-1, 启动后返回0
     */
    public static int startApp(final Context context, final String packageName, final String className) {
        //检测应用是否安装，若未安装，则啥都不做
        if (!PackageUtil.checkAppExist(context, packageName)) {
            SLog.e(TAG, "app not exist");
            return -1;
        }
        // An empty className falls back to the package's launcher intent; otherwise an explicit
        // component is built from package and class.
        final PackageManager packageManager = context.getPackageManager();
        Intent intent;
        if (TextUtils.isEmpty(className)) {
            intent = packageManager.getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent();
            intent.setClassName(packageName, className);
        }
        // Returns 0 once startActivity returns; exceptions from startActivity are not caught and
        // reach the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean handled = false;

        // Lowercasing is used only for the prefix checks; the original url is passed on, so case
        // in the rest of the link is kept.
        String lower = url.toLowerCase();
        // Needs at least one character after "tel:". For "TEL:123" the check sees "tel:123",
        // length 7, and dials "123". A bare "tel:", or a dial that fails, goes to the else branch
        // and then to openDeepLink, because it matches no web prefix.
        if (lower.startsWith("tel:") && lower.length() > 4 && callPhone(context, url.substring(4))) {
            handled = true;
        } else {
            // http, https and file links go to the browser path; every other scheme, including
            // intent: URIs and this app's own scheme, goes to openDeepLink.
            if (lower.startsWith("file:") || lower.startsWith("https:") || lower.startsWith("http:")) {
                if (openWebUrl(context, url)) {
                    handled = true;
                }
            } else {
                handled = openDeepLink(context, url);
            }
        }

        SLog.i(TAG, "open handled: " + handled + " url: " + url);
        return handled;
    }

    public static boolean callPhone(Context context, String phone) {
        boolean ret = false;
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call. Any
            // exception is swallowed and reported as false.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } catch (Exception ex) {
        }
        return ret;
    }

    public static boolean openWebUrl(Context context, String url) {
        try {
            // The empty package name makes openUrl skip its first branch. Catching Throwable turns
            // every launch failure, including no handler found, into false.
            openUrl(context, "", url);
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * 打开链接, packageName不为空时用该应用打开, className不为空时指定其Activity
     */
    public static boolean openWebUrlWithApp(Context context, String url, String packageName, String className) {
        String transfromUrl = transfromUrlOrDeepLink(url);
        boolean ret = false;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(transfromUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // className takes effect only when packageName is also set. setClassName then fixes
            // the exact component, so the data no longer picks the activity.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
                if (!TextUtils.isEmpty(className)) {
                    intent.setClassName(packageName, className);
                }
            }
            context.startActivity(intent);
            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static boolean openWebUrlNormal(Context context, String url) {
        String transfromUrl = transfromUrlOrDeepLink(url);
        boolean ret = false;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // BROWSABLE limits matches to activities that declare they can be opened from a link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(transfromUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static boolean openDeepLink(Context context, String url) {
        String transfromUrl = transfromUrlOrDeepLink(url);
        try {
            // URI_INTENT_SCHEME parses "intent:" URIs with their action, extras, flags and
            // package. Other URIs become an ACTION_VIEW intent carrying the URI as data.
            Intent intent = Intent.parseUri(transfromUrl, Intent.URI_INTENT_SCHEME);
            // 链接只按action/data/category匹配, 不直接指定组件
            intent.setComponent(null);
            // A selector could also pick a specific target, so it is cleared together with the
            // component.
            intent.setSelector(null);
            // Strips the read and write URI grant flags, so a parsed link cannot make this app
            // pass its URI permissions to the target.
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

            // 没有能处理的Activity时, 交给浏览器处理
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() <= 0) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Uses the same key as Browser.EXTRA_APPLICATION_ID and supplies this app's
                // package name as the value.
                intent.putExtra("com.android.browser.application_id", context.getPackageName());
            }
            // Case-sensitive prefix check. Links in this app's own scheme are pinned to this
            // package and marked with fromtype_scheme=true. The pin is set after the query above,
            // so that query ran without it.
            if (transfromUrl.startsWith("hkmagazine://")) {
                intent.setPackage(context.getPackageName());
                intent.putExtra("fromtype_scheme", true);
            } else if (transfromUrl.startsWith("market://")) {
                // Store links are pinned to one fixed package, so startActivity throws, and false
                // is returned, when that package cannot handle them.
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Parse errors, a missing handler and any other launch failure all end here as false.
            return false;
        }
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 fetch only basic info; NameNotFoundException leaves packageInfo null, so the
            // result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isDeepLinkAppInstalled(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The raw url is parsed without placeholder substitution, unlike openDeepLink.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> infos = packageManager.queryIntentActivities(
                    intent, PackageManager.GET_UNINSTALLED_PACKAGES);
            return infos != null && infos.size() > 0;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // A malformed URI gives false.
        return false;
    }

    private static final String TAG_Start_Setting = "Start_Setting";
    /**
     * Custom action, resolved inside this app's own package by the intent in
     * launchSettingActivity.
     */
    private static final String ACTION_GOTO_SETTING = "android.intent.action.PICTORIAL_SETTING";
    private static final String EXTRA_SHOW_FRAGMENT = ":settings:show_fragment";
    private static final String EXTRA_SHOW_FRAGMENT_TITLE = ":settings:show_fragment_title";
    private static final String EXTRA_SOURCE_METRICS_CATEGORY = ":settings:source_metrics";
    private static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";


    /**
     * Nothing opens until KeyguardUtil calls onSucceed; onError and onCancel only log, and the
     * settings screen is not shown.
     */
    public static void launchSettingActivity(Context context, Activity activity, boolean isFinish) {
        SLog.d(TAG_Start_Setting, "launchSettingActivity");
        try {
            PictorialApp.getKeyguardUtil().unlockScreen(context,
                    KeyguardUtil.Keyguard_Type.SKIP_SYSTEM_SETTING, new WeakReference<>(new KeyguardUtil.KeyguardListener() {
                        @Override
                        public void onSucceed() {
                            SLog.d(TAG_Start_Setting, "launchSettingActivity onSucceed");
                            // On success the intent is built and started on a newly created thread
                            // rather than inside the callback itself.
                            new Thread(new Executor.RunNoThrowable() {
                                @Override
                                public void rundo() {
                                    Intent intent = new Intent();
                                    // The three settings extras carry strings equal to their
                                    // constant names. STATE_PICTORIAL is read from Prefs with a
                                    // default of true.
                                    intent.putExtra(EXTRA_SHOW_FRAGMENT, "EXTRA_SHOW_FRAGMENT")
                                            .putExtra(EXTRA_SHOW_FRAGMENT_TITLE, "EXTRA_SHOW_FRAGMENT_TITLE")
                                            .putExtra(EXTRA_SOURCE_METRICS_CATEGORY, "EXTRA_SOURCE_METRICS_CATEGORY")
                                            .putExtra("STATE_PICTORIAL", Prefs.isPictorial(BaseContext.getAppContext(), true));
                                    // SINGLE_TOP reuses the settings activity if it is already at
                                    // the top of the stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.setAction(ACTION_GOTO_SETTING);
                                    // Pinning this app's package keeps the custom action from
                                    // resolving to another app.
                                    intent.setPackage(context.getPackageName());
                                    activity.startActivity(intent);
                                    // The calling activity is finished only after startActivity
                                    // returns, and only when isFinish is set.
                                    if (isFinish) {
                                        activity.finish();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onError() {
                            SLog.d(TAG_Start_Setting, "launchSettingActivity onError");
                        }

                        @Override
                        public void onCancel() {
                            SLog.d(TAG_Start_Setting, "launchSettingActivity onCancel");
                        }
                    }));
        } catch (Throwable tr) {
            // Any Throwable thrown while starting the unlock is logged and not rethrown.
            SLog.e(TAG_Start_Setting, "unlockScreen Throwable", tr);
        }
    }


    // 用于DeepLink跳转,或者直接打开的H5,替换uid,nickname,isguest 等占位符的值
    private static final String __USERID__ = "__USERID__";
    private static final String __TOKEN__ = "__TOKEN__";
    private static final String __NICKNAME__ = "__NICKNAME__";
    private static final String __ISGUEST__ = "__ISGUEST__";
    private static final String __UUID__ = "__UUID__";
    private static final String __GAID__ = "__GAID__";//获取不到gaid的情况下要传空字符串
    private static final String __COUNTRYCODE__ = "__COUNTRYCODE__";
    private static final String __LANGUAGECODE__ = "__LANGUAGECODE__";
    private static final String __APPV__ = "__APPV__";
    private static final String __DEVICEBRAND__ = "__DEVICEBRAND__";
    private static final String __DEVICEMODEL__ = "__DEVICEMODEL__";
    private static final String __TAGUSERID__ = "__TAGUSERID__";
    public static String transfromUrlOrDeepLink(String originalUrl) {
        SLog.d(("TAG_DEEPLINK_BEFORE_TRANSFROM"), originalUrl);

        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }

        // contains() only skips the lookup; replace alone would give the same result.
        if (originalUrl.contains(__USERID__)) {
            originalUrl = originalUrl.replace(__USERID__, Prefs.getUSER_ID(BaseContext.getAppContext(), ""));
        }
        if (originalUrl.contains(__TOKEN__)) {
            originalUrl = originalUrl.replace(__TOKEN__, Prefs.getUSER_TOKEN(BaseContext.getAppContext(), ""));
        }
        if (originalUrl.contains(__NICKNAME__)) {
            originalUrl = originalUrl.replace(__NICKNAME__, Prefs.getUSER_NICKNAME(BaseContext.getAppContext(), ""));
        }
        if (originalUrl.contains(__ISGUEST__)) {
            // The guest flag becomes "1" or "0"; its default of true means a missing preference
            // gives "1".
            originalUrl = originalUrl.replace(__ISGUEST__,
                            Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true) ? "1" : "0");
        }
        if (originalUrl.contains(__UUID__)) {
            originalUrl = originalUrl.replace(__UUID__,
                            CommonUtil.getDid(BaseContext.getAppContext()));
        }
        if (originalUrl.contains(__GAID__)) {
            originalUrl = originalUrl.replace(__GAID__,
                            Prefs.getGAID(BaseContext.getAppContext(), ""));
        }
        if (originalUrl.contains(__COUNTRYCODE__)) {
            originalUrl = originalUrl.replace(__COUNTRYCODE__,
                            PackageUtil.getRegion());
        }
        if (originalUrl.contains(__LANGUAGECODE__)) {
            originalUrl = originalUrl.replace(__LANGUAGECODE__,
                            PackageUtil.getLanguage(BaseContext.getAppContext()));
        }
        if (originalUrl.contains(__APPV__)) {
            // The version code is inserted as a plain decimal string.
            originalUrl = originalUrl.replace(__APPV__,
                            String.valueOf(PackageUtil.getSelfVersionCode(BaseContext.getAppContext())));
        }
        if (originalUrl.contains(__DEVICEBRAND__)) {
            originalUrl = originalUrl.replace(__DEVICEBRAND__, Build.BRAND);
        }
        if (originalUrl.contains(__DEVICEMODEL__)) {
            originalUrl = originalUrl.replace(__DEVICEMODEL__, Build.MODEL);
        }
        if (originalUrl.contains(__TAGUSERID__)) {
            originalUrl = originalUrl.replace(__TAGUSERID__,
                            BaseConstant.taguserid);
        }
        // 替换后的链接可能带有用户token, 不输出到日志
        SLog.d(("TAG_DEEPLINK_AFTER_TRANSFROM"), "placeholders replaced");
        return originalUrl;
    }


    /**
     * The uri must have a host, because a switch on a null String throws NullPointerException.
     * Hosts not listed do nothing.
     */
    public static void handleScheme(Context context, Uri uri) {
        String host = uri.getHost();
        switch (host) {
            case "story":
            case "wallpaper": {
                // story and wallpaper share one handler, and nothing opens without a groupid.
                String groupId = uri.getQueryParameter("groupid");
                if (!TextUtils.isEmpty(groupId)) {
                    BigImageFlowActivity.goFullScreenThroughDeeplinkSchemeUrl(context, groupId);
                }
                break;
            }
            case "album_full_screen": {
                try {
                if (!TextUtils.isEmpty(uri.getQueryParameter("albumId"))) {
                    // A non-numeric albumId throws NumberFormatException, which is caught below,
                    // so nothing opens.
                    int SchemeAlbumId = Integer.parseInt(uri.getQueryParameter("albumId"));
                    LogHelper.d(TAG,  "Album_Detail SchemeAlbumId:" + SchemeAlbumId);
                    BigImageFlowActivity.goAlbumFullScreenThroughDetail(context, SchemeAlbumId);
                }
                } catch (NumberFormatException e) {
                    LogHelper.d(TAG, "Album_Full_Screen invalid number:" + e.getMessage());
                }
            }break;
            case "album_detail": {
                try {
                if (!TextUtils.isEmpty(uri.getQueryParameter("albumId"))) {
                    int SchemeAlbumId = Integer.parseInt(uri.getQueryParameter("albumId"));
                    String showType = uri.getQueryParameter("showType");
                    // An empty showType or "1" opens the subscribe detail; any other value, for
                    // example showType=2, falls through to the plain detail at the end of the
                    // block.
                    if (TextUtils.isEmpty(showType) || "1".equals(showType)) {
                        String scheme_payType = uri.getQueryParameter("payType");
                        // Missing payType and showTagPageType become -1 and a missing fastPay
                        // becomes 0. A non-numeric value in any of them ends in the catch, and no
                        // page opens.
                        int SchemePayType = TextUtils.isEmpty(scheme_payType) ? -1
                                : Integer.parseInt(scheme_payType);
                        String scheme_showTagPageType = uri.getQueryParameter("showTagPageType");
                        int SchemeTagPageType = TextUtils.isEmpty(scheme_showTagPageType) ? -1
                                : Integer.parseInt(scheme_showTagPageType);
                        String scheme_fastPay = uri.getQueryParameter("fastPay");
                        int isFastPay = TextUtils.isEmpty(scheme_fastPay) ? 0
                                : Integer.parseInt(scheme_fastPay);
                        LogHelper.d(TAG,  "Album_Detail SchemeAlbumId:" + SchemeAlbumId + ","
                                + "showTagPageType:" + SchemeTagPageType + ",payType:" + SchemePayType);
                        // The choose-tag flag is stored per album under a key that ends in the
                        // album id, with 0 when absent.
                        int isShowChooseTagPage = Prefs.getIntWithSRName(context, "is_show_choose_tag_page_album_id_" + SchemeAlbumId, 0);
                        String scheme_payStatus = uri.getQueryParameter("payStatus");
                        int scheme_PayStatus = TextUtils.isEmpty(scheme_payStatus)
                                ? 0
                                : Integer.parseInt(scheme_payStatus);
                        OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(context,
                                SchemeAlbumId,
                                SchemePayType == 1 ? true : false,
                                null, 0,
                                SchemeTagPageType,
                                isShowChooseTagPage,
                                isFastPay, scheme_PayStatus);
                        // Returns so that the plain album detail below is not opened as well.
                        return;
                    }
                    OpenAlbumDetailPageHelper.openAlbumDetailActivityForId(context, SchemeAlbumId);
                }
                } catch (NumberFormatException e) {
                    LogHelper.d(TAG, "Album_Detail invalid number:" + e.getMessage());
                }
            }break;

            case "webview": {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    // No NEW_TASK flag is added here, so this path expects an Activity context.
                    // The uid is passed on only when present.
                    Intent intent = new Intent(context, ActivityWebview.class);
                    intent.putExtra("url", url);

                    // uid
                    final String uid = uri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        intent.putExtra("keyuid", uid);
                    }
                    context.startActivity(intent);
                }
            }
            break;
            case "user": {
                final String uid = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(uid)) {
                    PersonalCenterActivity.start(context, uid);
                }
                break;
            }
            case "tag": {
                final String tagId = uri.getQueryParameter("tagid");
                // When isopendetails is true, this method opens nothing, even with a tagid.
                boolean isopendetails = uri.getBooleanQueryParameter("isopendetails", false);
                if (!TextUtils.isEmpty(tagId)
                        && !isopendetails) {
                    Intent intent = new Intent();
                    intent.setClass(context, TagActivity.class);
                    intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, tagId);//打开tag页面
                    context.startActivity(intent);
                }
                break;
            }
            case "publish": {
                // Without a login, a guide dialog is shown; its callback calls handleScheme again
                // with the same uri, so the publish step is retried after login.
                if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    String tagName = uri.getQueryParameter("tagname");
                    if (!TextUtils.isEmpty(tagName)) {
                        // The tag name is prefixed with "#" only when it is present; otherwise an
                        // empty or null value is passed.
                        tagName = "#" + tagName;
                    }
                    PublishSelectActivity.startTargetActivity(context, null, tagName);
                } else {
                    LoginHelper.showGuideLoginDialog(() -> {
                        handleScheme(context, uri);
                    });
                }
                break;
            }
            case "main":
            case "find":
                // Activities above the main one are finished before the event is posted, so the
                // posted event reaches the main screen once it is on top.
                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                EventBus.getDefault().post(new EventSkipToHomePage(true));
                break;
            case "page":
                String messageType = uri.getQueryParameter("messagetype");
                // Nothing happens without a messagetype and a non-empty account uid.
                if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(HkAccount.getInstance().mUID)) {

                    // Types "2", "3" and "4" all go to the message tab; "1" goes to the fans list;
                    // any other value does nothing.
                    if ("2".equals(messageType) || "3".equals(messageType) || "4".equals(messageType)) {
                        // 跳转到主页面的消息tab
                        MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                        EventBus.getDefault().post(new EventSkipToMyMessage());
                    } else if ("1".equals(messageType)) {
                        //跳转到粉丝
                        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                            LoginHelper.showGuideLoginDialog(() -> {
                                handleScheme(context, uri);
                            });
                        } else {
                            Intent intent = new Intent(context, MyFansActivity.class);
                            intent.putExtra("uid", HkAccount.getInstance().mUID);
                            // The fans screen gets the current account's uid and from=1.
                            intent.putExtra("from", 1);
                            context.startActivity(intent);
                        }
                    }
                }

                break;
            case "privateLetter":// 跳转到私信列表
            {
                if (context == null) {
                    return;
                }
                PrivateLetterActivity.skipToPrivateLetterListActivity(context);
                break;
            }
            case "me": {
                MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                EventSkipToUserCenter eventSkipToUserCenter = new EventSkipToUserCenter();
                // Type 0 is set on the event before posting; its meaning lies in the event's
                // receiver.
                eventSkipToUserCenter.setType(0);
                EventBus.getDefault().post(eventSkipToUserCenter);
                break;
            }
        }
    }

    public static boolean isSystemUiUsedActivity(Context context) {
        SLog.d(TAG, "isSystemUiUsedActivity: " + context.getClass());
        // True only for these five settings-related activity classes or their subclasses; an
        // application context or any other activity gives false.
        if (context instanceof SettingActivity
                || context instanceof AdvSettingActivity
                || context instanceof UserAgreementActivity
                || context instanceof PrivacyStatementActivity
                || context instanceof AboutActivity) {
            return true;
        }
        return false;
    }

    /**
     * 判断应用是否为预装
     */
    public static boolean isPreInstall(final Context context) {
        // FLAG_SYSTEM is the lowest bit, so a non-zero result means the app was installed on the
        // system image; updated system apps keep this flag.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }

}
