/*
 * A CompoundButton base that responds to touch only while enabled, clickable and focusable all
 * hold. It keeps the last drawable passed to setButtonDrawable in a protected field for
 * subclasses. When inflated from XML, it reads the raw android focusable and clickable attributes
 * and applies them, then calls applyStyle, which here only logs.
 */
package com.gartelin.pictorial.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.gartelin.pictorial.utils.SLog;

public class QkCompoundButton extends CompoundButton {

    protected Drawable mButtonDrawable;

    public QkCompoundButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public QkCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public QkCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public QkCompoundButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only defStyleAttr reaches the superclass; defStyleRes goes to init and from there to
        // applyStyle.
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only views inflated from XML carry attrs. When focusable or clickable is missing from
        // the XML, that flag defaults to true.
        if (attrs != null){
            attrs.getAttributeCount();
            boolean boolValue = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "focusable", true);
            boolean boolValue2 = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "clickable", true);
            // These setters are overridable, so a subclass's versions run here, inside the
            // superclass constructor and before the subclass's field initializers.
            setFocusable(boolValue);
            setClickable(boolValue2);
            applyStyle(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    public void applyStyle(@StyleRes int resId) {
        // Here attrs is not used since resid is defined
        applyStyle(getContext(), null, 0, resId);
    }

    /**
     * Logs only; neither attrs nor the style ids are read.
     */
    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        SLog.d("applyStyle", "empty");
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any of the three is off, this returns false without calling super, so the touch is
        // not consumed and no click or check change happens. Because of this, setFocusable(false)
        // also blocks touch.
        boolean handled = isEnabled() && isClickable() && isFocusable();
        if (handled) {
            return super.onTouchEvent(event);
        } else {
            return handled;
        }
    }

    @Override
    public void setButtonDrawable(@Nullable Drawable d) {
        // Kept in a protected field so subclasses can reach the drawable they installed; the type
        // checks in QkSwitch read it.
        mButtonDrawable = d;
        super.setButtonDrawable(d);
    }
}
