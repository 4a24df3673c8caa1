/*
 * Checks the banner row of the find tab's banner category under Robolectric at a fixed 360x800 dp
 * screen, reusing SocialFeedJobTest's findTab and tap. The test finds the category label by its
 * text, climbs to its clickable ancestor and taps it, then waits for the banner inside the
 * category pager. It checks the page count and that the first page's picture matches its card's
 * size. It then checks that a tap on the banner starts the web page with a share URL. The two
 * private text helpers search shown views depth-first for an exact text.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gartelin.libbanner.Banner;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab's banner category (typeModel 2) shows the stand-in's banners; a banner click opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BannerJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // 600, the same as SocialFeedJobTest, whose helpers this test calls.
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    @Test
    public void bannerPagesShowAndOpenTheirTarget() throws Exception {
        SocialFeedJobTest.findTab();
        View tab = text(AppRunner.roots(), "City"); // the stand-in's banner category (typeModel 2)
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        SocialFeedJobTest.tap(tab);
        View pager = AppRunner.findById("home_view_pager");
        Banner banner = pager.findViewById(R.id.banner);
        // Gives up to 20 settle rounds for the category's content to arrive, stopping as soon as
        // the banner exists under the pager.
        for (int i = 0; banner == null && i < 20; i++) {
            AppRunner.settle();
            banner = pager.findViewById(R.id.banner);
        }
        assertNotNull("the banner row of the typeModel 2 category", banner);
        assertTrue(banner.isShown());
        // The banner's first child is taken as its ViewPager, and more than one page is required.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue("one banner page per seeded category", pages.getAdapter().getCount() > 1);
        // each page's picture fills the card that BannerViewHolder sizes
        View card = pager.findViewById(R.id.find_view_banner_card);
        ImageView picture = pages.getChildAt(0).findViewById(R.id.iv_banner_image);
        assertTrue(card.getHeight() > 0 && picture.getDrawable() != null);
        // Compared as "WxH" strings so a failure shows both sizes, e.g. 328x164 against 328x160.
        assertEquals(card.getWidth() + "x" + card.getHeight(), picture.getWidth() + "x" + picture.getHeight());

        // Intents queued by earlier taps, such as the tab tap, are cleared so the next one popped
        // belongs to the banner.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SocialFeedJobTest.tap(banner); // the page shown
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActivityWebview.class.getName(), started.getComponent().getClassName());
        // The URL doubles as the failure message; it must end in /share/ followed by digits, e.g.
        // .../share/12.
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").matches(".*/share/\\d+"));
    }

    /**
     * Searches the roots in order and returns the first match; it throws an AssertionError
     * carrying the text when none has it, so callers never get null.
     */
    private static View text(java.util.List<View> roots, String text) {
        for (View r : roots) {
            View v = text(r, text);
            if (v != null) return v;
        }
        throw new AssertionError(text);
    }

    /**
     * Depth-first search, with children in index order; only a shown TextView whose whole text
     * equals the argument matches, so hidden copies of a label are skipped.
     */
    private static View text(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = text(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
