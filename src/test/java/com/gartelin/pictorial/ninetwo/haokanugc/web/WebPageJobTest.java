package com.gartelin.pictorial.ninetwo.haokanugc.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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

import static org.junit.Assert.assertEquals;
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
        ClickableSpan agreement = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        agreement.onClick(tips);
        AppRunner.settle();
        Activity web = AppRunner.follow(guide);
        assertTrue(web instanceof ActivityWebview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(GlobalValue.INSTANCE.getUserAgreementUrl(), url);
        assertTrue(url.startsWith(AppRunner.startServer()));
        assertTrue(fetch(url).contains("User agreement"));
    }

    @Test
    public void magazineWebviewLoadsPrivacyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String privacy = GlobalValue.INSTANCE.getUserPrivacyUrl();
        Activity web = AppRunner.launch(new Intent(app, MagazineWebviewActivity.class).putExtra(MagazineWebviewActivity.KEY_URL, privacy));
        assertEquals(privacy, shadowOf((WebView) web.findViewById(R.id.hkwebview_home)).getLastLoadedUrl());
        assertTrue(fetch(privacy).contains("Privacy policy"));
    }
}
