/*
 * Holds the LangBean list returned by the server. getResult never returns null: when result was
 * set to null it hands back a new empty list, which is not stored.
 */
package com.gartelin.multilang.http.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.ArrayList;
import java.util.List;

public class ResponseLangBean extends BaseResultBody {

    private List<LangBean> result = new ArrayList<>();

    public List<LangBean> getResult() {
        return result == null ? new ArrayList<>() : result;
    }

    public void setResult(List<LangBean> result) {
        this.result = result;
    }
}
