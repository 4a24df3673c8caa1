/*
 * Lets a container be asked to scroll back to its top.
 */
package com.gartelin.pictorial.ninetwo.views.container;

public interface ICustomScrollView {

    void scrollTop();
}
