/*
 * Base for a filled edge shape built from five shared points. onDraw draws a line from point1 to
 * point2, a quadratic curve through control to point3, and a line to point4, then closes the path.
 * Subclasses place the points in onSizeChanged. They move point2, control and point3 in show,
 * dismissAnim and dismiss, then call postInvalidate so the next draw uses them.
 */
package com.gartelin.pictorial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.gartelin.pictorial.R;

public abstract class StoryRefreshAndLoadBaseView extends View {
    private Paint paint;

    protected final PointF point1 = new PointF();
    protected final PointF point2 = new PointF();
    protected final PointF control = new PointF();
    protected final PointF point3 = new PointF();
    protected final PointF point4 = new PointF();
    /**
     * Subclasses set this in show and clear it in both dismiss methods. isShowing() reads it back.
     */
    protected boolean isShowing;

    public StoryRefreshAndLoadBaseView(Context context) {
        this(context, null);
    }

    public StoryRefreshAndLoadBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryRefreshAndLoadBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getColor(R.color.hei_40));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from the current point values on every draw, so moving a point only
        // needs an invalidate.
        Path path = new Path();
        path.moveTo(point1.x, point1.y);
        path.lineTo(point2.x, point2.y);
        path.quadTo(control.x, control.y, point3.x, point3.y);
        path.lineTo(point4.x, point4.y);
        path.close();

        canvas.drawPath(path, paint);
    }
    
    public abstract void show(float offset);
    
    public abstract void dismissAnim();
    
    public abstract void dismiss();
    
    public abstract boolean isShowing();
}
