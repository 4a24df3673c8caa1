package com.gartelin.pictorial.ui.scheme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.gartelin.base.GlobalValue;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;
import com.gartelin.pictorial.ui.PullGartelinActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: hkmagazine:// links given to the app open their screens (SchemeActivity, SchemeDataHandleUtils). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "500");
        AppRunner.startServer();
    }

    private static Activity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "oplus_customize_pictorial_apply", 1);
        // setPackage keeps the view intent from resolving to another app that handles the same
        // scheme.
        return AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
    }

    @Test
    public void otherUsersProfileLinkOpensTheirPage() throws Exception {
        // Two users: the one signed in and another whose uid goes into the link, so the page shown
        // must be someone else's profile, not the signed-in account.
        JobUser.create().signIn();
        JobUser other = JobUser.create();
        Activity shown = open("hkmagazine://account_other?uid=" + other.uid);
        AppRunner.print();
        assertEquals("com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity", shown.getClass().getName());
        // If the name is missing, the message lists every text on screen.
        assertTrue(AppRunner.texts().toString(), AppRunner.texts().contains(other.name));
    }

    @Test
    public void webviewLinkOpensTheDecodedPage() throws Exception {
        String page = GlobalValue.INSTANCE.getUserAgreementUrl();
        // Standard Base64 of the UTF-8 bytes, put into the query without escaping.
        String arg = Base64.getEncoder().encodeToString(page.getBytes(StandardCharsets.UTF_8));
        Activity shown = open("hkmagazine://webview?url=" + arg);
        assertTrue(shown.getClass().getName(), shown instanceof MagazineWebviewActivity);
        // The Robolectric shadow gives the last URL passed to loadUrl, which must equal the
        // address before encoding.
        assertEquals(page, shadowOf((WebView) shown.findViewById(R.id.hkwebview_home)).getLastLoadedUrl());
    }

    /** The lock screen's pull link carries its web address in Base64, a '+' in it unescaped (read back as a space). */
    @Test
    public void pullLinkOpensItsBase64WebAddress() throws Exception {
        String page = "https://example.com/~gallery/";
        String arg = Base64.getEncoder().encodeToString(page.getBytes(StandardCharsets.UTF_8)); // aHR0...9+Z2F...
        Intent pull = new Intent(RuntimeEnvironment.getApplication(), PullGartelinActivity.class)
                .setData(Uri.parse("pull://lockscreen?weburl=" + arg));
        // setup() drives the activity through create, start and resume, so anything it starts in
        // those steps is recorded.
        Robolectric.buildActivity(PullGartelinActivity.class, pull).setup();
        // The intent it started must carry page exactly, which holds only if the '+' reached the
        // Base64 decoder intact.
        assertEquals(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
