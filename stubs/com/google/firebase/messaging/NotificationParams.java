// Stand-in for com.google.firebase.messaging.NotificationParams (Firebase Cloud Messaging): reads the notification
// fields of an FCM message bundle ("gcm.n.<name>", or the older "gcm.notification.<name>"), with the string-resource
// localisation of "<field>_loc_key" / "<field>_loc_args".
package com.google.firebase.messaging;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Works on its own copy of the bundle, and a gcm.n. key that is absent is looked up under the
 * older gcm.notification. prefix, so every typed getter and the localisation lookups accept either
 * form. The numeric and JSON getters give null for empty or unparsable text.
 */
public class NotificationParams {
    private static final String PREFIX = "gcm.n.";
    private static final String OLD_PREFIX = "gcm.notification.";

    private final Bundle data;

    public NotificationParams(Bundle data) {
        this.data = new Bundle(data);
    }

    public static boolean isNotification(Bundle data) {
        return "1".equals(data.getString(PREFIX + "e")) || "1".equals(data.getString(OLD_PREFIX + "e"));
    }

    public boolean isNotification() {
        return isNotification(data);
    }

    public String getString(String key) {
        if (!data.containsKey(key) && key.startsWith(PREFIX)) {
            return data.getString(OLD_PREFIX + key.substring(PREFIX.length()));
        }
        return data.getString(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public Integer getInteger(String key) {
        try {
            return TextUtils.isEmpty(getString(key)) ? null : Integer.valueOf(getString(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Long getLong(String key) {
        try {
            return TextUtils.isEmpty(getString(key)) ? null : Long.valueOf(getString(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public JSONArray getJSONArray(String key) {
        String value = getString(key);
        try {
            return TextUtils.isEmpty(value) ? null : new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getLocalizationResourceForKey(String key) {
        return getString(key + "_loc_key");
    }

    public Object[] getLocalizationArgsForKey(String key) {
        JSONArray array = getJSONArray(key + "_loc_args");
        if (array == null) {
            return null;
        }
        Object[] args = new String[array.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = array.optString(i);
        }
        return args;
    }

    /** The field's text from the string resource named by "<key>_loc_key" in packageName, or null. */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String resourceName = getLocalizationResourceForKey(key);
        if (TextUtils.isEmpty(resourceName)) {
            return null;
        }
        int id = resources.getIdentifier(resourceName, "string", packageName);
        if (id == 0) {
            return null;
        }
        Object[] args = getLocalizationArgsForKey(key);
        return args == null ? resources.getString(id) : resources.getString(id, args);
    }

    /** The field's plain text when it has one, else its localised text. */
    public String getPossiblyLocalizedString(Resources resources, String packageName, String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? getLocalizedString(resources, packageName, key) : value;
    }

    public Uri getLink() {
        String link = getString(PREFIX + "link_android");
        if (TextUtils.isEmpty(link)) {
            link = getString(PREFIX + "link");
        }
        return TextUtils.isEmpty(link) ? null : Uri.parse(link);
    }

    public String getSoundResourceName() {
        String sound = getString(PREFIX + "sound2");
        return TextUtils.isEmpty(sound) ? getString(PREFIX + "sound") : sound;
    }

    public String getNotificationChannelId() {
        return getString(PREFIX + "android_channel_id");
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(getString(PREFIX + "image"));
    }

    /** The message's own fields: all but the notification fields and FCM's "google.c." fields. */
    public Bundle paramsWithReservedKeysRemoved() {
        Bundle params = new Bundle(data);
        for (String key : data.keySet()) {
            if (key.startsWith("google.c.") || key.startsWith(PREFIX) || key.startsWith(OLD_PREFIX)) {
                params.remove(key);
            }
        }
        return params;
    }

    /** The fields analytics needs when the notification is opened: "google.c.a.*" and "from". */
    public Bundle paramsForAnalyticsIntent() {
        Bundle params = new Bundle();
        for (String key : data.keySet()) {
            if (key.startsWith("google.c.a.") || key.equals("from")) {
                params.putString(key, data.getString(key));
            }
        }
        return params;
    }
}
