/*
 * Two callbacks telling a listener whether a list is at its top.
 */
package com.gartelin.pictorial.ninetwo.views;

public interface RecyclerPositionListener {

    /**
     * 通知recyclerview已经置顶
     */
    void notifyListIsAtTheTop();

    /**
     * 通知recyclerview不在顶部
     */
    void notifyListIsNotAtTheTop();
}
