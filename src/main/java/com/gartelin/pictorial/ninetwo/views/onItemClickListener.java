/*
 * Callback that receives a clicked item as an untyped Object, which the receiver must cast.
 */
package com.gartelin.pictorial.ninetwo.views;

public interface onItemClickListener
{
    void onItemClick(Object item);
}
