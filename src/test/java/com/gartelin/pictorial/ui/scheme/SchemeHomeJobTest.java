package com.gartelin.pictorial.ui.scheme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AccountFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.GuideOpenMagazineActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.home.HomeFragment3;
import com.gartelin.pictorial.ninetwo.haokanugc.home.HomeFragmentSubscribeFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.main.MainFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageFragment;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** hkmagazine://home from outside: SchemeActivity forwards to PictorialSlideActivity, which shows MainFragment. */
@RunWith(RobolectricTestRunner.class)
public class SchemeHomeJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
        System.setProperty("start.wait", "1500");
    }

    /**
     * magazineSwitch is written as given; the tests use 1 and 0.
     */
    private static Activity openHomeLink(int magazineSwitch) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the lock-screen magazine switch, a system setting the lock screen keeps
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", magazineSwitch);
        return AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("hkmagazine://home")).setPackage(app.getPackageName()));
    }

    @Test
    public void homeLinkShowsFourTabsFilledFromServer() throws Exception {
        Activity slide = openHomeLink(1);
        assertEquals(PictorialSlideActivity.class, slide.getClass());
        Fragment main = ((FragmentActivity) slide).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(main), main instanceof MainFragment);
        List<Class<?>> tabs = new ArrayList<>(); // MainFragment's pager keeps its tabs in the activity
        for (Fragment tab : ((FragmentActivity) slide).getSupportFragmentManager().getFragments()) tabs.add(tab.getClass());
        // List equality is ordered: index 0 is MainFragment itself and the four tabs follow, which
        // puts the message tab at index 3.
        assertEquals(List.of(MainFragment.class, HomeFragmentSubscribeFragment.class, HomeFragment3.class, MessageFragment.class,
                AccountFragment.class), tabs);

        // home: the subscription albums
        RecyclerView albums = (RecyclerView) AppRunner.findById("recycler_item_home");
        // Both counts: the adapter has items, and rows were laid out for them.
        assertTrue(albums.getAdapter().getItemCount() > 0 && albums.getChildCount() > 0);
        // find: the classification tags and a page for each
        AppRunner.findById("tabfind").performClick();
        AppRunner.settle();
        int tags = ((RecyclerView) AppRunner.findById("home_top_recycler")).getAdapter().getItemCount();
        // At least two tags, which the next check needs because it reads child 1.
        assertTrue(tags > 1);
        RecyclerView bar = (RecyclerView) AppRunner.findById("home_top_recycler");
        // Child 1's right edge must lie within the bar's width, so the second tag fits inside the
        // bar beside the first.
        assertTrue(bar.getChildAt(1).getRight() <= bar.getWidth()); // side by side in the bar
        // One pager page per tag.
        assertEquals(tags, ((ViewPager2) AppRunner.findById("home_view_pager")).getAdapter().getItemCount());
        // messages: the lists the stand-in answered (none yet for a new guest)
        AppRunner.findById("tabmessage").performClick();
        AppRunner.settle();
        // Index 3 is MessageFragment, following the order checked above.
        Fragment messages = ((FragmentActivity) slide).getSupportFragmentManager().getFragments().get(3);
        // isShown needs the tip and all its ancestors visible, so this shows that the empty list
        // is what the tab displays.
        assertTrue(messages.getView().findViewById(R.id.tv_empty_tip).isShown());
        // me: the account the stand-in made
        AppRunner.findById("tabperson").performClick();
        AppRunner.settle();
        AppRunner.print();
        String nick = ((TextView) AppRunner.findById("tv_nickname_self")).getText().toString();
        // The nickname must be non-empty and equal to the one HkAccount holds.
        assertTrue(nick, !nick.isEmpty() && nick.equals(HkAccount.getInstance().mNickName));
        for (String id : new String[]{"tv_nickname_self", "rl_login"}) { // the header on screen above the pager
            int[] at = new int[2];
            AppRunner.findById(id).getLocationInWindow(at);
            // getLocationInWindow puts the y at at[1]; a y of 0 or more and a positive height mean
            // the view is laid out and not pushed above the window's top.
            assertTrue(id + " at " + at[1], at[1] >= 0 && AppRunner.findById(id).getHeight() > 0);
        }
    }

    @Test
    public void homeLinkWithMagazineOffOpensTheGuide() throws Exception {
        // With the switch at 0, the same link must end at the guide screen instead of the slide
        // activity.
        Activity guide = openHomeLink(0);
        assertEquals(GuideOpenMagazineActivity.class, guide.getClass());
        assertNotNull(AppRunner.findById("tv_go_magazine"));
    }
}
