/*
 * Holds the string attributes of one app event, such as page, popup, image, advertisement, label
 * and recommendation details, plus a forceReport flag, each read and written through a plain
 * getter and setter pair. Every field starts as null, or false for the flag, and changes only when
 * its setter is called; nothing here checks or normalizes values. AppEventBeanBuilder fills an
 * instance by calling the setters only for non-empty strings, so an attribute left unset there
 * stays null. toString prints the eighteen string fields in a fixed order and leaves out
 * forceReport.
 */
package com.gartelin.pictorial.firebase.appevent;

public class AppEventBean {
    /**页面名称（page_name）是当前用户看到的页面上表现为字面意思的页面名。 */
    String page_name;
    /**
     * Package-private like the other fields, so classes in this package can read it directly
     * without going through the getter.
     */
    String other_userid;
    String collections_id;
    String element_name;
    /**在pop从页面弹出的弹框名称。**/
    String pop_name;
    /**点击的内容**/
    String pop_clickname;
    /**
     * Kept as a String like every attribute here, so any conversion from a number or boolean has
     * to happen before the setter is called.
     */
    String image_more;
    /**设置 点击展示更多（除详情页）**/
    String show_more;
    String image_type;
    /**图片ID**/
    String image_id;
    /**图片对应作者的用户ID**/
    String image_authorid;
    /**广告名称**/
    String Advertisemen_name;
    /**推荐接口透出来的 的 推荐关系信息**/
    String recExtInfo;
    String source_entrance;
    /**发布的图片集合**/
    String release_imagect;
    /**
     * Stored as text rather than an int, so an index such as 3 arrives as "3" and is not
     * range-checked.
     */
    String pop_choose_index;
    /**用户是否选择 yes/no**/
    String pop_choose_status;
    /**标签 id**/
    String label_id;

    public String getPage_name() {
        return page_name;
    }
    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }
    public String getOther_userid() {
        return other_userid;
    }
    public void setOther_userid(String other_userid) {
        this.other_userid = other_userid;
    }
    public String getCollections_id() {
        return collections_id;
    }
    public void setCollections_id(String collections_id) {
        this.collections_id = collections_id;
    }
    public String getElement_name() {
        return element_name;
    }
    public void setElement_name(String element_name) {
        this.element_name = element_name;
    }
    public String getPop_name() {
        return pop_name;
    }
    public void setPop_name(String pop_name) {
        this.pop_name = pop_name;
    }
    public String getPop_clickname() {
        return pop_clickname;
    }
    public void setPop_clickname(String pop_clickname) {
        this.pop_clickname = pop_clickname;
    }
    public String getImage_more() {
        return image_more;
    }
    public void setImage_more(String image_more) {
        this.image_more = image_more;
    }
    /**
     * Returns the same show_more string as getShow_more; despite the is prefix it yields a String,
     * so callers compare its text rather than test it as a boolean.
     */
    public String isShow_more() {
        return show_more;
    }
    public void setShow_more(String show_more) {
        this.show_more = show_more;
    }
    public String getImage_type() {
        return image_type;
    }
    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }
    public String getImage_id() {
        return image_id;
    }
    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
    public String getImage_authorid() {
        return image_authorid;
    }
    public void setImage_authorid(String image_authorid) {
        this.image_authorid = image_authorid;
    }
    /**
     * Second reader of show_more, with the same result as isShow_more.
     */
    public String getShow_more() {
        return show_more;
    }
    public String getAdvertisemen_name() {
        return Advertisemen_name;
    }
    /**
     * The field name starts with a capital A and the parameter does not, so the plain assignment
     * needs no this qualifier.
     */
    public void setAdvertisemen_name(String advertisemen_name) {
        Advertisemen_name = advertisemen_name;
    }
    public String getRecExtInfo() {
        return recExtInfo;
    }
    public void setRecExtInfo(String recExtInfo) {
        this.recExtInfo = recExtInfo;
    }

    public String getSource_entrance() {
        return source_entrance;
    }
    public void setSource_entrance(String source_entrance) {
        this.source_entrance = source_entrance;
    }
    public String getRelease_imagect() {
        return release_imagect;
    }
    public void setRelease_imagect(String release_imagect) {
        this.release_imagect = release_imagect;
    }


    public String getPop_choose_index() {
        return pop_choose_index;
    }

    public void setPop_choose_index(String pop_choose_index) {
        this.pop_choose_index = pop_choose_index;
    }

    public String getPop_choose_status() {
        return pop_choose_status;
    }

    public void setPop_choose_status(String pop_choose_status) {
        this.pop_choose_status = pop_choose_status;
    }

    /**
     * Defaults to false because the field is an uninitialized boolean; AppEventBeanBuilder has no
     * input for it, so only a direct setForceReport call turns it on.
     */
    public boolean isForceReport() {
        return forceReport;
    }

    public void setForceReport(boolean forceReport) {
        this.forceReport = forceReport;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_id() {
        return label_id;
    }

    //强制上报
    boolean forceReport;

    /**
     * Concatenates each string field as name='value', so a null field prints as name='null'. With
     * only page_name "home" set, the output starts AppEventBean{page_name='home',
     * other_userid='null', and forceReport never appears.
     */
    @Override
    public String toString() {
        return "AppEventBean{" +
                "page_name='" + page_name + '\'' +
                ", other_userid='" + other_userid + '\'' +
                ", collections_id='" + collections_id + '\'' +
                ", element_name='" + element_name + '\'' +
                ", label_id='" + label_id + '\'' +
                ", pop_name='" + pop_name + '\'' +
                ", pop_clickname='" + pop_clickname + '\'' +
                ", pop_choose_index='" + pop_choose_index + '\'' +
                ", pop_choose_status='" + pop_choose_status + '\'' +
                ", image_more='" + image_more + '\'' +
                ", show_more='" + show_more + '\'' +
                ", image_type='" + image_type + '\'' +
                ", image_id='" + image_id + '\'' +
                ", image_authorid='" + image_authorid + '\'' +
                ", Advertisemen_name='" + Advertisemen_name + '\'' +
                ", recExtInfo='" + recExtInfo + '\'' +
                ", source_entrance='" + source_entrance + '\'' +
                ", release_imagect='" + release_imagect + '\'' +
                '}';
    }
}
