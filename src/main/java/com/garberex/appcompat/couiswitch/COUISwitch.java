/*
 * A SwitchCompat under this package's name, so layouts can inflate it; each of the three
 * constructors passes its arguments unchanged to SwitchCompat and adds no state or behavior.
 */
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The COUI switch: an AppCompat switch (isChecked/setChecked/toggle come from it).
 */
public class COUISwitch extends SwitchCompat {

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
