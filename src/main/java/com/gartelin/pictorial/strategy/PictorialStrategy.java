/*
 * Display styles, each carrying a fixed int code from 0 to 3 that getType returns.
 */
package com.gartelin.pictorial.strategy;

/**
 * 四种样式：不展示、原样式、卡片和信息流
 */
public enum PictorialStrategy {
    SHOW_NONE(0),
    SHOW_ORIGIN(1),
    SHOW_CARD(2),
    SHOW_INFORMATION_FEED(3);

    private final int type;

    PictorialStrategy(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
