/*
 * Checks that HolidayWallpaperApi.deleteRecord deletes a record's downloaded file along with the
 * record.
 */
package com.gartelin.pictorial.strategy.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gartelin.base.CoreTestApp;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HolidayWallpaperApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deletingHolidayRecordsAlsoDeletesTheirDownloadedFiles() throws Exception {
        HolidayWallpaperApi api = new HolidayWallpaperApi();
        DetailPageBean bean = new DetailPageBean();
        bean.groupId = "501";
        // The api chooses where this groupId's file goes; three bytes are written so the file
        // exists, and its path is stored on the bean that deleteRecord receives.
        File file = api.getDownloadImgFile(bean);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        bean.path = file.getAbsolutePath();
        assertTrue(file.exists());

        api.deleteRecord(context, Collections.singletonList(bean));

        assertFalse(file.exists());
    }
}
