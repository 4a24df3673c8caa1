/*
 * A message card holding a url, a card url, a title and content as plain strings.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class MsgCard {

    public String url;
    public String cardUrl;
    public String cardTitle;
    public String cardContent;
}
