/*
 * One recommended user's id, name, URL, text, follow value and image URL pairs, plus an isSelected
 * flag that starts false.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

public class GuideRecommendBean {
    public int userId;
    public String userUrl;
    public String userName;
    public String content;
    public List<UrlStr> imageList;

    public int followed;
    public boolean isSelected = false;

    public String recDesc;

    public static  class UrlStr {
        public String url;
        public String bigUrl;
    }
}
