/*
 * Mutable wrapper around one CountryCodeBean; the no-argument constructor leaves it null, so the
 * sender must call setCountryCodeBean before getCountryCodeBean returns anything.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;

/**
 * <p>Title: EventCountryCode</p>
 * <p>Description: 国家代码</p>
 */
public class EventCountryCode {

    private CountryCodeBean countryCodeBean;

    public EventCountryCode() {
    }

    public CountryCodeBean getCountryCodeBean() {
        return countryCodeBean;
    }

    public void setCountryCodeBean(CountryCodeBean countryCodeBean) {
        this.countryCodeBean = countryCodeBean;
    }
}
