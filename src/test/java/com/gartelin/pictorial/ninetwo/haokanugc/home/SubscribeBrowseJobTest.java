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

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10, browse: hkmagazine://home → home tab → a section's "view all" → album list → album detail → image preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SubscribeBrowseJobTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    @Test
    public void browseHomeSectionToAlbumPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity slide = AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
        JobUser.settle();
        RecyclerView home = (RecyclerView) AppRunner.findById("recycler_item_home");
        home.scrollToPosition(1); // past the banner: the section of albums
        JobUser.settle();
        assertTrue(AppRunner.texts().contains("Subscription albums"));
        AppRunner.findById("tv_view_all").performClick();
        Activity list = AppRunner.follow(slide);
        JobUser.settle();
        assertTrue(String.valueOf(list), list instanceof SubscribeAlbumListActivity);
        // the grid holds the section's albums, as the stand-in lists them
        RecyclerView grid = list.findViewById(com.gartelin.pictorial.R.id.recycler_view);
        int albums = JobUser.post("/sub_album/subject/v1", Map.of("pageIndex", 1, "pageSize", 5))
                .getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("list").size();
        assertEquals(albums, grid.getAdapter().getItemCount());
        String name = ((TextView) grid.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString();
        grid.getChildAt(0).findViewById(com.gartelin.pictorial.R.id.card_home3_img_item1).performClick();
        Activity detail = AppRunner.follow(list);
        JobUser.settle();
        assertTrue(String.valueOf(detail), detail instanceof SubscribeAlbumDetailActivityV2);
        assertTrue(!name.isEmpty());
        assertEquals(name, ((TextView) detail.findViewById(com.gartelin.pictorial.R.id.tv_album_name)).getText().toString());
        RecyclerView images = detail.findViewById(com.gartelin.pictorial.R.id.image_recycle);
        assertTrue(images.getChildCount() > 0);
        images.getChildAt(0).performClick();
        Activity preview = AppRunner.follow(detail);
        JobUser.settle();
        assertTrue(String.valueOf(preview), preview instanceof SubscribeAlbumDetailPreviewActivity);
        RecyclerView shown = preview.findViewById(com.gartelin.pictorial.R.id.recycler_view);
        assertEquals(images.getAdapter().getItemCount(), shown.getAdapter().getItemCount());
    }
}
