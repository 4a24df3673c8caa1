/*
 * Holds one country's code, display name and dialling prefix.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class CountryCodeBean {

    /**
     * countryCode : cn
     * countryName : 中国
     * phoneCode :86
     */

    public String countryCode;
    public String countryName;
    public String phoneCode;

    /**
     * Produces three labelled lines. For example, cn, 中国 and 86 give "countryCode:cn", "
     * countryName:中国" and " phoneCode:86".
     */
    @Override
    public String toString() {
        return "countryCode:" + countryCode + "\n countryName:" + countryName + "\n phoneCode:" + phoneCode;
    }
}
