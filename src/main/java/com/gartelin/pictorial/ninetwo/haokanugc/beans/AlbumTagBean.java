/*
 * Tag panel data: a title and description, two background images, the available tags, and the tag
 * ids the server selects by default.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

public class AlbumTagBean {
    public String title;
    public String descs;
    public String bgUrl;//背景图片
    public String bgUrl2;//标签面板的背景图片
    public List<tags> tags;//标签
    public List<Integer> selectTagId;//服务器默认查询的tagId

    public static class tags {
        public String tagName;
        public String tagDesc;
        public String tagUrl;
        public int tagId;
    }
}
