/*
 * Fills the common header sent with each request: create() sets app, device, locale and screen
 * values read through the application context, and signs the request. The signature is an MD5 over
 * messageID, timeStamp, the secret and the serialized body passed in. messageID joins the current
 * time with a serial number read from Prefs. The methods return this so that request builders can
 * chain them.
 */
package com.gartelin.pictorial.http.common;

import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.utils.Device;
import com.gartelin.pictorial.utils.MD5;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.TimeUtil;

/**
 * 公共的请求Header对象
 */
public class HeaderReq {
    /**
     * Used only as part of the signature input. Gson leaves static fields out, so this value is
     * never written into the serialized header.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public String ua;
    public String userPesudoId;
    public int proVer;
    public int densityDpi;
    public int screenWidth;
    public int screenHeight;
    public String simCountryIso;
    public int appid;
    public String firebaseToken;

    public int appVersion;

    public String did;

    public int terminal;
    public String version;
    public String languageCode;
    public int osid;
    public int cid;
    public String countryCode;
    public String companyId;
    public String pid;
    public String eid;
    public String messageID; //当前时间 + msgid
    public String timeStamp;
    public String sign;
    public String networkCountryIso;
    public String languagecountryCode;

    /**
     * Overwrites every field each time it is called. It throws if signing fails. The body argument
     * must be the JSON text of the request body, because that exact text goes into the signature.
     */
    public HeaderReq create(String body) throws Exception {

        messageID = TimeUtil.NOW() + getMsgId();
        timeStamp = TimeUtil.NOW();
        // The signature is taken before the other fields are set, and its input holds only
        // messageID, timeStamp, the secret and the body. None of the device or locale fields below
        // are part of it.
        sign = getSign(messageID, timeStamp, body);
        // Fixed values that are sent unchanged with every request.
        terminal = 1;
        version = String.valueOf(PackageUtil.getSelfVersionCode(BaseContext.getAppContext()));
        ua = Device.getModel();
        companyId = "10159";
        languageCode = PackageUtil.getLanguage(BaseContext.getAppContext());
        countryCode = PackageUtil.getRegion();
        networkCountryIso = PackageUtil.getNetworkCountryIso(BaseContext.getAppContext());
        simCountryIso = PackageUtil.getSimCountryIso(BaseContext.getAppContext());
        languagecountryCode = PackageUtil.getCountryCode(BaseContext.getAppContext());
        proVer = 1;
        screenWidth = DisplayUtil.getScreenWidth(BaseContext.getAppContext());
        screenHeight = DisplayUtil.getScreenHeight(BaseContext.getAppContext());
        densityDpi = DisplayUtil.getDensityDpi(BaseContext.getAppContext());
        appid = 2;
        osid = 12;
        cid = 21;
        pid = "369";
        eid = "138005";

        did = CommonUtil.getDid(BaseContext.getAppContext());

        appVersion = PackageUtil.get92VersionCode(BaseContext.getAppContext());

        firebaseToken = CommonUtil.getFcmToken(BaseContext.getAppContext(), "");

        userPesudoId = CommonUtil.getUSER_PSEUDO_ID(BaseContext.getAppContext());

        return this;
    }

    /**
     * Reads a serial number from Prefs, passing 1 as the second argument. The result is appended
     * after the time to form messageID.
     */
    private long getMsgId() {
        return Prefs.getSerialNum(BaseContext.getAppContext(), 1l);
    }

    /**
     * The parts are joined with no separators, in the order messageID, timeStamp, secret, body.
     * Reordering them changes the signature.
     */
    private String getSign(String messageID, String timeStamp, String body) throws Exception {
        String sign = MD5.getString(messageID + timeStamp + APP_SECRET + body);
        return sign;
    }


}
