package com.gartelin.base.utils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Server addresses of the app. The hosts come from the Java system property "pictorial.server"
 * (scheme+host+port, no trailing slash), default http://127.0.0.1:8090, so every request goes to
 * this machine. URL_HOST has no trailing "/": callers append absolute paths to it.
 */
public class UrlsUtil {
    public static final String SERVER_PROPERTY = "pictorial.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8090";

    public static String URL_HOST;
    public static String URL_HOST_RUSSIA;
    // 注销账号/清除数据的H5
    public static String H5_CLEARDATAS_OR_CANCELACCOUNT;
    public static String RU_H5_CLEARDATAS_OR_CANCELACCOUNT;

    public static String COMPANYID = "10159";

    private static final AtomicInteger sSerial = new AtomicInteger();

    static {
        changeURLHOST();
    }

    /**
     * Reads the server setting again and points every host and H5 page at it.
     */
    public static void changeURLHOST() {
        String host = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        URL_HOST = host;
        URL_HOST_RUSSIA = host;
        H5_CLEARDATAS_OR_CANCELACCOUNT = URL_HOST + "/h5/clear_datas_or_cancel_account.html";
        RU_H5_CLEARDATAS_OR_CANCELACCOUNT = URL_HOST_RUSSIA + "/h5/ru/clear_datas_or_cancel_account.html";
    }

    /**
     * Six-digit serial appended to the timestamp of a messageID; it differs for each request.
     */
    public static String getSerialCode() {
        return String.format(Locale.US, "%06d", sSerial.incrementAndGet() % 1000000);
    }
}
