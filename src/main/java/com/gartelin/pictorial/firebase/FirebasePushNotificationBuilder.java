/*
 * Turns a push message's notification parameters into a NotificationCompat.Builder, plus the tag
 * and id to post it under. createNotificationInfo reads the app's manifest meta-data once and
 * hands it to channelId and smallIcon. Each of those tries the message's own value first, then the
 * meta-data default, then a built-in fallback. clickIntent decides what a tap opens. Title and
 * body come first from the message's possibly localized gcm.n. keys and then from the plain
 * bundle.
 */
package com.gartelin.pictorial.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.NotificationParams;

/**
 * Builds the notification for a push message, as FCM does for its notification messages: title,
 * body, icon, channel, tag, and a click that opens the link, or else the app with the message's
 * fields as extras (read by FirebasePushHandler.handleFcmMessageClicked).
 */
public class FirebasePushNotificationBuilder {
    /**
     * Key prefix of the notification fields in the message data; for example, the title is read
     * under gcm.n.title and the tag under gcm.n.tag.
     */
    private static final String PREFIX = "gcm.n.";
    /**
     * Last-resort channel, which channelId creates only when it does not exist yet. The field is
     * package-visible, not private.
     */
    static final String DEFAULT_CHANNEL_ID = "fcm_fallback_notification_channel";
    private static final String DEFAULT_CHANNEL_NAME = "Misc";
    /**
     * Manifest meta-data keys for the app's default icon and default channel, read from the bundle
     * that metaData returns.
     */
    private static final String META_ICON = "com.google.firebase.messaging.default_notification_icon";
    private static final String META_CHANNEL = "com.google.firebase.messaging.default_notification_channel_id";

    /**
     * What a caller needs to post the notification. createNotificationInfo always passes id 0, so
     * two notifications are told apart only by tag, and a second one with the same tag replaces
     * the first.
     */
    public static class DisplayNotificationInfo {
        public final NotificationCompat.Builder notificationBuilder;
        public final String tag;
        public final int id;

        DisplayNotificationInfo(NotificationCompat.Builder notificationBuilder, String tag, int id) {
            this.notificationBuilder = notificationBuilder;
            this.tag = tag;
            this.id = id;
        }
    }

    /**
     * Fills the builder in a fixed order: channel, title, body, icon, tap behaviour, then tag. The
     * meta-data bundle is fetched once and shared by the channel and icon lookups. Title and body
     * each use the message value first and the bundle value second.
     */
    public static DisplayNotificationInfo createNotificationInfo(Context context, NotificationParams params, Bundle bundle) {
        String pkg = context.getPackageName();
        Resources res = context.getResources();
        Bundle meta = metaData(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(context, params, meta));
        String title = params.getPossiblyLocalizedString(res, pkg, PREFIX + "title");
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString("title");
        }
        // Third fallback: a message with no title in either place shows the app's label.
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        builder.setContentTitle(title);
        String body = params.getPossiblyLocalizedString(res, pkg, PREFIX + "body");
        if (TextUtils.isEmpty(body)) {
            body = bundle.getString("body");
        }
        // A body is set only when present. BigTextStyle lets a long body expand instead of being
        // cut to one line.
        if (!TextUtils.isEmpty(body)) {
            builder.setContentText(body);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }
        builder.setSmallIcon(smallIcon(context, params, meta));
        // Auto-cancel removes the notification when it is tapped. Only the default sound is
        // requested, with no vibration or lights.
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        PendingIntent click = clickIntent(context, params);
        // clickIntent returns null when there is no link, no click_action and no launch intent;
        // the notification then has no tap action.
        if (click != null) {
            builder.setContentIntent(click);
        }
        String tag = params.getString(PREFIX + "tag");
        // Untagged messages get a tag from the uptime clock, so each one gets its own
        // notification. For example, at uptime 123456 ms the tag is FCM-Notification:123456.
        if (TextUtils.isEmpty(tag)) {
            tag = "FCM-Notification:" + SystemClock.uptimeMillis();
        }
        return new DisplayNotificationInfo(builder, tag, 0);
    }

    /**
     * Never returns null: a missing meta-data block or a failed package lookup both give
     * Bundle.EMPTY. Callers can then call getString or getInt on the result directly.
     */
    private static Bundle metaData(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    /** The message's channel if it exists, else the app's default channel, created if needed. */
    private static String channelId(Context context, NotificationParams params, Bundle meta) {
        // Channels do not exist before Android O, and NotificationCompat ignores the channel id
        // there, so the default id is returned without touching NotificationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return DEFAULT_CHANNEL_ID;
        }
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        String id = params.getNotificationChannelId();
        // A message channel is used only if it has already been created. An unknown id falls
        // through to the app default instead of pointing at a channel that does not exist.
        if (!TextUtils.isEmpty(id) && nm.getNotificationChannel(id) != null) {
            return id;
        }
        id = meta.getString(META_CHANNEL);
        if (!TextUtils.isEmpty(id) && nm.getNotificationChannel(id) != null) {
            return id;
        }
        // The fallback channel is created once, named Misc with default importance. Later calls
        // find it and return at once.
        if (nm.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }

    /**
     * Resolution order: the message's icon name as a drawable, then as a mipmap, then the
     * meta-data icon, then the app icon, then the system default. getIdentifier and getInt return
     * 0 for "not found", which is why each step tests 0.
     */
    private static int smallIcon(Context context, NotificationParams params, Bundle meta) {
        String name = params.getString(PREFIX + "icon");
        if (!TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = res.getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (id != 0) {
                return id;
            }
        }
        int id = meta.getInt(META_ICON, 0);
        if (id == 0) {
            id = context.getApplicationInfo().icon;
        }
        // Never returns 0, because the system app icon is the final fallback.
        return id != 0 ? id : android.R.drawable.sym_def_app_icon;
    }

    private static PendingIntent clickIntent(Context context, NotificationParams params) {
        Intent intent;
        Uri link = params.getLink();
        String action = params.getString(PREFIX + "click_action");
        // A link wins over click_action, and both win over the launch intent. setPackage keeps the
        // first two inside this app.
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, link).setPackage(context.getPackageName());
        } else if (!TextUtils.isEmpty(action)) {
            intent = new Intent(action).setPackage(context.getPackageName());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // getLaunchIntentForPackage can return null when the app has no launcher activity.
        if (intent == null) {
            return null;
        }
        // CLEAR_TOP brings an already running target activity to the front instead of stacking a
        // new one above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message fields, with reserved keys removed, travel as extras. The analytics bundle
        // is nested under gcm.n.analytics_data only when it is not empty.
        intent.putExtras(params.paramsWithReservedKeysRemoved());
        Bundle analytics = params.paramsForAnalyticsIntent();
        if (!analytics.isEmpty()) {
            intent.putExtra(PREFIX + "analytics_data", analytics);
        }
        // A one-shot, immutable PendingIntent. The request code comes from the uptime clock, so an
        // earlier PendingIntent with equal action and data is not reused with its old extras.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, flags);
    }
}
