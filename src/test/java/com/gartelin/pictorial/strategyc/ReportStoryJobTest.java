/*
 * Checks reporting a story in two ways. On a very short screen, JubaoActivity's list of reasons
 * must keep a single tick while its rows scroll and are reused. From the slide feed, the share
 * sheet's report button must lead to JubaoActivity, and its submit must close that screen and
 * remove the story from the feed. The server is started once for the class, after "start.wait" is
 * set, and both tests open their first screen through AppRunner.launch.
 */
package com.gartelin.pictorial.strategyc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.report.JubaoActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: report a story of the lock-screen feed (C) from its share sheet; once the server takes it, the story leaves the feed. */
@RunWith(RobolectricTestRunner.class)
public class ReportStoryJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // Set before startServer, so anything that reads the property while the server starts
        // already sees 800.
        System.setProperty("start.wait", "800");
        AppRunner.startServer();
    }

    /** On a short screen the reasons scroll and their rows are reused: each tap picks its row, and the first reason is no longer ticked. */
    @Test
    @Config(qualifiers = "w360dp-h160dp")
    public void onlyThePickedReasonIsTicked() throws Exception {
        // The report screen is opened directly by an explicit intent, with no feed or signed-in
        // user behind it.
        Activity report = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), JubaoActivity.class));
        RecyclerView list = report.findViewById(R.id.recycleview);
        // Twenty steps of 20 px scroll 400 px in all.
        for (int i = 0; i < 20; i++) list.scrollBy(0, 20); // the first reason, ticked at the start, leaves the screen
        AppRunner.settle();
        // Only the rows now attached are tapped, and after each tap that same row's own tick must
        // be visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(AppRunner.tap(row));
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());
        }
        // Scrolling up 10000 px, far past the 400 px gone down, brings the list back to its start,
        // so child 0 holds the first reason again; its tick must be gone because a later row was
        // picked last.
        list.scrollBy(0, -10000);
        AppRunner.settle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void reportedStoryLeavesTheFeed() throws Exception {
        JobUser.create().signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The magazine switch is turned on before the slide activity starts; at 0 the home link in
        // SchemeHomeJobTest goes to the guide screen instead.
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        Activity slide = AppRunner.launch(new Intent(app, PictorialSlideActivity.class));
        RecyclerView feed = (RecyclerView) AppRunner.findById("recycleview");
        // Taken before the report so the end can check that exactly one story was removed.
        int count = feed.getAdapter().getItemCount();
        assertTrue(AppRunner.texts().contains("Nature 1"));
        // The story at position 0 is the one reported; the sheet its more button opens holds
        // mTvReport.
        feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_function_more).performClick();
        AppRunner.settle();
        AppRunner.findById("mTvReport").performClick();
        Activity report = AppRunner.follow(slide);
        assertTrue(report instanceof JubaoActivity);
        // The tick and the title are looked up in the same row, the tick's parent.
        android.view.View tick = report.findViewById(R.id.iv_select), reason = ((android.view.View) tick.getParent()).findViewById(R.id.title);
        // The first test keeps the tick from lying wholly below the words, and the second puts it
        // to their right: with words at left 16, right 200, top 0, bottom 40, a tick at left 300,
        // top 10 passes, while one at top 50 fails.
        assertTrue("the tick beside its words", tick.getTop() < reason.getBottom() && tick.getLeft() >= reason.getRight());
        // Nothing is picked here, so the reason ticked when the screen opens is the one submitted.
        report.findViewById(R.id.submit).performClick();
        AppRunner.settle();
        // The report screen must close on its own after submit.
        assertTrue(report.isFinishing());
        assertNotNull(AppRunner.findById("btn_continue")); // CompleteReportDialog: the server took the report
        assertEquals(count - 1, feed.getAdapter().getItemCount());
        assertTrue(!AppRunner.texts().contains("Nature 1"));
    }
}
