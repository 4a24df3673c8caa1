/*
 * Checks the app's web screens against pages served by the local server. It covers the guide
 * screen's agreement link, the bridge and token handling for outside addresses, a scheme link that
 * carries a uid, and the magazine web screen. Each test either launches an activity directly or
 * follows one that another activity started, then reads the WebView's state through Robolectric
 * shadows. For served pages, the test also fetches the URL itself to confirm the content. The
 * server is started once per class, and a later call to `startServer` returns a string that the
 * loaded URL must start with.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartelin.base.GlobalValue;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.guide.GuideOpenMagazineActivity;
import com.gartelin.pictorial.ui.MagazineWebviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: open the agreement and privacy pages in the app's web screens, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "300");
        AppRunner.startServer();
    }

    /**
     * Opens the URL with plain `java.net` and decodes the whole body as UTF-8. Try-with-resources
     * closes the stream, and any I/O error propagates and fails the test.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void agreementLinkOpensServedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = AppRunner.launch(new Intent(app, GuideOpenMagazineActivity.class));
        TextView tips = guide.findViewById(R.id.tv_policytips);
        Spanned text = (Spanned) tips.getText();
        // Relies on the agreement being the first clickable span in the policy tips text.
        ClickableSpan agreement = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // Calls the span's `onClick` directly, which skips touch handling entirely.
        agreement.onClick(tips);
        // Lets pending work run so the started activity is recorded before `follow` looks for it.
        AppRunner.settle();
        Activity web = AppRunner.follow(guide);
        assertTrue(web instanceof ActivityWebview);
        // Advances the main looper clock by 300 ms so that work the screen posts with a delay has
        // run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(GlobalValue.INSTANCE.getUserAgreementUrl(), url);
        // Together with the equality check above, this proves the configured agreement URL points
        // at the local server.
        assertTrue(url.startsWith(AppRunner.startServer()));
        assertTrue(fetch(url).contains("User agreement"));
    }

    /** The page's bridge and the user's token (in the user agent) are for the app's own pages: an outside address, opened
     * by a link or reached from an app page, gets neither, nor the token when a login ends meanwhile. */
    @Test
    public void outsidePageGetsNoBridgeNorToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cancel-account address is one of the app's own pages, so the screen starts with both
        // the bridge and the token.
        Activity web = AppRunner.launch(new Intent(app, ActivityWebview.class).putExtra("url", GlobalValue.INSTANCE.getCancelAccountUrl()));
        WebView view = web.findViewById(R.id.webView);
        assertNotNull(shadowOf(view).getJavascriptInterface("hkjsbridge"));
        // The token travels in the user agent string, marked by ";userToken=".
        assertTrue(view.getSettings().getUserAgentString().contains(";userToken="));
        Uri outside = Uri.parse("http://pages.example/a.html");
        // A false return lets the WebView load the outside page itself. The request is a
        // main-frame GET with a user gesture, and the two checks after it show that the call also
        // removed the bridge and the token.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return outside; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
        assertNull(shadowOf(view).getJavascriptInterface("hkjsbridge"));
        assertFalse(view.getSettings().getUserAgentString().contains(";userToken="));
        // Opening the outside address directly must give no bridge from the start.
        web = AppRunner.launch(new Intent(app, ActivityWebview.class).putExtra("url", outside.toString()));
        view = web.findViewById(R.id.webView);
        assertNull(shadowOf(view).getJavascriptInterface("hkjsbridge"));
        ((ActivityWebview) web).onLoginSuccess(new com.gartelin.pictorial.ninetwo.events.EventLoginSuccess());
        // A login that ends while the outside page is open must neither add the token to the user
        // agent nor evaluate any JavaScript in the page.
        assertFalse(view.getSettings().getUserAgentString().contains(";userToken="));
        assertNull(shadowOf(view).getLastEvaluatedJavascript());
    }

    /** A link inside the app (hkmagazine://webview with a uid, as a hot item's skipUrl) opens the page once, under the
     * author's name from the server; the name opens the author's profile. */
    @Test
    public void schemeWebviewShowsAuthor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates a fresh author on the server; that author's `userId` goes into the link and
        // `userName` is the expected title.
        com.google.gson.JsonObject author = com.gartelin.pictorial.ninetwo.haokanugc.login.Server.newUser("1",
                com.gartelin.pictorial.ninetwo.haokanugc.login.Server.newPhone());
        String uid = author.get("userId").getAsString(), page = GlobalValue.INSTANCE.getUserAgreementUrl();
        AppRunner.launch(new Intent(app, com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity.class)); // a page behind the one in front gets the event too
        // Two settings screens are open, so two screens receive the posted event.
        AppRunner.launch(new Intent(app, com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity.class));
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.gartelin.pictorial.ninetwo.events.EventSchemePageInsideApp(
                "hkmagazine://webview?url=" + android.net.Uri.encode(page) + "&uid=" + uid));
        AppRunner.settle();
        // Robolectric only records started activities, so the one recorded intent is taken here
        // and launched by hand below.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Nothing else is queued, so only one of the two listening screens started the page.
        assertNull("the link opens once", shadowOf(app).peekNextStartedActivity());
        Activity web = AppRunner.launch(opened);
        assertTrue(web instanceof ActivityWebview);
        // Lets the author lookup finish so the title shows the server's name.
        AppRunner.settle();
        TextView title = web.findViewById(R.id.title);
        assertEquals(author.get("userName").getAsString(), title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the quick-click guard
        assertTrue(AppRunner.tap(title));
        Intent profile = shadowOf(app).getNextStartedActivity();
        // The tap on the title must start the personal center screen.
        assertEquals(com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void magazineWebviewLoadsPrivacyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String privacy = GlobalValue.INSTANCE.getUserPrivacyUrl();
        // Passes the privacy URL under the activity's own `KEY_URL` extra.
        Activity web = AppRunner.launch(new Intent(app, MagazineWebviewActivity.class).putExtra(MagazineWebviewActivity.KEY_URL, privacy));
        // This screen's WebView has the id `hkwebview_home`, not `webView`.
        assertEquals(privacy, shadowOf((WebView) web.findViewById(R.id.hkwebview_home)).getLastLoadedUrl());
        assertTrue(fetch(privacy).contains("Privacy policy"));
    }
}
