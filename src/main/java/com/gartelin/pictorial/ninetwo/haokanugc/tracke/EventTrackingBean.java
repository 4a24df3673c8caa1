/*
 * Builds one tracked event. The constructor fills the device and build fields from CommonUtil and
 * GlobalValue, callers then set the event fields through the setters, and transFormToDB copies the
 * result into a DBEventBean. toString prints the same fields for reading. The Integer fields stay
 * null until they are set, while the long fields time and stay_time start at 0.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tracke;

import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.database.tables.DBEventBean;

public class EventTrackingBean {


    /**
     * Public and left out of both toString and transFormToDB, so a value set here never reaches
     * the DBEventBean.
     */
    public String sourceNid;//统计需要

    ////////////////////////////////////////////////
    //这些不用传。
    private String countryCode;//国家码
    private String languageCode;//语言码
    private String cid;//渠道号
    private String eid;
    private String pid;
    private String did;
    /**
     * appid, os and appv are fixed in the constructor rather than read from the device.
     */
    private int appid;
    private int os;
    private int appv;
    ////////////////////////////////////////////////

    //必传
    private Integer userId;//-1,
    /**
     * Takes ActionId values; the int constants there can be boxed into it directly.
     */
    private Integer action;//行为id
    private Integer targetUserId;//-1,
    private Integer viewId;//界面id
    private Integer groupId;//-1,
    private Integer tagId;//-1,
    /**
     * A primitive long, so an event whose time is never set is stored with 0 rather than null.
     */
    private long time;//时间戳
    //选传(-1)
    private Integer wallpaperId;//-1,
    private Integer storyId;//-1,
    /**
     * Also primitive: the -1 noted for unset values has to be set explicitly, because the field
     * starts at 0.
     */
    private long stay_time;//停留时长-1,
    private Integer oldversion;//-1,
    private Integer newversion;//-1
    //选传
    private String recExt;//首页推荐下发的扩展字段
////////////////////////////////////////////////

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getAppv() {
        return appv;
    }

    public void setAppv(int appv) {
        this.appv = appv;
    }

    /**
     * Each new bean repeats the country, language and device id lookups, reading them through the
     * application context held by BaseContext.
     */
    public EventTrackingBean() {
        // Index 0 of the returned array is taken as the country code and index 1 as the language
        // code.
        String[] sCountryAndLanguageCode = CommonUtil.getCountryAndLanguageCode(BaseContext.getAppContext());
        countryCode = sCountryAndLanguageCode[0];
        languageCode = sCountryAndLanguageCode[1];

        // cid, eid and pid are read from the shared GlobalValue instance at construction time, so
        // later changes there do not reach a bean that already exists.
        cid = GlobalValue.INSTANCE.getCid();
        eid = GlobalValue.INSTANCE.getEid();
        pid = GlobalValue.INSTANCE.getPid();
        did = CommonUtil.getDid(BaseContext.getAppContext());

        // Hard-coded, so a new build does not change appv here unless this value is edited.
        appid = 1;
        os = 1;
        appv = 3570;
    }



    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Integer getViewId() {
        return viewId;
    }

    public void setViewId(Integer viewId) {
        this.viewId = viewId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(Integer wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public Integer getStoryId() {
        return storyId;
    }

    public void setStoryId(Integer storyId) {
        this.storyId = storyId;
    }

    public long getStay_time() {
        return stay_time;
    }

    public void setStay_time(long stay_time) {
        this.stay_time = stay_time;
    }

    public Integer getOldversion() {
        return oldversion;
    }

    public void setOldversion(Integer oldversion) {
        this.oldversion = oldversion;
    }

    public Integer getNewversion() {
        return newversion;
    }

    public void setNewversion(Integer newversion) {
        this.newversion = newversion;
    }

    public String getRecExt() {
        return recExt;
    }

    public void setRecExt(String recExt) {
        this.recExt = recExt;
    }

    @Override
    public String toString() {
        // Lists recExt and the constructor-filled fields, but not sourceNid.
        return "EventTrackingBean{" +
                "userId=" + userId +
                ", action=" + action +
                ", targetUserId=" + targetUserId +
                ", viewId=" + viewId +
                ", groupId=" + groupId +
                ", tagId=" + tagId +
                ", wallpaperId=" + wallpaperId +
                ", storyId=" + storyId +
                ", time=" + time +
                ", stay_time=" + stay_time +
                ", oldversion=" + oldversion +
                ", newversion=" + newversion +
                ", recExt='" + recExt + '\'' +
                ",countryCode='" + countryCode + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", cid='" + cid + '\'' +
                ", eid='" + eid + '\'' +
                ", pid='" + pid + '\'' +
                ", did='" + did + '\'' +
                ", appid=" + appid +
                ", os=" + os +
                ", appv=" + appv +
                '}';
    }

    /**
     * Assigns every field except sourceNid and recExt onto a new DBEventBean and leaves this bean
     * unchanged, so calling it twice gives two separate objects with the same values.
     */
    public DBEventBean transFormToDB() {
        DBEventBean bean = new DBEventBean();

        bean.countryCode = countryCode ;
        bean.languageCode = languageCode ;
        bean.cid = cid ;
        bean.eid = eid ;
        bean.pid = pid ;
        bean.did = did ;
        bean.appid = appid ;
        bean.os = os ;
        bean.appv = appv ;
        // userId through newversion are the caller-set event fields; they are assigned as they
        // stand, null included.
        bean.userId = userId ;
        bean.action = action ;
        bean.targetUserId = targetUserId ;
        bean.viewId = viewId ;
        bean.groupId = groupId ;
        bean.tagId = tagId ;
        bean.wallpaperId = wallpaperId ;
        bean.storyId = storyId ;
        bean.time = time ;
        bean.stay_time = stay_time ;
        bean.oldversion = oldversion ;
        bean.newversion = newversion ;

        return bean;
    }
}
