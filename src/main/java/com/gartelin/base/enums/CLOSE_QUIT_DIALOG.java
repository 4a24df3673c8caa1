package com.gartelin.base.enums;

/**
 * Result of submitting from the quit dialog, one constant per outcome.
 */
public enum CLOSE_QUIT_DIALOG {
    SUCC,//提交成功
    FAIL,//提交失败
    NONET,//无网络
    EMPTY//为空
}
