/*
 * Result body carrying a single unread private chat count.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class PrivateLetterNotReadBean extends BaseResultBody {

    public int count;//未读我的私聊数量
}
