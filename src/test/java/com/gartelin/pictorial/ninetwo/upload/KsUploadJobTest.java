/*
 * Publishes a one-picture post on a device whose region mark is RU and checks that the upload went
 * through the KS3 back end. Before any test starts the app, `BeforeClass` overrides the region
 * system property; the test then asserts the RU flag took effect and opens the main page so the
 * storage keys get fetched. Next it fills `PublishLiveData` with an `UploadBean` and drives the
 * publish screen. Finally it reads `OssManager`'s private `mOssUpload` by reflection to check it
 * is a `KsOssUpload`, and asks the server for the user's works to check the post's text and URL.
 */
package com.gartelin.pictorial.ninetwo.upload;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.FakeMediaStore;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishLiveData;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishUploadActivity;
import com.gartelin.pictorial.ninetwo.upload.ossupload.KsOssUpload;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post on an RU device: the region mark picks the KS3 upload. Its own class, so its JVM starts as an RU device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class KsUploadJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "RU"); // set before the app starts
    }

    @Test
    public void publishOnRuDeviceUploadsThroughKs3() throws Exception {
        // Signs in so that the publish request and the later works query belong to `me`.
        JobUser me = JobUser.create().signIn();
        // Gives the user an album on the server before the publish screen opens.
        me.call("/v1/album/create", Map.of("albumName", "Taiga", "permissions", 1));
        Application app = RuntimeEnvironment.getApplication();
        // Without the RU flag, nothing below would be expected to use KS3, so the test stops here
        // if the override did not take.
        assertTrue(BaseConstant.isSystemProductsCodeRU);
        android.provider.Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        AppRunner.launch(new Intent(app, PictorialSlideActivity.class)); // the main page fetches the storage keys KS3 needs
        JobUser.settle();
        SelectImgBean img = new SelectImgBean();
        // Adds a 90 by 160 magenta photo to the fake media store and uses its file path as the
        // image.
        img.setImgUrl(FakeMediaStore.addPhoto(Color.MAGENTA, 90, 160).getAbsolutePath());
        // The bean's width and height are set to match the file's 90 by 160 pixels.
        img.setWidth(90);
        img.setHeight(160);
        UploadBean bean = new UploadBean();
        // Copying into an `ArrayList` gives the bean a modifiable list, which `List.of` alone
        // would not.
        bean.imgList = new ArrayList<>(List.of(img));
        // Filled before the publish screen launches, so that screen finds the picture waiting.
        PublishLiveData.getInstance().setValue(bean);
        AppRunner.launch(new Intent(app, PublishUploadActivity.class));
        JobUser.settle();
        ((EditText) AppRunner.findById("et_desc")).setText("Birches");
        // The next button sends the post with the typed description.
        AppRunner.findById("tv_next").performClick();
        JobUser.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the task reads the post back after 3 s
        JobUser.settle();
        // `mOssUpload` is private, so reflection is the only way to read which upload back end the
        // manager chose.
        Field backend = OssManager.class.getDeclaredField("mOssUpload");
        backend.setAccessible(true);
        assertTrue(backend.get(OssManager.getInstance()) instanceof KsOssUpload);
        // The first work in the user's list must be the post just published.
        JsonObject post = JobUser.post("/v1/pc/works", Map.of("authorId", me.uid, "workListType", 2))
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("Birches", post.get("content").getAsString());
        // Checks that the stored image URL contains "/release/".
        assertTrue(post.get("url").getAsString().contains("/release/"));
    }
}
