/*
 * Checks, under CoreTestApp, whether the wallpaper set in RetentionWallpaperHelper.wallpaperPath
 * is added to the collected-image table. It is checked after uploadSilently(false), where it must
 * not be added, and after uploadSilently(true), where it must be. The table is read again over
 * time, since the row may appear later.
 */
package com.gartelin.pictorial.detainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gartelin.base.CoreTestApp;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RetentionWallpaperHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads up to 50 more times, 100 ms apart (about 5 s), until at least expected rows exist. It
     * returns the last read even if it is short, so the size assertion reports the shortfall.
     */
    private List<DetailPageBean> lockScreenList(int expected) throws InterruptedException {
        List<DetailPageBean> list = ImgDaoCollect.get().getCollectImgListFromDb(context);
        for (int i = 0; i < 50 && list.size() < expected; i++) {
            Thread.sleep(100);
            list = ImgDaoCollect.get().getCollectImgListFromDb(context);
        }
        return list;
    }

    @Test
    public void theSetWallpaperJoinsTheLockScreenListOnlyWhenTheUserConfirms() throws Exception {
        String wallpaper = "content://media/external/images/media/7";
        RetentionWallpaperHelper.wallpaperPath = wallpaper;

        RetentionWallpaperHelper.uploadSilently(false);
        // The declined call gets 300 ms to write anything before the table must still be empty.
        Thread.sleep(300);
        assertTrue(ImgDaoCollect.get().getCollectImgListFromDb(context).isEmpty());

        RetentionWallpaperHelper.uploadSilently(true);
        List<DetailPageBean> list = lockScreenList(1);
        assertEquals(1, list.size());
        DetailPageBean bean = list.get(0);
        assertEquals(-1, bean.workType);
        // The stored path is the content URI exactly as given.
        assertEquals(wallpaper, bean.path);
        assertEquals("106", bean.imageType);
    }
}
