/*
 * Builds the web URLs for the person center and subscription center pages. Each method calls
 * UserInfoUtil.getUserInfo(null) first and then appends the same query to its host: fixed numeric
 * ids, the region, the stored user id, token and guest flag, and the device id. Values are
 * appended as read, with no URL encoding applied. Only getSubscribeDefaultUrl adds an optional
 * extra parameter.
 */
package com.gartelin.pictorial.http;

import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.pictorial.http.userinfo.UserInfoUtil;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.TextUtils;

public class WebUrls {

    /**
     * Both hosts are paths on the same UrlsUtil.URL_HOST and differ only in their last segment.
     */
    public static final String SubscribeCenterHost = UrlsUtil.URL_HOST + "/subscription";
    public static final String PersonCenterHost = UrlsUtil.URL_HOST + "/subperson";

    public static String getPersonCenterUrl() {
        UserInfoUtil.getUserInfo(null);
        StringBuilder sb = new StringBuilder();
        sb.append(PersonCenterHost).append("?");
        // The pairs follow a fixed order and every pair but the last ends with "&". The Prefs
        // reads pass "" and true as defaults, so with nothing stored the query holds
        // "maguserid=&magtoken=&magisguest=1". The guest flag maps true to 1 and false to 0.
        sb.append("cid").append("=").append(21).append("&")
                .append("pid").append("=").append(369).append("&")
                .append("eid").append("=").append(138005).append("&")
                .append("utm_source").append("=").append(21).append("&")
                .append("utm_medium").append("=").append(369).append("&")
                .append("utm_campaign").append("=").append(138005).append("&")
                .append("magcountry").append("=").append(PackageUtil.getRegion()).append("&")
                .append("maguserid").append("=").append(Prefs.getUSER_ID(BaseContext.getAppContext(), "")).append("&")
                .append("magtoken").append("=").append(Prefs.getUSER_TOKEN(BaseContext.getAppContext(), "")).append("&")
                .append("magisguest").append("=").append(Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true) ? 1 : 0).append("&")
                .append("maguuid").append("=").append(CommonUtil.getDid(BaseContext.getAppContext()));
       return  sb.toString();
    }


    /**
     * 订阅中心默认url，tagUserId 非空时附带 taguserid 参数
     */
    public static String getSubscribeDefaultUrl(String tagUserId) {
        UserInfoUtil.getUserInfo(null);
        StringBuilder sb = new StringBuilder();
        sb.append(SubscribeCenterHost).append("?");
        sb.append("cid").append("=").append(21).append("&")
                .append("pid").append("=").append(369).append("&")
                .append("eid").append("=").append(138005).append("&")
                .append("utm_source").append("=").append(21).append("&")
                .append("utm_medium").append("=").append(369).append("&")
                .append("utm_campaign").append("=").append(138005).append("&")
                .append("magcountry").append("=").append(PackageUtil.getRegion()).append("&")
                .append("maguserid").append("=").append(Prefs.getUSER_ID(BaseContext.getAppContext(), "")).append("&")
                .append("magtoken").append("=").append(Prefs.getUSER_TOKEN(BaseContext.getAppContext(), "")).append("&")
                .append("magisguest").append("=").append(Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true) ? 1 : 0).append("&")
                .append("maguuid").append("=").append(CommonUtil.getDid(BaseContext.getAppContext()));
        // Uses the app's own TextUtils.empty. When that check passes, the pair goes after maguuid,
        // so tagUserId "42" ends the URL with "&maguuid=<did>&taguserid=42".
        if (!TextUtils.empty(tagUserId)) {
            sb.append("&").append("taguserid").append("=").append(tagUserId);
        }
        return  sb.toString();
    }

    /**
     * Builds the same string that getSubscribeDefaultUrl builds when it skips the taguserid pair.
     */
    public static String getSubscribeCenterUrl( ) {
        UserInfoUtil.getUserInfo(null);
        StringBuilder sb = new StringBuilder();
        sb.append(SubscribeCenterHost).append("?");
        sb.append("cid").append("=").append(21).append("&")
                .append("pid").append("=").append(369).append("&")
                .append("eid").append("=").append(138005).append("&")
                .append("utm_source").append("=").append(21).append("&")
                .append("utm_medium").append("=").append(369).append("&")
                .append("utm_campaign").append("=").append(138005).append("&")
                .append("magcountry").append("=").append(PackageUtil.getRegion()).append("&")
                .append("maguserid").append("=").append(Prefs.getUSER_ID(BaseContext.getAppContext(), "")).append("&")
                .append("magtoken").append("=").append(Prefs.getUSER_TOKEN(BaseContext.getAppContext(), "")).append("&")
                .append("magisguest").append("=").append(Prefs.getUSER_ISGUEST(BaseContext.getAppContext(), true) ? 1 : 0).append("&")
                .append("maguuid").append("=").append(CommonUtil.getDid(BaseContext.getAppContext()));
        return  sb.toString();
    }


}
