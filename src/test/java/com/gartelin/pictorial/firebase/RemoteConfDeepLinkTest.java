/*
 * Checks the fallback link RemoteConf gives for the person center when there is no remote entry:
 * the second element is a page on UrlsUtil.URL_HOST with fixed query values, the third is empty
 * and the fifth is "1".
 */
package com.gartelin.pictorial.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartelin.base.CoreTestApp;
import com.gartelin.base.utils.UrlsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RemoteConfDeepLinkTest {

    @Test
    public void withoutARemoteEntryThePersonCenterOpensTheBuiltInPageOnTheServer() {
        String[] link = RemoteConf.get().getDeepLinkInfoToPersonCenter2();

        assertTrue(link[1], link[1].startsWith(UrlsUtil.URL_HOST + "/subperson?cid=21&pid=369&eid=138005"));
        assertEquals("", link[2]);
        assertEquals("1", link[4]);
    }
}
