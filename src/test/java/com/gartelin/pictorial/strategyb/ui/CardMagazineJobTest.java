/*
 * Drives the card magazine screen through AppRunner and checks both what is on screen and the
 * server's record of which album the user has in use. usedAlbum reads that record, and openCards
 * launches the screen and closes its first-run prompt when one is shown. The tests cover a paid
 * album being refused and a free one used, and the own-photos card going through the gallery
 * picker or the camera to a cropped photo. They also cover deleting that photo from its preview
 * while another album stays in use.
 */
package com.gartelin.pictorial.strategyb.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.FakeMediaStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the card (B) magazine: choose an album for the lock screen; a paid album stays closed until paid. */
@RunWith(RobolectricTestRunner.class)
public class CardMagazineJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    /**
     * Returns the albumId of the first album the server marks with used == 1, or 0 when none is.
     * The tests expect a positive id for a server album and -1 for the own-photos album.
     */
    private static int usedAlbum(JobUser user) throws Exception {
        for (JsonElement e : user.call("/rlm/slideapply/album_list/v1", Map.of()).getAsJsonArray("result")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("used").getAsInt() == 1) return a.get("albumId").getAsInt();
        }
        return 0;
    }

    /** The cards screen, its first-run prompt (if shown) closed. */
    private static Activity openCards(Application app) throws Exception {
        Activity cards = AppRunner.launch(new Intent(app, PictorialPlanBActivity.class));
        // When no prompt is shown, findById returns null and no click happens.
        if (AppRunner.findById("dialog_cancel") != null) AppRunner.findById("dialog_cancel").performClick();
        AppRunner.settle();
        return cards;
    }

    @Test
    public void useAlbumForLockScreen() throws Exception {
        JobUser user = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity cards = openCards(app);
        // The first card is a paid album: using it is refused by the server while unpaid.
        assertEquals("Premium landscapes", AppRunner.texts().get(AppRunner.texts().indexOf("Use") - 1));
        View card = AppRunner.findById("cardview"), picture = AppRunner.findById("img_big_imageView");
        // Width and height are compared exactly, for the card view and for its picture.
        assertTrue(picture.getWidth() == card.getWidth() && picture.getHeight() == card.getHeight()); // its picture fills the card
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        AppRunner.settle();
        // 0 means no album is marked as used after the refused tap.
        assertEquals(0, usedAlbum(user));
        // The next card is free: it becomes the lock-screen album.
        RecyclerView cardsList = cards.findViewById(com.gartelin.pictorial.R.id.recyclerView);
        // Brings the second card into view; settle lets the scroll and layout finish before its
        // texts are read.
        cardsList.smoothScrollToPosition(1);
        AppRunner.settle();
        String name = AppRunner.texts().get(AppRunner.texts().indexOf("Use") - 1);
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        // Up to ten settle passes, stopping as soon as "In use" appears, since the change follows
        // the server call.
        for (int i = 0; i < 10 && !AppRunner.texts().contains("In use"); i++) AppRunner.settle();
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("In use") && AppRunner.texts().contains(name));
        assertTrue(usedAlbum(user) > 0);
        // "In use" reads on the dark box the screen puts behind it
        android.graphics.Bitmap box = ((android.graphics.drawable.BitmapDrawable) AppRunner.findById("use_bg").getBackground()).getBitmap();
        int words = ((android.widget.TextView) AppRunner.findById("tv_use")).getCurrentTextColor();
        // Takes the colour at the centre of the background bitmap and requires a contrast ratio of
        // at least 3 with the text colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(words, box.getPixel(box.getWidth() / 2, box.getHeight() / 2)) >= 3);
    }

    /** The own-photos card: "Use" opens the picker, the chosen photo is cropped and the card is used. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void useOwnPhotosAlbum() throws Exception {
        JobUser user = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE);
        FakeMediaStore.addPhoto(Color.RED, 600, 1200);
        Activity cards = openCards(app);
        RecyclerView cardsList = cards.findViewById(com.gartelin.pictorial.R.id.recyclerView);
        // The own-photos card is the adapter's last item, at itemCount - 1.
        cardsList.smoothScrollToPosition(cardsList.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        assertEquals("My photos", AppRunner.texts().get(AppRunner.texts().indexOf("Use") - 1));
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the sheet opens the picker after 100 ms
        // follow gives the activity the cards screen started; the message prints it if it is not
        // the picker.
        Activity picker = AppRunner.follow(cards);
        assertTrue(String.valueOf(picker), picker instanceof GalleryWallpaperSelectActivity);
        AppRunner.findById("tv_next").performClick();
        // Allows up to 30 s for the picker to finish after Next, while the chosen photo is
        // cropped.
        AppRunner.await(picker::isFinishing, 30000);
        for (int i = 0; i < 10 && !AppRunner.texts().contains("In use"); i++) AppRunner.settle();
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("In use"));
        // -1 is the id the server reports as used once the own-photos album is applied.
        assertEquals(-1, usedAlbum(user));
        // the sheet lists the cropped photo; its preview deletes it
        assertTrue(AppRunner.tap(((RecyclerView) AppRunner.findById("recycler_group")).getChildAt(0)));
        // The preview is started for a result, and its intent carries the cropped photo's path
        // under imageUrl.
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(asked.getStringExtra("imageUrl"));
        assertTrue(photo.exists());
        Activity preview = AppRunner.launch(asked);
        AppRunner.findById("iv_delete_view").performClick();
        // Robolectric does not deliver results between activities by itself, so the preview's
        // result code and intent are handed to the cards screen here.
        shadowOf(cards).receiveResult(asked, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Waits up to 5 s for the file to go; after that, the sheet's list must be empty.
        assertTrue(AppRunner.await(() -> !photo.exists(), 5000));
        AppRunner.settle();
        assertEquals(0, ((RecyclerView) AppRunner.findById("recycler_group")).getAdapter().getItemCount());
    }

    /** A photo taken with the picker's camera becomes the one cropped and used, not the gallery's first photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void cameraPhotoIsTheOneUsed() throws Exception {
        JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.CAMERA);
        FakeMediaStore.addPhoto(Color.RED, 600, 1200);
        Activity cards = openCards(app);
        RecyclerView cardsList = cards.findViewById(com.gartelin.pictorial.R.id.recyclerView);
        cardsList.smoothScrollToPosition(cardsList.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GalleryWallpaperSelectActivity picker = (GalleryWallpaperSelectActivity) AppRunner.follow(cards);
        picker.camera(); // what its camera button does (the button's bar is hidden on this screen)
        // Robolectric only records the capture intent, so the test plays the camera app's part
        // below.
        Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera app writes a green photo to the file it was given, and returns
        java.io.File[] taken = new java.io.File(picker.getExternalCacheDir(), "camera").listFiles();
        android.graphics.Bitmap green = android.graphics.Bitmap.createBitmap(600, 1200, android.graphics.Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // Writes a JPEG at quality 90; try-with-resources closes the file before the result is
        // delivered.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(taken[0])) {
            green.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, since the photo is already in the given file.
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        AppRunner.settle();
        AppRunner.findById("tv_next").performClick();
        assertTrue(AppRunner.await(picker::isFinishing, 30000));
        for (int i = 0; i < 10 && !AppRunner.texts().contains("In use"); i++) AppRunner.settle();
        // the sheet lists the cropped photo; its preview deletes it (the own photos are kept for the process)
        assertTrue(AppRunner.tap(((RecyclerView) AppRunner.findById("recycler_group")).getChildAt(0)));
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        // The crop is decoded from the preview's path and its centre pixel read before the preview
        // deletes the file.
        android.graphics.Bitmap crop = android.graphics.BitmapFactory.decodeFile(asked.getStringExtra("imageUrl"));
        int middle = crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2);
        Activity preview = AppRunner.launch(asked);
        AppRunner.findById("iv_delete_view").performClick();
        shadowOf(cards).receiveResult(asked, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        AppRunner.settle();
        // Green above 200 and red below 50 at the centre show that the green camera photo was
        // cropped, not the red gallery one; the message prints the pixel in hex.
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 50);
    }

    /** Deleting the last own photo while another album is in use (via "Set") leaves that album in use. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void deletingOwnPhotosKeepsOtherAlbum() throws Exception {
        JobUser user = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        FakeMediaStore.addPhoto(Color.BLUE, 600, 1200);
        Activity cards = openCards(app);
        RecyclerView cardsList = cards.findViewById(com.gartelin.pictorial.R.id.recyclerView);
        // Position of the own-photos card, kept so the list can scroll back to it later.
        int own = cardsList.getAdapter().getItemCount() - 1;
        cardsList.smoothScrollToPosition(own);
        AppRunner.settle();
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity picker = AppRunner.follow(cards);
        AppRunner.findById("tv_next").performClick();
        AppRunner.await(picker::isFinishing, 30000);
        AppRunner.settle();
        AppRunner.findById("view_back").performClick(); // closes the sheet
        // the free album is used instead of the own photos
        cardsList.smoothScrollToPosition(1);
        AppRunner.settle();
        assertTrue(AppRunner.tapText(app.getString(com.gartelin.pictorial.R.string.use)));
        for (int i = 0; i < 10 && !AppRunner.texts().contains("In use"); i++) AppRunner.settle();
        // The free album's positive id, compared again at the end.
        int free = usedAlbum(user);
        assertTrue(free > 0);
        // "Set" on the own-photos card: its only photo is deleted
        cardsList.smoothScrollToPosition(own);
        AppRunner.settle();
        // Opens the own-photos sheet through its "Set" control rather than "Use", so the free
        // album stays the one in use.
        AppRunner.findById("iv_select_img").performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(((RecyclerView) AppRunner.findById("recycler_group")).getChildAt(0)));
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        Activity preview = AppRunner.launch(asked);
        AppRunner.findById("iv_delete_view").performClick();
        shadowOf(cards).receiveResult(asked, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        AppRunner.settle();
        // A second settle pass lets the deletion's follow-up work finish before the server is
        // asked again.
        AppRunner.settle();
        // The album in use must still be the free one, not 0 and not -1.
        assertEquals(free, usedAlbum(user));
    }
}
