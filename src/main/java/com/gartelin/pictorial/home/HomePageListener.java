/*
 * Callback pair for showing a web view at a URL and hiding it again.
 */
package com.gartelin.pictorial.home;

public interface HomePageListener {
    void showWebView(String url);
    void hideWebView();
}
