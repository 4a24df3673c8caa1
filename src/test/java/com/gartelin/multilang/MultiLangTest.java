/*
 * Robolectric tests of MultiLang. The first starts init under the "de" locale with only a
 * server-offered pack and no cached one, and waits for onLoadFinish. The second puts a pack for
 * the current language in the database and checks that init releases the caller at once. It then
 * checks that getString looks first in that pack, then in the string resource, and finally returns
 * an error marker.
 */
package com.gartelin.multilang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartelin.base.CoreTestApp;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.MultiLangBean;
import com.gartelin.netmodule.LocalServer;
import com.gartelin.pictorial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class MultiLangTest {

    /** A language with no pack here waits for the download the server offers; a download that can't start still ends the wait. */
    @Test
    @Config(qualifiers = "de")
    public void initWaitsForTheOfferedPackEvenWhenItsAddressIsBad() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Offers one "de" pack at the relative address "lang/de.json", version 1.
            server.reply = "{\"header\":{\"resCode\":0},\"body\":{\"status\":0,\"result\":[{\"languageCode\":\"de\",\"url\":\"lang/de.json\",\"version\":1}]}}";
            boolean[] finished = new boolean[1];

            MultiLang.getInstance().init(new MultiLang.OnLanguageLoadListener() {
                @Override
                public void onLoadFinish() {
                    finished[0] = true;
                }

                @Override
                public void onUnNeedWait() {
                }
            });

            // Only onLoadFinish ends this wait; onUnNeedWait does nothing here.
            LocalServer.idleUntil(() -> finished[0]);
            // The language list must have been requested from this path.
            assertEquals("/rlm/v1/config/language_url", server.path);
            assertTrue(finished[0]);
        }
    }

    @Test
    public void getStringTakesTheCachedLanguagePackThenTheResource() throws Exception {
        MultiLangBean pack = new MultiLangBean();
        // Uses the default locale's language so the cached pack matches what init looks for.
        pack.setLangCode(Locale.getDefault().getLanguage());
        pack.setVersion(3);
        pack.setLanguageEntry("{\"app_name\":\"Pack name\"}");
        // Written straight into the database, so no server is started in this test.
        new DaoUtil<>(RuntimeEnvironment.getApplication(), MultiLangBean.class).createOrUpdate(pack);
        boolean[] released = new boolean[1];

        MultiLang.getInstance().init(new MultiLang.OnLanguageLoadListener() {
            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onUnNeedWait() {
                released[0] = true;
            }
        });

        // Checked right after init with no idling, so onUnNeedWait must already have run inside
        // init.
        assertTrue(released[0]);
        assertEquals("Pack name", MultiLang.getString("app_name", R.string.app_name));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                MultiLang.getString("not_in_pack", R.string.app_name));
        // With no pack entry and resource id 0, the result is "LOC_ERR:" followed by the key.
        assertEquals("LOC_ERR:missing", MultiLang.getString("missing", 0));
    }
}
