package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.views.MyZoomCallBack;

/**
 * List of the detail and comment pages. It is handed the hosting activity, the id of the item view
 * that shows a work's picture and the callback for a finished pinch zoom; nothing reads them yet,
 * as no item attaches OnZoomTouchListener.
 */
public class MyBaseDetailPageRecycleView extends RecyclerView {

    private Base92Activity mActivity;
    private int mOriId;
    private MyZoomCallBack mZoomCallBack;

    public MyBaseDetailPageRecycleView(Context context) {
        super(context);
    }

    public MyBaseDetailPageRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBaseDetailPageRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActivity(Base92Activity activity) {
        mActivity = activity;
    }

    /** Id of the view inside an item that shows the work's picture. */
    public void setOriId(int oriId) {
        mOriId = oriId;
    }

    public void setZoomCallBack(MyZoomCallBack zoomCallBack) {
        mZoomCallBack = zoomCallBack;
    }
}
