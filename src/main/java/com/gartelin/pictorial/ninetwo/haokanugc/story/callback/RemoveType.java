/*
 * The two removal kinds passed to RemoveGroupImgCallBack.onItemRemove.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.callback;

public enum RemoveType {

    REMOVE_FROM_REMOVE_GROUP,
    REMOVE_FROM_NOT_INTERESTED,

}
