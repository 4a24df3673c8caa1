/*
 * Two sharing or sign-in platforms, FACEBOOK and GOOGLE, listed in declaration order.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

public enum SHARE_MEDIA {
    FACEBOOK,
    GOOGLE
}
