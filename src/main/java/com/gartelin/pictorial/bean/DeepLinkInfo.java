/*
 * Holds one region-to-link table parsed from a config JSON, keyed by MY, SG, VN, TH, PH and
 * "other". cacheDatas stores the raw JSON under the matching config key. getDefaultInfo reads it
 * back and parses it. When nothing usable is stored, it builds a table in which every region opens
 * the built-in web page for that key.
 */
package com.gartelin.pictorial.bean;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.http.WebUrls;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Remote Config "url_center_person" / "url_center_subscribe": where the person or subscribe
 * center opens, per region. The last good JSON is cached so that an empty config still finds it.
 */
public class DeepLinkInfo {
    /**
     * The JSON keys are the region codes given here. An absent key leaves its field null.
     */
    @SerializedName("MY")
    private Info MY;
    @SerializedName("SG")
    private Info SG;
    @SerializedName("VN")
    private Info VN;
    @SerializedName("TH")
    private Info TH;
    @SerializedName("PH")
    private Info PH;
    @SerializedName("other")
    private Info other;

    public Info getMY() {
        return MY;
    }

    public Info getSG() {
        return SG;
    }

    public Info getVN() {
        return VN;
    }

    public Info getTH() {
        return TH;
    }

    public Info getPH() {
        return PH;
    }

    public Info getOther() {
        return other;
    }

    /** Keeps the raw JSON of the config key for getDefaultInfo. */
    public void cacheDatas(String key, String json) {
        // Without an app context the JSON is quietly not stored.
        if (BaseContext.getAppContext() == null) {
            return;
        }
        // Only the person-center and subscribe-center keys are stored; any other key is ignored.
        if (RemoteConf.URL_Center_Person.equals(key)) {
            Prefs.putDeeplinkCacheOfPersoncenter2(BaseContext.getAppContext(), json);
        } else if (RemoteConf.URL_Center_Subscribe.equals(key)) {
            Prefs.putDeeplinkCacheOfSubscribeCenter(BaseContext.getAppContext(), json);
        }
    }

    /**
     * The cached config of the key; without one, every region opens the built-in web page.
     */
    public DeepLinkInfo getDefaultInfo(String key) {
        String cached = null;
        if (BaseContext.getAppContext() != null) {
            if (RemoteConf.URL_Center_Person.equals(key)) {
                cached = Prefs.getDeeplinkCacheOfPersoncenter2(BaseContext.getAppContext(), "");
            } else if (RemoteConf.URL_Center_Subscribe.equals(key)) {
                cached = Prefs.getDeeplinkCacheOfSubscribeCenter(BaseContext.getAppContext(), "");
            }
        }
        // An empty cache, a parse error or a null result all fall through to the built-in page
        // below.
        if (!TextUtils.empty(cached)) {
            try {
                DeepLinkInfo info = new Gson().fromJson(cached, DeepLinkInfo.class);
                if (info != null) {
                    return info;
                }
            } catch (Exception ignored) {
                // a broken cache falls back to the built-in page
            }
        }
        // All six regions point to this same Info object.
        Info info = new Info();
        // Any key other than the subscribe-center one, unknown keys included, gets the
        // person-center URL.
        info.url = RemoteConf.URL_Center_Subscribe.equals(key) ? WebUrls.getSubscribeCenterUrl() : WebUrls.getPersonCenterUrl();
        info.clickType = "1";
        DeepLinkInfo result = new DeepLinkInfo();
        result.MY = info;
        result.SG = info;
        result.VN = info;
        result.TH = info;
        result.PH = info;
        result.other = info;
        return result;
    }

    /**
     * Has no setters, so its fields are filled only by Gson; keys missing from the JSON leave null
     * strings and a zero lastVersionCode_92.
     */
    public static class Info {
        private String pid;
        private String url;
        private String deeplink;
        private int lastVersionCode_92;
        private String clickType;

        public String getPid() {
            return pid;
        }

        public String getUrl() {
            return url;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public int getLastVersionCode_92() {
            return lastVersionCode_92;
        }

        public String getClickType() {
            return clickType;
        }
    }
}
