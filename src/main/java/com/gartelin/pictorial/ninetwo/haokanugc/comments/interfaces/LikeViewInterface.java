/*
 * Single callback that reports whether an item is now liked.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.comments.interfaces;

public interface LikeViewInterface {
    void liked(boolean isLike);
}
