/*
 * Adds a clear button to an edit text. The end compound drawable is taken from the XML or, if none
 * is set, from a platform close icon. Focus and text-change listeners call updateClearIcon, which
 * shows the icon only while the field has focus and holds text. onTouchEvent treats a finger lift
 * over the end drawable's area as a request to empty the field. A caller that sets its own focus
 * listener replaces the one set here, and the icon then no longer follows focus.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear drawable at its end, shown while it has focus and text; a tap on the
 * drawable empties the text.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Relative compound drawables are ordered start, top, end, bottom, so index 2 is the end
        // slot, which moves to the left side in RTL layouts.
        Drawable[] drawables = getCompoundDrawablesRelative();
        mClearDrawable = drawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // The bounds must be set here because setCompoundDrawablesRelative draws each drawable
            // with its current bounds instead of measuring it.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This first call hides the icon, because the view has no focus yet during construction.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are passed back unchanged; only the end slot is
        // swapped.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only ACTION_UP is checked, so the down and move events of the same tap still reach the
        // super handler.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The tap zone is the drawable width plus the end padding plus the drawable padding,
            // measured from the end edge. For example, a 48 px icon with 16 px end padding and 8
            // px drawable padding in a 600 px wide LTR field accepts taps where x is at least 528.
            int zone = end.getBounds().width() + getPaddingEnd() + getCompoundDrawablePadding();
            boolean hit = rtl ? x <= zone : x >= getWidth() - zone;
            if (hit) {
                // Emptying the text fires the text watcher, which hides the icon again. Returning
                // true keeps this lift from the super handler.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
