/*
 * RecyclerView that reports touch movement to an optional callback while keeping normal scrolling.
 * dispatchTouchEvent records the down point, sends move offsets measured from it, and signals up.
 * Every path still ends in super.dispatchTouchEvent, so scrolling and child touches are
 * unaffected. While BaseConstant.isContentOfStoryTouch is set, no tracking or callbacks happen.
 */
package com.gartelin.pictorial.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;

public class PicRecycleView extends RecyclerView {
    private final static String TAG = "PicRecycleView";
    public OnSlideVertical mOnSlideVertical;
    public OnTouchMoreCallBack onTouchMoreCallBack;

    public PicRecycleView(Context context) {
        super(context);
    }

    public PicRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSlideVertical(OnSlideVertical listener) {
        mOnSlideVertical = listener;
    }

    public void setOnTouchMoreCallBack(OnTouchMoreCallBack listener) {
        onTouchMoreCallBack = listener;
    }

    /**
     * Down position used as the origin for move offsets; it is updated only on ACTION_DOWN.
     */
    private float downX, downY;
    private long preUpTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bypasses tracking entirely, so no move or up callbacks are sent while this global flag
        // is set.
        if (BaseConstant.isContentOfStoryTouch) {
            return super.dispatchTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are relative to the last down point, not the previous move; positive
                // values mean right and down.
                float horizontalDistance = x - downX;
                float verticalDistance = y - downY;
                if (onTouchMoreCallBack != null) {
                    onTouchMoreCallBack.move(horizontalDistance, verticalDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onTouchMoreCallBack != null) {
                    onTouchMoreCallBack.up();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Picks the dominant axis (ties count as horizontal), then classifies. Vertical: above 0 gives
     * 'b', -200 to 0 gives 'n', below that 't'. Horizontal: above 0 gives 'r', -50 to 0 gives 'n',
     * below that 'l'. For example, (-30, 10) is horizontal and gives 'n'.
     */
    private char getOrientation(float offsetX, float offsetY) {
        if (Math.abs(offsetX) < Math.abs(offsetY)) {
            if (offsetY > 0) {
                return 'b';
            } else if (offsetY > -200 && offsetY <= 0) {
                return 'n';
            } else {
                return 't';
            }
        } else {
            if (offsetX > 0) {
                return 'r';
            } else if (offsetX > -50 && offsetX <= 0) {
                return 'n';
            } else {
                return 'l';
            }
        }
    }


    private void callSlideVertical() {
        if (mOnSlideVertical != null) {
            mOnSlideVertical.slideVertical();
        }
    }

    public interface OnSlideVertical {
        void slideVertical();
    }

    public interface OnTouchMoreCallBack {
        void down(float x, float y);

        void move(float x, float y);

        void up();
    }
}
