/*
 * Four plain constants with no fields; callers compare them by identity.
 */
package com.gartelin.base.enums;

/**
 * Description:配置拉到的时机
 */
public enum ConfigCase {
    LOGIN,
    LOGOUT,
    SPLASH,
    CANCEL_ACCOUNT
}
