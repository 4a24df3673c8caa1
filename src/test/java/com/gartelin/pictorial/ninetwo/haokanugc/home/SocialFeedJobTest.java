package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the social feed by category, from the in-app home (hkmagazine://home) to the find tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SocialFeedJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    /** The social home as SchemeActivity opens it, then the find tab clicked. */
    public static Activity findTab() throws Exception {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PictorialSlideActivity.class)
                .setData(Uri.parse("hkmagazine://home")).putExtra(PictorialSlideActivity.FromType_Scheme, true));
        tap(AppRunner.findById("tabfind"));
        feedWork();
        return a;
    }

    /**
     * The first work of the find tab's category pages, once loaded (null after about 20 s). The home tab's cards use
     * the same id, so it is looked up under the category pager.
     */
    public static View feedWork() throws Exception {
        for (int i = 0; i < 20; i++) {
            View pager = AppRunner.findById("home_view_pager");
            View v = pager == null ? null : pager.findViewById(R.id.img_wallpager);
            if (v != null && v.isShown()) return v;
            AppRunner.settle();
        }
        return null;
    }

    /**
     * Taps as a finger does (at the view's middle on the screen), a second or more after the last click: the app drops a
     * repeated click on the same view id within 300 ms of the looper's clock, which only moves when it is idled and
     * starts again with each test (so the last click of an earlier test, kept in a static, is let go first).
     */
    public static void tap(View v) throws Exception {
        CommonUtil.isQuickClick(new View(v.getContext()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("on the screen: " + v, AppRunner.tap(v));
        AppRunner.settle();
    }

    /** The shown view with this id, once the requests that fill it have answered (null after about 20 s). */
    public static View waitFor(String id) throws Exception {
        View v = AppRunner.findById(id);
        for (int i = 0; v == null && i < 20; i++) {
            AppRunner.settle();
            v = AppRunner.findById(id);
        }
        return v;
    }

    @Test
    public void categoriesAndTheirWorksShow() throws Exception {
        findTab();
        List<String> texts = AppRunner.texts();
        // the category tabs come from /v2/fs/typelist, each page's rows from /v2/fs/typecontent
        assertTrue(texts.toString(), texts.contains("Nature") && texts.contains("City"));
        assertNotNull(AppRunner.findById("recycler_home2_item"));
        View work = feedWork();
        assertNotNull("a work of the category is shown", work);
        // the picture fills the card that ItemSingleImageAdapter sizes, and shows whole
        View card = (View) work.getParent();
        assertEquals(R.id.card_home2_img_item, card.getId());
        assertTrue(card.getHeight() > card.getWidth());
        assertEquals(card.getWidth() + "x" + card.getHeight(), work.getWidth() + "x" + work.getHeight());
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
        assertEquals(card.getWidth() + m.getMarginStart() + m.getMarginEnd(), ((View) card.getParent()).getWidth()); // the next work sits beside it
        TextView nature = (TextView) text(AppRunner.findById("home_view_pager").getRootView(), "Nature"), city = (TextView) text(nature.getRootView(), "City");
        int[] a = new int[2], b = new int[2];
        nature.getLocationOnScreen(a);
        city.getLocationOnScreen(b);
        float gap = b[0] + city.getPaddingLeft() - a[0] - nature.getPaddingLeft() - nature.getLayout().getLineWidth(0);
        assertTrue("a space between the categories: " + gap, gap > 8 * nature.getResources().getDisplayMetrics().density);
        Rect shown = new Rect();
        assertTrue(work.getGlobalVisibleRect(shown));
        assertEquals(work.getWidth() + "x" + work.getHeight(), shown.width() + "x" + shown.height());
    }

    /** A later load of the categories that fails shows the saved ones in place of the pages shown, not after them. */
    @Test
    public void failedReloadShowsTheSavedCategoriesOnce() throws Exception {
        findTab();
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) AppRunner.findById("home_view_pager");
        int pages = pager.getAdapter().getItemCount();
        assertEquals(4, pages); // the stand-in's four categories, also saved for a later failure
        String server = AppRunner.startServer();
        stubserver.StubServer.stop(); // the next request fails
        try {
            ((HomeFragment3) androidx.fragment.app.FragmentManager.findFragment(pager)).loadData();
            AppRunner.settle();
        } finally {
            stubserver.StubServer.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
        }
        assertEquals(pages, pager.getAdapter().getItemCount());
    }

    /** A pull to refresh asks the stand-in again and replaces the page: a work hidden meanwhile leaves its row. */
    @Test
    public void pullToRefreshReplacesThePage() throws Exception {
        JobUser me = JobUser.create().signIn();
        findTab();
        View title = text(AppRunner.findById("home_view_pager"), "Mira"); // a seeded author's row
        assertNotNull(title);
        View page = title;
        while (page.getId() != R.id.constraint) page = (View) page.getParent();
        RecyclerView row = page.findViewById(R.id.recycler_home2_item);
        int shown = row.getAdapter().getItemCount();
        me.call("/social/notinterested/v1", Map.of("type", "1", "targetId", "200002")); // one of Mira's seeded works
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swiperefreshlayout))).onRefresh(); // the pull
        AppRunner.settle();
        assertEquals(shown - 1, ((RecyclerView) page.findViewById(R.id.recycler_home2_item)).getAdapter().getItemCount());
    }

    private static View text(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = text(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
