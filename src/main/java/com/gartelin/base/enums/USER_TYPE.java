/*
 * Three user states; BaseConstant.user_type starts at TEMPORARY_NOUID.
 */
package com.gartelin.base.enums;

public enum USER_TYPE {

    TEMPORARY_NOUID,
    TEMPORARY_UID,
    NORMAL_USER

}
