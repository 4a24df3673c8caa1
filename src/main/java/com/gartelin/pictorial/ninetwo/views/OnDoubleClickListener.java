/*
 * Turns a view's raw touches into single-tap and double-tap callbacks through a GestureDetector.
 * onTouch feeds every event to the detector, whose listener calls oneClick once a single tap is
 * confirmed and doubleClick on a double tap; either call is skipped while the callback is null.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {
    private Context mContext;
    /**
     * OnZoomTouchListener also calls oneClick on this field directly.
     */
    public MyClickCallBack myClickCallBack;
    public interface MyClickCallBack{
        void doubleClick();
        void oneClick();
    }

    GestureDetector mGestureDetector = null;
    public OnDoubleClickListener(Context context, MyClickCallBack myClickCallBack){
        mContext = context;
        this.myClickCallBack = myClickCallBack;
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(OnDoubleClickListener.this.myClickCallBack != null) {
                    OnDoubleClickListener.this.myClickCallBack.oneClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(OnDoubleClickListener.this.myClickCallBack != null) {
                    OnDoubleClickListener.this.myClickCallBack.doubleClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
