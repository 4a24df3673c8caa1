/*
 * Checks that a retry task stored under the "wallpaper_retry" preferences is taken up again when
 * the active network is Wi-Fi, that both of its images are sent, and that after both uploads
 * report failure the task is written back for the same user. The test drives RetryUploadManager
 * through its singleton and reads its static uploadImgsCount counter. Because that work does not
 * finish on the test thread, each check polls with short sleeps before asserting.
 */
package com.gartelin.pictorial.detainment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartelin.base.CoreTestApp;
import com.gartelin.pictorial.ninetwo.events.EventGuideUploadImgResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.Prefs;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RetryUploadManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedStorageUploadIsTakenUpAgainOnWifiAndSavedAgainForItsOwner() throws Exception {
        StrategyControllerProducer.getStrategyController().setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, false);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a connected Wi-Fi network before the manager is
        // started.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RetryUploadTask saved = new RetryUploadTask();
        saved.setUserId("42");
        saved.setRetryProcess("oss_upload_fail");
        // Two beans are stored, so exactly two uploads are expected below.
        saved.setUploadBeanList(new CopyOnWriteArrayList<>(Arrays.asList(new UploadBean(), new UploadBean())));
        Prefs.putString(context, "wallpaper_retry", "task_record", new Gson().toJson(saved));
        // The counter is static and would keep a value from an earlier run, so it is zeroed; the
        // loop below then waits at most 50 × 100 ms = 5 s for it to reach 2.
        RetryUploadManager.uploadImgsCount = 0;

        RetryUploadManager.getInstance().startTaskFromWifiChange();

        for (int i = 0; i < 50 && RetryUploadManager.uploadImgsCount != 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, RetryUploadManager.uploadImgsCount);

        // both uploads of this last allowed retry fail: the task is saved again, still for its owner
        Thread.sleep(300);
        // The stored record is cleared first, so a non-empty task_record read below can only come
        // from the manager saving the task after the two failure results.
        Prefs.clear(context, "wallpaper_retry");
        // One failed result is handed to the manager for each of the two stored images.
        RetryUploadManager.getInstance().uploadImageSuccess(new EventGuideUploadImgResult(false, 1, "a"));
        RetryUploadManager.getInstance().uploadImageSuccess(new EventGuideUploadImgResult(false, 1, "b"));
        String json = "";
        // Polls up to 5 s, stopping as soon as the record reads back non-empty.
        for (int i = 0; i < 50 && json.isEmpty(); i++) {
            Thread.sleep(100);
            json = Prefs.getString(context, "wallpaper_retry", "task_record", "");
        }
        // Parsing the saved JSON back into a RetryUploadTask shows the owner id "42" was kept.
        assertEquals("42", new Gson().fromJson(json, RetryUploadTask.class).getUserId());
    }
}
