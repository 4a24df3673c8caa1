/*
 * Styles a TextView as either a big selected label (larger size, fake bold, big color, an
 * underline drawable below) or a small one (smaller size, no bold, small color, a blank drawable
 * below). The constructor reads sizes, colors and two flags from styled attributes and then
 * applies the initial state without animation. For an animated switch, a Scroller's x position
 * carries the text size in pixels, and computeScroll applies it frame by frame. The mIsBig field
 * records which state was applied last.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Scroller;
import android.widget.TextView;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;

public class TopBarTextView extends TextView {
    private Scroller mScroller;
    private boolean mIsBig;
    private int mBigTextSize = 21;
    private int mSmallTextSize = 16;
    private int mBigTextColor = 0xFF333333;
    private int mSmallTextColor = 0xFF666666;
    private final boolean is_home;

    public TopBarTextView(Context context) {
        this(context, null);
    }

    public TopBarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBigTextSize = DisplayUtil.sp2px(getContext(), 21);
        mSmallTextSize = DisplayUtil.sp2px(getContext(), 16);

        // Attributes are read by their position in the styleable: 0 is the big color, 1 the big
        // size, 2 the initial state, 3 the home flag, 4 the small color and 5 the small size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarTextView);
        boolean isBig = false;
        try {
            is_home = typedArray.getBoolean(3, false);
            isBig = typedArray.getBoolean(2, false);
            mBigTextSize = typedArray.getDimensionPixelSize(1, DisplayUtil.sp2px(getContext(), 21));
            mSmallTextSize = typedArray.getDimensionPixelSize(5, DisplayUtil.sp2px(getContext(), 16));

            mBigTextColor = typedArray.getColor(0, 0xFF333333);
            mSmallTextColor = typedArray.getColor(4, 0xFF666666);
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            typedArray.recycle();
        }
        if (isBig) {
            setBigWithAnim(false);
        } else {
            setSmallWithAnim(false);
        }

        mScroller = new Scroller(getContext());
    }

    public void setBig() {
        setBigWithAnim(false);
    }

    public void setSmall() {
        setSmallWithAnim(false);
    }

    /**
     * The early return makes repeated calls no-ops. setSmallWithAnim has no such guard and
     * reapplies its state on every call.
     */
    private void setBigWithAnim(boolean isAnim) {
        if (mIsBig) {
            return;
        }
        mIsBig = true;
        setTextColor(mBigTextColor);
        getPaint().setFakeBoldText(true);
        if (is_home) {
            setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_2));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_bottom_rect);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_bottomrect);
        }

        if (isAnim) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // The scroll starts at the small size and moves by the size difference. With sizes of
            // 48 and 63 px, currX runs from 48 to 63.
            mScroller.startScroll(mSmallTextSize, 0, mBigTextSize - mSmallTextSize, 0);
            invalidate();
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mBigTextSize);
        }
    }

    private void setSmallWithAnim(boolean isAnim) {
        mIsBig = false;
        setTextColor(mSmallTextColor);
        getPaint().setFakeBoldText(false);
        if (is_home) {
            setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_2));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_bottom_rect_none);
        } else {
            setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_2));
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_bottomrect_none);
        }

        if (isAnim) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // This is the reverse of the big animation: it starts at the big size and moves by a
            // negative delta down to the small size.
            mScroller.startScroll(mBigTextSize, 0, mSmallTextSize - mBigTextSize, 0);
            invalidate();
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallTextSize);
        }
    }

    public boolean isBig() {
        return mIsBig;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The scroller's x position carries the animated text size in pixels.
        if (mScroller.computeScrollOffset()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mScroller.getCurrX());
            // Invalidating keeps computeScroll running on each following frame until the scroller
            // finishes.
            invalidate();
        }
    }

    private void animSizeTo() {
    }
}
