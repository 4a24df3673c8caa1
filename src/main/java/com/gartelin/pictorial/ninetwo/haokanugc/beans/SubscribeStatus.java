/*
 * Result extending BaseResultBody whose result is a single public int.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class SubscribeStatus extends BaseResultBody {
    public int result;

}
