/*
 * List-refresh hooks for a comment list: full refresh, position-based insert, remove, update and
 * range changes, plus scrolling.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces;

public interface CommentListViewInterface {
    void refreshAllData();

    void refreshRangeData(int fromPosition, int count);

    void notifyInserItem(int position);

    void notifyRemoveItem(int position);

    void notifyUpdateItem(int position);

    void notifyRemoveRangeItem(int fromPosition, int count);

    void scrollIndex(int target);
    void scrollForFirst();
}
