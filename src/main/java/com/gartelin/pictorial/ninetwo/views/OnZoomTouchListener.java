/*
 * Lets a view inside a FrameLayout be pinch-zoomed and dragged by rewriting its layout params,
 * while plain taps still reach the inherited tap detection. On each down, onTouch records the
 * view's size, margins and finger positions. A two-finger move turns the change in finger spacing
 * into a scale for zoomView, and a one-finger move becomes an offset for moveView. Both keep the
 * view covering an area sScreenW wide and heightView tall, and they update the two edge flags that
 * decide whether a drag moves the view or is left to the parent. Once a gesture zooms or moves the
 * view, its events bypass the tap detector.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;

public class OnZoomTouchListener extends OnDoubleClickListener {

    private final static String TAG = "OnZoomTouchListener----------------";
    /**
     * Base of the logarithm that maps the finger-spacing ratio to a scale.
     */
    private final static int MATHLOG_BASE_VALUE = 2;
    /**
     * Window in milliseconds after the latest down during which an event that bypasses the tap
     * detector still fires oneClick.
     */
    private final static int SINGLE_CLICK_TIME_DURATION = 80;

    private PointF point_ViewCenter = new PointF();
    private PointF point_DownCenterInFingers = new PointF();
    private PointF point_MoveCenterInFingers = new PointF();

    /**
     * Finger positions are stored as view coordinates plus the margins at that moment, which puts
     * them in the parent's frame.
     */
    private float x_down_0, y_down_0, x_down_1, y_down_1;
    private float x_move_0, y_move_0, x_move_1, y_move_1;

    /**
     * Size and margins at the latest down; zoom and move are both computed from these rather than
     * from the previous frame, so each move event replaces the last result instead of adding to
     * it.
     */
    private int marginLeft_origin = 0;
    private int marginTop_origin = 0;
    private int widthLast = 0;
    private int heightLast = 0;

    /**
     * distenceDown is the finger spacing at the second down, and scale is the latest zoom factor.
     */
    private double distenceDown = 0, scale = 1;
    private long timeDown = 0;
    /**
     * Cleared once two fingers move, so the rest of that gesture skips the tap detector.
     */
    private boolean canSingClick = true;
    private int mPointerCount;


    private MyZoomCallBack myZoomCallBack;
    private boolean canScrollRecycler_down = true;//recycler从上边windowWith根据Top为0也就是recycler滑动到顶部可以不拦截touch
    /**
     * True when the view's bottom edge sits exactly at heightView. Together with
     * canScrollRecycler_down it decides whether a one-finger drag moves the view; both start true,
     * so until they are recomputed a drag is left to the parent.
     */
    private boolean canScrollRecycler_up = true;

    /**
     * Cleared by zoomView and reset on each down, so a gesture that has zoomed cannot also drag
     * the view.
     */
    private boolean canMoveView = true;
    /**
     * Set by moveView; like a cleared canSingClick, it routes the rest of the gesture away from
     * the tap detector.
     */
    private boolean hasViewMove = false;
    /**
     * Becomes true only after a zoom step is applied, so up, pointer up or cancel then reports
     * onZoomComplete before clearing it.
     */
    private boolean hasMoveDone = true;
    private int heightView = 0;

    public OnZoomTouchListener(Context context, int offset_top, OnDoubleClickListener.MyClickCallBack clickCallBack, MyZoomCallBack zoomCallBack){
        super(context, clickCallBack);
        // Height of the area the view must cover; zoomView keeps the view's height between one and
        // four times this value.
        heightView = BaseConstant.sScreenH - offset_top;
        this.myZoomCallBack = zoomCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getActionIndex();
        // The switch uses getAction rather than getActionMasked, so the pointer-down value with
        // index 1 shifted in is listed separately to catch a second finger.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            //第二个手指按下
            case MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                // The parent is barred from intercepting for now; the move branch decides again on
                // each event whether it may.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                hasMoveDone = false;
                timeDown = System.currentTimeMillis();
                canSingClick = true;
                hasViewMove = false;
                canMoveView = true;
                // The cast requires FrameLayout.LayoutParams on the view; any other params type
                // throws ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
                widthLast = lp.width;
                heightLast = lp.height;
                marginLeft_origin = lp.leftMargin;
                marginTop_origin = lp.topMargin;
                LogHelper.e(TAG, "margin_origin\n\n----marginLeft_origin:" + marginLeft_origin + "\n----marginTop_origin:" + marginTop_origin);
                mPointerCount = event.getPointerCount();
                if(mPointerCount == 1){
                    // getX is relative to the view, so the left margin is added to give a position
                    // in the parent's frame.
                    x_down_0 = event.getX(0) + marginLeft_origin;
                    y_down_0 = event.getY(0) + marginTop_origin;
                    LogHelper.e(TAG, "ACTION_DOWN_point_0" + "\n" + "----x_down_0:" + x_down_0 + "\n" + "----y_down_0:" + y_down_0);
                }

                if(mPointerCount > 1){
                    x_down_0 = event.getX(0) + marginLeft_origin;
                    y_down_0 = event.getY(0) + marginTop_origin;
                    x_down_1 = event.getX(1) + marginLeft_origin;
                    y_down_1 = event.getY(1) + marginTop_origin;
                    point_ViewCenter.x = lp.width * 0.5f + lp.leftMargin; //改变center
                    point_ViewCenter.y = lp.height * 0.5f + lp.topMargin;
                    point_DownCenterInFingers.x = (x_down_0 + x_down_1) * 0.5f;
                    point_DownCenterInFingers.y = (y_down_0 + y_down_1) * 0.5f;
                    distenceDown = getDistence(x_down_0, y_down_0, x_down_1, y_down_1);
                    LogHelper.e(TAG, "ACTION_DOWN_point_1\n----x_down_1:" + x_down_1 + "\n----y_down_1:" + y_down_1);
                    // Returning here keeps the second finger's down away from the tap detector.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount3 = event.getPointerCount();
                FrameLayout.LayoutParams lm3 = (FrameLayout.LayoutParams)v.getLayoutParams();
                // The current margins are added because the view may have moved under the finger,
                // which keeps these positions comparable with the down positions.
                x_move_0 = event.getX(0) + lm3.leftMargin;
                y_move_0 = event.getY(0) + lm3.topMargin;
                if(pointerCount3 > 1){
                    canSingClick = false;
                    x_move_1 = event.getX(1) + lm3.leftMargin;
                    y_move_1 = event.getY(1) + lm3.topMargin;
                    double distenceMove = getDistence(x_move_0, y_move_0, x_move_1, y_move_1);
                    // When the fingers are 10 pixels apart or closer, nothing is resized, and the
                    // event falls through to the end.
                    if(distenceMove > 10){
                        // Example: spacing grows from 200 to 400, a ratio of 2 and log2 of 1, so
                        // scale is 2; unchanged spacing gives 1, and halving gives 0, which
                        // zoomView lifts to the minimum size.
                        scale = mathLogForScale(distenceMove / distenceDown) + 1;
                        LogHelper.e(TAG, "ACTION_MOVE\n\n----pointerCount:" + pointerCount3 + "\n----x_move_0:" + x_move_0 + "\n----y_move_0:" + y_move_0 + "\n----x_move_1:" + x_move_1 + "\n----y_move_1:" + y_move_1 + "\n----scale:" + scale);
                        point_MoveCenterInFingers.x = (x_move_0 + x_move_1) * 0.5f;
                        point_MoveCenterInFingers.y = (y_move_0 + y_move_1) * 0.5f;
                        zoomView(v, scale);
                        hasMoveDone = true;

                        return true;
                    }
                }

                if(pointerCount3 == 1){
                    // Offsets are measured from the down position, and moveView adds them to the
                    // margins saved at down, so each event sets an absolute position.
                    int offset_x = (int) (x_move_0 - x_down_0);
                    int offset_y = (int) (y_move_0 - y_down_0);
                    LogHelper.e(TAG, "Single_Finger_Move_Offset\n\n----offset_x:" + offset_x + "\n----offset_y:" + offset_y);

                    //向上滑动要检测recyclerview能否滑动，能滑动就不用拦截了父view的touch事件
                    v.getParent().requestDisallowInterceptTouchEvent(!canScrollRecycler_down && !canScrollRecycler_up);

                    // A downward drag moves the view only if its top edge is not at 0, and an
                    // upward drag only if its bottom edge is not at heightView; otherwise the
                    // parent is allowed to intercept.
                    if ((offset_y > 0 && !canScrollRecycler_down) || (offset_y <= 0 && !canScrollRecycler_up)) {
                        moveView(v, offset_x, offset_y);
                    } else {
                        LogHelper.d(TAG, "moveView: canScrollRecycler_down:" + canScrollRecycler_down + ",canScrollRecycler_down:" + canScrollRecycler_down);
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(myZoomCallBack != null && hasMoveDone){
                    myZoomCallBack.onZoomComplete();
                }
                hasMoveDone = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if(myZoomCallBack != null && hasMoveDone){
                    myZoomCallBack.onZoomComplete();
                }
                hasMoveDone = false;
                // The parent may intercept again once any finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        LogHelper.e(TAG, "canSingClick\n----canSingClick:" + canSingClick);

        // Taps go through the inherited GestureDetector; after the gesture has zoomed or moved the
        // view, events skip it and are consumed here.
        if(canSingClick && !hasViewMove ){
            return mGestureDetector.onTouchEvent(event);
        }else{
            // An event that skips the detector still reports oneClick if it comes within
            // SINGLE_CLICK_TIME_DURATION ms of the latest down.
            if(System.currentTimeMillis() - timeDown < SINGLE_CLICK_TIME_DURATION){
                if(myClickCallBack != null){
                    myClickCallBack.oneClick();
                }
            }
            return true;
        }
    }

    /**
     * Straight-line distance between the two points.
     */
    private double getDistence(float x_0, float y_0, float x_1, float y_1){
        float xScale = Math.abs(x_0 - x_1);
        float yScale = Math.abs(y_0 - y_1);
        return Math.sqrt(xScale * xScale + yScale * yScale);
    }

    /**
     * Logarithm of bases to base 2; 4 gives 2 and 1 gives 0.
     */
    private double mathLogForScale(double bases){
        return (Math.log(bases) / Math.log(MATHLOG_BASE_VALUE));
    }

    private void zoomView(View v, double scale){

        v.getParent().requestDisallowInterceptTouchEvent(true);
        float point_px_x = point_ViewCenter.x;////期望中点
        float point_FingerCenter_x = point_DownCenterInFingers.x;////期望中点
        float point_px_y = point_ViewCenter.y;////期望中点
        float point_FingerCenter_y = point_DownCenterInFingers.y;////期望中点


        FrameLayout.LayoutParams lm = (FrameLayout.LayoutParams)v.getLayoutParams();
        // Size follows the size at down, not the previous step, so scaling does not compound
        // across move events.
        lm.width = (int)(widthLast * scale);
        lm.height = (int)(heightLast * scale);

        // Width is clamped to between sScreenW and four times sScreenW, and height to between
        // heightView and four times heightView; with an sScreenW of 1000, a scale of 5 gives 5000,
        // which is cut to 4000.
        lm.width = lm.width < BaseConstant.sScreenW ? BaseConstant.sScreenW : lm.width;
        lm.height = lm.height < heightView ? heightView : lm.height;
        lm.width = lm.width > BaseConstant.sScreenW * 4 ? BaseConstant.sScreenW * 4 : lm.width;
        lm.height = lm.height > heightView * 4 ? heightView * 4 : lm.height;

        // Margins shift by half the size change so the view grows about its own center; a width
        // growing from 1000 to 1500 with a left margin of 0 gives -250.
        lm.leftMargin = marginLeft_origin - (lm.width - widthLast) / 2;
        lm.topMargin = marginTop_origin - (lm.height - heightLast) / 2;

        int margin_x = lm.width > BaseConstant.sScreenW ? (lm.width - BaseConstant.sScreenW) / 2 : 0;
        int margin_y = lm.height > heightView ? (lm.height - heightView) / 2 : 0;

        if(margin_x > 0) {
            if (lm.leftMargin < BaseConstant.sScreenW - lm.width) lm.leftMargin = BaseConstant.sScreenW - lm.width;
        }

        if(margin_y > 0) {
            if (lm.topMargin < heightView - lm.height) lm.topMargin = heightView - lm.height;
        }

        // These checks keep the view covering the whole area: left and top margins are never above
        // 0, and the right and bottom edges never fall inside sScreenW or heightView.
        if(lm.leftMargin > 0){
            lm.leftMargin = 0;
        }
        if((lm.leftMargin + lm.width) < BaseConstant.sScreenW){
            lm.leftMargin = BaseConstant.sScreenW - lm.width;
        }

        if(lm.topMargin > 0){
            lm.topMargin = 0;
        }
        if((lm.topMargin + lm.height) < heightView){
            lm.topMargin = heightView - lm.height ;
        }

        v.setLayoutParams(lm);
        // Dragging stays off for the rest of this gesture once it has zoomed.
        canMoveView = false;
        // Edge flags for the next one-finger move: top edge at 0, and bottom edge at heightView.
        canScrollRecycler_down = (lm.topMargin == 0);
        canScrollRecycler_up = ((lm.height + lm.topMargin) == heightView);
        LogHelper.e(TAG, "setLayoutParams\n\n----width:" + lm.width + "\n----height:" + lm.height + "\n----leftMargin:" + lm.leftMargin + "\n----topMargin:" + lm.topMargin);
    }

    private void moveView(View v, int offsetX, int offsetY){
        // Does nothing after a zoom in the same gesture.
        if(!canMoveView)
            return;
        v.getParent().requestDisallowInterceptTouchEvent(true);
        FrameLayout.LayoutParams lm = (FrameLayout.LayoutParams)v.getLayoutParams();
        int leftMargin = marginLeft_origin + offsetX;
        int topMargin = marginTop_origin + offsetY;
        LogHelper.e(TAG, "moveView 11111111:leftMargin:" + leftMargin + ",topMargin:" + topMargin);
        lm.leftMargin = leftMargin;
        lm.topMargin = topMargin;

        // When the view overflows, the margin is kept within [visible size - view size, 0].
        int margin_x = lm.width > BaseConstant.sScreenW ? (lm.width - BaseConstant.sScreenW) / 2 : 0;
        int margin_y = lm.height > heightView ? (lm.height - heightView) / 2 : 0;

        LogHelper.e(TAG, "moveView 2222222:minLeftMargin:" + margin_x + ",minTopMargin:" + margin_y);
        int maxTopMargin = v.getBottom();
        int maxLeftMargin = v.getRight();
        int minTopMargin = v.getTop();
        // Example: with a width of 2000, an sScreenW of 1000 and a margin of 0 at down, an offset
        // of -1500 gives -1500, which is raised to -1000.
        if(margin_x > 0) {
            if (lm.leftMargin < BaseConstant.sScreenW - lm.width) lm.leftMargin = BaseConstant.sScreenW - lm.width;
            if (lm.leftMargin > 0) lm.leftMargin = 0;
        }

        if(margin_y > 0) {
            if (lm.topMargin < heightView - lm.height) lm.topMargin = heightView - lm.height;
            if (lm.topMargin > 0) lm.topMargin = 0;
        }
        // Even when the view is no wider than the area, its right edge is pulled out to sScreenW.
        if((lm.leftMargin + lm.width) < BaseConstant.sScreenW) {
            LogHelper.e(TAG, "moveView 33333333: < BaseConstant.sScreenW" + (BaseConstant.sScreenW - lm.width));
            lm.leftMargin = (BaseConstant.sScreenW - lm.width);
        }

        if((lm.topMargin + lm.height) < heightView) {
            LogHelper.e(TAG, "moveView 444444444: < heightView" + (heightView - lm.height));
            lm.topMargin = heightView - lm.height ;
        }

        v.setLayoutParams(lm);
        // Recomputed so the next move event knows whether the view rests on its top or bottom
        // edge.
        canScrollRecycler_down = (lm.topMargin == 0);
        canScrollRecycler_up = ((lm.height + lm.topMargin) == heightView);

        //注意更改margin后，view的top、left值也会有所改变
        hasViewMove = true;
        LogHelper.d(TAG, "moveView: canScrollRecycler_down:" + canScrollRecycler_down + ",canScrollRecycler_down:" + canScrollRecycler_down);
    }
}
