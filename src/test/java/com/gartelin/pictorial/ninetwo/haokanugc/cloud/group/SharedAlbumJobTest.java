/*
 * Drives the shared-album screens in Robolectric against a local server that is started once for
 * the class. Each test signs in a fresh JobUser and opens a page from a bare host Activity. It
 * then taps views found by id or by shown text, calling JobUser.settle after taps and
 * AppRunner.follow where a new page is expected. What the server stored is checked through
 * JobUser.call queries. The click, members, tapWords and albumInfo helpers wrap that
 * tap-settle-follow cycle and the member-list and album-detail queries that the four tests share.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.app.Activity;
import android.widget.EditText;

import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.MultiAlbumDetailActivity;
import com.gartelin.pictorial.ninetwo.http.models.CreateOrJoinGroupWallpaperApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Create a shared album, invite and join it by code, manage its members, against the server stand-in; a finger taps each control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SharedAlbumJobTest {
    /**
     * Runs once before any test in the class: it starts the shared server and sets the start.wait
     * system property to 1500.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    /**
     * The assertion message is the id, so a tap that did not land names the control. The result of
     * follow is returned so that callers can reassign their current activity to the page the tap
     * opened.
     */
    static Activity click(Activity a, String id) throws Exception {
        assertTrue(id, AppRunner.tap(AppRunner.findById(id)));
        JobUser.settle();
        a = AppRunner.follow(a);
        JobUser.settle();
        return a;
    }

    /**
     * Collects each member's userId as a string, in the order the server lists them; the last
     * check in createJoinAndManage compares against List.of(owner.uid), so both order and count
     * matter there.
     */
    static List<String> members(JobUser u, int albumId) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : u.call("/v1/album/member_list", Map.of("albumId", albumId)).getAsJsonArray("result"))
            ids.add(e.getAsJsonObject().get("userId").getAsString());
        return ids;
    }

    /** Taps the words of this string resource as shown. */
    static void tapWords(int res) throws Exception {
        // Resolves the resource in the app's current configuration, so the tap matches exactly
        // what the UI renders; the words become the failure message if no view shows them.
        String words = RuntimeEnvironment.getApplication().getString(res);
        assertTrue(words, AppRunner.tapText(words));
        JobUser.settle();
    }

    /**
     * Queried as the given user; rangeAndLeave expects it to throw AssertionError once the album
     * has been deleted.
     */
    static JsonObject albumInfo(JobUser u, int albumId) throws Exception {
        return u.call("/v1/album/album_detail", Map.of("albumId", albumId));
    }

    @Test
    public void createJoinAndManage() throws Exception {
        // create: the owner names the album; the app opens its detail page
        JobUser owner = JobUser.create().signIn();
        // A bare activity only to start the create page from; follow then hands back the page it
        // started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionCreateActivity.SkipCollectionOperateForCreate(host, true);
        Activity a = AppRunner.follow(host);
        JobUser.settle();
        ((EditText) AppRunner.findById("et_collection_name")).setText("Family trip");
        a = click(a, "tv_collection_permission_choosed"); // the bottom sheet: open or private
        // In the sheet, tv_join_group carries the privacy label (see the rotation test), so this
        // picks private, which the permissions check below expects as 2.
        a = click(a, "tv_join_group");
        a = click(a, "tv_sure");
        assertTrue(a instanceof MultiAlbumDetailActivity);
        assertTrue(AppRunner.texts().contains("Family trip"));
        // Finds the new album by name in the owner's list; -1 stays if nothing matches, and the
        // last match wins, which is unambiguous only because the owner is a freshly created user.
        int albumId = -1;
        for (JsonElement e : owner.call("/v1/album/album_list", Map.of()).getAsJsonArray("result")) {
            JsonObject al = e.getAsJsonObject();
            if (al.get("albumName").getAsString().equals("Family trip")) albumId = al.get("albumId").getAsInt();
        }
        assertEquals(2, albumInfo(owner, albumId).get("permissions").getAsInt()); // 2: private, as chosen
        // Generated once here and reused later to check that the invite dialog shows this same
        // code.
        String code = owner.call("/v1/album/code_gen", Map.of("albumId", albumId)).get("albumCode").getAsString();

        // join by code: a second user looks the code up and joins, as the join dialog does
        JobUser friend = JobUser.create().signIn();
        // Repeats the join dialog's two calls: look the code up (type 1), then join the album id
        // it returns from inside onSuccess.
        CreateOrJoinGroupWallpaperApi api = new CreateOrJoinGroupWallpaperApi();
        // A one-element array lets the anonymous callback hand its result back to the test.
        AlbumInfoBean[] found = new AlbumInfoBean[1];
        api.getAlbumGroupDetailFormCode(code, 1, new HttpCallback<AlbumInfoBean>() {
            @Override
            public void onSuccess(AlbumInfoBean info) {
                found[0] = info;
                api.joinAlbumGroup(info.getAlbumId(), new HttpCallback<com.gartelin.netmodule.basebeans.BaseResultBody>() {
                    @Override
                    public void onSuccess(com.gartelin.netmodule.basebeans.BaseResultBody body) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
            }

            // Both onError bodies do nothing, so a failed lookup or join is only reported by the
            // assertions after settle.
            @Override
            public void onError(ApiException e) {
            }
        });
        // Lets both chained callbacks run before the results are read.
        JobUser.settle();
        assertEquals(albumId, found[0].getAlbumId());
        assertTrue(members(owner, albumId).contains(friend.uid));

        // manage: from the album's page, still empty, its settings list both members; the invite code dialog shows the code; the friend is removed
        owner.signIn();
        MultiAlbumDetailActivity.openAlbumDetailActivityForId(a, albumId); // the owner comes back to the album
        a = AppRunner.follow(a);
        JobUser.settle();
        // The settings icon on the album page; the message prints whatever activity follow
        // returned if it is not AlbumSettingActivity.
        Activity settings = click(a, "iv_setting");
        assertTrue(String.valueOf(settings), settings instanceof AlbumSettingActivity);
        // visibility on the lock screen switched off, then the album renamed through the edit page
        tapWords(com.gartelin.pictorial.R.string.label_tv_3);
        assertEquals(2, albumInfo(owner, albumId).get("isLsVisable").getAsInt()); // 1 shown, 2 hidden
        // Tapping the album's name in settings opens CollectionCreateActivity as an edit page,
        // followed from settings rather than from the album page.
        assertTrue(AppRunner.tapText("Family trip"));
        JobUser.settle();
        Activity rename = AppRunner.follow(settings);
        JobUser.settle();
        assertTrue(rename instanceof CollectionCreateActivity);
        ((EditText) AppRunner.findById("et_collection_name")).setText("Family trip 2026");
        // A plain tap instead of click, because saving finishes the edit page and the test stays
        // on settings.
        assertTrue(AppRunner.tap(AppRunner.findById("tv_sure")));
        JobUser.settle();
        assertEquals("Family trip 2026", albumInfo(owner, albumId).get("albumName").getAsString());
        assertTrue(rename.isFinishing());
        // This label opens the members page, again followed from settings.
        tapWords(com.gartelin.pictorial.R.string.label_tv);
        a = AppRunner.follow(settings);
        JobUser.settle();
        assertTrue(a instanceof GroupMembersActivity);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) AppRunner.findById("recycleview");
        // Two rows: the owner and the friend who joined by code.
        assertEquals(2, list.getAdapter().getItemCount());
        // Assumes the owner is listed first; the owner's row must not offer removal.
        assertTrue("no remove icon on the owner's row", !list.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.img_remove).isShown());
        tapWords(com.gartelin.pictorial.R.string.inviteAlbumTitle);
        assertEquals(code, ((android.widget.TextView) AppRunner.findById("tv_invition_code")).getText().toString());
        // The dialog is closed before the test touches the list rows underneath it.
        assertTrue(AppRunner.tap(AppRunner.findById("img_close")));
        android.view.View friendRow = list.getChildAt(1);
        // Clicked directly on the row's view rather than by id, since every row has an img_remove.
        friendRow.findViewById(com.gartelin.pictorial.R.id.img_remove).performClick();
        JobUser.settle();
        // Confirms the removal; only the owner should remain on the server.
        assertTrue(AppRunner.tap(AppRunner.findById("sure")));
        JobUser.settle();
        assertEquals(List.of(owner.uid), members(owner, albumId));
    }

    /** The open-or-private sheet showing while the create page is recreated (a rotation) closes, and a tap asks again. */
    @Test
    public void recreatedPermissionSheetClosesAndAsksAgain() throws Exception {
        JobUser.create().signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionCreateActivity.SkipCollectionOperateForCreate(host, true);
        // Built from the intent the host started, through a controller, so the test can drive
        // recreate itself.
        org.robolectric.android.controller.ActivityController<CollectionCreateActivity> c = Robolectric.buildActivity(CollectionCreateActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        JobUser.settle();
        // Opens the open-or-private sheet.
        assertTrue(AppRunner.tap(AppRunner.findById("tv_collection_permission_choosed")));
        JobUser.settle();
        // Recreates the activity as a configuration change would.
        c.recreate();
        JobUser.settle();
        // tv_create_group lives only in the sheet, so null means the sheet did not survive
        // recreation.
        assertNull(AppRunner.findById("tv_create_group"));
        assertTrue(AppRunner.tap(AppRunner.findById("tv_collection_permission_choosed")));
        JobUser.settle();
        assertEquals(c.get().getString(com.gartelin.pictorial.R.string.open), ((android.widget.TextView) AppRunner.findById("tv_create_group")).getText().toString());
        assertEquals(c.get().getString(com.gartelin.pictorial.R.string.privacy), ((android.widget.TextView) AppRunner.findById("tv_join_group")).getText().toString());
    }

    /** Another album saved on its edit page leaves this album's page and its permission label alone. */
    @Test
    public void otherAlbumsEditLeavesThisPage() throws Exception {
        JobUser owner = JobUser.create().signIn();
        // Two albums made directly through the API: "Hikes" private (2) and "Walks" open (1); only
        // "Hikes" is opened.
        int mine = owner.call("/v1/album/create", Map.of("albumName", "Hikes", "permissions", 2)).get("albumId").getAsInt();
        int other = owner.call("/v1/album/create", Map.of("albumName", "Walks", "permissions", 1)).get("albumId").getAsInt();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiAlbumDetailActivity.openAlbumDetailActivityForId(host, mine);
        AppRunner.follow(host);
        JobUser.settle();
        String label = ((android.widget.TextView) AppRunner.findById("tv_album_label")).getText().toString();
        // The event names the other album's id as a string; the label is compared right after
        // posting, with no settle in between.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.gartelin.pictorial.ninetwo.events.EventChangeGroupName(String.valueOf(other), "Walks", 1));
        assertEquals(label, ((android.widget.TextView) AppRunner.findById("tv_album_label")).getText().toString());
    }

    /** The owner picks which posts show (WallpaperSetChoseDialog); a member who joined by code leaves the album from its settings. */
    @Test
    public void rangeChoiceAndLeave() throws Exception {
        JobUser owner = JobUser.create().signIn();
        // Created with permissions 0 straight through the API, so no create page is involved.
        int albumId = owner.call("/v1/album/create", Map.of("albumName", "Climbing", "permissions", 0)).get("albumId").getAsInt();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumSettingActivity.goGroupSettingActivity(host, String.valueOf(albumId), null);
        Activity settings = AppRunner.follow(host);
        JobUser.settle();
        // Opens the post-range chooser; radio_both is expected to store rangeFlag 2 and show the
        // "all" wording.
        tapWords(com.gartelin.pictorial.R.string.label_postrangechosetitle);
        AppRunner.findById("radio_both").performClick();
        JobUser.settle();
        assertEquals(2, albumInfo(owner, albumId).get("rangeFlag").getAsInt()); // 2: all posts
        assertEquals(settings.getString(com.gartelin.pictorial.R.string.postRangeChoseAll),
                ((android.widget.TextView) AppRunner.findById("postRangeChoseContent")).getText().toString());

        JobUser friend = JobUser.create().signIn();
        String code = owner.call("/v1/album/code_gen", Map.of("albumId", albumId)).get("albumCode").getAsString();
        // Looks the album up by code as the friend (type 1, as in the join dialog), then joins the
        // id it returns.
        friend.call("/v1/album/join", Map.of("albumId", friend.call("/v1/album/code_info", Map.of("albumCode", code, "type", 1)).get("albumId").getAsInt()));
        AlbumSettingActivity.goGroupSettingActivity(host, String.valueOf(albumId), null);
        settings = AppRunner.follow(host);
        JobUser.settle();
        // For a member, the delete entry offers to leave; the dialog's wording is the exitAlbum
        // string.
        assertTrue(AppRunner.tap(AppRunner.findById("tv_delete_album")));
        JobUser.settle();
        assertTrue(AppRunner.texts().contains(settings.getString(com.gartelin.pictorial.R.string.exitAlbum)));
        assertTrue(AppRunner.tap(AppRunner.findById("sure")));
        JobUser.settle();
        assertEquals(List.of(owner.uid), members(owner, albumId));
        assertTrue(settings.isFinishing());

        // the owner, now alone, leaves: the app words it as deleting, and the album is gone from the stand-in
        owner.signIn();
        AlbumSettingActivity.goGroupSettingActivity(host, String.valueOf(albumId), null);
        settings = AppRunner.follow(host);
        JobUser.settle();
        assertTrue(AppRunner.tap(AppRunner.findById("tv_delete_album")));
        JobUser.settle();
        // For the owner alone, the same entry is worded as deleting the album.
        assertTrue(AppRunner.texts().contains(settings.getString(com.gartelin.pictorial.R.string.deleteAlbumConfirm)));
        assertTrue(AppRunner.tap(AppRunner.findById("sure")));
        JobUser.settle();
        assertTrue(settings.isFinishing());
        // The album no longer exists, so the detail query fails as an AssertionError.
        assertThrows(AssertionError.class, () -> albumInfo(owner, albumId));
    }
}
