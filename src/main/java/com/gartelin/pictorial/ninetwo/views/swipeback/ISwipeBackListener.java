/*
 * Callbacks for the touch phases of a swipe gesture, plus integer codes for the direction a
 * gesture is locked into.
 */
package com.gartelin.pictorial.ninetwo.views.swipeback;

public interface ISwipeBackListener {
    /**
     * SCROLL_UNDEFINED means no direction is chosen yet, and SCROLL_NONE means the gesture was
     * ruled out for every direction.
     */
    int SCROLL_UNDEFINED = -1;
    int SCROLL_X = 1;
    int SCROLL_Y = 2;
    int SCROLL_Y_UP = 3;
    int SCROLL_NONE = 4;

    void onActionDown();

    void onActionTouchDown();

    void onActionUp();

    void onActionUpTop();

    /**
     * 上下滑动时候
     *
     * @param isSlideDown 内容是否正被纵向拖动
     * @param distance    纵向滑动的距离
     */
    void onMoving(boolean isSlideDown, int distance);
}
