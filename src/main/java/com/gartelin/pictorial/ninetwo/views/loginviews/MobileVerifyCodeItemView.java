/*
 * One cell of the code input, inflated from a layout holding the digit text, a cursor view and an
 * indicator view; setActive switches the cell between a blinking-cursor state and an idle state.
 */
package com.gartelin.pictorial.ninetwo.views.loginviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartelin.pictorial.R;

/**
 * One digit cell of the verification code: the digit, a blinking cursor while it is the cell to
 * type into, and an indicator line that is selected while active.
 */
public class MobileVerifyCodeItemView extends RelativeLayout {

    private TextView mTvNumber;
    private View mCursor;
    private View mIndicator;

    public MobileVerifyCodeItemView(Context context) {
        this(context, null);
    }

    public MobileVerifyCodeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyCodeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_view_mobile_verify, this, true);
        mTvNumber = findViewById(R.id.tv_number);
        mCursor = findViewById(R.id.view_cursor);
        mIndicator = findViewById(R.id.view_indicator);
        // Cells start idle with the cursor hidden until the owning view activates one.
        setActive(false);
    }

    public void setText(String text) {
        mTvNumber.setText(text);
    }

    public void setActive(boolean active) {
        mIndicator.setSelected(active);
        // Clearing first stops any earlier blink, so repeated activation does not stack
        // animations.
        mCursor.clearAnimation();
        if (active) {
            mCursor.setVisibility(VISIBLE);
            // Fades from fully shown to hidden over 500 ms and back again without end, so one
            // blink cycle lasts 1000 ms.
            AlphaAnimation blink = new AlphaAnimation(1f, 0f);
            blink.setDuration(500);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            mCursor.startAnimation(blink);
        } else {
            // INVISIBLE keeps the cursor's space in the layout, so the cell does not shift.
            mCursor.setVisibility(INVISIBLE);
        }
    }
}
