/*
 * Checks under Robolectric that the app's multi-language layer takes strings from a stored
 * language pack, falls back to R.string resources for everything else, and reacts to a system
 * locale change. Each test signs in a fresh JobUser and opens the in-app home through
 * MessageJobTest.messagesTab, because that is where the pack is loaded. It then reads texts off
 * PrivateLetterActivity. The first test writes the pack straight into the database, while the
 * second puts a pack file on the test server and waits for the app to fetch and store it. Both
 * tests change the JVM default locale and restore Locale.US in a finally block, since later tests
 * share that default.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.gartelin.base.BaseConstant;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.MultiLangBean;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.JobUser;
import com.gartelin.pictorial.ninetwo.haokanugc.message.MessageJobTest;
import com.gartelin.pictorial.ninetwo.haokanugc.pirvateletter.PrivateLetterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.StoryJobTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Multi-language: the stored language pack's strings on the screens, R.string for the rest, and a locale change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LocaleJobTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("start.wait", "700");
        AppRunner.startServer();
    }

    @Test
    public void languagePackOnScreensAndLocaleChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pack is keyed by the current default language, so it matches what the app reads at
        // start-up. Only the private_letter key is given, which leaves every other string to
        // R.string.
        MultiLangBean pack = new MultiLangBean(); // the pack as the language download stores it
        pack.setLangCode(Locale.getDefault().getLanguage());
        pack.setVersion(3);
        pack.setLanguageEntry("{\"private_letter\":\"Letters from the pack\"}");
        // createOrUpdate replaces an existing row for the same pack instead of adding a second
        // one. The other test looks packs up by language code with queryForId.
        new DaoUtil<>(app, MultiLangBean.class).createOrUpdate(pack);
        JobUser.create().signIn();

        // The order matters here. The pack is read when the home starts, so the letters screen
        // launched after it shows the pack's text.
        Activity home = MessageJobTest.messagesTab(); // the in-app home loads the pack (initMultiLang)
        Activity letters = AppRunner.launch(new Intent(app, PrivateLetterActivity.class));
        assertEquals("Letters from the pack", ((TextView) letters.findViewById(R.id.tv_send_msg)).getText().toString());
        MessageJobTest.click("add");
        // chooseFriend has no entry in the pack, so this title comes from the resource.
        assertEquals(app.getString(R.string.chooseFriend), ((TextView) AppRunner.findById("tv_title")).getText().toString());
        assertFalse(MultiLang.isRTL());

        // Arabic is written right to left, so after the broadcast isRTL must turn true and
        // sLanguageCode must follow the new default.
        Locale.setDefault(new Locale("ar"));
        try {
            // The app is granted this permission before the locale broadcast is sent.
            shadowOf(app).grantPermissions("com.permission.SIGNATURE_OR_SYSTEM_FROM92");
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            AppRunner.settle();
            assertTrue(MultiLang.isRTL());
            assertEquals("ar", BaseConstant.sLanguageCode);
            // The stored pack is not for ar, so getString falls back to the resource text.
            assertEquals(app.getString(R.string.private_letter), MultiLang.getString("private_letter", R.string.private_letter));
            // Both screens opened before the change end up finishing once the broadcast has been
            // handled.
            assertTrue(home.isFinishing());
            assertTrue(letters.isFinishing());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    /** A pack on the server after a switch to es: the home's start fetches and stores it, the next start shows its words. */
    @Test
    public void serverPackReachesTheScreensAfterASwitchToEs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pack is served at lang/es.json before the locale switch and before the home opens,
        // so the home's first start can fetch it.
        StoryJobTest.put("lang/es.json", "{\"private_letter\":\"Cartas del paquete\"}".getBytes(StandardCharsets.UTF_8));
        JobUser.create().signIn();
        Locale.setDefault(new Locale("es"));
        try {
            MessageJobTest.messagesTab();
            DaoUtil<MultiLangBean> packs = new DaoUtil<>(app, MultiLangBean.class);
            // The first start fetches the pack without blocking the test. The test polls the
            // database for up to 10000 ms for a row with id es and treats a SQLException as not
            // there yet.
            assertTrue(AppRunner.await(() -> {
                try {
                    return packs.queryForId("es") != null;
                } catch (SQLException e) {
                    return false;
                }
            }, 10000));
            // A second start of the home is needed, because the pack stored during the first start
            // only reaches the screens once the home loads it again.
            MessageJobTest.messagesTab();
            Activity letters = AppRunner.launch(new Intent(app, PrivateLetterActivity.class));
            assertEquals("Cartas del paquete", ((TextView) letters.findViewById(R.id.tv_send_msg)).getText().toString());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
