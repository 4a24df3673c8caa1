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

/** Job 14 (publish a post), 15 (edit or delete an own post) and the upload retry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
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
        AppRunner.findById("tv_next").performClick();
        AppRunner.await(() -> shadowOf(app).peekNextStartedActivity() != null, 30000);
        a = AppRunner.follow(a);
        JobUser.settle();
        // describe: the only album is chosen for the user; the album dialog lists it
        assertTrue(a instanceof PublishUploadActivity);
        assertEquals("Dusk", ((TextView) AppRunner.findById("tv_collection_name")).getText().toString());
        AppRunner.findById("rl_choose_collection").performClick();
        JobUser.settle();
        assertTrue(AppRunner.texts().contains("Dusk"));
        AppRunner.findById("tv_cancel").performClick();
        ((EditText) AppRunner.findById("et_desc")).setText("Red sky at dusk #Nature");
        AppRunner.findById("tv_next").performClick();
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
        // the album picker: a second album ticked beside the first
        String hills = me.call("/v1/album/create", Map.of("albumName", "Hills", "permissions", 1)).get("albumId").getAsString();
        AppRunner.findById("rl_choose_collection").performClick();
        JobUser.settle();
        android.view.ViewGroup rows = (android.view.ViewGroup) AppRunner.findById("recycler_choose_collection");
        rows.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.item_container).performClick(); // newest first
        AppRunner.findById("tv_submit").performClick();
        JobUser.settle();
        assertEquals(AppRunner.texts().toString(), 2, ((android.widget.TextView) AppRunner.findById("tv_collection_name")).getText().toString().split(",").length);
        AppRunner.findById("imageview").performClick(); // the work's image full-screen, closed by a tap
        JobUser.settle();
        Activity preview = AppRunner.follow(edit);
        assertTrue(preview instanceof PublishStoryImagePreviewActivity);
        android.widget.ImageView big = preview.findViewById(com.gartelin.pictorial.R.id.story_image);
        assertTrue(big.getDrawable() != null);
        big.performClick();
        assertTrue(preview.isFinishing());
        AppRunner.findById("tv_next").performClick();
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
        AppRunner.findById("tv_next").performClick();
        JobUser.settle();
        assertTrue(works(me).isEmpty());
        assertTrue(!a.isFinishing());

        me.call("/v1/album/create", Map.of("albumName", "Sun", "permissions", 1));
        a.finish();
        a = AppRunner.launch(new Intent(app, PublishUploadActivity.class));
        JobUser.settle();
        ((EditText) AppRunner.findById("et_desc")).setText("Sunny");
        AppRunner.findById("tv_next").performClick();
        JobUser.settle();
        assertTrue(works(me).isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        assertTrue(moved.renameTo(photo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRunner.findById("tv_next").performClick();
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
        DraftImgBean img = new DraftImgBean();
        img.id = "draft-img-" + System.nanoTime();
        img.imgUrl = photo.getAbsolutePath();
        img.clipImgUrl = photo.getAbsolutePath();
        img.width = 300;
        img.height = 400;
        DraftUploadModel.addDraftImgBeanData(app, img);
        DraftDBUploadBean draft = new DraftDBUploadBean();
        draft.imgList = img.id;
        draft.extraKeyWordList = "";
        draft.desc = "From a draft";
        draft.albumIds = album;
        draft.imgRatio = 0.75f;
        DraftUploadModel.addDraftUploadData(app, draft); // its saved event reloads the picker with the draft header
        JobUser.settle();
        AppRunner.print();
        AppRunner.findById("rl_draft").performClick();
        JobUser.settle();
        a = click(a, "tv_next");
        assertTrue(a instanceof PublishUploadActivity);
        assertEquals("From a draft", ((EditText) AppRunner.findById("et_desc")).getText().toString());
        AppRunner.findById("tv_next").performClick();
        JobUser.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        JobUser.settle();
        assertEquals("From a draft", works(me).get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(DraftUploadModel.getDraftUploadDataList(app, -1).isEmpty());
    }

    /** Leaving the post form with typed text asks to save; saved, the draft heads the picker. Reopened from there, changed and saved, Next opens the newer text. */
    @Test
    public void leaveFormSavesDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity picker = pickerWithDraft(app);
        try {
            assertEquals("Kept for later", DraftUploadModel.getDraftUploadDataList(app, -1).get(0).desc);
            assertEquals(View.VISIBLE, picker.findViewById(com.gartelin.pictorial.R.id.rl_draft).getVisibility());
            saveDraft(picker, true, "Newer words"); // the header's draft, changed
            assertEquals("Newer words", DraftUploadModel.getDraftUploadDataList(app, -1).get(0).desc);
            picker.findViewById(com.gartelin.pictorial.R.id.tv_next).performClick();
            JobUser.settle();
            assertEquals("Newer words", ((EditText) AppRunner.follow(picker).findViewById(com.gartelin.pictorial.R.id.et_desc)).getText().toString());
        } finally {
            for (UploadBean d : DraftUploadModel.getDraftUploadDataList(app, -1)) new com.gartelin.database.DaoUtil<>(app, DraftDBUploadBean.class).deleteById(d.draftId);
        }
    }

    /** After a draft is saved the picker is in photo-post mode: Next crops the chosen photo and opens an empty post form. */
    @Test
    public void photoPostAfterDraftOpensForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity picker = pickerWithDraft(app);
        try {
            picker.findViewById(com.gartelin.pictorial.R.id.tv_next).performClick();
            AppRunner.await(() -> shadowOf(app).peekNextStartedActivity() != null, 30000);
            Activity form = AppRunner.follow(picker);
            JobUser.settle();
            assertTrue(form instanceof PublishUploadActivity);
            assertEquals(1, PublishLiveData.getInstance().getValue().imgList.size());
            assertEquals("", ((EditText) form.findViewById(com.gartelin.pictorial.R.id.et_desc)).getText().toString());
        } finally {
            for (UploadBean d : DraftUploadModel.getDraftUploadDataList(app, -1)) new com.gartelin.database.DaoUtil<>(app, DraftDBUploadBean.class).deleteById(d.draftId);
        }
    }

    /** A signed-in user's picker with one photo, from which a draft "Kept for later" was saved. */
    static Activity pickerWithDraft(Application app) throws Exception {
        JobUser.create().signIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        FakeMediaStore.ROWS.clear();
        FakeMediaStore.addPhoto(Color.GREEN, 400, 300);
        Activity picker = AppRunner.launch(new Intent(app, PublishSelectActivity.class));
        JobUser.settle();
        saveDraft(picker, false, "Kept for later");
        return picker;
    }

    /** From the picker (Next, or a draft of its header then Next) to the post form; the text typed there is saved as a draft on leaving. */
    static void saveDraft(Activity picker, boolean fromHeader, String text) throws Exception {
        if (fromHeader) picker.findViewById(com.gartelin.pictorial.R.id.rl_draft).performClick();
        picker.findViewById(com.gartelin.pictorial.R.id.tv_next).performClick();
        AppRunner.await(() -> shadowOf(picker.getApplication()).peekNextStartedActivity() != null, 30000);
        Activity a = AppRunner.follow(picker);
        JobUser.settle();
        ((EditText) a.findViewById(com.gartelin.pictorial.R.id.et_desc)).setText(text);
        a.onBackPressed();
        JobUser.settle();
        List<View> views = new ArrayList<>(AppRunner.roots());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof android.view.ViewGroup) {
                for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++) views.add(((android.view.ViewGroup) v).getChildAt(j));
            } else if (v instanceof TextView && "Save".contentEquals(((TextView) v).getText())) {
                v.performClick();
                break;
            }
        }
        JobUser.settle();
        assertTrue(a.isFinishing());
    }

    static Activity click(Activity a, String id) throws Exception {
        AppRunner.findById(id).performClick();
        JobUser.settle();
        a = AppRunner.follow(a);
        JobUser.settle();
        return a;
    }

    static com.google.gson.JsonArray works(JobUser me) throws Exception {
        return JobUser.post("/v1/pc/works", Map.of("authorId", me.uid, "workListType", 2)).getAsJsonArray("result");
    }
}
