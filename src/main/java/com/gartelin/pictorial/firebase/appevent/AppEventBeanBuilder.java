/*
 * Collects event attributes through chained setter methods and turns them into a new AppEventBean
 * on build. Each setter only stores its argument and returns the builder, so calls can come in any
 * order and a later call for the same attribute overwrites the earlier value. build copies across
 * only values that are neither null nor empty, leaving the rest of the bean at null, and it never
 * sets forceReport. The builder keeps its values after build, so one builder can produce several
 * beans with the same content.
 */
package com.gartelin.pictorial.firebase.appevent;

import android.text.TextUtils;

public class AppEventBeanBuilder {
    /**页面名称（page_name）是当前用户看到的页面上表现为字面意思的页面名。 */
    String page_name;
    String other_userid;
    String collections_id;
    String element_name;
    /**在pop从页面弹出的弹框名称。**/
    String pop_name;
    /**点击的内容**/
    String pop_clickname;
    String image_more;
    /**设置 点击展示更多（除详情页）**/
    String show_more;
    String image_type;
    /**图片ID**/
    String image_id;
    /**图片对应作者的用户ID**/
    String image_authorid;
    /**广告名称**/
    String advertisement;
    /**推荐接口透出来的 的 推荐关系信息**/
    String recExtInfo;
    String source_entrance;
    /**发布的图片集合**/
    String release_imagect;
    String pop_choose_index;
    /**用户是否选择 yes/no**/
    String pop_choose_status;
    /**标签 id**/
    String label_id;

    /**
     * Returning the builder lets calls chain, e.g. new
     * AppEventBeanBuilder().page_name("home").image_id("42").build(); the qualified
     * AppEventBeanBuilder.this is the same object as plain this because this is a top-level class.
     */
    public AppEventBeanBuilder page_name(String page_name) {
        this.page_name = page_name;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder other_userid(String other_userid) {
        this.other_userid = other_userid;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder collections_id(String collections_id) {
        this.collections_id = collections_id;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder element_name(String element_name) {
        this.element_name = element_name;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder pop_name(String pop_name) {
        this.pop_name = pop_name;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder pop_clickname(String pop_clickname) {
        this.pop_clickname = pop_clickname;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder image_more(String image_more) {
        this.image_more = image_more;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder show_more(String show_more) {
        this.show_more = show_more;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder image_type(String image_type) {
        this.image_type = image_type;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder image_id(String image_id) {
        this.image_id = image_id;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder image_authorid(String image_authorid) {
        this.image_authorid = image_authorid;
        return AppEventBeanBuilder.this;
    }

    /**
     * Keeps the bean's capitalized name but stores into the field advertisement, which build later
     * hands to setAdvertisemen_name.
     */
    public AppEventBeanBuilder Advertisemen_name(String advertisement) {
        this.advertisement = advertisement;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder recExtInfo(String recExtInfo) {
        this.recExtInfo = recExtInfo;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder source_entrance(String source_entrance) {
        this.source_entrance = source_entrance;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder release_imagect(String release_imagect) {
        this.release_imagect = release_imagect;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder pop_choose_index(String pop_choose_index) {
        this.pop_choose_index = pop_choose_index;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder pop_choose_status(String pop_choose_status) {
        this.pop_choose_status = pop_choose_status;
        return AppEventBeanBuilder.this;
    }

    public AppEventBeanBuilder label_id(String label_id) {
        this.label_id = label_id;
        return AppEventBeanBuilder.this;
    }

    /**
     * Creates a fresh bean on every call, so a bean built earlier is not changed by later setter
     * calls on the builder.
     */
    public AppEventBean build() {
        AppEventBean bean = new AppEventBean();
        // TextUtils.isEmpty is true for both null and "", so an empty string acts exactly like an
        // attribute never set: page_name("") followed by build leaves the bean's page_name null.
        // The same check guards each field below.
        if (!TextUtils.isEmpty(page_name)) bean.setPage_name(page_name);
        if (!TextUtils.isEmpty(other_userid)) bean.setOther_userid(other_userid);
        if (!TextUtils.isEmpty(collections_id)) bean.setCollections_id(collections_id);
        if (!TextUtils.isEmpty(element_name)) bean.setElement_name(element_name);
        if (!TextUtils.isEmpty(pop_name)) bean.setPop_name(pop_name);
        if (!TextUtils.isEmpty(pop_clickname)) bean.setPop_clickname(pop_clickname);
        if (!TextUtils.isEmpty(image_more)) bean.setImage_more(image_more);
        if (!TextUtils.isEmpty(show_more)) bean.setShow_more(show_more);
        if (!TextUtils.isEmpty(image_type)) bean.setImage_type(image_type);
        if (!TextUtils.isEmpty(image_id)) bean.setImage_id(image_id);
        if (!TextUtils.isEmpty(image_authorid)) bean.setImage_authorid(image_authorid);
        // The one place where the two classes use different names, mapping the builder's
        // advertisement onto the bean's Advertisemen_name.
        if (!TextUtils.isEmpty(advertisement)) bean.setAdvertisemen_name(advertisement);
        if (!TextUtils.isEmpty(recExtInfo)) bean.setRecExtInfo(recExtInfo);
        if (!TextUtils.isEmpty(source_entrance)) bean.setSource_entrance(source_entrance);
        if (!TextUtils.isEmpty(release_imagect)) bean.setRelease_imagect(release_imagect);
        if (!TextUtils.isEmpty(pop_choose_index)) bean.setPop_choose_index(pop_choose_index);
        if (!TextUtils.isEmpty(pop_choose_status)) bean.setPop_choose_status(pop_choose_status);
        if (!TextUtils.isEmpty(label_id)) bean.setLabel_id(label_id);

        return bean;
    }

}
