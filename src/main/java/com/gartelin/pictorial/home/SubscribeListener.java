/*
 * Single no-argument callback fired after a subscription has succeeded.
 */
package com.gartelin.pictorial.home;

/**
 * 用于感知订阅的监听
 */
public interface SubscribeListener {
    void subscribeSucc();
}
