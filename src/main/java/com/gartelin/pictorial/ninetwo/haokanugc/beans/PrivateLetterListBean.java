/*
 * One conversation row in a private letter list: latest message, update time, unread count, red
 * dot flag, the users involved, and a name and url.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class PrivateLetterListBean {

    public long updatetime;
    public long notReadMsgCount;
    public boolean showRedPoint;
    public String latestMessage;
    public String toUser;
    public String targetUser;
    public String fromUser;
    public String userName;
    public String url;
}
