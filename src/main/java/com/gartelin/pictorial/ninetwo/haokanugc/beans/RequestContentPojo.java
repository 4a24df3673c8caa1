package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * Device and user profile body. Every field is a string, even numeric ones like size.
 */
public class RequestContentPojo {

    public String eid;
    public String email;
    public String mobile;
    public String userid;//用户id，工具后台内的id
    public String did;//设备id
    public String osver;//系统版本
    public String size;//设备屏的尺寸
    /**
     * Resolution is held as one string in the form width*height, in pixels.
     */
    public String xy;//屏的分辨率，宽*高像素
    public String country;//设备所在国家
    public String province;//设备所在的省份
    public String city;//设备所在的市
    public String street;//设备所在的街道
    public String actime;//用户创建的时间
    public String pid;//用户创建的平台
    public String sysver;
    public String syslanguage;//系统的语言
    public String syscountry;//系统所在的国
    public String imei;//imei
    public String mcc;
    public String net;//设备联网方式
    public String brand;//设备品牌名称
    public String models;//设备型号
    public String nick;//用户昵称
    public String proid;//包名
    public String sdkver;//sdk版本
}
