package com.gartelin.pictorial.ninetwo.views.searchperson;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishLiveData;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishUploadActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.account.UserDescEditActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.http.models.SearchModelV2;
import com.gartelin.netmodule.callbacks.onDataResponseListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Search (SearchModelV2 through SearchTaskV2): typing "@name" in the signature looks people up and picks one. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "600");
        AppRunner.startServer();
    }

    @Test
    public void searchPeopleAndPickOne() throws Exception {
        JobUser.create().signIn();
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), UserDescEditActivity.class));
        EditText desc = (EditText) AppRunner.findById("et_desc");
        for (char c : "hello @mir".toCharArray()) desc.getText().insert(desc.getSelectionStart(), String.valueOf(c)); // typed
        AppRunner.settle();
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains("Mira"));
        ((ViewGroup) AppRunner.findById("recycleview")).getChildAt(0).performClick();
        AppRunner.settle();
        assertEquals("hello @Mira ", desc.getText().toString());
    }

    /** A new private letter: typing a name finds that user (not followed, so only the search has it); picking opens the chat. */
    @Test
    public void searchByNameForANewChat() throws Exception {
        JobUser me = JobUser.create().signIn();
        String zoe = "Zoe" + me.uid;
        MessageJobTest.otherUser(zoe);
        AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PrivateLetterActivity.class));
        MessageJobTest.click("add");
        assertTrue(MessageJobTest.shownText(zoe) == null);
        ((EditText) AppRunner.findById("searchperson_et")).setText("zoe" + me.uid);
        AppRunner.settle();
        MessageJobTest.row(zoe).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.findById("et_desc") != null && AppRunner.texts().contains(zoe)); // the chat with her
    }

    /** The followed tags asked with a token the server no longer takes (status 900009) log the app out, not a plain failure. */
    @Test
    public void followedTagsWithAnExpiredTokenLogOut() throws Exception {
        JobUser me = JobUser.create().signIn();
        HkAccount.getInstance().mToken = "old" + me.token;
        List<String> failures = new ArrayList<>();
        new SearchModelV2().getMyFollowTagList(RuntimeEnvironment.getApplication(), 1, new onDataResponseListener<List<SearchResultBean>>() {
            public void onBegin() {}
            public void onNetError() {}
            public void onDataFailed(String msg) { failures.add(msg); }
            public void onDataEmpty() {}
            public void onDataSucess(List<SearchResultBean> bean) {}
        });
        AppRunner.await(() -> !failures.isEmpty() || !me.uid.equals(HkAccount.getInstance().mUID), 5000);
        assertEquals(List.of(), failures);
        assertNotEquals(me.uid, HkAccount.getInstance().mUID);
    }

    /** Tags while describing a post (SearchTagLayout): "#na" finds the stand-in's tag Nature and a pick completes the text; "#" alone offers recent tags; an unknown "#zqx" closes the list. */
    @Test
    public void topicSearchFindsATag() throws Exception {
        JobUser.create().signIn();
        com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean post = new com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean();
        post.imgList.add(new com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean());
        PublishLiveData.getInstance().setValue(post);
        android.app.Activity a = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), PublishUploadActivity.class));
        EditText desc = (EditText) AppRunner.findById("et_desc");
        ViewGroup rows = a.findViewById(R.id.topic_search_ly).findViewById(R.id.recycleview);
        type(desc, "dusk #na");
        assertEquals("#Nature", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(AppRunner.tap(rows.getChildAt(0))); // the suggestion, under the words typed
        assertEquals("dusk #Nature ", desc.getText().toString());
        type(desc, "#"); // a bare '#' offers the tags from /social/recomm/tags/history
        assertEquals("#Nature", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("#City", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        type(desc, "zqx");
        assertFalse(a.findViewById(R.id.topic_search_ly).isShown()); // no such tag: the list closes (its create-tag entry is never enabled)
    }

    private static void type(EditText e, String s) throws Exception {
        for (char c : s.toCharArray()) e.getText().insert(e.getSelectionStart(), String.valueOf(c));
        JobUser.settle();
    }
}
