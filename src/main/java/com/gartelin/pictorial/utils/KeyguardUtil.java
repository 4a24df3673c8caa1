/*
 * Decides, per action type, whether the lock screen must be dismissed before an action goes on,
 * and reports the outcome through a three-method listener. unlockScreen sends the types listed in
 * its switch through unlockScreenNext to requestDismissKeyguard. Every other type gets onSucceed
 * at once. requestDismissKeyguard takes the foreground activity from MyActivityManager and asks
 * KeyguardManager to dismiss the keyguard only while it is locked, relaying the system callback to
 * the listener. Instances keep no state, and the weak-reference overload resolves its referent
 * once, at call time.
 */
package com.gartelin.pictorial.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;

import java.lang.ref.WeakReference;

public class KeyguardUtil {
    private static final String TAG = "KeyguardUtil";

    /**
     * If the reference is null or already cleared, a null listener reaches the other overload,
     * where neither branch does anything.
     */
    public void unlockScreen(@NonNull Context context, @NonNull Keyguard_Type type, @NonNull WeakReference<KeyguardListener> listener) {
        unlockScreen(context, type, getKeyguardListener(listener));
    }

    public void unlockScreen(@NonNull Context context, @NonNull Keyguard_Type type, @NonNull KeyguardListener listener) {
        // These types need the keyguard dismissed first; all others succeed directly
        switch (type) {
            case COMMENT_EDIT_THROUGH_ITEM:
            case COMMENT_EDIT_THROUGH_INPUT:
            case PRIVATE_LETTER_SEND_INPUT:
            case LOGIN:
            case PUBLISH_SELECT:
            case HOME_PAGE_HOT_BUSINESS_SKIP_BROWSER:
            case STORY_SKIP_THIRD_OR_BROWSER:
            case SYSTEMUI_START_THIRD_OR_BROWSER:
            case HKWEBVIEW_PULL_APP:
            case WEBVIEW_OPEN_IMAGES:

            case ACCOUNT_PAGE_SELF_SETTINGS:
            case ACCOUNT_BG_PAGE_CHANGE:
            case ACCOUNT_EDIT_USERINFO:

            case SKIP_SYSTEM_SETTING:
            case OPEN_THIRD_DEEPLINK_OR_BROWSER:
            case ADVERTISEMENT:
            case PUBLISH_PHOTO:
            case GUIDE_OPEN_MAGAZINE_ACTIVITY:
            case FLOW_MAIN_FRAGMENT:
                // A null listener here means no dismissal is requested at all, not just that no
                // callback is made.
                if (listener != null) {
                    unlockScreenNext(context, type, listener);
                }
                break;
            default:
                if (listener != null) {
                    listener.onSucceed();
                }
                break;
        }
    }

    /**
     * Any Throwable from the request is logged and swallowed, so the caller then receives no
     * callback.
     */
    private void unlockScreenNext(@NonNull Context context, @NonNull Keyguard_Type type, KeyguardListener listener) {
        try {
            requestDismissKeyguard(type, listener);
        } catch (Throwable e) {
            SLog.e(TAG, "unlockScreen exception ", e);
        }
    }

    /**
     * KeyguardManager.requestDismissKeyguard exists only from API 26; the annotation marks that
     * level for lint.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void requestDismissKeyguard(@NonNull Keyguard_Type type, KeyguardListener keyguardListener) {
        Activity activity = MyActivityManager.getInstance().currentActivity();
        // Without a live foreground activity this returns quietly, and none of the listener
        // methods is called.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        WeakReference<Activity> ref = new WeakReference<>(activity);
        KeyguardManager keyguardManager = ref.get().getSystemService(KeyguardManager.class);

        try {
            // Dismissal is requested if either the keyguard is showing or the device is locked;
            // only when both are false does the else branch report success directly.
            if (keyguardManager.isKeyguardLocked() || keyguardManager.isDeviceLocked()) {
                // The type's enum name is the event key, so renaming a constant changes what gets
                // reported.
                AppEventReportUtils.getInstance().App_UnlockUP_Report(type.name());
                SLog.i(TAG, "real to requestDismissKeyguard");
                keyguardManager.requestDismissKeyguard(ref.get(), new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissError() {
                        SLog.i(TAG, "onDismissError");
                        super.onDismissError();

                        if (keyguardListener != null) {
                            keyguardListener.onError();
                        }
                    }

                    @Override
                    public void onDismissSucceeded() {
                        // The success event is reported before the listener runs, so it is
                        // recorded even if the listener later fails.
                        super.onDismissSucceeded();

                        AppEventReportUtils.getInstance().APP_UnlockSuccess_Report(type.name());
                        SLog.i(TAG, "onDismissSucceeded " + (keyguardListener == null));
                        if (keyguardListener != null) {
                            keyguardListener.onSucceed();
                        }
                    }

                    @Override
                    public void onDismissCancelled() {
                        SLog.i(TAG, "onDismissCancelled");
                        super.onDismissCancelled();

                        if (keyguardListener != null) {
                            keyguardListener.onCancel();
                        }

                    }
                });
            } else {
                // Already-unlocked devices get onSucceed without an unlock event being reported.
                SLog.i(TAG, "all ready Keyguard Succeeded");
                if (keyguardListener != null) {
                    keyguardListener.onSucceed();
                }
            }
        } catch (Throwable e) {
            // A failure here leaves the listener uncalled.
            SLog.e(TAG, "requestDismissKeyguard excpeiton ", e);
        }
    }

    public void destroy(Context context) {
        try {
            // Any Throwable, including one from a null context or service, is caught and logged.
            context.getSystemService(KeyguardManager.class).requestDismissKeyguard(null, null);
        } catch (Throwable e) {
            SLog.e(TAG, "destroy ", e);
        }
    }

    private KeyguardListener getKeyguardListener(WeakReference<KeyguardListener> listener) {
        if (listener != null) {
            return listener.get();
        }
        return null;
    }

    /**
     * Each dismissal that reaches the system produces at most one of these three calls; early
     * returns and caught exceptions produce none.
     */
    public interface KeyguardListener {
        void onCancel();

        void onError();

        void onSucceed();
    }

    /**
     * Only the constants named in unlockScreen's switch trigger a dismissal; all others, DEFAULT
     * included, succeed immediately.
     */
    public enum Keyguard_Type {

        ACCOUNT_BG_PAGE_CHANGE,
        ACCOUNT_PAGE_ADD,
        ACCOUNT_MANAGER_PAGE_BIND_GOOGLE,
        ACCOUNT_PAGE_ENTER_SELF,
        USERINFO_EDIT_CAMERA,
        USERINFO_EDIT_IMAGES_ALBUM,

        ALBUM_SETTINGS_EXIT_OR_DELETE,

        COMMENT_PAGE_LIKE_COMMENT,

        COMMENT_PAGE_LIKE_REPLY,

        HOME_PAGE_HOT_BUSINESS_SKIP_BROWSER,

        LOGIN,

        MAIN_PAGE_CLICK_MESSAGE,
        MAIN_PAGE_CLICK_PERSONAL,
        PRIVATER_LETTER_LIST,
        PRIVATER_LETTER_DETAIL,

        PUBLISH_SELECT,

        STORY_SKIP_THIRD_OR_BROWSER,

        STORY_ACTION_COMMENT,
        STORY_ACTION_MORE_DIALOG,
        STORY_ACTION_SET_AS,
        STORY_ACTION_LIKE,

        FOLLOW_ALBUM,
        ACTION_LIKE,
        ACTION_COLLECTION,
        FOLLOW_USER,

        HOME_SKIP_WEBVIEW,

        SYSTEMUI_START_THIRD_OR_BROWSER,

        SKIP_SYSTEM_SETTING,

        HKWEBVIEW_PULL_APP,

        WEBVIEW_OPEN_IMAGES,

        COMMENT_EDIT_THROUGH_ITEM,
        COMMENT_EDIT_THROUGH_INPUT,
        PRIVATE_LETTER_SEND_INPUT,

        ACCOUNT_PAGE_SELF_SETTINGS,
        ACCOUNT_EDIT_USERINFO,

        OPEN_THIRD_DEEPLINK_OR_BROWSER,

        GUIDE_OPEN_MAGAZINE_ACTIVITY,
        MORE_BTN,
        ADVERTISEMENT,

        PUBLISH_PHOTO,

        FLOW_MAIN_FRAGMENT,


        DEFAULT
    }
}
