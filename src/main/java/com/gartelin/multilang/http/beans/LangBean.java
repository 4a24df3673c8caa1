/*
 * One language entry with a URL, language code and version, used both in the request list and in
 * the response. The string getters return "" instead of null, and version defaults to 0.
 */
package com.gartelin.multilang.http.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class LangBean extends BaseResultBody {

    private String url;
    private String languageCode;
    private int version;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLanguageCode() {
        return languageCode == null ? "" : languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
