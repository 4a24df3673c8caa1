package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.subscribe.SubscribeAlbumListActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribeAlbumDetailActivityV2;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribeAlbumDetailPreviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse: hkmagazine://home → home tab → a section's "view all" → album list → album detail → image preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SubscribeBrowseJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    @Test
    public void browseHomeSectionToAlbumPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before every launch, since Robolectric gives each test a fresh application and
        // settings.
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        // setPackage keeps the deep link from resolving to any package but the app under test.
        Activity slide = AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
        JobUser.settle();
        RecyclerView home = (RecyclerView) AppRunner.findById("recycler_item_home");
        home.scrollToPosition(1); // past the banner: the section of albums
        JobUser.settle();
        assertTrue(AppRunner.texts().contains("Subscription albums"));
        AppRunner.findById("tv_view_all").performClick();
        Activity list = AppRunner.follow(slide);
        JobUser.settle();
        // The activity's string is the failure message, so a wrong screen is named in the report.
        assertTrue(String.valueOf(list), list instanceof SubscribeAlbumListActivity);
        // the grid holds the section's albums, as the stand-in lists them
        RecyclerView grid = list.findViewById(com.gartelin.pictorial.R.id.recycler_view);
        int albums = JobUser.post("/sub_album/subject/v1", Map.of("pageIndex", 1, "pageSize", 5))
                .getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("list").size();
        assertEquals(albums, grid.getAdapter().getItemCount());
        // The name is read before tapping, because the detail page must later show the same text.
        String name = ((TextView) grid.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString();
        assertTrue(AppRunner.tap(grid.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.iv_subscribe_1))); // the album's front picture
        Activity detail = AppRunner.follow(list);
        JobUser.settle();
        assertTrue(String.valueOf(detail), detail instanceof SubscribeAlbumDetailActivityV2);
        // Guards the check below from passing on two empty texts.
        assertTrue(!name.isEmpty());
        assertEquals(name, ((TextView) detail.findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString());
        RecyclerView images = detail.findViewById(com.gartelin.pictorial.R.id.image_recycle);
        // Makes sure a laid-out first row exists before getChildAt(0) is used.
        assertTrue(images.getChildCount() > 0);
        assertTrue(AppRunner.tap(images.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.imageview))); // the album's first image
        Activity preview = AppRunner.follow(detail);
        JobUser.settle();
        assertTrue(String.valueOf(preview), preview instanceof SubscribeAlbumDetailPreviewActivity);
        RecyclerView shown = preview.findViewById(com.gartelin.pictorial.R.id.recycler_view);
        // The preview must page through as many images as the detail's adapter holds.
        assertEquals(images.getAdapter().getItemCount(), shown.getAdapter().getItemCount());
    }

    /** The home tab's row that shows this text under the id, after scrolling the list to its end. */
    static View homeRow(String id, String text) throws Exception {
        RecyclerView home = (RecyclerView) AppRunner.findById("recycler_item_home");
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        JobUser.settle();
        int tv = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < home.getChildCount(); i++) {
            TextView t = home.getChildAt(i).findViewById(tv);
            if (t != null && text.contentEquals(t.getText())) return home.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** A tag album (showTagPageType 1) opens its tag page from the home tab; a tag opens the paid album's page for that tag. */
    @Test
    public void tagAlbumFromHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        // Signing in gives the user whose session me.call uses below.
        JobUser me = JobUser.create().signIn();
        Activity slide = AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
        JobUser.settle();
        View row = homeRow("tv_title", "Four themes");
        assertEquals(View.GONE, row.findViewById(com.gartelin.pictorial.R.id.ll_pay_content).getVisibility()); // no price on a tag album's row
        assertTrue(AppRunner.tap(row.findViewById(com.gartelin.pictorial.R.id.ll_content_pay)));
        Activity tags = AppRunner.follow(slide);
        JobUser.settle();
        // Opening the row must land on the tag-switch page, not on an album detail.
        assertTrue(String.valueOf(tags), tags instanceof com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribeAlbumSwitchTagActivity);
        RecyclerView grid = tags.findViewById(com.gartelin.pictorial.R.id.tags_recycler);
        assertEquals(4, grid.getAdapter().getItemCount()); // the album's four themes, as the stand-in lists them
        assertTrue(AppRunner.texts().containsAll(List.of("Four themes", "Nature", "City", "Art", "Animals")));
        View city = null;
        // Picks the grid row whose title reads City, the last one if several do.
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("City".contentEquals(((TextView) grid.getChildAt(i).findViewById(com.gartelin.pictorial.R.id.tv_item_title)).getText())) city = grid.getChildAt(i);
        city.performClick();
        Activity detail = AppRunner.follow(tags);
        JobUser.settle();
        assertTrue(String.valueOf(detail), detail instanceof com.gartelin.pictorial.ninetwo.haokanugc.detail.SubscribePayAlbumWithTagDetailActivity);
        // Opening a tag also closes the tag page, so Back skips it.
        assertTrue(tags.isFinishing());
        assertEquals("Four themes", ((TextView) detail.findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString());
        // the page shows the chosen tag's images only, and offers the switch back to the tags
        String count = me.call("/sub_album/album_detail/v1", Map.of("albumId", detail.getIntent().getStringExtra("key_group_id"), "tagIds", List.of("2")))
                .getAsJsonObject("result").getAsJsonArray("features").get(0).getAsJsonObject().get("desc").getAsString();
        assertEquals("4 images", count);
        assertTrue(AppRunner.texts().contains(count));
        // The switch icon is the way back to choosing a tag.
        assertEquals(View.VISIBLE, detail.findViewById(com.gartelin.pictorial.R.id.iv_album_switch).getVisibility());
    }

    /** Pulling the album list down asks the stand-in for the section again: an album subscribed meanwhile shows subscribed. */
    @Test
    public void albumListRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        JobUser me = JobUser.create().signIn();
        Activity slide = AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
        JobUser.settle();
        ((RecyclerView) AppRunner.findById("recycler_item_home")).scrollToPosition(1);
        JobUser.settle();
        AppRunner.findById("tv_view_all").performClick();
        Activity list = AppRunner.follow(slide);
        JobUser.settle();
        RecyclerView grid = list.findViewById(com.gartelin.pictorial.R.id.recycler_view);
        // Child 1 is the section's second album. Its label must still read as not subscribed
        // before the change.
        View daily = grid.getChildAt(1);
        assertEquals("Daily art", ((TextView) daily.findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString());
        assertEquals(app.getString(com.gartelin.pictorial.R.string.subscribe_wallpaper),
                ((TextView) daily.findViewById(com.gartelin.pictorial.R.id.tv_album_subscribe)).getText().toString());
        // No pageSize is sent here, so the section's whole first page is compared.
        com.google.gson.JsonArray section = JobUser.post("/sub_album/subject/v1", Map.of("pageIndex", 1)).getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("list");
        int albumId = section.get(1).getAsJsonObject().get("albumId").getAsInt();
        me.call("/album/subscribe/v1", Map.of("albumId", albumId, "operate", "1")); // from another device
        // The listener is read from SwipeRefreshLayout's private field and called directly,
        // standing in for the pull gesture without a drag. This breaks if the library renames the
        // field.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(list.findViewById(com.gartelin.pictorial.R.id.refreshLayout))).onRefresh();
        JobUser.settle();
        // Equal to the section's size, so the refresh replaces the rows instead of appending a
        // second page.
        assertEquals(section.size(), grid.getAdapter().getItemCount());
        assertEquals(app.getString(com.gartelin.pictorial.R.string.subscribed),
                ((TextView) grid.getChildAt(1).findViewById(com.gartelin.pictorial.R.id.tv_album_subscribe)).getText().toString());
    }
}
