/*
 * Exercises FirebasePushService as a push arrives: a MESSAGING_EVENT or NEW_TOKEN intent is built,
 * Robolectric creates and starts the service, and the test idles until the service stops itself.
 * One test checks that a general-topic message becomes a notification whose click intent opens
 * SettingActivity. Another checks that image topics add or remove stored images and that an info
 * note only sets the new-message flag. The third checks that refreshed tokens are recorded for the
 * signed-in user. SystemJobs and AppRunner supply the app, the idling and the local server, which
 * is started once for the class.
 */
package com.gartelin.pictorial.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.ui.SettingActivity;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.gartelin.pictorial.SystemJobs.app;
import static com.gartelin.pictorial.SystemJobs.idle;
import static com.gartelin.pictorial.SystemJobs.magazineOn;
import static com.gartelin.pictorial.SystemJobs.pull;
import static com.gartelin.pictorial.SystemJobs.waitPullCompleted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, delivered as the Firebase Messaging stand-in delivers them: a service intent to FirebasePushService. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    private static void deliver(String topic, String... fields) throws Exception {
        // The sender is written as "/topics/" followed by the topic, and the remaining extras
        // follow as key and value pairs.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/" + topic);
        // Fields are read as alternating keys and values, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < fields.length; i += 2) push.putExtra(fields[i], fields[i + 1]);
        // startCommand(0, 1) passes flags 0 and start id 1; the polling below waits at most 100 ×
        // 100 ms for the service to stop itself.
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class, push).create().startCommand(0, 1).get();
        // the stand-in hands the message over on its worker thread, then stops the service
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) idle(100);
        // A further 200 ms gives follow-up work time to run before the caller asserts.
        idle(200);
    }

    private static List<Notification> shown() {
        // Returns every notification seen by the shadowed NotificationManager, so callers can
        // compare counts before and after a delivery.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushBecomesNotificationWhoseClickOpensTheNamedScreen() throws Exception {
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM; // the preinstalled build
        magazineOn();
        // The count is taken first, so the check below needs only one new notification, whatever
        // earlier tests left.
        int before = shown().size();
        deliver(FirebasePushService.FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_ALL,
                "gcm.n.title", "New wallpapers", "gcm.n.body", "Today's images are in", "activity_setting", "1");
        assertEquals(before + 1, shown().size());
        // The newest notification is the last in the list.
        Notification n = shown().get(shown().size() - 1);
        assertEquals("New wallpapers", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today's images are in", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the intent wrapped in the PendingIntent, so its extras can be
        // checked and the intent launched as a click would launch it.
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("1", click.getStringExtra("activity_setting"));
        // The previous start.wait is kept so the finally block can restore it, or clear it when
        // there was none, leaving later tests unaffected.
        String wait = System.getProperty("start.wait");
        System.setProperty("start.wait", "800");
        try {
            // the launcher forwards to PictorialSlideActivity, which hands the click to FirebasePushHandler
            assertEquals(SettingActivity.class, AppRunner.launch(click).getClass());
        } finally {
            if (wait == null) System.clearProperty("start.wait");
            else System.setProperty("start.wait", wait);
        }
    }

    /** Image-topic messages add (pull) or delete a lock-screen image and show nothing; a new-message note only sets the flag. */
    @Test
    public void imageTopicsEditTheImagesAndMessageNotesSetFlags() throws Exception {
        magazineOn();
        int before = shown().size();
        deliver(FirebasePushService.TOPIC_ADD_IMAGE, "type", FirebasePushHandler.TYPE_ADD, "imageId", "1");
        // waitPullCompleted returns the stored images, and a non-empty list shows the add message
        // triggered a pull.
        List<DetailPageBean> stored = waitPullCompleted();
        assertFalse(stored.isEmpty());

        // The first stored image's groupId is the id the delete message names.
        String id = stored.get(0).groupId;
        deliver(FirebasePushService.TOPIC_DEL_IMAGE, "type", FirebasePushHandler.TYPE_DELETE, "imageId", id);
        // Polls up to 100 × 100 ms = 10 s until the image is gone from ImgDao.
        for (int i = 0; i < 100 && ImgDao.queryImgById(app(), id) != null; i++) idle(100);
        assertNull(ImgDao.queryImgById(app(), id));

        // The flag is cleared first, so reading true afterwards can only come from this note.
        Prefs.putNewNormalMsg(app(), false);
        deliver(FirebasePushService.FIREBASE_PUSH_COM_GARTELIN_PICTORIAL_ALL, "info", "{\"type\":2}");
        assertTrue(Prefs.hasNewNormalMsg(app(), false));
        // An unchanged count shows that none of the three deliveries posted a notification.
        assertEquals(before, shown().size());
    }

    /** A refreshed token is bound for the signed-in user, also after a refresh that was bound already. */
    @Test
    public void eachRefreshedTokenIsBoundForTheUser() throws Exception {
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        JobUser me = JobUser.create().signIn();
        idle(1000);
        // Advancing the main looper by 2 s runs delayed posts left from signing in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the bind flag is static, while Robolectric drops an earlier test's pending posts that clear it
        Field binding = FirebasePushService.class.getDeclaredField("isBindingToken");
        binding.setAccessible(true);
        // The field is private and static, so it needs setAccessible, and null is passed as the
        // target.
        binding.set(null, false);
        // "t1" is sent twice to cover a refresh whose token was bound already, then "t2"; only the
        // last is asserted.
        for (String token : new String[] {"t1", "t1", "t2"}) {
            FirebasePushService service = Robolectric.buildService(FirebasePushService.class,
                    new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)).create().startCommand(0, 1).get();
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) idle(100);
            idle(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The record's key joins the user id and the token, and "1" under it marks "t2" as bound
        // for this user.
        assertEquals("1", Prefs.getString(app(), "file_lower_request", me.uid + "t2", ""));
    }
}
