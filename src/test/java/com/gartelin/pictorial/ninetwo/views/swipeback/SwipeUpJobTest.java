/*
 * Robolectric tests that feed a swipe-up gesture to an activity window and check which activities
 * finish, with a local server started for the class. Each test first writes the navigation mode
 * setting and signs in a fresh user through JobUser. It then launches screens through AppRunner
 * and dispatches a four-event drag to a decor view. One test expects a drag from the middle to
 * leave the screen open and a drag from the bottom strip to finish both launched activities; the
 * other expects a drag that starts on the chat's text field to leave the chat open.
 */
package com.gartelin.pictorial.ninetwo.views.swipeback;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.gartelin.base.BaseConstant;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.MyFansActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.RecommendPersonActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System: with full-gesture navigation (navigation_mode 2) a swipe up from the screen's bottom edge leaves the app: every activity of it finishes. */
@RunWith(RobolectricTestRunner.class)
public class SwipeUpJobTest {
    /**
     * Started once for the class; the signed-in users and the launched screens all talk to this
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Builds one drag at column x: down at fromY, a 60 px move up, a move to the midpoint, and up
     * at toY, 100 ms apart with a shared downTime t. Example: fromY 1000 and toY 0 give y values
     * 1000, 940, 500 and 0 at t, t+100, t+200 and t+300. The events go straight to the given
     * view's dispatchTouchEvent, so each is handled before the next is built.
     */
    static void swipeUp(View decor, int x, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, fromY - 60}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2}, {MotionEvent.ACTION_UP, toY}};
        for (int i = 0; i < steps.length; i++) decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, steps[i][0], x, steps[i][1], 0));
    }

    @Test
    public void swipeUpFromTheBottomEdgeLeaves() throws Exception {
        // Written before any activity is launched, so the screens start up with this mode already
        // stored.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "navigation_mode", 2);
        JobUser me = JobUser.create().signIn();
        // A second user follows me, so the fans screen has at least one row.
        JobUser.create().call("/social/followuser", java.util.Map.of("followedId", me.uid, "operate", "1"));
        // Launched first so it sits beneath the fans screen; the last assertion needs it to finish
        // as well.
        Activity find = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        Activity fans = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra(MyFansActivity.KEY_INTENT_UID, me.uid));
        View decor = fans.getWindow().getDecorView(); // the list of fans reaches into the bottom strip
        swipeUp(decor, decor.getWidth() / 2, BaseConstant.sScreenH / 2, 0); // from the middle: only the list moves
        // Lets any work posted by the first drag run before checking that the screen is still
        // open.
        JobUser.settle();
        assertFalse(fans.isFinishing());
        // Starts 80 px above the bottom edge and ends a third of the way down the screen.
        swipeUp(decor, decor.getWidth() / 2, BaseConstant.sScreenH - 80, BaseConstant.sScreenH / 3); // from the bottom strip
        assertTrue(fans.isFinishing() && find.isFinishing());
    }

    /** A drag up that starts on the chat's message field, down in the bottom strip, is the field's: the app stays. */
    @Test
    public void swipeUpOnTheMessageFieldStays() throws Exception {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "navigation_mode", 2);
        JobUser me = JobUser.create().signIn();
        // The partner's uid is element 0 of what MessageJobTest.otherUser returns, with a name
        // built from me's uid.
        Activity chat = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class)
                .putExtra(PrivateLetterActivity.KEY_INTENT_INITDETAIL, true).putExtra(PrivateLetterActivity.KEY_INTENT_UID, MessageJobTest.otherUser("Zed" + me.uid)[0]));
        View field = AppRunner.findById("et_desc");
        int[] at = new int[2];
        field.getLocationOnScreen(at);
        // Vertical centre of the field, in screen coordinates.
        int y = at[1] + field.getHeight() / 2;
        // Precondition: the field's centre must lie inside the exit strip, whose height comes from
        // a dimension resource; otherwise the drag below would not start in that strip.
        assertTrue(y >= BaseConstant.sScreenH - chat.getResources().getDimensionPixelSize(com.gartelin.pictorial.R.dimen.swipe_up_bottom_exit_area_height));
        // The drag starts at the field's centre and ends a third of the way down the screen.
        swipeUp(chat.getWindow().getDecorView(), at[0] + field.getWidth() / 2, y, BaseConstant.sScreenH / 3);
        assertFalse(chat.isFinishing());
    }
}
