package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;
import com.google.gson.JsonObject;

import com.gartelin.database.tables.DraftDBUploadBean;
import com.gartelin.database.tables.DraftImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post, editing or deleting an own post, and the upload retry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the post form scrolls to Release
public class PublishJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    @Test
    public void publishPost() throws Exception {
        JobUser me = JobUser.create().signIn();
        me.call("/v1/album/create", Map.of("albumName", "Dusk", "permissions", 1));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE);
        FakeMediaStore.ROWS.clear();
        FakeMediaStore.addPhoto(Color.RED, 600, 800);
        FakeMediaStore.addPhoto(Color.BLUE, 800, 600);
        // pick: the gallery shows the two photos; the newest is previewed for the wallpaper crop
        Activity a = AppRunner.launch(new Intent(app, PublishSelectActivity.class));
        JobUser.settle();
        assertEquals(2, ((RecyclerView) AppRunner.findById("recycleview")).getAdapter().getItemCount());
        assertTrue(nextReads(a)); // on the wallpaper mode's dark bar
        assertTrue(AppRunner.tap(AppRunner.findById("tv_next")));
        AppRunner.await(() -> shadowOf(app).peekNextStartedActivity() != null, 30000);
        a = AppRunner.follow(a);
        JobUser.settle();
        // describe: the only album is chosen for the user; the album row opens the dialog, whose list offers it
        assertTrue(a instanceof PublishUploadActivity);
        assertEquals("Dusk", ((TextView) AppRunner.findById("tv_collection_name")).getText().toString());
        assertTrue(scrollAndTap(AppRunner.findById("rl_choose_collection")));
        JobUser.settle();
        View album = ((android.view.ViewGroup) AppRunner.findById("recycler_choose_collection")).getChildAt(0);
        assertEquals("Dusk", ((TextView) album.findViewById(com.gartelin.pictorial.R.id.tv_collection_name)).getText().toString());
        assertTrue(AppRunner.tapText(a.getString(com.gartelin.pictorial.R.string.createCollection))); // the new-album entry
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRunner.tap(album));
        ((EditText) AppRunner.findById("et_desc")).setText("Red sky at dusk #Nature");
        assertTrue(scrollAndTap(AppRunner.findById("tv_next"))); // Release, below the screen's edge
        AppRunner.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the task reads the post back after 3 s
        JobUser.settle();
        // published: the upload page hands over to the main page and the post is in the author's works
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PictorialSlideActivity.class.getName(), next.getComponent().getClassName());
        JsonObject works = JobUser.post("/v1/pc/works", Map.of("authorId", me.uid, "workListType", 2));
        JsonObject post = works.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("Red sky at dusk #Nature", post.get("content").getAsString());
        assertTrue(post.get("url").getAsString().contains("/release/"));
    }

    /** A post whose release the server refuses ends failed, not left uploading. */
    @Test
    public void refusedReleaseEndsFailed() throws Exception {
        JobUser.create().signIn();
        SelectImgBean img = new SelectImgBean();
        img.setObjectKey("release/image/never-stored.jpg");
        UploadBean bean = new UploadBean();
        bean.imgList = new ArrayList<>(List.of(img));
        com.gartelin.pictorial.ninetwo.upload.UploadImageTask task = new com.gartelin.pictorial.ninetwo.upload.UploadImageTask(bean);
        task.setUploadStatus(com.gartelin.pictorial.ninetwo.upload.UploadStatus.STATUS_UPLOADING);
        task.releaseImages();
        JobUser.settle();
        assertEquals(com.gartelin.pictorial.ninetwo.upload.UploadStatus.STATUS_UPLOAD_ERROR, task.getUploadStatus());
    }

    /** A post of this user's made on the stand-in: its image stored, then released into the album. */
    static String postOf(JobUser me, String albumId, String content) throws Exception {
        String key = "release/image/" + java.util.UUID.randomUUID() + ".jpg";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRunner.startServer() + "/hk-92-social/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (java.io.OutputStream os = c.getOutputStream()) {
            os.write(java.nio.file.Files.readAllBytes(FakeMediaStore.addPhoto(Color.GREEN, 90, 160).toPath()));
        }
        assertEquals(200, c.getResponseCode());
        return me.call("/v1/release", Map.of("coverFileName", key, "coverW", 90, "coverH", 160, "content", content,
                "albumIds", albumId, "workType", 2)).get("groupId").getAsString();
    }

    @Test
    public void editThenDeleteOwnPost() throws Exception {
        JobUser me = JobUser.create().signIn();
        String album = me.call("/v1/album/create", Map.of("albumName", "Walks", "permissions", 1)).get("albumId").getAsString();
        String groupId = postOf(me, album, "Old words");
        // the post full-screen; its share sheet offers edit and delete to the author
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BigImageFlowActivity.goFullScreenThroughDeeplinkSchemeUrl(host, groupId);
        Activity flow = AppRunner.follow(host);
        JobUser.settle();
        AppRunner.findById("share_wallpaper").performClick();
        JobUser.settle();
        AppRunner.findById("mTvUpdate").performClick();
        JobUser.settle();
        Activity edit = AppRunner.follow(flow);
        JobUser.settle();
        assertTrue(edit instanceof UpdatePostActivity);
        EditText desc = (EditText) AppRunner.findById("et_desc");
        assertEquals("Old words", desc.getText().toString());
        desc.setText("New words #Nature");
        assertTrue(AppRunner.tap(AppRunner.findById("imageview"))); // the work's image full-screen, closed by a tap
        JobUser.settle();
        Activity preview = AppRunner.follow(edit);
        assertTrue(preview instanceof PublishStoryImagePreviewActivity);
        android.widget.ImageView big = preview.findViewById(com.gartelin.pictorial.R.id.story_image);
        assertTrue(big.getDrawable() != null);
        big.performClick();
        assertTrue(preview.isFinishing());
        // the album picker: a second album ticked beside the first
        String hills = me.call("/v1/album/create", Map.of("albumName", "Hills", "permissions", 1)).get("albumId").getAsString();
        assertTrue(scrollAndTap(edit.findViewById(com.gartelin.pictorial.R.id.rl_choose_collection)));
        JobUser.settle();
        android.view.ViewGroup rows = (android.view.ViewGroup) AppRunner.findById("recycler_choose_collection");
        assertTrue(AppRunner.tap(rows.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.tv_collection_name))); // newest first
        assertTrue(AppRunner.tap(AppRunner.findById("tv_submit")));
        JobUser.settle();
        assertEquals(AppRunner.texts().toString(), 2, ((android.widget.TextView) edit.findViewById(com.gartelin.pictorial.R.id.tv_collection_name)).getText().toString().split(",").length);
        assertTrue(scrollAndTap(edit.findViewById(com.gartelin.pictorial.R.id.tv_next)));
        JobUser.settle();
        assertEquals("New words #Nature", JobUser.post("/social/imageDetail", Map.of("sGid", groupId)).get("content").getAsString());
        assertEquals(List.of(album, hills), me.call("/wallpaper/preset_imagealbums/v1", Map.of("imageGroupId", groupId)).getAsJsonArray("result")
                .asList().stream().map(e -> e.getAsJsonObject().get("albumId").getAsString()).sorted().collect(java.util.stream.Collectors.toList()));
        assertTrue(edit.isFinishing());

        AppRunner.findById("share_wallpaper").performClick();
        JobUser.settle();
        AppRunner.findById("mTvDelete").performClick();
        JobUser.settle();
        AppRunner.findById("sure").performClick();
        JobUser.settle();
        assertEquals(0, JobUser.post("/v1/pc/works", Map.of("authorId", me.uid, "workListType", 2)).getAsJsonArray("result").size());
    }

    /** The form refuses to publish without an album; an upload that fails (its image gone) publishes nothing and is retried by the next tap. */
    @Test
    public void publishNeedsAlbumAndRetriesFailedUpload() throws Exception {
        JobUser me = JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        File photo = FakeMediaStore.addPhoto(Color.YELLOW, 90, 160);
        File moved = new File(photo.getPath() + ".away");
        assertTrue(photo.renameTo(moved));
        UploadBean bean = new UploadBean();
        SelectImgBean img = new SelectImgBean();
        img.setImgUrl(photo.getAbsolutePath());
        img.setWidth(90);
        img.setHeight(160);
        bean.imgList = new ArrayList<>(List.of(img));
        PublishLiveData.getInstance().setValue(bean);
        Activity a = AppRunner.launch(new Intent(app, PublishUploadActivity.class));
        JobUser.settle();
        ((EditText) AppRunner.findById("et_desc")).setText("Sunny");
        assertTrue(scrollAndTap(AppRunner.findById("tv_next")));
        JobUser.settle();
        assertTrue(works(me).isEmpty());
        assertTrue(!a.isFinishing());

        me.call("/v1/album/create", Map.of("albumName", "Sun", "permissions", 1));
        a.finish();
        a = AppRunner.launch(new Intent(app, PublishUploadActivity.class));
        JobUser.settle();
        ((EditText) AppRunner.findById("et_desc")).setText("Sunny");
        assertTrue(scrollAndTap(AppRunner.findById("tv_next")));
        JobUser.settle();
        assertTrue(works(me).isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        assertTrue(moved.renameTo(photo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scrollAndTap(AppRunner.findById("tv_next")));
        JobUser.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        JobUser.settle();
        assertEquals(1, works(me).size());
        assertEquals("Sunny", works(me).get(0).getAsJsonObject().get("content").getAsString());
    }

    /** A saved draft shows at the head of the picker; chosen, it opens the post form with its text and is published, then removed. */
    @Test
    public void publishFromDraft() throws Exception {
        JobUser me = JobUser.create().signIn();
        String album = me.call("/v1/album/create", Map.of("albumName", "Drafts", "permissions", 1)).get("albumId").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        FakeMediaStore.ROWS.clear();
        File photo = FakeMediaStore.addPhoto(Color.CYAN, 300, 400);
        Activity a = AppRunner.launch(new Intent(app, PublishSelectActivity.class));
        JobUser.settle();
        addDraft(app, photo, 300, 400, "From a draft", album); // its saved event reloads the picker with the draft header
        JobUser.settle();
        AppRunner.print();
        assertTrue(AppRunner.tap(AppRunner.findById("rl_draft")));
        JobUser.settle();
        a = click(a, "tv_next");
        assertTrue(a instanceof PublishUploadActivity);
        assertEquals("From a draft", ((EditText) AppRunner.findById("et_desc")).getText().toString());
        assertTrue(scrollAndTap(AppRunner.findById("tv_next")));
        JobUser.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        JobUser.settle();
        assertEquals("From a draft", works(me).get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(DraftUploadModel.getDraftUploadDataList(app, -1).isEmpty());
    }

    /** Saves a draft of one picture (the photo) with the words and album given. */
    private static void addDraft(Application app, File photo, int width, int height, String desc, String album) {
        DraftImgBean img = new DraftImgBean();
        img.id = "draft-img-" + System.nanoTime();
        img.imgUrl = photo.getAbsolutePath();
        img.clipImgUrl = photo.getAbsolutePath();
        img.width = width;
        img.height = height;
        DraftUploadModel.addDraftImgBeanData(app, img);
        DraftDBUploadBean draft = new DraftDBUploadBean();
        draft.imgList = img.id;
        draft.extraKeyWordList = "";
        draft.desc = desc;
        draft.albumIds = album;
        draft.imgRatio = (float) width / height;
        DraftUploadModel.addDraftUploadData(app, draft);
    }

    /** A draft whose upload fails (its image gone) is kept: nothing is published and the draft stays listed. */
    @Test
    public void failedUploadKeepsDraft() throws Exception {
        JobUser me = JobUser.create().signIn();
        String album = me.call("/v1/album/create", Map.of("albumName", "Kept", "permissions", 1)).get("albumId").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        File photo = FakeMediaStore.addPhoto(Color.BLUE, 90, 160);
        addDraft(app, photo, 90, 160, "Not yet", album);
        JobUser.settle();
        try {
            PublishLiveData.getInstance().setValue(DraftUploadModel.getDraftUploadDataList(app, -1).get(0));
            assertTrue(photo.delete());
            AppRunner.launch(new Intent(app, PublishUploadActivity.class));
            JobUser.settle();
            assertTrue(scrollAndTap(AppRunner.findById("tv_next")));
            JobUser.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            JobUser.settle();
            assertTrue(works(me).isEmpty());
            assertEquals(1, DraftUploadModel.getDraftUploadDataList(app, -1).size());
        } finally {
            for (UploadBean d : DraftUploadModel.getDraftUploadDataList(app, -1)) new com.gartelin.database.DaoUtil<>(app, DraftDBUploadBean.class).deleteById(d.draftId);
        }
    }

    /** Leaving the post form with typed text asks to save; saved, the draft heads the picker. Reopened from there, changed and saved (again and again), it stays listed, and Next opens the newest text. */
    @Test
    public void leaveFormSavesDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobUser.create().signIn();
        Activity picker = pickerWithDraft(app);
        try {
            assertEquals("Kept for later", DraftUploadModel.getDraftUploadDataList(app, -1).get(0).desc);
            assertEquals(View.VISIBLE, picker.findViewById(com.gartelin.pictorial.R.id.rl_draft).getVisibility());
            assertTrue(nextReads(picker)); // on the photo mode's white bar
            // as on a busy phone, each background (io) task starts a few milliseconds late, in no fixed order
            java.util.concurrent.ExecutorService late = java.util.concurrent.Executors.newCachedThreadPool();
            java.util.Random random = new java.util.Random();
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(task -> late.execute(() -> {
                try {
                    Thread.sleep(random.nextInt(50));
                } catch (InterruptedException e) {
                    return;
                }
                task.run();
            })));
            try {
                for (int i = 0; i < 6; i++) {
                    saveDraft(picker, true, "Newer words " + i); // the header's draft, changed; the picker reloads it at once
                    assertEquals("Newer words " + i, DraftUploadModel.getDraftUploadDataList(app, -1).stream().map(d -> d.desc).findFirst().orElse("no draft"));
                }
            } finally {
                io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
                late.shutdown();
            }
            assertTrue(AppRunner.tap(picker.findViewById(com.gartelin.pictorial.R.id.tv_next)));
            assertEquals("Newer words 5", ((EditText) AppRunner.follow(picker).findViewById(com.gartelin.pictorial.R.id.et_desc)).getText().toString());
        } finally {
            for (UploadBean d : DraftUploadModel.getDraftUploadDataList(app, -1)) new com.gartelin.database.DaoUtil<>(app, DraftDBUploadBean.class).deleteById(d.draftId);
        }
    }

    /** After a draft is saved the picker is in photo-post mode: Next crops the chosen photo in the square preview, and the post is released. */
    @Test
    public void photoPostAfterDraftPublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobUser me = JobUser.create().signIn();
        me.call("/v1/album/create", Map.of("albumName", "Later", "permissions", 1));
        Activity picker = pickerWithDraft(app);
        try {
            assertTrue(AppRunner.tap(picker.findViewById(com.gartelin.pictorial.R.id.tv_next)));
            AppRunner.await(() -> shadowOf(app).peekNextStartedActivity() != null, 30000);
            Activity form = AppRunner.follow(picker);
            JobUser.settle();
            assertTrue(form instanceof PublishUploadActivity);
            UploadBean post = PublishLiveData.getInstance().getValue();
            assertEquals(1, post.imgList.size());
            assertEquals(1f, post.getImgRatio(), 0.01f); // the whole square preview
            assertEquals("", ((EditText) form.findViewById(com.gartelin.pictorial.R.id.et_desc)).getText().toString());
            ((EditText) form.findViewById(com.gartelin.pictorial.R.id.et_desc)).setText("Green field");
            assertTrue(scrollAndTap(form.findViewById(com.gartelin.pictorial.R.id.tv_next)));
            JobUser.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            JobUser.settle();
            assertEquals("Green field", works(me).get(0).getAsJsonObject().get("content").getAsString());
        } finally {
            for (UploadBean d : DraftUploadModel.getDraftUploadDataList(app, -1)) new com.gartelin.database.DaoUtil<>(app, DraftDBUploadBean.class).deleteById(d.draftId);
        }
    }

    /** A photo post's first crop is the middle of the photo: a portrait photo loses its top and bottom alike. */
    @Test
    public void portraitPhotoCropIsCentred() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        new android.graphics.Canvas(photo).drawRect(0, 0, 300, 50, new android.graphics.Paint()); // a black band on top
        File f = new File(app.getCacheDir(), "portrait.png");
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(f)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        SelectImgBean bean = new SelectImgBean();
        bean.setImgUrl(android.net.Uri.fromFile(f).toString());
        bean.setWidth(300);
        bean.setHeight(400);
        String clip = com.gartelin.pictorial.ninetwo.managers.UploadImgBitmapManager.getInstance()
                .clipImageSyncV2(app, bean, new android.graphics.RectF(0, 0, 100, 100));
        android.graphics.Bitmap square = android.graphics.BitmapFactory.decodeFile(clip);
        assertEquals(300, square.getHeight());
        assertTrue(Color.green(square.getPixel(150, 5)) > 200); // the crop's top row is below the band
    }

    /** The signed-in user's picker with one photo, from which a draft "Kept for later" was saved. */
    static Activity pickerWithDraft(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        FakeMediaStore.ROWS.clear();
        FakeMediaStore.addPhoto(Color.GREEN, 400, 300);
        Activity picker = AppRunner.launch(new Intent(app, PublishSelectActivity.class));
        JobUser.settle();
        saveDraft(picker, false, "Kept for later");
        return picker;
    }

    /**
     * From the picker (Next, or a draft of its header then Next) to the post form, by taps; the text typed there is
     * saved as a draft on leaving. The main thread then runs at once, as on a device, while the rows are stored.
     */
    static void saveDraft(Activity picker, boolean fromHeader, String text) throws Exception {
        // the picker reloads its photos and drafts after a save, when the rows are stored; Next is refused while it
        // loads, so, as a user does, the draft and Next are tapped again until the form opens
        for (int tries = 0; tries < 6 && shadowOf(picker.getApplication()).peekNextStartedActivity() == null; tries++) {
            AppRunner.await(() -> !((com.gartelin.pictorial.ninetwo.base.Base92Activity) picker).isShowLoadingLayout(), 30000);
            JobUser.settle();
            if (fromHeader) assertTrue(AppRunner.tap(picker.findViewById(com.gartelin.pictorial.R.id.rl_draft)));
            assertTrue(AppRunner.tap(picker.findViewById(com.gartelin.pictorial.R.id.tv_next)));
            AppRunner.await(() -> shadowOf(picker.getApplication()).peekNextStartedActivity() != null, 5000);
        }
        Activity a = AppRunner.follow(picker);
        ((EditText) a.findViewById(com.gartelin.pictorial.R.id.et_desc)).setText(text);
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRunner.tapText(a.getString(com.gartelin.pictorial.R.string.save)));
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app drops a second tap on a view within 300 ms
    }

    /** A finger drags the form up, a part of a screen at a time and slowly (no fling), until the view is on the screen; then taps it. */
    static boolean scrollAndTap(View v) throws Exception {
        View form = v;
        while (form != null && !(form instanceof android.widget.ScrollView)) form = form.getParent() instanceof View ? (View) form.getParent() : null;
        if (form == null) return AppRunner.tap(v); // not in a scrolling form
        int[] at = new int[2];
        form.getLocationInWindow(at);
        float x = at[0] + form.getWidth() / 2f, from = at[1] + form.getHeight() * 0.8f, to = at[1] + form.getHeight() * 0.2f;
        for (int drags = 0; drags < 6; drags++) {
            if (AppRunner.tap(v)) return true;
            long t = android.os.SystemClock.uptimeMillis();
            for (int k = 0; k <= 11; k++) {
                int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN : k == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + (k == 11 ? 1000 : 30 * k), action, x, from + (to - from) * Math.min(k, 10) / 10, 0);
                form.getRootView().dispatchTouchEvent(e);
                e.recycle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    /** The picker's Next stands out from its action bar, whose colour the mode sets. */
    static boolean nextReads(Activity picker) {
        int bar = ((android.graphics.drawable.ColorDrawable) picker.findViewById(com.gartelin.pictorial.R.id.action_bar).getBackground()).getColor();
        int words = ((TextView) picker.findViewById(com.gartelin.pictorial.R.id.tv_next)).getCurrentTextColor();
        return androidx.core.graphics.ColorUtils.calculateContrast(words, bar) >= 3;
    }

    static Activity click(Activity a, String id) throws Exception {
        assertTrue(id, AppRunner.tap(AppRunner.findById(id)));
        JobUser.settle();
        a = AppRunner.follow(a);
        JobUser.settle();
        return a;
    }

    static com.google.gson.JsonArray works(JobUser me) throws Exception {
        return JobUser.post("/v1/pc/works", Map.of("authorId", me.uid, "workListType", 2)).getAsJsonArray("result");
    }
}
