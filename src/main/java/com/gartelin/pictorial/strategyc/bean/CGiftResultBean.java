/*
 * Response body for the gift-status request; it carries a single CGiftBean in result, which
 * callers read with getResult.
 */
package com.gartelin.pictorial.strategyc.bean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class CGiftResultBean extends BaseResultBody {

    private CGiftBean result;

    public CGiftBean getResult() {
        return result;
    }

    public void setResult(CGiftBean result) {
        this.result = result;
    }
}
