package com.gartelin.pictorial.ninetwo.views.container;

/**
 * Lifecycle callbacks that the hosting Activity forwards to a custom view.
 */
public interface ICustomView {

    // Activity create
    void onCreate();

    // Activity resume
    void onResume();

    // Activity pause
    void onPause();

    // Activity destory
    void onDestory();

    boolean onBackPress();

}
