/*
 * Page sizes for paged list requests; PAGE_SIZE_FOLLOW_USER and PAGE_SIZE_TEN share the value 10.
 */
package com.gartelin.pictorial.ninetwo.http;

public class PageSizeInfo {
    public static final int PAGE_SIZE_DEFAULT = 30;//默认
    public static final int PAGE_SIZE_IMAGE_ITEM = 15;//所有大图ITEM的个数
    public static final int PAGE_SIZE_FOLLOW_USER = 10;//关注的用户
    public static final int PAGE_SIZE_TEN = 10;//通用的，10
    public static final int PAGE_SIZE_NOIMAGE_ITEM = 20;//非大图ITEM。
}
