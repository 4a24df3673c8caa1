package com.gartelin.multilang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartelin.base.CoreTestApp;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.MultiLangBean;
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

    @Test
    public void getStringTakesTheCachedLanguagePackThenTheResource() throws Exception {
        MultiLangBean pack = new MultiLangBean();
        pack.setLangCode(Locale.getDefault().getLanguage());
        pack.setVersion(3);
        pack.setLanguageEntry("{\"app_name\":\"Pack name\"}");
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

        assertTrue(released[0]);
        assertEquals("Pack name", MultiLang.getString("app_name", R.string.app_name));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                MultiLang.getString("not_in_pack", R.string.app_name));
        assertEquals("LOC_ERR:missing", MultiLang.getString("missing", 0));
    }
}
