/*
 * An AppCompat button under this package's name, so layouts can inflate it; each constructor
 * passes its arguments unchanged to AppCompatButton and adds no state or behavior.
 */
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The COUI button: a plain AppCompat button, inflated from layouts.
 */
public class COUIButton extends AppCompatButton {

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
