/*
 * A switch that draws itself with a SwitchDrawable installed as its button drawable. The drawable
 * is installed with animation off and then switched on, so the first state shows without a
 * transition; setCheckedImmediately uses the same pattern. Touch is handled here: a tap toggles,
 * and a drag sets the state by direction. The combined enabled, clickable and focusable state goes
 * to the drawable from each of those setters, and the layout direction from onLayout.
 */
package com.gartelin.pictorial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

public class QkSwitch extends QkCompoundButton {
    /**
     * The initializer runs after the superclass constructor and replaces any value the overridden
     * setters stored during it; init recomputes it through setFocusable.
     */
    private boolean isEnble = true;
    /**
     * X positions of the previous and latest touch events; onTouchEvent reads their difference on
     * release.
     */
    float lastDx = 0;
    float curDx = 0;
    boolean isMove;

    public QkSwitch(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public QkSwitch(Context context, AttributeSet attrs) {
        // Here attrs is used to inflate QkSwitch in xml
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public QkSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        // Here attrs is used to inflate QkSwitch in xml
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public QkSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Here attrs is used to inflate QkSwitch in xml
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
        // Forces focusable on even if the XML set it false, because the base class applied the XML
        // value earlier. Since this runs after the drawable is installed, it also pushes the
        // combined state into it.
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Every call replaces the current drawable with a fresh SwitchDrawable; the private applyStyle
     * reads none of its arguments.
     */
    @Override
    public void applyStyle(@StyleRes int resId) {
        // Here attrs is not used since resid is defined
        applyStyle(getContext(), null, 0, resId);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        SwitchDrawable switchDrawable = new SwitchDrawable(context, this);
        switchDrawable.setInEditMode(isInEditMode());
        switchDrawable.setAnimEnable(false);
        setButtonDrawable(switchDrawable);
        switchDrawable.setAnimEnable(true);
    }

    public void setCheckedImmediately(boolean bl) {
        if (null != mButtonDrawable && mButtonDrawable instanceof SwitchDrawable) {
            SwitchDrawable switchDrawable = (SwitchDrawable) mButtonDrawable;
            // With animation off the drawable jumps straight to the new state; animation is
            // restored for later toggles.
            switchDrawable.setAnimEnable(false);
            setChecked(bl);
            switchDrawable.setAnimEnable(true);
        } else {
            setChecked(bl);
        }
    }

    public void setSelectedDrawable(@DrawableRes int drawableId) {
        getButtonDrawable().setSelectedDrawableBitmap(drawableId);
    }

    public void setSelectedDrawable(Bitmap bitmap) {
        getButtonDrawable().setSelectedDrawableBitmap(bitmap);
    }

    public void setUnSelectedDrawable(@DrawableRes int drawableId) {
        getButtonDrawable().setUnSelectedDrawableBitmap(drawableId);
    }

    public void setUnSelectedDrawable(Bitmap bitmap) {
        getButtonDrawable().setUnSelectedDrawableBitmap(bitmap);
    }

    @Override
    public SwitchDrawable getButtonDrawable() {
        SwitchDrawable drawable;
        // This is also true when no drawable is set. A new one is installed, and because the base
        // setButtonDrawable stores it in mButtonDrawable, the cast below succeeds.
        if (!(mButtonDrawable instanceof SwitchDrawable)) {
            Log.e("QkSwitch", "getButtonDrawable new one!");
            drawable = new SwitchDrawable(getContext());
            drawable.setInEditMode(isInEditMode());
            drawable.setAnimEnable(false);
            setButtonDrawable(drawable);
            drawable.setAnimEnable(true);
        }
        return (SwitchDrawable) mButtonDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = isEnabled() && isClickable() && isFocusable();
        if (handled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDx = event.getX();
                    curDx = lastDx;
                    isMove = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastDx = curDx;
                    curDx = event.getX();
                    isMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // d covers only the last move step, not the whole drag: down at 10, then moves
                    // to 30 and 25, give d = -5, which turns a checked switch off. A tap with no
                    // move gives 0 and toggles; a final step toward the current side changes
                    // nothing.
                    float d = curDx - lastDx;
                    if (0 == d) {
                        toggle();
                    } else if (d < 0 && isChecked()) {
                        toggle();
                    } else if (d > 0 && !isChecked()) {
                        toggle();
                    }
                    isMove = false;
                    break;
            }
        } else {
            // QkCompoundButton rejects the same condition, so this returns false and the touch is
            // not consumed.
            return super.onTouchEvent(event);
        }

        // Returns true for every action, including cancel. Super is never reached, so state
        // changes come only from the toggle calls above, not from a click.
        return handled;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // All three setters share one flag, which holds the three states combined.
        isEnble = isEnabled() && isClickable() && isFocusable();
        updataDrable(isEnble);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnble = isEnabled() && isClickable() && isFocusable();
        updataDrable(isEnble);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // QkCompoundButton.init calls this during construction; updataDrable then reaches the
        // drawable only if one is already installed.
        isEnble = isEnabled() && isClickable() && isFocusable();
        updataDrable(isEnble);
    }

    public void updataDrable(boolean _enble){
        if (mButtonDrawable!=null&&mButtonDrawable instanceof SwitchDrawable) {
            SwitchDrawable drawable = (SwitchDrawable) mButtonDrawable;
            drawable.updataDrable(_enble);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mButtonDrawable != null && mButtonDrawable instanceof SwitchDrawable) {
            SwitchDrawable drawable = (SwitchDrawable) mButtonDrawable;
            // Passes the resolved layout direction, such as right-to-left, to the drawable on
            // every layout pass.
            drawable.setDirection(getLayoutDirection());
        }
    }
}
