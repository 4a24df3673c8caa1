/*
 * Response body adding two strings, albumCode and albumTemplate, to BaseResultBody.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class GroupInvitionCodeBean extends BaseResultBody {

    /**
     * 邀请码
     */
    public String albumCode;

    /**
     * 海报模板
     */
    public String albumTemplate;

}
