/*
 * Handles Firebase Cloud Messaging for the app. It fetches the registration token and uploads it
 * to the backend once per user and token pair. It keeps a static list of six topics
 * (region-specific and global) subscribed, and passes incoming messages to FirebasePushHandler.
 * The list is shared, and each entry's position is the key under which a successful subscription
 * is recorded in Prefs, so checkToSubscribeToTopic compares slot by slot and swaps any slot whose
 * recorded topic differs. init runs token fetch, list build, subscribe-all and check in that
 * order; checkInit and updateSubscribeTopic repeat the later steps but return early until
 * RetrofitHelper.initFinish is true.
 */
package com.gartelin.pictorial.firebase;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gartelin.base.BaseContext;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.http.RemoteApi;
import com.gartelin.pictorial.http.bind.BindApi;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.strategy.StrategyController;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategy.StrategyNotPreInstallController;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;

public class FirebasePushService extends FirebaseMessagingService {
    private static final String TAG = "PicFMS";
    /**
     * Read once at class load and lowercased, but mutable: the topic constants below take its
     * value at that moment, so after updateSubscribeTopic changes REGION they still hold the old
     * region and only list slots 0 to 3 are rewritten.
     */
    public static String REGION = PackageUtil.getRegion().toLowerCase();  //地区

    //订阅消息的渠道
    private static ArrayList<String> topics = new ArrayList<>();

    //1，某个国家的图片更新push
    public static final String TOPIC_ADD_IMAGE = "add_image_topic_" + REGION;
    public static final String TOPIC_DEL_IMAGE = "del_image_topic_" + REGION;
    public static final String TOPIC_ADD_IMAGE_TEST = "add_image_topic_" + REGION + "_test";
    public static final String TOPIC_DEL_IMAGE_TEST = "del_image_topic_" + REGION + "_test";

    //某个国家
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY = "firebase_push_com_gartelin_pictorial_country_" + REGION;
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY_TEST = "firebase_push_com_gartelin_pictorial_country_" + REGION + "_test";

    //某个国家+某个版本
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY_VERSIONCODE = "firebase_push_com_gartelin_pictorial_country_" + REGION + "_versioncode_3571";
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY_VERSIONCODE_TEST = "firebase_push_com_gartelin_pictorial_country_" + REGION + "_versioncode_3571_test";

    //2，所有国家的图片更新push
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_ALL = "firebase_push_com_gartelin_pictorial_all";
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_ALL_TEST = "firebase_push_com_gartelin_pictorial_all_test";
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_VERSIONCODE = "firebase_push_com_gartelin_pictorial_versioncode_3571";
    public static final String FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_VERSIONCODE_TEST = "firebase_push_com_gartelin_pictorial_versioncode_3571_test";

    //消息内容中的键与值
    public static final String Activity_Home = "activity_home";
    public static final String Activity_Info = "activity_info";
    public static final String Activity_Setting = "activity_setting";
    public static final String PUSH_MSG_INFO = "info";
    public static final String PUSH_Activity_url = "info_url";
    public static final String PUSH_Activity_deeplink = "info_deeplink";

    /**
     * Builds the list in a fixed order: 0 add-image, 1 del-image, 2 country, 3 country plus
     * versioncode, 4 all, 5 all plus versioncode. updateTopics and the Prefs slots rely on these
     * positions, so reordering or inserting entries changes which recorded topic each slot is
     * compared with; clearing first keeps repeated calls at six entries.
     */
    private static void initTopics() {
        if (topics == null) {
            topics = new ArrayList<>();
        }
        topics.clear();

        String addTopic = TOPIC_ADD_IMAGE;
        String delTopic = TOPIC_DEL_IMAGE;
        Log.e(TAG, "initTopics: TOPIC_ADD_IMAGE:" + addTopic + ",TOPIC_DEL_IMAGE: " + delTopic);
        topics.add(addTopic);
        topics.add(delTopic);

        //某个国家的图片更新push
        topics.add(FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY);
        topics.add(FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_COUNTRY_VERSIONCODE);

        //所有国家的图片更新push
        topics.add(FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_ALL);
        topics.add(FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_VERSIONCODE);
    }

    //地区变化后更新与地区相关的主题
    private static void updateTopics() {
        // On an empty list set would throw IndexOutOfBoundsException; returning leaves the list
        // empty so the next getTopics call fills it through initTopics.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        // Only the four region-dependent slots are rewritten; slots 4 and 5 are global and stay.
        // Example: REGION goes from "sg" to "th", so slot 0 becomes "add_image_topic_th".
        topics.set(0, "add_image_topic_" + REGION);
        topics.set(1, "del_image_topic_" + REGION);
        topics.set(2, "firebase_push_com_gartelin_pictorial_country_" + REGION);
        topics.set(3, "firebase_push_com_gartelin_pictorial_country_" + REGION + "_versioncode_3571");
    }

    /**
     * Builds the list lazily and returns the shared list itself, so a caller that modifies it
     * changes what every other method here sees.
     */
    public static ArrayList<String> getTopics() {
        if (topics == null || topics.size() <= 0) {
            initTopics();
        }
        return topics;
    }

    /**
     * The list must exist before subscribeAllTopics walks it. Subscribe results arrive later
     * through listeners, so when checkToSubscribeToTopic runs right after, the Prefs slots can
     * still hold older values and the same topic may be subscribed a second time.
     */
    public static void init() {
        initToken();
        initTopics();
        subscribeAllTopics();
        checkToSubscribeToTopic();
    }

    /**
     * The request is asynchronous; a failed task is only logged, so if no token was ever stored,
     * checkFMSToken asks again on the next checkInit.
     */
    private static void initToken() {
        SLog.e(TAG, "initToken()");
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    SLog.e(TAG, "Fetching FCM registration token failed ", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                bindFirebaseToken(token);
            });
        } catch (Exception e) {
            SLog.e(TAG, "initToken Exception:" + e.getMessage());
        }
    }

    private static boolean isBindingToken;

    private static void bindFirebaseToken(String token) {
        // The flag is set before any work and cleared once the bind ends or is skipped, one
        // second later on the main handler. Token callbacks that arrive in between are dropped.
        if (isBindingToken) {
            return;
        }
        isBindingToken = true;
        SLog.d(TAG, "bindFirebaseToken token: " + token);
        if (!TextUtils.isEmpty(token)) {
            // Every exit of the worker (skip, error, success, exception) calls
            // clearBindFCMTokenStatus, which is what releases the guard flag.
            new Thread(() -> {
                try {
                    String oldToken = CommonUtil.getFcmToken(BaseContext.getAppContext(), "");
                    // The new token is stored whenever it differs, while oldToken keeps the
                    // earlier value so cacheToken can delete that token's upload marker after a
                    // successful upload.
                    if (TextUtils.isEmpty(oldToken) || !oldToken.equals(token)) {
                        CommonUtil.putFcmToken(BaseContext.getAppContext(), token);
                    }

                    StrategyController controller = StrategyControllerProducer.getStrategyController();
                    SLog.w(TAG, "bindFirebaseToken start: " + controller);
                    // With this strategy nothing is uploaded, although the token was already
                    // stored above.
                    if (controller instanceof StrategyNotPreInstallController) {
                        SLog.e(TAG, "bindFirebaseToken no need, in not preinstall");
                        clearBindFCMTokenStatus();
                        return;
                    }

                    //如果本地持久化token有缓存的话，就不上传了
                    String userId = HkAccount.getInstance().mUID;
                    // The upload marker lives in the "file_lower_request" prefs under userId
                    // followed by the token, with value "1"; for user "42" and token "abc" the key
                    // is "42abc". With no user id, hasCache stays empty and every call uploads
                    // again.
                    String hasCache = "";
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                        hasCache = Prefs.getString(BaseContext.getAppContext(), "file_lower_request", userId + token, "");
                    }
                    SLog.d(TAG, "bindFirebaseToken token: " + token + " , hasCache " + hasCache + " ,userId " + userId);
                    if ("1".equals(hasCache)) {
                        clearBindFCMTokenStatus();
                        return;
                    }

                    // Only onSuccess writes the marker, so after an error the next token callback
                    // that reaches this method uploads again.
                    RemoteApi.get().bindApi().handleFirebaseTokenWithAction(token, 0, new BindApi.BindFirebaseTokenListener() {
                        @Override
                        public void onSuccess() {
                            clearBindFCMTokenStatus();
                            cacheToken(userId, token, oldToken);
                        }

                        @Override
                        public void onError(String errorReason) {
                            clearBindFCMTokenStatus();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    clearBindFCMTokenStatus();
                }
            }).start();
        } else {
            clearBindFCMTokenStatus();
        }
    }

    /**
     * Moves the marker from the old token to the new one: the userId+oldToken key is removed when
     * the token changed, then userId+token is set to "1".
     */
    private static void cacheToken(String userId, String token, String oldToken) {
        try {
            if (!TextUtils.isEmpty(oldToken) && !oldToken.equals(token)) {
                SLog.i(TAG, "remove old firebase token: " + oldToken + " ,userId " + userId);
                Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", userId + oldToken);
            }
            Prefs.putString(BaseContext.getAppContext(), "file_lower_request", userId + token, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Release waits 1000 ms on the main handler, so a bind request arriving within a second after
     * the previous one ends is still ignored.
     */
    private static void clearBindFCMTokenStatus() {
        BaseHanlder.mainHanlder.postDelayed(() -> {
            isBindingToken = false;
        }, 1000);
    }

    //设置订阅主题
    private static void subscribeAllTopics() {
        // Subscribes every entry without consulting Prefs; each success then records its slot.
        ArrayList<String> topics = getTopics();
        for (String topic : topics) {
            subscribeToTopic(topic);
        }

    }

    public static void subscribeToTopic(String topic) {
        SLog.i(TAG, "subscribeToTopic(): " + topic);
        if (!TextUtils.isEmpty(topic)) {
            //订阅消息的渠道
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> {
                        SLog.i(TAG, "subscribeToTopic: " + topic + " task.isSuccessful:" + task.isSuccessful());
                        // Completion fires on success and on failure alike. Only on success is the
                        // topic stored under its position in the shared list, which is the slot
                        // checkToSubscribeToTopic later compares against. A topic not in the list
                        // gets index -1.
                        if (task.isSuccessful()) {
                            Prefs.putFcmTopic(BaseContext.getAppContext(), getTopics().indexOf(topic), topic);
                        }
                    })
                    .addOnCanceledListener(() -> {
                        SLog.i(TAG, "subscribeToTopic: " + topic + " cancel");
                    })
                    .addOnFailureListener(e -> {
                        SLog.i(TAG, "subscribeToTopic: " + topic + " fail");
                    });
        }
    }

    /**
     * 地区变化时重新订阅
     */
    public static void updateSubscribeTopic() {
        // Before init nothing changes, REGION included, so a later call after init still sees the
        // region difference.
        if (!RetrofitHelper.initFinish) {
            SLog.e(TAG, "updateSubscribeTopic: sdk not init");
            return;
        }

        String currentRegion = PackageUtil.getRegion().toLowerCase();
        if (TextUtils.equals(currentRegion, REGION)) {
            return;
        }

        // REGION has to be set before updateTopics, which builds the slot names from it.
        REGION = PackageUtil.getRegion().toLowerCase();
        updateTopics();
        checkToSubscribeToTopic();
    }

    public static void checkInit() {
        if (!RetrofitHelper.initFinish) {
            SLog.e(TAG, "checkInit: sdk not init");
            return;
        }

        //防止token未被拿到
        checkFMSToken();
        // Token check comes first; topic checking does not depend on its asynchronous result.
        checkToSubscribeToTopic();
    }

    /**
     * Only an empty stored token triggers a fetch; a stored token whose upload failed is not
     * retried here.
     */
    private static void checkFMSToken() {
        String token = CommonUtil.getFcmToken(BaseContext.getAppContext(), "");
        if (TextUtils.isEmpty(token)) {
            initToken();
        }
    }

    /**
     * 配置更改后，重新订阅信息
     */
    private static void checkToSubscribeToTopic() {
        // For each slot, compares the wanted topic with the one recorded at that index; on
        // mismatch the new one is subscribed and the old unsubscribed, and an empty record only
        // subscribes because unsubscribeFromTopic ignores empty topics. Example: slot 0 wants
        // "add_image_topic_th" but holds "add_image_topic_sg". The slot is rewritten only when the
        // subscribe succeeds, so a failed one is retried on the next check.
        for (int i = 0; i < getTopics().size(); i++) {
            String topic = getTopics().get(i);
            String fcmTopic = Prefs.getFcmTopic(BaseContext.getAppContext(), i, "");
            if (!TextUtils.isEmpty(topic)) {
                SLog.i(TAG, "checkToSubscribeToTopic:" + topic + " preTopic:" + fcmTopic);
                if (!TextUtils.equals(topic, fcmTopic)) {
                    subscribeToTopic(topic);
                    unsubscribeFromTopic(fcmTopic);
                }
            }
        }
    }

    /**
     * The result is not observed and the Prefs slot is left unchanged.
     */
    public static void unsubscribeFromTopic(String topic) {
        SLog.e(TAG, "unsubscribeFromTopic:" + topic);
        if (!TextUtils.isEmpty(topic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /**
     * Prefs slots stay as they were, so checkToSubscribeToTopic still finds each slot matching and
     * sends no new subscribe; subscribeAllTopics, called from init, subscribes again.
     */
    public static void unsubscribeAllTopics() {
        ArrayList<String> topics = getTopics();
        for (String topic : topics) {
            unsubscribeFromTopic(topic);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages that arrive before init are dropped, not queued.
        if (!RetrofitHelper.initFinish) {
            SLog.e(TAG, "onMessageReceived: sdk not init");
            return;
        }

        FirebasePushHandler.handleOnMessageReceived(getApplicationContext(), remoteMessage);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        SLog.i(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        //上报到FCM成功
        SLog.i(TAG, "onMessageSent s:" + s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        //上报到FCM失败
        SLog.e(TAG, "onSendError s:" + s, e);
    }

    @Override
    public void onNewToken(String token) {
        SLog.d(TAG, "Refreshed token: " + token);
        // A token refreshed before init is ignored; checkInit later fetches one only if none is
        // stored.
        if (!RetrofitHelper.initFinish) {
            SLog.e(TAG, "Refreshed token terminate: sdk not init");
            return;
        }

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        SLog.i(TAG, "sendRegistrationToServer");
        try {
            SLog.e(TAG, "onNewToken");
            // Goes through the same one-at-a-time guard as the token fetched in initToken.
            bindFirebaseToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
