/*
 * A PopupWindow that passes its content view, size and focus flag unchanged to the platform
 * constructor.
 */
package com.gartelin.pictorial.view;

import android.view.View;
import android.widget.PopupWindow;

public class PersonPopupWindow extends PopupWindow {

    public PersonPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
