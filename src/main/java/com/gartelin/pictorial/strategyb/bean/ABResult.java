/*
 * Response body with a channel string and an integer isUsed flag, added to the fields inherited
 * from BaseResultBody.
 */
package com.gartelin.pictorial.strategyb.bean;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class ABResult extends BaseResultBody {
    public String channel;
    public int isUsed;
}
