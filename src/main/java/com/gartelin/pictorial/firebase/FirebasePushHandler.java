/*
 * Handles Firebase Cloud Messaging payloads both when a message arrives and when its notification
 * is tapped. On arrival, messages from the add or delete image topics go to a background task that
 * pulls a new image list or deletes one image. Other messages may raise unread-message flags and
 * EventBus events from their "info" JSON before a system notification is built from the same
 * extras. On tap, the extras are read in order: an activity_info payload may open a deep link or
 * web page. Then, unless the strategy is SHOW_CARD, the settings screen, a story-image lookup or a
 * target page opens, and the open is reported to messaging analytics.
 */
package com.gartelin.pictorial.firebase;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.MessagingAnalytics;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.pictorial.base.GlobalObserver;
import com.gartelin.pictorial.bean.PushInfoForActivityBean;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventNewNormalMsg;
import com.gartelin.pictorial.ninetwo.events.EventNewPrivateMsg;
import com.gartelin.pictorial.ninetwo.events.EventSetOpenParams;
import com.gartelin.pictorial.ninetwo.events.EventSkipToMyMessage;
import com.gartelin.pictorial.ninetwo.events.FindStoryImageEvent;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.NormalMsg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PushInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.Executor;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class FirebasePushHandler {
    private static final String TAG = "PicFMS";

    /**
     * Compared with the "type" value of topic data in handleAddOrDelMessage: "2" pulls the next
     * image list and "1" deletes the given image.
     */
    public static final String TYPE_ADD = "2";
    public static final String TYPE_DELETE = "1";

    /**
     * A null or empty sender drops the message before any parsing, so nothing is posted and no
     * notification is shown.
     */
    public static void handleOnMessageReceived(Context context, RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        SLog.d(TAG, "onMessageReceived From: " + from);
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // The match uses contains, so any sender text that includes the topic name plus the region
        // suffix anywhere, such as a "/topics/" form, is routed to the add/delete handler.
        if (from.contains("add_image_topic_" + FirebasePushService.REGION) || from.contains("del_image_topic_" + FirebasePushService.REGION)) {
            handleAddOrDelMessage(context, remoteMessage.getData());
        } else {

            // The message is converted to an Intent so that the same extras Bundle feeds both the
            // "info" parsing and NotificationParams.
            Intent intent = remoteMessage.toIntent();
            Bundle bundle = intent.getExtras();
            // Without an "info" key no parsing happens and the notification is always sent.
            if (bundle.containsKey("info")) {
                String msgjson = bundle.getString("info");
                NormalMsg msg = JsonUtil.fromJson(msgjson, NormalMsg.class);
                Log.d(TAG, "NormalMsg " + msg);
                if (msg == null) {
                    return;
                }
                int type = msg.type;
                // Types 1 and 3 post their events and then still reach the private letter check.
                // Type 2 returns without a notification, and any other type goes straight to the
                // check.
                switch (type) {
                    case 1: {
                        Prefs.putNewNormalMsg(context, true);
                        EventBus.getDefault().post(new EventNewNormalMsg());
                    }
                    break;
                    case 2: {
                        Prefs.putNewNormalMsg(context, true);
                        EventBus.getDefault().post(new EventNewNormalMsg());

                        // Type 2 ends here, so it updates the unread flag but never shows a system
                        // notification.
                        return;
                    }
                    case 3: {
                        EventBus.getDefault().post(new EventNewPrivateMsg(msg.imNotReadNum, msg.fromUserId));
                    }
                    break;
                    default: {

                    }
                }
                // When the private letter screen is on top, the notification is suppressed for
                // every type that reached this point, after its events were already posted.
                if (MyActivityManager.getInstance().currentActivity() instanceof PrivateLetterActivity) {
                    Log.d(TAG, "top activity is PrivateLetterActivity,not show notification");
                    return;
                }
            }

            sendNotification(context, bundle);
        }
    }

    /**
     * The tag and id from the builder are passed to notify, and Android replaces an existing
     * notification that has the same tag and id instead of adding a new one.
     */
    private static void sendNotification(Context context, Bundle bundle) {
        Log.d("FirebaseMessaging", "Showing notification");
        FirebasePushNotificationBuilder.DisplayNotificationInfo displayNotificationInfo =
                FirebasePushNotificationBuilder.createNotificationInfo(context,
                        new NotificationParams(bundle), bundle);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(
                displayNotificationInfo.tag,
                displayNotificationInfo.id,
                displayNotificationInfo.notificationBuilder.build());
    }

    /**
     * shouldOpenApp gates three things: the FindStoryImageEvent post, the message-screen branch in
     * handlePushMsg, and the final analytics logging.
     */
    public static void handleFcmMessageClicked(FragmentActivity mContext, Intent intent, boolean shouldOpenApp, boolean shouldNewStory) {

        // Any exception, such as a ClassCastException from a non-String extra or a Gson parse
        // error, is printed. The remaining steps are then skipped, including analytics logging.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    SLog.d(TAG, "FirebaseMessaging Clicked -> key:" + key + ",value:" + bundle.get(key));
                }
                String info_deeplink;
                String info_url;
                // This runs before the strategy check, so deep links and web URLs open even under
                // SHOW_CARD.
                if (bundle.containsKey("activity_info")) {

                    info_deeplink = (String) bundle.get("info_deeplink");
                    info_url = (String) bundle.get("info_url");
                    SLog.d(TAG, "info_deeplink -> info_deeplink:" + info_deeplink + ",info_url:" + info_url);

                    String activityInfo = (String) bundle.get("activity_info");
                    PushInfoForActivityBean bean = new Gson().fromJson(activityInfo, new TypeToken<PushInfoForActivityBean>() {
                    }.getType());
                    if (bean != null) {
                        startDeeplinkOrWebUrl(mContext, bean.getClickType(), info_deeplink, info_url);
                    }
                }

                // Under SHOW_CARD the method returns here, so none of the keys below are handled
                // and the open is not logged to analytics.
                if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_CARD) {
                    return;
                }
                // Only the first present key among activity_setting, activity_home and info is
                // acted on, in that priority.
                if (bundle.containsKey("activity_setting")) {
                    SLog.d(TAG, " key：activity_setting");
                    OpenUtil.launchSettingActivity(mContext, mContext, true);
                } else if (bundle.containsKey("activity_home")) {
                    String imgId_firebase = (String) bundle.get("activity_home");
                    // The id is stored even when it is empty, non-numeric or shouldOpenApp is
                    // false. The event is posted only for a digits-only id with shouldOpenApp
                    // true: "12345" posts an event, while "12a" is stored but posts nothing.
                    Prefs.inputImgId = imgId_firebase;
                    SLog.d(TAG, " -> imgId_firebase:" + imgId_firebase + " key：activity_home");
                    if (!TextUtils.isEmpty(imgId_firebase)) {
                        if (TextUtils.isDigitsOnly(imgId_firebase) && shouldOpenApp) {
                            EventBus.getDefault().post(new FindStoryImageEvent(imgId_firebase));
                        }
                    }
                } else if (bundle.containsKey("info")) {
                    // The info payload is opened only under SHOW_ORIGIN, and every other strategy
                    // ignores it.
                    if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_ORIGIN) {
                        String info = (String) bundle.get("info");
                        SLog.d(TAG, " -> info:" + info + " key：info");
                        if (!TextUtils.isEmpty(info)) {
                            handlePushMsg(mContext, info, shouldOpenApp);
                        }
                    }
                }

                if (shouldOpenApp) {
                    SLog.d(TAG, " -> isNewIntent:" + shouldOpenApp);
                    logNotificationOpen(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the target type to a destination. Types 0–3, 6, 8 and 10 open the story page by group
     * id, 9 and 11 open the personal center by target id, and 12 opens a private letter. Types
     * 30–38 go to the message screen, and any other type does nothing.
     */
    private static void handlePushMsg(FragmentActivity mContext, String msgjson, boolean open) {
        PushInfo msg = JsonUtil.fromJson(msgjson, PushInfo.class);
        if (msg == null) {
            return;
        }
        switch (msg.getTargetType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
            case 10: {
                goStoryPage(mContext, msg.getGroupId());
            }
            break;
            case 9:
            case 11: {
                PersonalCenterActivity.start(mContext, msg.getTargetId());
            }
            break;
            case 12: {//私信
                PrivateLetterActivity.skipToPrivateLetterActivity(mContext, true, msg.getCreateuser(), msg.getUsername(), "");
            }
            break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:

            case 35:
            case 36:
            case 37:
            case 38: {
                // When the app is being opened, activities above the main one are finished before
                // the skip event is posted. Otherwise only EventSetOpenParams is posted.
                if (open) {
                    MyActivityManager.getInstance().finishAllActivityUtilMainActivity();
                    EventBus.getDefault().post(new EventSkipToMyMessage());
                } else {
                    EventBus.getDefault().post(new EventSetOpenParams());
                }
            }
            break;
            default: {

            }
        }
    }

    /**
     * An empty image id returns without starting anything, so a payload with no group id is
     * silently ignored.
     */
    private static void goStoryPage(FragmentActivity mContext, String imgId) {
        SLog.d(TAG, "goStoryPage -->  imgId:" + imgId);
        if (com.gartelin.pictorial.utils.TextUtils.empty(imgId))
            return;

        Intent intent = new Intent(mContext, BigImageFlowActivity.class);
        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.FROM_MESSAGE);
        Bundle bundle = new Bundle();
        bundle.putInt("key_FromType", 9);
        // Key_IDs carries just this one id, and Key_Index 0 points at it, so the flow opens on the
        // pushed image.
        bundle.putString("Key_IDs", imgId);
        bundle.putInt("Key_Index", 0);
        intent.putExtra("Key_Args", bundle);
        mContext.startActivity(intent);
    }

    /**
     * 判断deep link，并进行跳转
     *
     * @param mContext
     * @param ClickType 点击所打开页面的属性(2 webview)
     * @param DeepLink  应用的跳转链接
     * @param WebUrl    web跳转链接
     */
    private static void startDeeplinkOrWebUrl(Activity mContext,
                                              int ClickType,
                                              String DeepLink,
                                              String WebUrl) {
        // ClickType 2 uses only the web URL, and only inside a Base92Activity. ClickType 0 with a
        // deep link tries the deep link first and skips the web URL when openDeepLink returns
        // true. For example, ClickType 0 with a failed deep link falls through to openWebUrl, and
        // any other type goes straight to the web URL.
        SLog.d(TAG, "startDeeplinkOrWebUrl -->  ClickType:" + ClickType + "    DeepLink:" + DeepLink + "    WebUrl" + WebUrl);
        try {
            boolean isContinue = true;
            if (ClickType == 2) {//start by webview
                if (TextUtils.isEmpty(WebUrl))
                    return;

                if (mContext instanceof Base92Activity) {
                    ((Base92Activity) mContext).startWebviewActivity(WebUrl);
                }
            } else {
                if (!TextUtils.isEmpty(DeepLink) && ClickType == 0) {//jump other app
                    isContinue = !OpenUtil.openDeepLink(mContext, DeepLink);
                }

                if (isContinue && !TextUtils.isEmpty(WebUrl)) {//优先级比较低，放到最后面
                    OpenUtil.openWebUrl(mContext, WebUrl);
                }
            }
        } catch (Throwable throwable) {
            SLog.e(TAG, "From Firebase startDeeplinkOrWebUrl Throwable", throwable);
        }
    }

    /**
     * An empty map returns on the caller's thread. Otherwise the lookup and the image work run on
     * the Executor, using the captured data map.
     */
    private static void handleAddOrDelMessage(Context context, Map<String, String> data) {
        SLog.d(TAG, "Message data payload: " + data);
        if (data.size() <= 0) {
            return;
        }
        Executor.execute(new Executor.RunNoThrowable() {
            @Override
            public void rundo() {
                String imgId = data.get("imageId");
                String type = data.get("type");
                if (TextUtils.isEmpty(imgId) || TextUtils.isEmpty(type)) {
                    return;
                }
                // The isEmpty check above means requireNonNull cannot throw here. A type other
                // than "1" or "2" matches no case and does nothing.
                switch (Objects.requireNonNull(type)) {
                    case TYPE_ADD:
                        //pull the next image list
                        StrategyControllerProducer.getStrategyController().pullNextImgList("auto_normal", 21);
                        break;
                    case TYPE_DELETE:
                        //delete this img
                        try {
                            // Observers are notified before the strategy deletes the image. If the
                            // notification throws, deleteImg is skipped and only an error is
                            // logged.
                            GlobalObserver.get().notifyRemoveData(imgId);
                            StrategyControllerProducer.getStrategyController().deleteImg(imgId);
                        } catch (Exception e){
                            SLog.e(TAG, "handleNow error, type:" + type + " imgId:" + imgId);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The analytics Bundle is read from the intent extras. A RuntimeException while reading leaves
     * data null, and MessagingAnalytics then decides from that value whether anything is uploaded.
     */
    private static void logNotificationOpen(Intent intent) {
        Bundle data = null;

        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                data = bundle.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Failed trying to get analytics data from Intent extras.", e);
        }

        if (MessagingAnalytics.shouldUploadScionMetrics(data)) {
            MessagingAnalytics.logNotificationOpen(data);
        }
    }
}
