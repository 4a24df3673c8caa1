/*
 * One private letter message with its id, sender and receiver ids, content, user url, type and
 * creation time.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class PrivateLetterMsgBean {

    public long messageId;
    public String fromUser;
    public String toUser;
    public String targetUser;
    public String content;//私信的内容
    public String userUrl;
    public int type;//2为消息assistant
    public long createtime;
}
