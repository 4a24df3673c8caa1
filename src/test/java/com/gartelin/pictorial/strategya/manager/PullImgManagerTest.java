/*
 * Calls PullImgManager directly against a StubServer and checks the passive image list it returns
 * afterwards. Every row's file must be non-empty, and every row's URI must belong to the pictorial
 * file provider.
 */
package com.gartelin.pictorial.strategya.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.gartelin.base.CoreTestApp;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.pictorial.dao.RmPicConst;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PullImgManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts before the URL host is switched and the Retrofit instance reset, so
        // requests built after this method see both changes.
        StubServer.start(0);
        UrlsUtil.changeURLHOST();
        RetrofitHelper.getInstance().resetApp();
    }

    @Test
    public void pulledImagesAreDownloadedStoredAndListedForTheLockScreen() {
        // The cursor is read right after this call returns, so the request and the downloads must
        // have finished within it.
        PullImgManager.get().requestAndDownloadPassiveImg(context, "timedTask", 1, "", 0);

        Cursor cursor = PullImgManager.get().getPassiveWrapperImgList(context);
        assertNotNull(cursor);
        assertTrue(cursor.getCount() > 0);
        int pathColumn = cursor.getColumnIndexOrThrow(RmPicConst.FILE_PATH);
        int uriColumn = cursor.getColumnIndexOrThrow(RmPicConst.FILE_URI);
        // moveToNext starts before the first row, so every row is checked.
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(pathColumn));
            assertTrue(file.getPath(), file.length() > 0);
            assertTrue(cursor.getString(uriColumn).startsWith("content://" + RmPicConst.PICTORIAL_FILE_PROVIDER_AUTHORITY));
        }
        cursor.close();
    }
}
