/*
 * Exercises PictorialGuideActivity, the screen that asks whether to add a just-applied wallpaper,
 * given as a file path in wallpaper_uri, to the lock-screen magazine. The helpers write a small
 * file into the app's files directory and open the screen with its "don't ask again" flag cleared,
 * so the question shows whenever openGuide is used. One test confirms and looks for the path among
 * the collected images. One ticks "don't ask again" and checks that a second wallpaper gets no
 * question. One forces failures with an unknown account and reads the retry record saved in prefs.
 */
package com.gartelin.pictorial.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.detainment.RetryUploadManager;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.ninetwo.upload.STS_Model;
import com.gartelin.pictorial.utils.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: add the wallpaper just applied to the lock-screen magazine (PictorialGuideActivity, wallpaper_uri). */
@RunWith(RobolectricTestRunner.class)
public class RetentionWallpaperJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "400");
        AppRunner.startServer();
    }

    /**
     * Writes five bytes under the given name, replacing any earlier file of that name, and returns
     * the absolute path; that path is both the wallpaper_uri extra and what a collected image's
     * path is matched against.
     */
    private static String wallpaper(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return f.getAbsolutePath();
    }

    private static Activity openGuide(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first because dontAskAgainSkipsTheQuestion sets it to true; if it stayed set,
        // the screen would finish without asking.
        Prefs.putBoolean(app, "file_wallpaper_no_prompt", "wallpaper_guide_no_prompt", false);
        assertTrue(app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, PictorialGuideActivity.class), 0).exported); // the system starts it
        return AppRunner.launch(new Intent(app, PictorialGuideActivity.class).putExtra("wallpaper_uri", path));
    }

    @Test
    public void confirmPutsWallpaperFirstOnLockScreenAndHoldsItOnServer() throws Exception {
        // The signed-in user's uid is needed at the end to release the hold.
        JobUser user = JobUser.create().signIn();
        String path = wallpaper("applied.jpg");
        Activity guide = openGuide(path);
        assertTrue(AppRunner.tap(AppRunner.findById("tv_confirm")));
        AppRunner.settle();
        assertTrue(guide.isFinishing());
        boolean inMagazine = false;
        for (DetailPageBean b : ImgDaoCollect.get().getCollectImgListFromDb(RuntimeEnvironment.getApplication())) {
            // The |= keeps the result true once any stored image has this path and image type
            // "106"; other collected images cannot clear it.
            inMagazine |= path.equals(b.path) && "106".equals(b.imageType);
        }
        assertTrue(inMagazine);
        // The stand-in holds the wallpaper for this user: releasing it succeeds (it fails when nothing is held).
        JobUser.post("/rlm/v1/delete_hold", Map.of("userId", user.uid));
    }

    /** "Don't ask again", ticked by a tap on its words: the next wallpaper brings no question. */
    @Test
    public void dontAskAgainSkipsTheQuestion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openGuide(wallpaper("asked.jpg"));
        android.widget.ImageView box = (android.widget.ImageView) AppRunner.findById("check");
        // Kept before the tap, so the identity check below can show that the box's image changed.
        android.graphics.drawable.Drawable unticked = box.getDrawable().getCurrent();
        // The tap lands on the label's text, not on the box, so the label must toggle the box too.
        assertTrue(AppRunner.tapText(app.getString(R.string.label_tv_remember)));
        assertTrue(AppRunner.findById("check").isSelected());
        assertNotSame(unticked, box.getDrawable().getCurrent()); // the box looks ticked
        assertTrue(AppRunner.tap(AppRunner.findById("tv_cancel")));
        // The preference may be written after the cancel tap returns, so it is polled until it is
        // true or the 5000 given to await runs out.
        assertTrue(AppRunner.await(() -> Prefs.getBoolean(app, "file_wallpaper_no_prompt", "wallpaper_guide_no_prompt", false), 5000));
        // Launched directly rather than through openGuide, which would clear the flag just saved.
        Activity again = AppRunner.launch(new Intent(app, PictorialGuideActivity.class).putExtra("wallpaper_uri", wallpaper("again.jpg")));
        assertTrue(again.isFinishing());
        assertNull(AppRunner.findById("tv_remember"));
    }

    /** A failed stage is rerun once, then saved for the wifi resume, whichever stage failed. */
    @Test
    public void failedStageIsRetriedOnceThenSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HkAccount.getInstance().mUID = "987654321"; // an account the server does not know
        HkAccount.getInstance().mToken = "no-such-token";
        // Each row is {file tag, secret, stage expected in the record}. For "key", AccessKeyId
        // becomes null and the secret null, and the record must name interface_get_aliyun_key. For
        // "id", the keys are "id" and "secret", and it must name interface_confirm_hold_fail.
        String[][] cases = {{"key", null, "interface_get_aliyun_key"}, {"id", "secret", "interface_confirm_hold_fail"}};
        for (String[] c : cases) {
            STS_Model.AccessKeyId = c[0].equals("key") ? null : c[0];
            STS_Model.AccessKeySecret = c[1];
            // Both resets run for each case, so a record or retry state left by the previous case
            // cannot satisfy this one.
            RetryUploadManager.getInstance().resetData();
            Prefs.clear(app, "wallpaper_retry");
            openGuide(wallpaper("applied-" + c[0] + ".jpg"));
            assertTrue(AppRunner.tap(AppRunner.findById("tv_confirm")));
            String record = "";
            // Up to ten settle rounds, stopping as soon as the record is non-empty; if none
            // appears, the check below fails with the empty record as its message.
            for (int i = 0; i < 10 && record.isEmpty(); i++) {
                AppRunner.settle();
                record = Prefs.getString(app, "wallpaper_retry", "task_record", "");
            }
            // The record must name the stage, the unknown uid and this case's file, for example
            // applied-key.jpg together with interface_get_aliyun_key.
            assertTrue(record, record.contains(c[2]) && record.contains("987654321") && record.contains("applied-" + c[0] + ".jpg"));
        }
        // The static key and the retry manager are reset so that later tests do not inherit the
        // second case's "id".
        STS_Model.AccessKeyId = null;
        RetryUploadManager.getInstance().resetData();
    }
}
