package com.gartelin.pictorial.ninetwo.haokanugc.beans;

/**
 * The answer to a web-pay start: the pay page to open.
 */
public class TopOnPayInitResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
