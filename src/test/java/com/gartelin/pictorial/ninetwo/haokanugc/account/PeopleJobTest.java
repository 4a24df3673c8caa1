/*
 * Checks the own fans list and the people finder under Robolectric, against a server started once
 * for the class. The tests log in fresh viewers, build users and works on the server, and compare
 * what the screens show with what the recommendation endpoints return. rowWith finds a list row by
 * its text. recommended gives the server's view of the first page of suggestions. postPicture
 * uploads a picture that decodes, so image loading can be checked. Because the server lives for
 * the whole class, users made in one test remain visible in the next.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.RecommendPersonLayout;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginJobTest;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.login.Server;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Own fans, and finding people (RecommendPersonActivity with RecommendPersonView) and following one. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobTest {
    @BeforeClass
    public static void server() throws Exception {
        oldWait = System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    /**
     * Earlier value of start.wait, restored after the class; null means it was unset.
     */
    private static String oldWait;

    @AfterClass
    public static void restoreWait() {
        // A null value cannot be passed to System.setProperty, so an unset property is cleared
        // instead.
        if (oldWait == null) System.clearProperty("start.wait");
        else System.setProperty("start.wait", oldWait);
    }

    /** The row view (a direct child of a list) that shows this text, or null. */
    static View rowWith(View v, String text) {
        // Depth-first search. A child counts as a row only when its direct parent is a
        // RecyclerView and the text appears somewhere inside it. Other children are searched
        // further down. The first match in tree order wins, and text outside any RecyclerView
        // gives null.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (v instanceof androidx.recyclerview.widget.RecyclerView && LoginJobTest.textView(c, text) != null) return c;
                View f = rowWith(c, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void fansAndFindPeople() throws Exception {
        JsonObject fan = Server.newUser("86", Server.newPhone());
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        // The fan follows the viewer using the fan's own token, so the viewer's fans screen should
        // list the fan.
        Server.post("/rlm/social/followuser", "token", fan.get("token").getAsString(), "followedId", vid, "operate", 1);
        Activity fans = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra(MyFansActivity.KEY_INTENT_UID, vid));
        assertNotNull(LoginJobTest.textView(fans.getWindow().getDecorView(), fan.get("userName").getAsString()));

        JsonObject author = Server.newUser("86", Server.newPhone());
        // The test reads the first two suggestions, so the list needs at least two entries, or
        // get(1) throws.
        Server.postWork(author.get("token").getAsString());
        // Each call asks the server again, so this relies on the order staying the same between
        // calls.
        String first = recommended(token, vid).get(0).getAsJsonObject().get("userId").getAsString();
        String second = recommended(token, vid).get(1).getAsJsonObject().get("userId").getAsString();
        String firstName = Server.post("/rlm/social/authorinfo", "authorId", first).get("authorName").getAsString();
        String secondName = Server.post("/rlm/social/authorinfo", "authorId", second).get("authorName").getAsString();
        Activity find = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        View row = rowWith(find.getWindow().getDecorView(), firstName);
        assertNotNull("recommended " + firstName + " shown", row);
        // tap returns false when the follow view is not on screen. The settle lets the follow
        // request finish before the server is checked.
        assertTrue("the first suggestion's follow is on the screen", AppRunner.tap(row.findViewById(R.id.follow)));
        AppRunner.settle();
        assertTrue(ProfileJobTest.following(token, vid, first));
        // not interested in another: its row goes, and the stand-in recommends that user no more
        LoginJobTest.press(rowWith(find.getWindow().getDecorView(), secondName).findViewById(R.id.iv_close));
        assertNull(rowWith(find.getWindow().getDecorView(), secondName));
        // Matching the id inside quotes avoids false hits where the id is part of a longer number.
        assertFalse(recommended(token, vid).toString().contains("\"" + second + "\""));
    }

    /** A row bound again, before its three pictures arrive, to a person with one picture shows none of the three. */
    @Test
    public void reboundRowDropsEarlierPictures() throws Exception {
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        JsonObject three = Server.newUser("86", Server.newPhone()), one = Server.newUser("86", Server.newPhone());
        // With i from 0 to 3, the first three posts (i = 0, 1, 2) go to three and the last (i = 3)
        // goes to one.
        for (int i = 0; i < 4; i++) postPicture((i < 3 ? three : one).get("token").getAsString());
        List<String> ids = new ArrayList<>();
        // The index in the server's list is used as the adapter position when the row is rebound
        // below.
        for (com.google.gson.JsonElement p : recommended(token, vid)) ids.add(p.getAsJsonObject().get("userId").getAsString());
        Activity find = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        // The three-picture person's row is not laid out yet, so rowWith cannot find it.
        assertNull("below the screen", rowWith(find.getWindow().getDecorView(), three.get("userName").getAsString()));
        View shown = rowWith(find.getWindow().getDecorView(), recommended(token, vid).get(0).getAsJsonObject().get("userName").getAsString());
        // The holder of the first visible suggestion is rebound by hand.
        DefaultHFRecyclerAdapter.DefaultViewHolder row = (DefaultHFRecyclerAdapter.DefaultViewHolder) ((RecyclerView) shown.getParent()).getChildViewHolder(shown);
        // scrolled on, the list binds this row to the person with three pictures, then at once to the one with one
        row.renderView(ids.indexOf(three.get("userId").getAsString()));
        row.renderView(ids.indexOf(one.get("userId").getAsString()));
        AppRunner.settle();
        // Only the first image view may hold a picture, because the final person posted one.
        assertNotNull(((ImageView) shown.findViewById(R.id.imageview1)).getDrawable());
        assertNull(((ImageView) shown.findViewById(R.id.imageview2)).getDrawable());
        assertNull(((ImageView) shown.findViewById(R.id.imageview3)).getDrawable());
    }

    /** With ten or more people to suggest, the first page ends the loading: no loading row stays below the list. */
    @Test
    public void fullFirstPageEndsLoading() throws Exception {
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication()), token = HkAccount.getInstance().mToken;
        while (recommended(token, vid).size() < 10) Server.postWork(Server.newUser("86", Server.newPhone()).get("token").getAsString());
        Activity find = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        RecyclerView list = find.findViewById(R.id.recycleview);
        // The adapter count equals the number of people, so no extra loading row follows them.
        assertEquals("a row for each person, none after them", recommended(token, vid).size(), list.getAdapter().getItemCount());
    }

    /** The contacts page, as the pager makes it, offers the recommendations where it has no contacts to list. */
    @Test
    public void contactsPageOffersRecommendations() throws Exception {
        RecommendPersonActivity find = (RecommendPersonActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        // The page is built directly from a new adapter at position 1, inside a throwaway
        // container, and the result is cast to a View.
        View contacts = (View) new RecommendPersonActivityAdapter(find).instantiateItem(new FrameLayout(find), 1);
        // The expected label is what MultiLang returns for the checkRecommend key with that
        // resource.
        assertEquals(MultiLang.getString("checkRecommend", R.string.checkRecommend), ((TextView) contacts.findViewById(R.id.lookrecommend)).getText().toString());
    }

    /** The people suggested under a post load, when shown, those related to the post's author. */
    @Test
    public void suggestionsUnderAPostLoad() throws Exception {
        String vid = Server.loginNewGoogleUser(RuntimeEnvironment.getApplication());
        RecommendPersonActivity host = (RecommendPersonActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendPersonActivity.class));
        // The layout is created directly and added to the activity's content so it is attached.
        RecommendPersonLayout row = new RecommendPersonLayout(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(row);
        // Calls run in this order: init, then the related author id, then onResume.
        row.init(host);
        row.setReleatedUserId("10004");
        row.onResume();
        AppRunner.settle();
        // Requests the same page for the same viewer and author and takes the first name, which
        // the row must show after settling.
        String first = Server.post("/rlm/social/recomm/person/related", "userId", vid, "authorId", "10004", "pageIndex", 1, "pageSize", 10)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("userName").getAsString();
        assertNotNull(first + " suggested", LoginJobTest.textView(row, first));
    }

    /** Posts a work whose picture (unlike Server.postWork's) decodes. */
    static void postPicture(String token) throws Exception {
        // nanoTime keeps each upload's key unique, so repeated calls don't overwrite each other.
        String key = "img/own-" + System.nanoTime() + ".png";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("pictorial.server") + "/hk-92-social/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (java.io.OutputStream o = c.getOutputStream()) {
            // A new TYPE_INT_RGB BufferedImage starts with all pixels zero, so this writes a black
            // 8 by 8 PNG.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", o);
        }
        // Only status 200 passes. Any other status stops the test before the release is posted.
        assertTrue(c.getResponseCode() == 200);
        // The release points at the uploaded key and gives the same 8 by 8 size.
        Server.post("/rlm/v1/release", "token", token, "coverFileName", key, "coverW", 8, "coverH", 8, "content", "a work");
    }

    /**
     * Returns the list array of the first page, with up to 30 suggestions. Callers index into it
     * directly.
     */
    static com.google.gson.JsonArray recommended(String token, String vid) throws Exception {
        return Server.post("/rlm/social/recomm/person/withImages", "token", token, "userId", vid, "pageIndex", 1, "pageSize", 30).getAsJsonArray("list");
    }
}
