package com.gartelin.pictorial.strategyb.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: the card (B) magazine: choose an album for the lock screen; a paid album stays closed until paid. */
@RunWith(RobolectricTestRunner.class)
public class CardMagazineJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    private static int usedAlbum(JobUser user) throws Exception {
        for (JsonElement e : user.call("/rlm/slideapply/album_list/v1", Map.of()).getAsJsonArray("result")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("used").getAsInt() == 1) return a.get("albumId").getAsInt();
        }
        return 0;
    }

    @Test
    public void useAlbumForLockScreen() throws Exception {
        JobUser user = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity cards = AppRunner.launch(new Intent(app, PictorialPlanBActivity.class));
        if (AppRunner.findById("dialog_cancel") != null) AppRunner.findById("dialog_cancel").performClick();
        AppRunner.settle();
        // The first card is a paid album: using it is refused by the server while unpaid.
        assertEquals("Premium landscapes", AppRunner.texts().get(AppRunner.texts().indexOf("Use") - 1));
        AppRunner.findById("use_bg").performClick();
        AppRunner.settle();
        assertEquals(0, usedAlbum(user));
        // The next card is free: it becomes the lock-screen album.
        RecyclerView cardsList = cards.findViewById(com.gartelin.pictorial.R.id.recyclerView);
        cardsList.smoothScrollToPosition(1);
        AppRunner.settle();
        String name = AppRunner.texts().get(AppRunner.texts().indexOf("Use") - 1);
        AppRunner.findById("use_bg").performClick();
        for (int i = 0; i < 10 && !AppRunner.texts().contains("In use"); i++) AppRunner.settle();
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("In use") && AppRunner.texts().contains(name));
        assertTrue(usedAlbum(user) > 0);
    }
}
