package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The COUI panel's bottom sheet behavior: Material's BottomSheetBehavior, with its own callback
 * type for panel listeners.
 */
public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public COUIBottomSheetBehavior() {
        super();
    }

    public COUIBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A bottom sheet callback (state changes and slide offsets) for this behavior.
     */
    public abstract static class COUIBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }
}
