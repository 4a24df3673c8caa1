/*
 * Drives the settings screen's own-posts, likes and collections pages under Robolectric against a
 * local server that AppRunner starts before the first test, with each test signing in a fresh user
 * and creating its works through Server calls before it opens any screen. recycler and items find
 * the list on screen and count its adapter rows. openFirst chains the settings row tap, the list
 * page and the full-screen view, so one test can walk all three lists in turn. The static
 * double-tap guard is reset before each test, and the start.wait property is swapped in before the
 * server starts and put back after the class.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.home.SocialFeedJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserCollectStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserLikeStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserReleaseStoryListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.WallpagerReleaseFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.gartelin.pictorial.utils.Prefs;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Own posts, likes and collections, each list read from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OwnPostsJobTest {
    @BeforeClass
    public static void server() throws Exception {
        // System.setProperty returns the previous value, null if none, which restoreWait needs. It
        // is set before startServer so the server start sees it.
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /**
     * Holds the start.wait value from before this class ran; null means the property was unset.
     */
    private static String oldWait;

    @AfterClass
    public static void restoreWait() {
        // A null old value means the property did not exist, so it is cleared rather than set to
        // null, which setProperty would reject.
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    @org.junit.Before
    public void forgetLastTap() throws Exception { // CommonUtil's double-tap guard is static, while each test's clock starts again
        // The null receiver in setInt works only because the field is static. If the field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test in the class fails
        // here.
        java.lang.reflect.Field f = com.gartelin.base.utils.CommonUtil.class.getDeclaredField("sClickViewId");
        f.setAccessible(true);
        f.setInt(null, 0);
    }

    /**
     * Returns -1 when no shown RecyclerView or no adapter is found, which keeps "no list" apart
     * from an empty list of 0 rows.
     */
    static int items(Activity a) {
        RecyclerView rv = recycler(a.getWindow().getDecorView());
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Depth-first, in child order: the first RecyclerView that isShown wins. A hidden RecyclerView
     * falls through to the ViewGroup branch, but its descendants are hidden too, so nothing under
     * it is returned.
     */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void ownPostsLikesAndCollections() throws Exception {
        // Another user posts one work and this user then likes and collects it, while also posting
        // one of their own. Each of the three lists therefore holds exactly one work: the own work
        // under posts, and the other user's work under likes and under collections.
        JsonObject other = Server.newUser("86", Server.newPhone());
        String theirs = Server.postWork(other.get("token").getAsString());
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        Server.postWork(token);
        Server.post("/rlm/social/like", "token", token, "type", 0, "targetId", theirs, "operate", 1);
        Server.post("/rlm/v1/collect/collect", "token", token, "groupId", theirs, "operate", 1);

        // each list, opened by a tap on its settings row: the one work, then the list's footer row; a tap opens
        // the work full-screen in the list's mode
        openFirst(R.string.myAllPost, MyAllPostActivity.class, UserReleaseStoryListStoryView.class);
        // Each openFirst call launches a fresh SettingActivity, so the earlier list's screens do
        // not affect which row is tapped.
        openFirst(R.string.myLikePost, MyLikePostActivity.class, UserLikeStoryView.class);
        openFirst(R.string.myCollectPost, MyCollectPostActivity.class, UserCollectStoryView.class);
        // the empty page after the one work leaves the own lists' first pages cached for the next start
        for (String key : new String[]{"muwallpaper_cache_new", "mycollection_cache2"})
            assertNotEquals(key, "", Prefs.getString(RuntimeEnvironment.getApplication(), "file_personal_data_cache", key, ""));
    }

    /**
     * The row is a string resource id, tapped by its shown text. The list page must be an instance
     * of list, and the last view added to the full-screen box must be an instance of mode.
     */
    static void openFirst(int row, Class<? extends Activity> list, Class<?> mode) throws Exception {
        Activity settings = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertTrue(AppRunner.tapText(settings.getString(row)));
        AppRunner.settle();
        Activity a = AppRunner.follow(settings);
        assertTrue(list.isInstance(a));
        // 2 = the one work plus the footer row. An empty list would give 1, and a missing list
        // would give -1.
        assertEquals(2, items(a));
        // Child 0 is the work, because the footer row comes after it.
        SocialFeedJobTest.tap(recycler(a.getWindow().getDecorView()).getChildAt(0));
        Activity full = AppRunner.follow(a);
        ViewGroup box = full.findViewById(R.id.constraintlayout);
        // The mode's view is checked as the box's last child, so a mode view added before another
        // child would fail this.
        assertTrue(mode.isInstance(box.getChildAt(box.getChildCount() - 1)));
        // trim lets padded text match. The message prints every text on screen if no text equals
        // the content postWork gives each work.
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().stream().anyMatch(t -> t.trim().equals("a work"))); // its text
        full.finish();
    }

    /** The full-screen flow of a user's posts (the flow activity's all-posts page) shows the post handed to it. */
    @Test
    public void postsFlowShowsThePost() throws Exception {
        // loginNewGoogleUser returns the new user's id, used both as the post's author and as the
        // flow's user argument.
        String uid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        DetailPageBean post = new DetailPageBean();
        post.groupId = Server.postWork(HkAccount.getInstance().mToken);
        post.authorId = uid;
        post.authorName = HkAccount.getInstance().mNickName;
        post.content = "a work";
        post.childs.add(new DetailPageBean.ChildImage());
        // Calling startServer again returns the base URL, which is used to build the image
        // address.
        post.childs.get(0).url = AppRunner.startServer() + "/img/seed/200001.png";
        // The list is stored under from-type 3, and the flow is told the same 3 at key_FromType
        // below. With different numbers the flow would read a different list.
        FullScreenDataUtils.setImageDataList(3, List.of(post));
        android.os.Bundle args = new android.os.Bundle();
        args.putInt(BigImageFlowActivity.key_FromType, 3);
        args.putString(BigImageFlowActivity.Key_UserId, uid);
        Activity flow = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), BigImageFlowActivity.class)
                .putExtra("Key_Page", TransactionRecyclerFragment.Page.ALL).putExtra(BigImageFlowActivity.Key_Args, args));
        // endsWith accepts any text placed before the content in the description view.
        assertTrue(((android.widget.TextView) flow.findViewById(R.id.tv_desc)).getText().toString().endsWith("a work"));
    }

    /** Deleting the only post from its full-screen view (WallpagerReleaseFragment's onDeleteImage): the posts list empties and the server no longer has it. */
    @Test
    public void deletingTheOnlyPostEmptiesTheList() throws Exception {
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        String token = HkAccount.getInstance().mToken;
        Server.postWork(token);
        Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyAllPostActivity.class));
        // This reference is kept through the delete, so the final count checks the same adapter
        // updated in place.
        RecyclerView list = recycler(a.getWindow().getDecorView());
        SocialFeedJobTest.tap(list.getChildAt(0));
        AppRunner.follow(a);
        // Share opens the sheet, mTvDelete asks for confirmation, and sure confirms. All three are
        // needed in this order.
        SocialFeedJobTest.tap(AppRunner.findById("share_wallpaper"));
        SocialFeedJobTest.tap(AppRunner.findById("mTvDelete"));
        SocialFeedJobTest.tap(AppRunner.findById("sure"));
        // The server is asked directly for this author's works, and the result array must be
        // empty, not merely hidden in the app.
        assertEquals(0, Server.post("/rlm/v1/pc/works", "token", token, "authorId", HkAccount.getInstance().mUID, "workListType", 2).getAsJsonArray("result").size());
        assertEquals(0, list.getAdapter().getItemCount()); // the work and its footer row are gone
    }

    /** Another user's posts, listed by the same page (userId argument), are not kept as the own list's saved copy. */
    @Test
    public void anotherUsersPostsAreNotSavedAsOwn() throws Exception {
        JsonObject other = Server.newUser("86", Server.newPhone());
        Server.postWork(other.get("token").getAsString());
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        // MyAllPostActivity only hosts here. The fragment in its frame_layout is replaced by one
        // given another user's id.
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyAllPostActivity.class));
        WallpagerReleaseFragment theirs = new WallpagerReleaseFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("userId", other.get("userId").getAsString());
        theirs.setArguments(args);
        // commitNow replaces the fragment synchronously, so the own-posts fragment is gone before
        // settle lets the new one load.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, theirs).commitNow();
        AppRunner.settle();
        assertEquals(2, items(a)); // their work and the footer row
        // The signed-in user posted nothing, so the key stays at the "" default unless the other
        // user's list was written under it.
        assertEquals("", Prefs.getString(a, "file_personal_data_cache", "muwallpaper_cache_new", "")); // the own list is empty
    }

    /** Each list page, recreated (as after a rotation), holds its one restored list, not a second one on top. */
    @Test
    public void recreatedListPageKeepsOneList() throws Exception {
        Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        for (Class<? extends androidx.fragment.app.FragmentActivity> page : List.of(MyAllPostActivity.class, MyLikePostActivity.class, MyCollectPostActivity.class)) {
            // setup() drives the activity through create, start and resume. recreate() then tears
            // it down and rebuilds it from saved state, fragments included.
            org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> c = org.robolectric.Robolectric.buildActivity(page).setup();
            c.recreate();
            // A page whose onCreate adds its fragment again on top of the restored one would count
            // 2 here.
            assertEquals(page.getSimpleName(), 1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frame_layout).count());
        }
    }
}
